package com.ralrobex.rmxc.rmrm.listener;

/**
 * Receives only the vertical delta dy; horizontal scrolling is not reported.
 */
public interface RecycleViewScrollListener {
    //滑动回调
    void didScroll(int dy);
}
