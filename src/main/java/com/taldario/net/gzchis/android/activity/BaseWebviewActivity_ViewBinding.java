/*
 * Binds BaseWebviewActivity's view fields and click handlers from a root view, then releases them
 * in unbind. The constructor looks up each required id and casts it to the field's type. It stores
 * the four clickable views so their listeners can be removed later. A missing id or wrong type
 * fails during construction, with the field name in the message. unbind clears the target's fields
 * and detaches every listener, and it can succeed only once.
 */
package com.taldario.net.gzchis.android.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taldario.net.gzchis.R;
import com.taldario.net.gzchis.android.view.MyWebView;

public class BaseWebviewActivity_ViewBinding implements Unbinder {
  private BaseWebviewActivity target;

  private View backView;
  private View moreView;
  private View statisticView;
  private View ensureView;
  @UiThread
  public BaseWebviewActivity_ViewBinding(BaseWebviewActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaseWebviewActivity_ViewBinding(final BaseWebviewActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.BaseWebview_back, "field 'imageView_BaseWebview_back' and method 'BaseWebview_back'");
    target.imageView_BaseWebview_back = Utils.castView(view, R.id.BaseWebview_back, "field 'imageView_BaseWebview_back'", ImageView.class);
    backView = view;
    // DebouncingOnClickListener drops clicks that arrive before it re-enables itself, so a quick
    // double tap calls BaseWebview_back once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.BaseWebview_back();
      }
    });
    // The title, web view and toolbar have no click handler, so each is looked up and cast in one
    // step and no separate view reference is kept.
    target.textView_BaseWebview_title = Utils.findRequiredViewAsType(source, R.id.BaseWebview_title, "field 'textView_BaseWebview_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.BaseWebview_more, "field 'imageView_BaseWebview_more' and method 'BaseWebview_more'");
    target.imageView_BaseWebview_more = Utils.castView(view, R.id.BaseWebview_more, "field 'imageView_BaseWebview_more'", ImageView.class);
    moreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.BaseWebview_more();
      }
    });
    target.myWebview_BaseWebview_webview = Utils.findRequiredViewAsType(source, R.id.BaseWebview_webview, "field 'myWebview_BaseWebview_webview'", MyWebView.class);
    target.relativeLayout_BaseWebview_toolbar = Utils.findRequiredViewAsType(source, R.id.BaseWebview_toolbar, "field 'relativeLayout_BaseWebview_toolbar'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.BaseWebview_statistic, "field 'textView_BaseWebview_statistic' and method 'BaseWebview_statistic'");
    target.textView_BaseWebview_statistic = Utils.castView(view, R.id.BaseWebview_statistic, "field 'textView_BaseWebview_statistic'", TextView.class);
    statisticView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.BaseWebview_statistic();
      }
    });
    // Same lookup, cast and listen pattern as the back button. The stored view is what unbind
    // later detaches.
    view = Utils.findRequiredView(source, R.id.BaseWebview_ensure, "field 'textView_BaseWebview_ensure' and method 'BaseWebview_ensure'");
    target.textView_BaseWebview_ensure = Utils.castView(view, R.id.BaseWebview_ensure, "field 'textView_BaseWebview_ensure'", TextView.class);
    ensureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.BaseWebview_ensure();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseWebviewActivity target = this.target;
    // A second call finds target already null and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView_BaseWebview_back = null;
    target.textView_BaseWebview_title = null;
    target.imageView_BaseWebview_more = null;
    target.myWebview_BaseWebview_webview = null;
    target.relativeLayout_BaseWebview_toolbar = null;
    target.textView_BaseWebview_statistic = null;
    target.textView_BaseWebview_ensure = null;

    // The anonymous listeners capture target, so removing them stops the views from holding a
    // reference to the activity.
    backView.setOnClickListener(null);
    backView = null;
    moreView.setOnClickListener(null);
    moreView = null;
    statisticView.setOnClickListener(null);
    statisticView = null;
    ensureView.setOnClickListener(null);
    ensureView = null;
  }
}
