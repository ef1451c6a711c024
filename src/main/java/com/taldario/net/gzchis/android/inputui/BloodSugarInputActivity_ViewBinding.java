/*
 * Connects BloodSugarInputActivity's annotated fields and click handlers to its layout's views and
 * disconnects them again. The constructor finds each view in source, fills the matching field and,
 * for the five clickable views, installs a listener that calls the activity's handler. unbind
 * nulls the six fields and removes those listeners, and it may run only once after construction.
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

public class BloodSugarInputActivity_ViewBinding implements Unbinder {
  private BloodSugarInputActivity target;

  /**
   * Stored only for the views with click listeners, so unbind can remove them; text_title and
   * text_value_label are not kept here.
   */
  private View view2131231805;

  private View view2131231816;

  private View view2131231859;

  private View view2131231821;

  private View view2131231365;

  @UiThread
  public BloodSugarInputActivity_ViewBinding(BloodSugarInputActivity target) {
    // Searches from the window's decor view, so the layout must already be set when this
    // constructor is called.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BloodSugarInputActivity_ViewBinding(final BloodSugarInputActivity target, View source) {
    this.target = target;

    View view;
    target.text_title = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'text_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.text_btn_right1, "field 'text_btn_right1' and method 'onSave'");
    target.text_btn_right1 = Utils.castView(view, R.id.text_btn_right1, "field 'text_btn_right1'", TextView.class);
    view2131231805 = view;
    // DebouncingOnClickListener drops a repeat click until the first has been handled on the main
    // thread, which stops a double tap from finishing twice or stacking pickers.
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
    // text_value_label has no click handler, so it is only looked up and cast.
    target.text_value_label = Utils.findRequiredViewAsType(source, R.id.text_value_label, "field 'text_value_label'", TextView.class);
    view = Utils.findRequiredView(source, R.id.text_food_time, "field 'text_food_time' and method 'onFoodTimeClick'");
    target.text_food_time = Utils.castView(view, R.id.text_food_time, "field 'text_food_time'", TextView.class);
    view2131231821 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFoodTimeClick();
      }
    });
    // img_back is bound for its click alone; the activity keeps no field for it.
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
    BloodSugarInputActivity target = this.target;
    // Calling unbind twice throws here instead of reaching the already-nulled views below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.text_title = null;
    target.text_btn_right1 = null;
    target.text_date = null;
    target.text_value = null;
    target.text_value_label = null;
    target.text_food_time = null;

    // Clearing the listeners stops the views from referring to the activity through them.
    view2131231805.setOnClickListener(null);
    view2131231805 = null;
    view2131231816.setOnClickListener(null);
    view2131231816 = null;
    view2131231859.setOnClickListener(null);
    view2131231859 = null;
    view2131231821.setOnClickListener(null);
    view2131231821 = null;
    view2131231365.setOnClickListener(null);
    view2131231365 = null;
  }
}
