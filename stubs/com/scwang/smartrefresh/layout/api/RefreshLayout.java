package com.scwang.smartrefresh.layout.api;

/**
 * Stand-in for SmartRefreshLayout 1.x's RefreshLayout (com.scwang.smartrefresh.layout.api), which no registry
 * serves: the served 2.x kernel's RefreshLayout under the 1.x name.
 */
public interface RefreshLayout extends com.scwang.smart.refresh.layout.api.RefreshLayout {
}
