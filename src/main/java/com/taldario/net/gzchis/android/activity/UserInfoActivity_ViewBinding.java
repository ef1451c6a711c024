/*
 * Connects UserInfoActivity's view fields to views found by id under a source view and routes
 * clicks on six views to the activity's handler methods. Each clicked view is kept in a field so
 * unbind can remove its listener later. unbind also nulls the activity's view fields and may run
 * only once.
 */
package com.taldario.net.gzchis.android.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taldario.net.gzchis.R;

public class UserInfoActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; null marks the bindings as already released.
   */
  private UserInfoActivity target;

  /**
   * Each of these fields holds one clickable view found in the constructor, kept only so unbind
   * can detach its listener.
   */
  private View view2131231805;

  private View view2131231374;

  private View view2131231846;

  private View view2131231847;

  private View view2131231848;

  private View view2131231365;

  @UiThread
  public UserInfoActivity_ViewBinding(UserInfoActivity target) {
    // Searches from the window's decor view, so the content view must already be set, as onCreate
    // does before ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserInfoActivity_ViewBinding(final UserInfoActivity target, View source) {
    this.target = target;

    View view;
    target.text_title = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'text_title'", TextView.class);
    // findRequiredView throws when the id is not found; the description string names the field and
    // the method in that error.
    view = Utils.findRequiredView(source, R.id.text_btn_right1, "field 'text_btn_right1' and method 'text_btn_right1Click'");
    target.text_btn_right1 = Utils.castView(view, R.id.text_btn_right1, "field 'text_btn_right1'", TextView.class);
    view2131231805 = view;
    // ButterKnife's DebouncingOnClickListener forwards a click to doClick and drops clicks that
    // repeat too quickly.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.text_btn_right1Click();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_header, "field 'img_header' and method 'imgHeaderClick'");
    target.img_header = Utils.castView(view, R.id.img_header, "field 'img_header'", ImageView.class);
    view2131231374 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.imgHeaderClick();
      }
    });
    target.edit_name = Utils.findRequiredViewAsType(source, R.id.edit_name, "field 'edit_name'", EditText.class);
    target.edit_idcard = Utils.findRequiredViewAsType(source, R.id.edit_idcard, "field 'edit_idcard'", EditText.class);
    target.edit_telphone = Utils.findRequiredViewAsType(source, R.id.edit_telphone, "field 'edit_telphone'", EditText.class);
    target.edit_ybcard = Utils.findRequiredViewAsType(source, R.id.edit_ybcard, "field 'edit_ybcard'", EditText.class);
    view = Utils.findRequiredView(source, R.id.text_sex, "field 'text_sex' and method 'selectSex'");
    target.text_sex = Utils.castView(view, R.id.text_sex, "field 'text_sex'", TextView.class);
    view2131231846 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectSex();
      }
    });
    // ll_main and ll_sex need no type cast because the fields are plain View.
    target.ll_main = Utils.findRequiredView(source, R.id.ll_main, "field 'll_main'");
    target.ll_sex = Utils.findRequiredView(source, R.id.ll_sex, "field 'll_sex'");
    // text_sex_1, text_sex_2 and img_back have no field in the activity, so only their listeners
    // are bound.
    view = Utils.findRequiredView(source, R.id.text_sex_1, "method 'sex1Selected'");
    view2131231847 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sex1Selected();
      }
    });
    view = Utils.findRequiredView(source, R.id.text_sex_2, "method 'sex2Selected'");
    view2131231848 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sex2Selected();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_back, "method 'back'");
    view2131231365 = view;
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
    UserInfoActivity target = this.target;
    // A second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the views while the activity object itself stays alive.
    target.text_title = null;
    target.text_btn_right1 = null;
    target.img_header = null;
    target.edit_name = null;
    target.edit_idcard = null;
    target.edit_telphone = null;
    target.edit_ybcard = null;
    target.text_sex = null;
    target.ll_main = null;
    target.ll_sex = null;

    // Removing the listeners drops their references to the activity.
    view2131231805.setOnClickListener(null);
    view2131231805 = null;
    view2131231374.setOnClickListener(null);
    view2131231374 = null;
    view2131231846.setOnClickListener(null);
    view2131231846 = null;
    view2131231847.setOnClickListener(null);
    view2131231847 = null;
    view2131231848.setOnClickListener(null);
    view2131231848 = null;
    view2131231365.setOnClickListener(null);
    view2131231365 = null;
  }
}
