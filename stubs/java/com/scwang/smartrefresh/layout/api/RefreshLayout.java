// Stand-in for SmartRefreshLayout 1.x's RefreshLayout (com.scwang.smartrefresh.layout), which no
// registry serves: the layout as the listener sees it.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
}
