// Stand-in for SmartRefreshLayout 1.x's RefreshFooter (com.scwang.smartrefresh.layout), which no
// registry serves. The stand-in has no footer (the app turns loading more off).
package com.scwang.smartrefresh.layout.api;

public interface RefreshFooter {
}
