/*
 * Wires UricAcidInputActivity's views and click handlers from a view hierarchy, and removes them
 * again on unbind. The constructor looks up each required view by id and stores it in the
 * activity's field. It gives four views a debouncing click listener that forwards to onSave,
 * onDateClick, onValueClick or onBack, and keeps those views here so unbind can detach their
 * listeners. unbind clears the target before anything else, so a second call throws, then nulls
 * the activity's fields and the listeners.
 */
package com.taldario.net.gzchis.android.inputui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taldario.net.gzchis.R;

public class UricAcidInputActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null value here means the bindings were already
   * cleared.
   */
  private UricAcidInputActivity target;

  private View view2131231805;

  private View view2131231816;

  private View view2131231859;

  /**
   * Held only so unbind can detach its listener; the back image has no activity field, so this is
   * its only reference.
   */
  private View view2131231365;

  @UiThread
  public UricAcidInputActivity_ViewBinding(UricAcidInputActivity target) {
    // Binding against the decor view lets ids be found anywhere in the window's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UricAcidInputActivity_ViewBinding(final UricAcidInputActivity target, View source) {
    this.target = target;

    View view;
    target.text_title = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'text_title'", TextView.class);
    // findRequiredView throws if source has no view with this id; the description string names the
    // field and method in that error.
    view = Utils.findRequiredView(source, R.id.text_btn_right1, "field 'text_btn_right1' and method 'onSave'");
    target.text_btn_right1 = Utils.castView(view, R.id.text_btn_right1, "field 'text_btn_right1'", TextView.class);
    view2131231805 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSave();
      }
    });
    view = Utils.findRequiredView(source, R.id.text_date, "field 'text_date' and method 'onDateClick'");
    target.text_date = Utils.castView(view, R.id.text_date, "field 'text_date'", TextView.class);
    view2131231816 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDateClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.text_value, "field 'text_value' and method 'onValueClick'");
    target.text_value = Utils.castView(view, R.id.text_value, "field 'text_value'", TextView.class);
    view2131231859 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onValueClick();
      }
    });
    // This label only gets a field and no listener, so unbind just nulls it.
    target.text_value_label = Utils.findRequiredViewAsType(source, R.id.text_value_label, "field 'text_value_label'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onBack'");
    view2131231365 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UricAcidInputActivity target = this.target;
    // Throws on a repeat call instead of hitting the already nulled view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.text_title = null;
    target.text_btn_right1 = null;
    target.text_date = null;
    target.text_value = null;
    target.text_value_label = null;

    view2131231805.setOnClickListener(null);
    view2131231805 = null;
    view2131231816.setOnClickListener(null);
    view2131231816 = null;
    view2131231859.setOnClickListener(null);
    view2131231859 = null;
    view2131231365.setOnClickListener(null);
    view2131231365 = null;
  }
}
