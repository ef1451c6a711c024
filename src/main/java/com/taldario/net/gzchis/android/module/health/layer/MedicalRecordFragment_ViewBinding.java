/*
 * Connects the ll1 and ll2 views of MedicalRecordFragment to its ll1Click and ll2Click handlers
 * through debouncing click listeners. The views are kept in fields so that unbind() can later
 * detach those listeners. unbind() works once, then throws.
 */
package com.taldario.net.gzchis.android.module.health.layer;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taldario.net.gzchis.R;

public class MedicalRecordFragment_ViewBinding implements Unbinder {
  private MedicalRecordFragment target;

  private View ll1View;
  private View ll2View;

  @UiThread
  public MedicalRecordFragment_ViewBinding(final MedicalRecordFragment target, View source) {
    this.target = target;

    View view;
    // If the layout lacks ll1, this throws, and the message names ll1Click.
    view = Utils.findRequiredView(source, R.id.ll1, "method 'll1Click'");
    ll1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ll1Click();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll2, "method 'll2Click'");
    ll2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ll2Click();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A null target means unbind() has already run, so a second call fails here before it reaches
    // the nulled views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    ll1View.setOnClickListener(null);
    ll1View = null;
    ll2View.setOnClickListener(null);
    ll2View = null;
  }
}
