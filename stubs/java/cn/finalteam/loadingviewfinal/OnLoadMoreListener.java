// Stand-in for LoadingViewFinal's OnLoadMoreListener (cn.finalteam.loadingviewfinal), which no
// registry serves: asked for the next page.
package cn.finalteam.loadingviewfinal;

public interface OnLoadMoreListener {
    void loadMore();
}
