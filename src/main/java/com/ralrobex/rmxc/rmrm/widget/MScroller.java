package com.ralrobex.rmxc.rmrm.widget;

import android.content.Context;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

/**
 * The scroller a ViewPager takes in place of its own: every page change runs for the same time,
 * easing out, whatever the distance.
 */
public class MScroller extends Scroller {
    private static final int DURATION = 500;

    public MScroller(Context context) {
        super(context, new DecelerateInterpolator());
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        super.startScroll(startX, startY, dx, dy, DURATION);
    }
}
