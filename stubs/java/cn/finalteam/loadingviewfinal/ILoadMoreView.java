// Stand-in for LoadingViewFinal's ILoadMoreView (cn.finalteam.loadingviewfinal), which no registry
// serves: the footer of a load-more list, in each of its states.
package cn.finalteam.loadingviewfinal;

import android.view.View;

public interface ILoadMoreView {
    /** Idle: more can be loaded. */
    void showNormal();

    void showNoMore();

    void showLoading();

    View getFooterView();
}
