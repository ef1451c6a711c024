/*
 * Binds the views of ConsultOrderActivity's layout to that activity's fields and routes clicks on
 * five views to its handler methods, then undoes both in unbind. The constructor fills the
 * target's fields and keeps each clicked view in a private field so that unbind can later detach
 * its listener. unbind must come after the constructor, runs on the UI thread, and a second call
 * throws.
 */
package com.taldario.net.gzchis.android.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taldario.net.gzchis.R;

public class ConsultOrderActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound. The constructor sets it and unbind clears it, and unbind treats null
   * here as proof that the bindings were already cleared.
   */
  private ConsultOrderActivity target;

  /**
   * This and the other private views are held only so unbind can remove their click listeners,
   * because the target has no field for them.
   */
  private View viewBack;

  private View viewSelectSexRelative;

  private View viewPatBirthdayRelative;

  private View viewEnsure;

  private View viewImgSelectPic;

  @UiThread
  public ConsultOrderActivity_ViewBinding(ConsultOrderActivity target) {
    // Searches the whole window, starting at its decor view, for the bound ids. The content view
    // must already be set, otherwise the required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ConsultOrderActivity_ViewBinding(final ConsultOrderActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails if the id is absent or the view has another type, and the
    // quoted text names the field in that error.
    target.ConsultOrderActivity_pat_name = Utils.findRequiredViewAsType(source, R.id.ConsultOrderActivity_pat_name, "field 'ConsultOrderActivity_pat_name'", EditText.class);
    target.ConsultOrderActivity_pat_sex = Utils.findRequiredViewAsType(source, R.id.ConsultOrderActivity_pat_sex, "field 'ConsultOrderActivity_pat_sex'", TextView.class);
    target.ConsultOrderActivity_pat_birthday = Utils.findRequiredViewAsType(source, R.id.ConsultOrderActivity_pat_birthday, "field 'ConsultOrderActivity_pat_birthday'", TextView.class);
    target.ConsultOrderActivity_pat_phone = Utils.findRequiredViewAsType(source, R.id.ConsultOrderActivity_pat_phone, "field 'ConsultOrderActivity_pat_phone'", EditText.class);
    target.ConsultOrderActivity_pat_comment = Utils.findRequiredViewAsType(source, R.id.ConsultOrderActivity_pat_comment, "field 'ConsultOrderActivity_pat_comment'", EditText.class);
    target.linearLayout_selectpic = Utils.findRequiredViewAsType(source, R.id.ll_select_pic_linear, "field 'linearLayout_selectpic'", LinearLayout.class);
    target.gridView = Utils.findRequiredViewAsType(source, R.id.ConsultOrderActivity_grid_imgs, "field 'gridView'", GridView.class);
    // The back view is looked up only for its click. findRequiredView checks that it is present
    // but does not check its type, and the text names the method that needs it.
    view = Utils.findRequiredView(source, R.id.ConsultOrderActivity_back, "method 'ConsultOrderActivity_back'");
    viewBack = view;
    // The debouncing listener forwards a click to the activity but drops further clicks that
    // arrive before the main thread resets it, so a quick double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ConsultOrderActivity_back();
      }
    });
    view = Utils.findRequiredView(source, R.id.ConsultOrderActivity_select_sex_relative, "method 'ConsultOrderActivity_select_sex_relative'");
    viewSelectSexRelative = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ConsultOrderActivity_select_sex_relative();
      }
    });
    view = Utils.findRequiredView(source, R.id.ConsultOrderActivity_pat_birthday_relative, "method 'ConsultOrderActivity_pat_birthday_relative'");
    viewPatBirthdayRelative = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ConsultOrderActivity_pat_birthday_relative();
      }
    });
    view = Utils.findRequiredView(source, R.id.ConsultOrderActivity_ensure, "method 'ConsultOrderActivity_ensure'");
    viewEnsure = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ConsultOrderActivity_ensure();
      }
    });
    view = Utils.findRequiredView(source, R.id.ConsultOrderActivity_img_select_pic, "method 'ConsultOrderActivity_img_select_pic'");
    viewImgSelectPic = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ConsultOrderActivity_img_select_pic();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ConsultOrderActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the field work, so any later unbind fails fast even if a step
    // below throws.
    this.target = null;

    target.ConsultOrderActivity_pat_name = null;
    target.ConsultOrderActivity_pat_sex = null;
    target.ConsultOrderActivity_pat_birthday = null;
    target.ConsultOrderActivity_pat_phone = null;
    target.ConsultOrderActivity_pat_comment = null;
    target.linearLayout_selectpic = null;
    target.gridView = null;

    // Removing each listener drops the anonymous class's reference to the activity, so the views
    // no longer keep it reachable.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewSelectSexRelative.setOnClickListener(null);
    viewSelectSexRelative = null;
    viewPatBirthdayRelative.setOnClickListener(null);
    viewPatBirthdayRelative = null;
    viewEnsure.setOnClickListener(null);
    viewEnsure = null;
    viewImgSelectPic.setOnClickListener(null);
    viewImgSelectPic = null;
  }
}
