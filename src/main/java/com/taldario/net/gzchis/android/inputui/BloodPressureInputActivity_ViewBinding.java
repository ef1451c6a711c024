/*
 * Connects BloodPressureInputActivity's annotated fields and click handlers to the views in its
 * layout, and later undoes that connection. The constructor looks up each view in source, assigns
 * it to the activity's field and, for clickable views, installs a listener that calls the matching
 * handler. unbind clears those fields and listeners, so it must come after construction and run
 * only once.
 */
package com.taldario.net.gzchis.android.inputui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taldario.net.gzchis.R;

public class BloodPressureInputActivity_ViewBinding implements Unbinder {
  private BloodPressureInputActivity target;

  /**
   * Stored only for the views that carry a click listener, so unbind can detach each one;
   * text_title and imageView are assigned to the activity without being kept here.
   */
  private View view2131231805;

  private View view2131231816;

  private View view2131231803;

  private View view2131231804;

  private View view2131231365;

  @UiThread
  public BloodPressureInputActivity_ViewBinding(BloodPressureInputActivity target) {
    // Uses the window's decor view as the search root, so setContentView must have run before this
    // constructor is called.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BloodPressureInputActivity_ViewBinding(final BloodPressureInputActivity target,
      View source) {
    this.target = target;

    View view;
    target.text_title = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'text_title'", TextView.class);
    // One lookup serves both the field and the click handler: the same view is cast into
    // text_btn_right1 and also gets the listener that calls onSave.
    view = Utils.findRequiredView(source, R.id.text_btn_right1, "field 'text_btn_right1' and method 'onSave'");
    target.text_btn_right1 = Utils.castView(view, R.id.text_btn_right1, "field 'text_btn_right1'", TextView.class);
    view2131231805 = view;
    // DebouncingOnClickListener ignores further clicks until the current one has been handled on
    // the main thread, so a fast double tap does not save twice or open two pickers.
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
    // The systolic field is wired to onFoodTimeClick and the diastolic field to onValueClick,
    // following the activity's handler names.
    view = Utils.findRequiredView(source, R.id.text_blood_pressure_ss, "field 'text_blood_pressure_ss' and method 'onFoodTimeClick'");
    target.text_blood_pressure_ss = Utils.castView(view, R.id.text_blood_pressure_ss, "field 'text_blood_pressure_ss'", TextView.class);
    view2131231803 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFoodTimeClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.text_blood_pressure_sz, "field 'text_blood_pressure_sz' and method 'onValueClick'");
    target.text_blood_pressure_sz = Utils.castView(view, R.id.text_blood_pressure_sz, "field 'text_blood_pressure_sz'", TextView.class);
    view2131231804 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onValueClick();
      }
    });
    target.imageView = Utils.findRequiredViewAsType(source, R.id.lead_function_xueya_shoudong_img, "field 'imageView'", ImageView.class);
    // img_back has no field in the activity; it is bound only for its click, which calls back().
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
    BloodPressureInputActivity target = this.target;
    // A second call to unbind fails here instead of calling setOnClickListener on views that are
    // already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.text_title = null;
    target.text_btn_right1 = null;
    target.text_date = null;
    target.text_blood_pressure_ss = null;
    target.text_blood_pressure_sz = null;
    target.imageView = null;

    // Removing the listeners drops the views' references to the target activity, whose fields were
    // cleared above.
    view2131231805.setOnClickListener(null);
    view2131231805 = null;
    view2131231816.setOnClickListener(null);
    view2131231816 = null;
    view2131231803.setOnClickListener(null);
    view2131231803 = null;
    view2131231804.setOnClickListener(null);
    view2131231804 = null;
    view2131231365.setOnClickListener(null);
    view2131231365 = null;
  }
}
