/*
 * Puts one single-line TextView per live into a ViewFlipper that slides them upward; setViews
 * replaces the whole set, and the click listener reads the flipper's current child.
 */
package com.ralrobex.rmxc.rmrm.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.ralrobex.rmxc.rmrm.R;
import com.ralrobex.rmxc.rmrm.bean.LiveEntity;

import java.util.List;

/**
 * A ticker of lives: one name at a time, the next rolling up from below every three seconds. A tap reports the
 * position of the one shown.
 */
public class AutoVerticalView extends ViewFlipper {

    public AutoVerticalView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The interval is in milliseconds.
        setFlipInterval(3000);
        // The incoming child starts one full height below its place (1f of its own height) and
        // slides up to 0, while the outgoing child moves from 0 to -1, out past the top, so both
        // move together over 500 ms.
        setInAnimation(roll(1f, 0f));
        setOutAnimation(roll(0f, -1f));
    }

    private static Animation roll(float fromY, float toY) {
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(500);
        return animation;
    }

    public void setViews(List<LiveEntity> lives) {
        // Flipping is stopped before the children are cleared, so the flipper does not try to
        // advance over old children.
        stopFlipping();
        removeAllViews();
        for (LiveEntity live : lives) {
            TextView name = new TextView(getContext());
            name.setText(live.getLiveName());
            name.setSingleLine();
            name.setEllipsize(TextUtils.TruncateAt.END);
            name.setGravity(Gravity.CENTER_VERTICAL);
            name.setTextColor(getResources().getColor(R.color.colorText_333333));
            addView(name);
        }
        // Flipping starts only with two or more names; with one name (or none) the view stays
        // still.
        if (lives.size() > 1) {
            startFlipping();
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        // Children are added in list order, so the reported position is the index into the list
        // last passed to setViews; this replaces any earlier click listener on the view.
        setOnClickListener(v -> listener.onItemClick(getDisplayedChild()));
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
