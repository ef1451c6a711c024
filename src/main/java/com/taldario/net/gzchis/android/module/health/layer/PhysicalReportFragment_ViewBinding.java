/*
 * Connects PhysicalReportFragment's fields and click handlers to views in its inflated layout, and
 * undoes that link in unbind. The constructor looks up each required view, sends list item clicks
 * to listViewItemClick and debounced button clicks to uploadClick, and keeps both listened views.
 * unbind clears the fragment's fields, detaches both listeners, and may run only once.
 */
package com.taldario.net.gzchis.android.module.health.layer;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AdapterView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.finalteam.loadingviewfinal.SwipeRefreshLayoutFinal;

import com.taldario.net.gzchis.R;
import com.taldario.net.gzchis.android.view.MyListViewFinal;

public class PhysicalReportFragment_ViewBinding implements Unbinder {
  private PhysicalReportFragment target;

  /**
   * List view kept so unbind can remove its item listener.
   */
  private View view2131231458;

  /**
   * Upload button kept so unbind can remove its click listener.
   */
  private View view2131230999;

  @UiThread
  public PhysicalReportFragment_ViewBinding(final PhysicalReportFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout lacks this id, naming the field in the message.
    target.ll_empty = Utils.findRequiredView(source, R.id.ll_empty, "field 'll_empty'");
    view = Utils.findRequiredView(source, R.id.listView, "field 'listView' and method 'listViewItemClick'");
    target.listView = Utils.castView(view, R.id.listView, "field 'listView'", MyListViewFinal.class);
    view2131231458 = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        target.listViewItemClick(p0, p1, p2, p3);
      }
    });
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayoutFinal.class);
    view = Utils.findRequiredView(source, R.id.btn_upload, "method 'uploadClick'");
    view2131230999 = view;
    // A debouncing listener drops a second click that arrives before the first one is handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.uploadClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PhysicalReportFragment target = this.target;
    // target is null after the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_empty = null;
    target.listView = null;
    target.swipeRefreshLayout = null;

    ((AdapterView<?>) view2131231458).setOnItemClickListener(null);
    view2131231458 = null;
    view2131230999.setOnClickListener(null);
    view2131230999 = null;
  }
}
