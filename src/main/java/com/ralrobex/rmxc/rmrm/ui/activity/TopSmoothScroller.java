/*
 * LinearSmoothScroller that leaves its target aligned with the start edge, top or left, of the
 * list instead of merely scrolled into view.
 */
package com.ralrobex.rmxc.rmrm.ui.activity;

import android.content.Context;

import androidx.recyclerview.widget.LinearSmoothScroller;

/**
 * @Description     滚动到顶部
 */

class TopSmoothScroller extends LinearSmoothScroller {

    TopSmoothScroller(Context context) {
        super(context);
    }

    @Override
    protected int getVerticalSnapPreference() {
        return SNAP_TO_START;
    }

    @Override
    protected int getHorizontalSnapPreference() {
        return SNAP_TO_START;
    }
}
