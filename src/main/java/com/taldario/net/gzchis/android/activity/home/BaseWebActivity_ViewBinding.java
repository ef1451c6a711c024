/*
 * Fills BaseWebActivity's web view, title, toolbar and loading-text fields from the root view, and
 * routes clicks on the back view to backClick(). unbind nulls those four fields and detaches the
 * listener. The web view is looked up as MyWebView, so the layout's webView element must be of
 * that class or the constructor throws.
 */
package com.taldario.net.gzchis.android.activity.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taldario.net.gzchis.R;
import com.taldario.net.gzchis.android.view.MyWebView;

/**
 * Binds BaseWebActivity's views and its back click; ButterKnife uses it for every subclass.
 */
public class BaseWebActivity_ViewBinding implements Unbinder {
  private BaseWebActivity target;

  private View backView;

  @UiThread
  public BaseWebActivity_ViewBinding(BaseWebActivity target) {
    // This constructor uses the decor view, so it only succeeds once the activity's content view
    // is in place; otherwise the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaseWebActivity_ViewBinding(final BaseWebActivity target, View source) {
    this.target = target;

    View view;
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", MyWebView.class);
    target.text_title = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'text_title'", TextView.class);
    target.ll_toolbar = Utils.findRequiredViewAsType(source, R.id.ll_toolbar, "field 'll_toolbar'", RelativeLayout.class);
    target.text_loading = Utils.findRequiredViewAsType(source, R.id.text_loading, "field 'text_loading'", TextView.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'backClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseWebActivity target = this.target;
    // target doubles as the bound flag: null means unbind has already run, and a repeat call fails
    // here before touching any view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.text_title = null;
    target.ll_toolbar = null;
    target.text_loading = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
