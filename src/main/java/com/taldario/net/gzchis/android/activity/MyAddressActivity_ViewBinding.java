/*
 * Binds a MyAddressActivity's address views to its fields and to two click methods, and releases
 * them in unbind. The constructor finds each view by id under the source root and fails with an
 * exception if one is missing or of the wrong class. Two views get debouncing listeners that
 * forward to add_address and imageView_fapiao_address_back. Those two views are kept here so
 * unbind can detach their listeners after nulling the activity's fields.
 */
package com.taldario.net.gzchis.android.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taldario.net.gzchis.R;

public class MyAddressActivity_ViewBinding implements Unbinder {
  private MyAddressActivity target;

  private View view2131231176;

  private View view2131231177;

  @UiThread
  public MyAddressActivity_ViewBinding(MyAddressActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyAddressActivity_ViewBinding(final MyAddressActivity target, View source) {
    this.target = target;

    View view;
    // The add-address row is both a field and a click target, so a single lookup feeds both the
    // cast for relativeLayout and the listener.
    view = Utils.findRequiredView(source, R.id.fapiao_address_add_relative, "field 'relativeLayout' and method 'add_address'");
    target.relativeLayout = Utils.castView(view, R.id.fapiao_address_add_relative, "field 'relativeLayout'", RelativeLayout.class);
    view2131231176 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.add_address();
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.fapiao_address_recycleView, "field 'recyclerView'", RecyclerView.class);
    target.linearLayout_fapiao_address_no = Utils.findRequiredViewAsType(source, R.id.fapiao_address_no, "field 'linearLayout_fapiao_address_no'", LinearLayout.class);
    // The back view is bound only to a click method, so no activity field receives it.
    view = Utils.findRequiredView(source, R.id.fapiao_address_back, "method 'imageView_fapiao_address_back'");
    view2131231177 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.imageView_fapiao_address_back();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyAddressActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.relativeLayout = null;
    target.recyclerView = null;
    target.linearLayout_fapiao_address_no = null;

    // Clearing the listeners removes, from the views, the listeners' captured reference to the
    // activity.
    view2131231176.setOnClickListener(null);
    view2131231176 = null;
    view2131231177.setOnClickListener(null);
    view2131231177 = null;
  }
}
