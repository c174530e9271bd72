package com.scwang.smartrefresh.layout.listener;

import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

/**
 * Stand-in for SmartRefreshLayout 1.x's OnRefreshLoadMoreListener (com.scwang.smartrefresh.layout.listener), which
 * no registry serves; the 1.x SmartRefreshLayout stand-in hands it on to the 2.x kernel.
 */
public interface OnRefreshLoadMoreListener {

    void onRefresh(@NonNull RefreshLayout refreshLayout);

    void onLoadMore(@NonNull RefreshLayout refreshLayout);
}
