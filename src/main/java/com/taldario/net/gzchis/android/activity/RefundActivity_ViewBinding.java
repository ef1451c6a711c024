/*
 * Connects RefundActivity to its layout. It finds the four step markers and the five text fields
 * under a root view and assigns them to the activity, then makes the back view call
 * RefundActivity_back through a debouncing listener. The back view is not stored on the activity;
 * this binding keeps it itself so that unbind can remove the listener. unbind nulls every bound
 * field and may run only once; a second call throws.
 */
package com.taldario.net.gzchis.android.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taldario.net.gzchis.R;

public class RefundActivity_ViewBinding implements Unbinder {
  private RefundActivity target;

  private View refundActivityBackView;

  @UiThread
  public RefundActivity_ViewBinding(RefundActivity target) {
    // Uses the window's decor view as the root, so lookups cover the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RefundActivity_ViewBinding(final RefundActivity target, View source) {
    this.target = target;

    View view;
    // The markers are declared as plain View, so no cast is needed; a missing view raises an error
    // whose message names the field.
    target.RefundActivity_red_round01 = Utils.findRequiredView(source, R.id.RefundActivity_red_round01, "field 'RefundActivity_red_round01'");
    target.RefundActivity_red_round02 = Utils.findRequiredView(source, R.id.RefundActivity_red_round02, "field 'RefundActivity_red_round02'");
    target.RefundActivity_red_round03 = Utils.findRequiredView(source, R.id.RefundActivity_red_round03, "field 'RefundActivity_red_round03'");
    target.RefundActivity_red_round04 = Utils.findRequiredView(source, R.id.RefundActivity_red_round04, "field 'RefundActivity_red_round04'");
    // Text fields are looked up and cast to TextView, and the description string identifies the
    // field if the view is missing or has the wrong type.
    target.RefundActivity_order_cancel_time = Utils.findRequiredViewAsType(source, R.id.RefundActivity_order_cancel_time, "field 'RefundActivity_order_cancel_time'", TextView.class);
    target.RefundActivity_order_audit_ing_time = Utils.findRequiredViewAsType(source, R.id.RefundActivity_order_audit_ing_time, "field 'RefundActivity_order_audit_ing_time'", TextView.class);
    target.RefundActivity_order_audit_ed_time = Utils.findRequiredViewAsType(source, R.id.RefundActivity_order_audit_ed_time, "field 'RefundActivity_order_audit_ed_time'", TextView.class);
    target.RefundActivity_refund_success_time = Utils.findRequiredViewAsType(source, R.id.RefundActivity_refund_success_time, "field 'RefundActivity_refund_success_time'", TextView.class);
    target.RefundActivity_refund_success_money = Utils.findRequiredViewAsType(source, R.id.RefundActivity_refund_success_money, "field 'RefundActivity_refund_success_money'", TextView.class);
    // The back view is used only for its click method and has no field on the activity, so this
    // binding keeps the reference itself.
    view = Utils.findRequiredView(source, R.id.RefundActivity_back, "method 'RefundActivity_back'");
    refundActivityBackView = view;
    // ButterKnife's debouncing listener ignores extra clicks that arrive in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.RefundActivity_back();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RefundActivity target = this.target;
    // Guards against a repeated unbind: the first call clears target, so the second one throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views.
    target.RefundActivity_red_round01 = null;
    target.RefundActivity_red_round02 = null;
    target.RefundActivity_red_round03 = null;
    target.RefundActivity_red_round04 = null;
    target.RefundActivity_order_cancel_time = null;
    target.RefundActivity_order_audit_ing_time = null;
    target.RefundActivity_order_audit_ed_time = null;
    target.RefundActivity_refund_success_time = null;
    target.RefundActivity_refund_success_money = null;

    // Removing the listener stops the back view from holding the activity through the anonymous
    // listener.
    refundActivityBackView.setOnClickListener(null);
    refundActivityBackView = null;
  }
}
