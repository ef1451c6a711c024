/*
 * Wires HealthTestFragment's five tappable views to its handlers. The constructor finds each view
 * in the inflated layout, stores it, and gives it a debouncing listener that calls the matching
 * handler on the target. The stored references let unbind() detach every listener later. unbind()
 * may run only once per binding, and a second call throws.
 */
package com.taldario.net.gzchis.android.module.health.layer;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taldario.net.gzchis.R;

public class HealthTestFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind(), and that null is the signal that the bindings are already cleared.
   */
  private HealthTestFragment target;

  private View btn1View;
  private View text1View;
  private View text2View;
  private View text3View;
  private View text4View;

  @UiThread
  public HealthTestFragment_ViewBinding(final HealthTestFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout has no view with this id, and the description string
    // names the handler in that error.
    view = Utils.findRequiredView(source, R.id.btn_1, "method 'btn1Click'");
    btn1View = view;
    // The debouncing listener drops a tap that arrives while an earlier one is still pending, so a
    // quick double tap does not launch the activity twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn1Click();
      }
    });
    view = Utils.findRequiredView(source, R.id.text_1, "method 'text1Click'");
    text1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.text1Click();
      }
    });
    view = Utils.findRequiredView(source, R.id.text_2, "method 'text2Click'");
    text2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.text2Click();
      }
    });
    view = Utils.findRequiredView(source, R.id.text_3, "method 'text3Click'");
    text3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.text3Click();
      }
    });
    view = Utils.findRequiredView(source, R.id.text_4, "method 'text4Click'");
    text4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.text4Click();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A repeated unbind() is rejected here rather than failing later on the already-nulled view
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing the listener also drops the anonymous listener's reference to the fragment, so the
    // view no longer keeps the fragment reachable.
    btn1View.setOnClickListener(null);
    btn1View = null;
    text1View.setOnClickListener(null);
    text1View = null;
    text2View.setOnClickListener(null);
    text2View = null;
    text3View.setOnClickListener(null);
    text3View = null;
    text4View.setOnClickListener(null);
    text4View = null;
  }
}
