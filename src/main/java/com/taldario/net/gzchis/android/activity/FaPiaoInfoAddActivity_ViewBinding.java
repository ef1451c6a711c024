/*
 * Binds the views of FaPiaoInfoAddActivity's layout to the activity's fields, routes clicks on six
 * of them to its handler methods, and undoes both on unbind. The constructor finds each view by
 * resource id under a root view, casts it to the field's widget type and stores it on the target.
 * Views that also carry a click handler are kept in private fields so unbind can detach their
 * listeners later. Construction must happen once the activity's content view exists, and unbind
 * may run only once; after it, every bound field on the target is null.
 */
package com.taldario.net.gzchis.android.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taldario.net.gzchis.R;

public class FaPiaoInfoAddActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private FaPiaoInfoAddActivity target;

  /**
   * These six views are held only so unbind can remove their click listeners; the matching fields
   * on the target are cleared separately.
   */
  private View checkBoxPersonView;
  private View checkBoxCompanyView;
  private View buttonSaveView;
  private View deleteView;
  private View knowView;
  private View backView;

  @UiThread
  public FaPiaoInfoAddActivity_ViewBinding(FaPiaoInfoAddActivity target) {
    // Uses the window's decor view as the search root, so the whole window is searched and
    // setContentView must already have run or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each required lookup throws if the id is not found under source, and castView throws if the
   * view has another class; the quoted description goes into that error message.
   */
  @UiThread
  public FaPiaoInfoAddActivity_ViewBinding(final FaPiaoInfoAddActivity target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the click handler, which is why the description names
    // both.
    view = Utils.findRequiredView(source, R.id.fapiao_add_info_type_person, "field 'checkBox_person' and method 'checkBox_person'");
    target.checkBox_person = Utils.castView(view, R.id.fapiao_add_info_type_person, "field 'checkBox_person'", CheckBox.class);
    checkBoxPersonView = view;
    // The debouncing listener collapses rapid repeated taps, so a double tap does not call
    // checkBox_person twice in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.checkBox_person();
      }
    });
    view = Utils.findRequiredView(source, R.id.fapiao_add_info_type_company, "field 'checkBox_company' and method 'checkBox_company'");
    target.checkBox_company = Utils.castView(view, R.id.fapiao_add_info_type_company, "field 'checkBox_company'", CheckBox.class);
    checkBoxCompanyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.checkBox_company();
      }
    });
    // Views without a handler are bound by a single typed lookup and are not remembered here,
    // because unbind only needs to null the target's field.
    target.relativeLayout_shuihao = Utils.findRequiredViewAsType(source, R.id.fapiaoadd_info_shuihao_relative, "field 'relativeLayout_shuihao'", RelativeLayout.class);
    target.editText_shuihao = Utils.findRequiredViewAsType(source, R.id.fapiaoadd_info_shuihao_edit, "field 'editText_shuihao'", EditText.class);
    target.editText_taitou = Utils.findRequiredViewAsType(source, R.id.fapiaoadd_info_taitou_edit, "field 'editText_taitou'", EditText.class);
    view = Utils.findRequiredView(source, R.id.fapiao_add_info_save, "field 'button_save' and method 'Button_save'");
    target.button_save = Utils.castView(view, R.id.fapiao_add_info_save, "field 'button_save'", TextView.class);
    buttonSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Button_save();
      }
    });
    view = Utils.findRequiredView(source, R.id.fapiao_add_info_delete, "field 'imageView_fapiao_add_info_delete' and method 'fapiao_add_info_delete'");
    target.imageView_fapiao_add_info_delete = Utils.castView(view, R.id.fapiao_add_info_delete, "field 'imageView_fapiao_add_info_delete'", ImageView.class);
    deleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.fapiao_add_info_delete();
      }
    });
    target.textView_fapiao_add_info_title = Utils.findRequiredViewAsType(source, R.id.fapiao_add_info_title, "field 'textView_fapiao_add_info_title'", TextView.class);
    target.relativeLayout_warn_relative = Utils.findRequiredViewAsType(source, R.id.fapiao_add_info_warn_relative, "field 'relativeLayout_warn_relative'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.fapiao_add_info_know, "field 'textView_know' and method 'fapiao_add_info_know'");
    target.textView_know = Utils.castView(view, R.id.fapiao_add_info_know, "field 'textView_know'", TextView.class);
    knowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.fapiao_add_info_know();
      }
    });
    target.fapiao_address_view07 = Utils.findRequiredViewAsType(source, R.id.fapiao_address_view07, "field 'fapiao_address_view07'", TextView.class);
    target.fapiao_address_view08 = Utils.findRequiredViewAsType(source, R.id.fapiao_address_view08, "field 'fapiao_address_view08'", TextView.class);
    target.fapiao_address_view09 = Utils.findRequiredViewAsType(source, R.id.fapiao_address_view09, "field 'fapiao_address_view09'", TextView.class);
    target.fapiao_address_view10 = Utils.findRequiredViewAsType(source, R.id.fapiao_address_view10, "field 'fapiao_address_view10'", TextView.class);
    // Bound as a plain View with no cast, so any widget class under that id is accepted.
    target.fapiao_add_info_view02 = Utils.findRequiredView(source, R.id.fapiao_add_info_view02, "field 'fapiao_add_info_view02'");
    // The back view has no field on the activity; only its click is bound, so backView is the
    // binding's only reference to it.
    view = Utils.findRequiredView(source, R.id.fapiao_add_info_back, "method 'fapiao_add_info_back'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.fapiao_add_info_back();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies target to a local before nulling the field, so the clearing below still has the
    // activity while a repeated call finds null and throws IllegalStateException.
    FaPiaoInfoAddActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, activity code that reads these fields gets null, so it must not touch them once
    // unbind has run.
    target.checkBox_person = null;
    target.checkBox_company = null;
    target.relativeLayout_shuihao = null;
    target.editText_shuihao = null;
    target.editText_taitou = null;
    target.button_save = null;
    target.imageView_fapiao_add_info_delete = null;
    target.textView_fapiao_add_info_title = null;
    target.relativeLayout_warn_relative = null;
    target.textView_know = null;
    target.fapiao_address_view07 = null;
    target.fapiao_address_view08 = null;
    target.fapiao_address_view09 = null;
    target.fapiao_address_view10 = null;
    target.fapiao_add_info_view02 = null;

    // Replacing each listener with null drops the anonymous listeners, which hold the activity, so
    // the views no longer reach it through them.
    checkBoxPersonView.setOnClickListener(null);
    checkBoxPersonView = null;
    checkBoxCompanyView.setOnClickListener(null);
    checkBoxCompanyView = null;
    buttonSaveView.setOnClickListener(null);
    buttonSaveView = null;
    deleteView.setOnClickListener(null);
    deleteView = null;
    knowView.setOnClickListener(null);
    knowView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
