/*
 * Wires HealthManagerActivity to its layout. It fills text_title and attaches click handlers to
 * the back button and the five entries, sending each click to the matching activity method. The
 * constructor does the lookups, and unbind reverses them by clearing the title field and removing
 * every listener; unbind may run only once.
 */
package com.taldario.net.gzchis.android.module.health.layer;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taldario.net.gzchis.R;

public class HealthManagerActivity_ViewBinding implements Unbinder {
  private HealthManagerActivity target;

  /**
   * Kept only so unbind can remove its listener; the other five view fields serve the same purpose
   * for each entry.
   */
  private View view2131231365;

  private View view2131231461;

  private View view2131231462;

  private View view2131231463;

  private View view2131231464;

  private View view2131231465;

  /**
   * This form searches the activity's whole window from its decor view, so the content view must
   * already be set.
   */
  @UiThread
  public HealthManagerActivity_ViewBinding(HealthManagerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HealthManagerActivity_ViewBinding(final HealthManagerActivity target, View source) {
    this.target = target;

    View view;
    // Looks up and casts in one step, failing with a message naming the field if the view is
    // missing or is not a TextView. The title takes no clicks, so no view field is kept for it.
    target.text_title = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'text_title'", TextView.class);
    // Method-only binding: the view must exist, but no field in the activity receives it.
    view = Utils.findRequiredView(source, R.id.img_back, "method 'back'");
    view2131231365 = view;
    // Debouncing drops repeat clicks before the first is handled, so a double tap finishes the
    // screen only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll1, "method 'll1Click'");
    view2131231461 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ll1Click();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll2, "method 'll2Click'");
    view2131231462 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ll2Click();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll3, "method 'll3Click'");
    view2131231463 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ll3Click();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll4, "method 'll4Click'");
    view2131231464 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ll4Click();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll5, "method 'll5Click'");
    view2131231465 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ll5Click();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HealthManagerActivity target = this.target;
    // A second call throws rather than repeating the cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.text_title = null;

    // Removing the listeners keeps the views from holding the activity through the anonymous
    // handlers after unbinding.
    view2131231365.setOnClickListener(null);
    view2131231365 = null;
    view2131231461.setOnClickListener(null);
    view2131231461 = null;
    view2131231462.setOnClickListener(null);
    view2131231462 = null;
    view2131231463.setOnClickListener(null);
    view2131231463 = null;
    view2131231464.setOnClickListener(null);
    view2131231464 = null;
    view2131231465.setOnClickListener(null);
    view2131231465 = null;
  }
}
