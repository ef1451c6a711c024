/*
 * Binds HsjBaseWebActivity's fields: it looks up the web view and toolbar by id and wires the back
 * view to HsjBaseWeb_back through a debouncing click listener. unbind clears these links and may
 * run only once.
 */
package com.taldario.net.gzchis.android.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taldario.net.gzchis.R;
import com.taldario.net.gzchis.android.view.MyWebView;

public class HsjBaseWebActivity_ViewBinding implements Unbinder {
    private HsjBaseWebActivity target;

    private View backView;

    @UiThread
    public HsjBaseWebActivity_ViewBinding(HsjBaseWebActivity target) {
        // With no source given, the lookup starts from the window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public HsjBaseWebActivity_ViewBinding(final HsjBaseWebActivity target, View source) {
        this.target = target;

        View view;
        target.myWebView = Utils.findRequiredViewAsType(source, R.id.HsjBaseWeb_webView, "field 'myWebView'", MyWebView.class);
        target.relativeLayout_HsjBaseWeb_toolbar = Utils.findRequiredViewAsType(source, R.id.HsjBaseWeb_toolbar, "field 'relativeLayout_HsjBaseWeb_toolbar'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.HsjBaseWeb_back, "method 'HsjBaseWeb_back'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.HsjBaseWeb_back();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        HsjBaseWebActivity target = this.target;
        // A second unbind throws because target was already set to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.myWebView = null;
        target.relativeLayout_HsjBaseWeb_toolbar = null;

        // backView is kept only so this listener can be removed here.
        backView.setOnClickListener(null);
        backView = null;
    }
}
