/*
 * Connects HeartConsultServiceActivity's annotated fields and click methods to views found under a
 * source view, and undoes that connection in unbind. The constructor finds each required view,
 * casts the check boxes and the pager to their types, and stores them in the activity's fields. It
 * also attaches debounced click listeners that call the activity's methods of the same name. The
 * four check boxes and the back button are kept here as well, so unbind can detach their
 * listeners; unbind may be called only once per instance.
 */
package com.taldario.net.gzchis.android.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taldario.net.gzchis.R;

public class HeartConsultServiceActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and a null value marks the bindings as already removed.
   */
  private HeartConsultServiceActivity target;

  /**
   * Held only so unbind can take off the listener set on each of these views.
   */
  private View checkbox01View;
  private View checkbox02View;
  private View checkbox03View;
  private View checkbox04View;

  private View backView;

  @UiThread
  public HeartConsultServiceActivity_ViewBinding(HeartConsultServiceActivity target) {
    // With no source given, lookups search the window's decor view, so the activity's content view
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HeartConsultServiceActivity_ViewBinding(HeartConsultServiceActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is not found. The description string names the field and
    // method that needed the view, for use in that error message.
    view = Utils.findRequiredView(source, R.id.HeartConsultService_checkbox01, "field 'HeartConsultService_checkbox01' and method 'HeartConsultService_checkbox01'");
    target.HeartConsultService_checkbox01 = Utils.castView(view, R.id.HeartConsultService_checkbox01, "field 'HeartConsultService_checkbox01'", CheckBox.class);
    checkbox01View = view;
    // The anonymous listener holds the target and calls its method on each click that the
    // debouncing listener lets through.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.HeartConsultService_checkbox01();
      }
    });
    view = Utils.findRequiredView(source, R.id.HeartConsultService_checkbox02, "field 'HeartConsultService_checkbox02' and method 'HeartConsultService_checkbox02'");
    target.HeartConsultService_checkbox02 = Utils.castView(view, R.id.HeartConsultService_checkbox02, "field 'HeartConsultService_checkbox02'", CheckBox.class);
    checkbox02View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.HeartConsultService_checkbox02();
      }
    });
    view = Utils.findRequiredView(source, R.id.HeartConsultService_checkbox03, "field 'HeartConsultService_checkbox03' and method 'HeartConsultService_checkbox03'");
    target.HeartConsultService_checkbox03 = Utils.castView(view, R.id.HeartConsultService_checkbox03, "field 'HeartConsultService_checkbox03'", CheckBox.class);
    checkbox03View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.HeartConsultService_checkbox03();
      }
    });
    view = Utils.findRequiredView(source, R.id.HeartConsultService_checkbox04, "field 'HeartConsultService_checkbox04' and method 'HeartConsultService_checkbox04'");
    target.HeartConsultService_checkbox04 = Utils.castView(view, R.id.HeartConsultService_checkbox04, "field 'HeartConsultService_checkbox04'", CheckBox.class);
    checkbox04View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.HeartConsultService_checkbox04();
      }
    });
    // The hengxin views are only looked up, not cast, because their fields are typed View, and
    // they get no click listener.
    target.HeartConsultService_checkbox_hengxin01 = Utils.findRequiredView(source, R.id.HeartConsultService_checkbox_hengxin01, "field 'HeartConsultService_checkbox_hengxin01'");
    target.HeartConsultService_checkbox_hengxin02 = Utils.findRequiredView(source, R.id.HeartConsultService_checkbox_hengxin02, "field 'HeartConsultService_checkbox_hengxin02'");
    target.HeartConsultService_checkbox_hengxin03 = Utils.findRequiredView(source, R.id.HeartConsultService_checkbox_hengxin03, "field 'HeartConsultService_checkbox_hengxin03'");
    target.HeartConsultService_checkbox_hengxin04 = Utils.findRequiredView(source, R.id.HeartConsultService_checkbox_hengxin04, "field 'HeartConsultService_checkbox_hengxin04'");
    // findRequiredViewAsType does the lookup and the cast to ViewPager in one call.
    target.HeartConsultService_viewpage = Utils.findRequiredViewAsType(source, R.id.HeartConsultService_viewpage, "field 'HeartConsultService_viewpage'", ViewPager.class);
    // The back button has no field in the activity; its view is kept only in backView, for unbind.
    view = Utils.findRequiredView(source, R.id.HeartConsultService_back, "method 'HeartConsultService_back'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.HeartConsultService_back();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HeartConsultServiceActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.HeartConsultService_checkbox01 = null;
    target.HeartConsultService_checkbox02 = null;
    target.HeartConsultService_checkbox03 = null;
    target.HeartConsultService_checkbox04 = null;
    target.HeartConsultService_checkbox_hengxin01 = null;
    target.HeartConsultService_checkbox_hengxin02 = null;
    target.HeartConsultService_checkbox_hengxin03 = null;
    target.HeartConsultService_checkbox_hengxin04 = null;
    target.HeartConsultService_viewpage = null;

    // Removing each listener drops that listener's reference to the activity, so the views stop
    // calling its methods.
    checkbox01View.setOnClickListener(null);
    checkbox01View = null;
    checkbox02View.setOnClickListener(null);
    checkbox02View = null;
    checkbox03View.setOnClickListener(null);
    checkbox03View = null;
    checkbox04View.setOnClickListener(null);
    checkbox04View = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
