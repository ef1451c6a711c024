// Stand-in for SmartRefreshLayout 1.x's RefreshHeader (com.scwang.smartrefresh.layout), which no
// registry serves: the view shown above the content while it is pulled down.
package com.scwang.smartrefresh.layout.api;

public interface RefreshHeader {
}
