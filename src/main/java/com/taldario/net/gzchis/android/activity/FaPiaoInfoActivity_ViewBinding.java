/*
 * Binds FaPiaoInfoActivity's layout to its fields and wires five views to its click methods, and
 * unbind undoes both. Two views, the add row and the address row, serve both as fields and as
 * click targets. Each is looked up once with findRequiredView, cast to RelativeLayout and also
 * kept privately for its listener. unbind first clears the target's eight fields and then detaches
 * the five listeners; it must follow the constructor and may run only once.
 */
package com.taldario.net.gzchis.android.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taldario.net.gzchis.R;

public class FaPiaoInfoActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind. A null value means the bindings were already
   * cleared.
   */
  private FaPiaoInfoActivity target;

  /**
   * Each private view here exists only so unbind can call setOnClickListener(null) on it.
   */
  private View viewFapiaoInfoAdd;

  private View viewFapiaoInfoToAddress;

  private View viewFapiaoInfoBack;

  private View viewFapiaoInfoSubmit;

  private View viewFapiaoInfoToAddressAdd;

  @UiThread
  public FaPiaoInfoActivity_ViewBinding(FaPiaoInfoActivity target) {
    // Looks up every id under the window's decor view, so the activity's content must already be
    // set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FaPiaoInfoActivity_ViewBinding(final FaPiaoInfoActivity target, View source) {
    this.target = target;

    View view;
    // The description names both the field and the method, so a missing id reports both uses.
    // castView then checks for RelativeLayout without a second lookup.
    view = Utils.findRequiredView(source, R.id.fapiao_info_add_, "field 'textView_fapiao_info_add_' and method 'fapiao_info_add'");
    target.textView_fapiao_info_add_ = Utils.castView(view, R.id.fapiao_info_add_, "field 'textView_fapiao_info_add_'", RelativeLayout.class);
    // This is the same object as the field assigned above. It is kept separately because unbind
    // nulls the target's field before it removes the listener.
    viewFapiaoInfoAdd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.fapiao_info_add();
      }
    });
    // Plain fields such as this one get no listener and no private copy.
    target.nofapiao = Utils.findRequiredViewAsType(source, R.id.fapiao_info_no_fapiao, "field 'nofapiao'", RelativeLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.fapiao_info_recycleView, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.fapiao_info_to_address, "field 'relativeLayout_fapiao_info_to_address' and method 'fapiao_info_to_address'");
    target.relativeLayout_fapiao_info_to_address = Utils.castView(view, R.id.fapiao_info_to_address, "field 'relativeLayout_fapiao_info_to_address'", RelativeLayout.class);
    viewFapiaoInfoToAddress = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.fapiao_info_to_address();
      }
    });
    target.fapiao_info_to_address_add_ll = Utils.findRequiredViewAsType(source, R.id.fapiao_info_to_address_add_ll, "field 'fapiao_info_to_address_add_ll'", LinearLayout.class);
    target.textView_fapiao_info_name = Utils.findRequiredViewAsType(source, R.id.fapiao_info_name, "field 'textView_fapiao_info_name'", TextView.class);
    target.textView_fapiao_info_phone = Utils.findRequiredViewAsType(source, R.id.fapiao_info_phone, "field 'textView_fapiao_info_phone'", TextView.class);
    target.textView_fapiao_info_adress = Utils.findRequiredViewAsType(source, R.id.fapiao_info_adress, "field 'textView_fapiao_info_adress'", TextView.class);
    // Back, submit and address-add are bound for clicks only and have no matching field on the
    // activity.
    view = Utils.findRequiredView(source, R.id.fapiao_info_back, "method 'fapiao_info_back'");
    viewFapiaoInfoBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.fapiao_info_back();
      }
    });
    view = Utils.findRequiredView(source, R.id.fapiao_info_submit, "method 'fapiao_info_submit'");
    viewFapiaoInfoSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.fapiao_info_submit();
      }
    });
    view = Utils.findRequiredView(source, R.id.fapiao_info_to_address_add, "method 'fapiao_info_to_address_add'");
    viewFapiaoInfoToAddressAdd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.fapiao_info_to_address_add();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FaPiaoInfoActivity target = this.target;
    // A repeated unbind throws IllegalStateException, because target was nulled by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are nulled in the same order they were bound, so the activity holds no views after
    // unbinding.
    target.textView_fapiao_info_add_ = null;
    target.nofapiao = null;
    target.recyclerView = null;
    target.relativeLayout_fapiao_info_to_address = null;
    target.fapiao_info_to_address_add_ll = null;
    target.textView_fapiao_info_name = null;
    target.textView_fapiao_info_phone = null;
    target.textView_fapiao_info_adress = null;

    // Detaching each listener drops the anonymous class's reference to the activity.
    viewFapiaoInfoAdd.setOnClickListener(null);
    viewFapiaoInfoAdd = null;
    viewFapiaoInfoToAddress.setOnClickListener(null);
    viewFapiaoInfoToAddress = null;
    viewFapiaoInfoBack.setOnClickListener(null);
    viewFapiaoInfoBack = null;
    viewFapiaoInfoSubmit.setOnClickListener(null);
    viewFapiaoInfoSubmit = null;
    viewFapiaoInfoToAddressAdd.setOnClickListener(null);
    viewFapiaoInfoToAddressAdd = null;
  }
}
