// Stand-in for SmartRefreshLayout 1.x's RefreshState (com.scwang.smartrefresh.layout), which no
// registry serves: the states of a pull to refresh.
package com.scwang.smartrefresh.layout.constant;

public enum RefreshState {
    None, PullDownToRefresh, ReleaseToRefresh, Refreshing, RefreshFinish
}
