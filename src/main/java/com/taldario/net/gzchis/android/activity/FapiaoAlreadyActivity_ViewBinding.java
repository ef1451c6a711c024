/*
 * Binds nine TextViews of FapiaoAlreadyActivity's layout to the activity's fields, sends the back
 * view's click to fapiao_already_back, and reverses both on unbind. Each view is found by resource
 * id under the given root, and a missing or wrongly typed view makes construction throw. unbind
 * may be called only once; a second call throws.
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

public class FapiaoAlreadyActivity_ViewBinding implements Unbinder {
  private FapiaoAlreadyActivity target;

  /**
   * Kept only so unbind can detach the back view's click listener; the activity has no field for
   * this view.
   */
  private View backView;

  @UiThread
  public FapiaoAlreadyActivity_ViewBinding(FapiaoAlreadyActivity target) {
    // Searches the whole window from the decor view, so the content view must be set before this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FapiaoAlreadyActivity_ViewBinding(final FapiaoAlreadyActivity target, View source) {
    this.target = target;

    // Used only for the back view; the text views are assigned straight to the target's fields.
    View view;
    target.textView_name = Utils.findRequiredViewAsType(source, R.id.fapiao_already_name, "field 'textView_name'", TextView.class);
    target.textView_phone = Utils.findRequiredViewAsType(source, R.id.fapiao_already_phone, "field 'textView_phone'", TextView.class);
    target.textView_address = Utils.findRequiredViewAsType(source, R.id.fapiao_already_adress, "field 'textView_address'", TextView.class);
    target.textView_type_person = Utils.findRequiredViewAsType(source, R.id.fapiao_already_type_person, "field 'textView_type_person'", TextView.class);
    target.textView_type_company = Utils.findRequiredViewAsType(source, R.id.fapiao_already_type_company, "field 'textView_type_company'", TextView.class);
    target.textView_taitou = Utils.findRequiredViewAsType(source, R.id.fapiao_already_taitou, "field 'textView_taitou'", TextView.class);
    target.textView_shuihao = Utils.findRequiredViewAsType(source, R.id.fapiao_already_shuihao, "field 'textView_shuihao'", TextView.class);
    target.textView_express_no = Utils.findRequiredViewAsType(source, R.id.fapiao_already_express_no, "field 'textView_express_no'", TextView.class);
    target.textView_express00 = Utils.findRequiredViewAsType(source, R.id.fapiao_already_express00, "field 'textView_express00'", TextView.class);
    // The description names only the method because there is no field to fill for this id.
    view = Utils.findRequiredView(source, R.id.fapiao_already_back, "method 'fapiao_already_back'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.fapiao_already_back();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The local copy lets the fields be cleared after this.target is nulled, and the null check
    // stops a second unbind.
    FapiaoAlreadyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textView_name = null;
    target.textView_phone = null;
    target.textView_address = null;
    target.textView_type_person = null;
    target.textView_type_company = null;
    target.textView_taitou = null;
    target.textView_shuihao = null;
    target.textView_express_no = null;
    target.textView_express00 = null;

    // Removing the listener drops the anonymous listener that holds the activity.
    backView.setOnClickListener(null);
    backView = null;
  }
}
