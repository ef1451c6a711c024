// Stand-in for LoadingViewFinal's default footer (cn.finalteam.loadingviewfinal), which no
// registry serves: layout loading_view_final_footer_default, a spinner while loading and a line
// of text for each state.
package cn.finalteam.loadingviewfinal;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.finalteam.loadingviewfinal.loadingview.R;

public class DefaultLoadMoreView extends FrameLayout implements ILoadMoreView {
    private final View progress;
    private final TextView message;

    public DefaultLoadMoreView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.loading_view_final_footer_default, this);
        progress = findViewById(R.id.pb_loading);
        message = (TextView) findViewById(R.id.tv_loading_msg);
    }

    private void show(boolean loading, int text) {
        progress.setVisibility(loading ? VISIBLE : GONE);
        message.setText(text);
    }

    @Override
    public void showNormal() {
        show(false, R.string.loading_view_click_loading_more);
    }

    @Override
    public void showNoMore() {
        show(false, R.string.loading_view_no_more);
    }

    @Override
    public void showLoading() {
        show(true, R.string.loading_view_loading);
    }

    @Override
    public View getFooterView() {
        return this;
    }
}
