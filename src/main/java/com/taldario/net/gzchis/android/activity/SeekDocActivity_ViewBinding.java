/*
 * Looks up SeekDocActivity's header layout, doctor and hospital radio buttons, title and
 * swipe-to-refresh layout in the given root view, and stores each one in the activity's field. It
 * also makes the rl_back view call back(). unbind nulls those fields and removes the click
 * listener. It may run only once, because a second call throws IllegalStateException.
 */
package com.taldario.net.gzchis.android.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taldario.net.gzchis.R;

public class SeekDocActivity_ViewBinding implements Unbinder {
  private SeekDocActivity target;

  private View backView;

  @UiThread
  public SeekDocActivity_ViewBinding(SeekDocActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SeekDocActivity_ViewBinding(final SeekDocActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent or the view is not of the given class, and names the
    // field in the message. The fields are set in this order, so a failure leaves the earlier ones
    // already assigned.
    target.ll_top = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'll_top'", RelativeLayout.class);
    target.rb_doctor = Utils.findRequiredViewAsType(source, R.id.rb_doctor, "field 'rb_doctor'", RadioButton.class);
    target.rb_hospital = Utils.findRequiredViewAsType(source, R.id.rb_hospital, "field 'rb_hospital'", RadioButton.class);
    target.text_title = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'text_title'", TextView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_back, "method 'back'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SeekDocActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_top = null;
    target.rb_doctor = null;
    target.rb_hospital = null;
    target.text_title = null;
    target.swipeRefreshLayout = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
