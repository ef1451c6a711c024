/*
 * ListView with a load-more footer. The constructor reads the mode and the hide flag from XML,
 * adds the default footer, and installs a scroll listener that reports reaching the bottom.
 * executeLoadMore sets loading to prevent overlapping loads; onLoadMoreComplete clears it and
 * redraws the footer from hasLoadMore. Callers set hasLoadMore to false once the last page has
 * arrived.
 */
package com.taldario.net.gzchis.android.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import cn.finalteam.loadingviewfinal.DefaultLoadMoreView;
import cn.finalteam.loadingviewfinal.ILoadMoreView;
import cn.finalteam.loadingviewfinal.OnLoadMoreListener;
import cn.finalteam.loadingviewfinal.loadingview.R;

/**
 * ListView with a load-more footer. In CLICK mode (the default) the caller starts a load, e.g.
 * from the footer's item click; in SCROLL mode reaching the bottom starts it. onLoadMoreComplete
 * ends a load; without more to load the footer shows "没有更多了" or hides.
 */
public class MyListViewFinal extends ListView implements OnScrollBottomListener {
    private final ILoadMoreView loadMoreView;
    private final LoadMoreMode loadMoreMode;
    private OnLoadMoreListener onLoadMoreListener;
    /**
     * Starts as true so that the first bottom reach or call can load.
     */
    private boolean hasLoadMore = true;
    private boolean noLoadMoreHideView;
    /**
     * True from executeLoadMore until onLoadMoreComplete; while it is set, the footer keeps
     * showing its loading state.
     */
    private boolean loading;

    public MyListViewFinal(Context context) {
        this(context, null);
    }

    public MyListViewFinal(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.LoadingViewFinal);
        loadMoreMode = LoadMoreMode.mapIntToValue(a.getInt(R.styleable.LoadingViewFinal_loadMoreMode, 0));
        noLoadMoreHideView = a.getBoolean(R.styleable.LoadingViewFinal_noLoadMoreHideView, false);
        a.recycle();
        loadMoreView = new DefaultLoadMoreView(context);
        loadMoreView.showNormal();
        // The footer is part of the list, so it counts in totalItemCount for the bottom check
        // below.
        addFooterView(loadMoreView.getFooterView());
        setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // totalItemCount includes the footer, so more than 1 means at least one data row.
                // Example: with 10 rows plus the footer, first visible 4 and 7 visible, 11 >= 11
                // and the bottom is reached.
                if (totalItemCount > 1 && firstVisibleItem + visibleItemCount >= totalItemCount) {
                    onScorllBootom();
                }
            }
        });
    }

    @Override
    public void onScorllBootom() {
        // onScroll keeps firing while the bottom is visible; the loading flag in executeLoadMore
        // limits that to a single load.
        if (loadMoreMode == LoadMoreMode.SCROLL) {
            executeLoadMore();
        }
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    public void setNoLoadMoreHideView(boolean noLoadMoreHideView) {
        this.noLoadMoreHideView = noLoadMoreHideView;
        // Reapplies the footer's visibility and state with the new flag.
        setHasLoadMore(hasLoadMore);
    }

    public void setHasLoadMore(boolean hasLoadMore) {
        this.hasLoadMore = hasLoadMore;
        // The footer is hidden only when there is nothing more to load and hiding was requested.
        loadMoreView.getFooterView().setVisibility(hasLoadMore || !noLoadMoreHideView ? View.VISIBLE : View.GONE);
        // During a load the footer keeps its loading look; onLoadMoreComplete calls this again
        // after clearing the flag.
        if (!loading) {
            if (hasLoadMore) {
                loadMoreView.showNormal();
            } else {
                loadMoreView.showNoMore();
            }
        }
    }

    /**
     * Asks the listener for the next page, unless a load is running or there is no more to load.
     */
    public void executeLoadMore() {
        if (loading || !hasLoadMore || onLoadMoreListener == null) return;
        // Set before the listener runs, so a scroll event during a synchronous loadMore can't
        // start a second load.
        loading = true;
        loadMoreView.showLoading();
        onLoadMoreListener.loadMore();
    }

    public void onLoadMoreComplete() {
        loading = false;
        // If the last page was just received, call setHasLoadMore(false) before this; otherwise
        // the footer goes back to its normal state.
        setHasLoadMore(hasLoadMore);
    }
}
