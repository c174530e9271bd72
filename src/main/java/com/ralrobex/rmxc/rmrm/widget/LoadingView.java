/*
 * Extends an image view with a pulse that start() begins and stop() ends, both through the view's
 * own animation.
 */
package com.ralrobex.rmxc.rmrm.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * The mark over a page that is still loading: its image pulses from start() until stop().
 */
public class LoadingView extends AppCompatImageView {

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImage(int resId) {
        setImageResource(resId);
    }

    public void start() {
        // Fades from full to 30% opacity over 600 ms; REVERSE plays it back and INFINITE repeats
        // it, so one full pulse lasts 1.2 s.
        AlphaAnimation pulse = new AlphaAnimation(1f, 0.3f);
        pulse.setDuration(600);
        pulse.setRepeatMode(Animation.REVERSE);
        pulse.setRepeatCount(Animation.INFINITE);
        // Calling start again replaces the running pulse with a new one.
        startAnimation(pulse);
    }

    public void stop() {
        // With the animation cleared, the image draws at full opacity again.
        clearAnimation();
    }
}
