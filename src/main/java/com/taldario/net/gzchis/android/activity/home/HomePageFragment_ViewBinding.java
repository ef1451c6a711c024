/*
 * Links HomePageFragment's bound fields and click methods to the views of its inflated layout, and
 * unbind removes those links. The constructor looks up each view in source by id, casts it to the
 * field's type and assigns it to the target. For each clickable view it also sets a
 * DebouncingOnClickListener whose doClick calls the matching fragment method, and it keeps that
 * view so its listener can be removed later. unbind clears every bound field on the fragment and
 * every kept view, and it can succeed only once.
 */
package com.taldario.net.gzchis.android.activity.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taldario.net.gzchis.R;

public class HomePageFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind. A null value marks the bindings as already cleared.
   */
  private HomePageFragment target;

  /**
   * There are eleven fields like this one, one for each click method, each keeping a clickable
   * view so unbind can detach its listener.
   */
  private View view2131231822;

  private View view2131231826;

  private View view2131231823;

  private View view2131231825;

  private View view2131231831;

  private View view2131231830;

  private View view2131231841;

  private View view2131231376;

  private View view2131231375;

  private View view2131231845;

  private View view2131231827;

  @UiThread
  public HomePageFragment_ViewBinding(final HomePageFragment target, View source) {
    this.target = target;

    View view;
    // Fails with an exception naming the field if the view is missing from the layout or has a
    // different type.
    target.ll_health_service_layout = Utils.findRequiredViewAsType(source, R.id.ll_health_service_layout, "field 'll_health_service_layout'", LinearLayout.class);
    // For a view that is both a field and a click target, one lookup serves both the cast and the
    // listener.
    view = Utils.findRequiredView(source, R.id.text_hb, "field 'text_hb' and method 'text_hb'");
    target.text_hb = Utils.castView(view, R.id.text_hb, "field 'text_hb'", ImageView.class);
    view2131231822 = view;
    // The debouncing listener ignores further taps until the main thread has handled the current
    // one, so a double tap cannot open two screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.text_hb();
      }
    });
    view = Utils.findRequiredView(source, R.id.text_health_record, "field 'text_health_record' and method 'text_health_record'");
    target.text_health_record = Utils.castView(view, R.id.text_health_record, "field 'text_health_record'", ImageView.class);
    view2131231826 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.text_health_record();
      }
    });
    view = Utils.findRequiredView(source, R.id.text_health_assessment, "field 'text_health_assessment' and method 'text_health_assessment'");
    target.text_health_assessment = Utils.castView(view, R.id.text_health_assessment, "field 'text_health_assessment'", ImageView.class);
    view2131231823 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.text_health_assessment();
      }
    });
    view = Utils.findRequiredView(source, R.id.text_health_programme, "field 'text_health_programme' and method 'text_health_programme'");
    target.text_health_programme = Utils.castView(view, R.id.text_health_programme, "field 'text_health_programme'", ImageView.class);
    view2131231825 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.text_health_programme();
      }
    });
    view = Utils.findRequiredView(source, R.id.text_hot_hospital, "field 'text_hot_hospital' and method 'text_hot_hospital'");
    target.text_hot_hospital = Utils.castView(view, R.id.text_hot_hospital, "field 'text_hot_hospital'", ImageView.class);
    view2131231831 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.text_hot_hospital();
      }
    });
    view = Utils.findRequiredView(source, R.id.text_hot_dep, "field 'text_hot_dep' and method 'text_hot_dep'");
    target.text_hot_dep = Utils.castView(view, R.id.text_hot_dep, "field 'text_hot_dep'", ImageView.class);
    view2131231830 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.text_hot_dep();
      }
    });
    view = Utils.findRequiredView(source, R.id.text_nurse_help, "field 'text_nurse_help' and method 'text_nurse_help'");
    target.text_nurse_help = Utils.castView(view, R.id.text_nurse_help, "field 'text_nurse_help'", ImageView.class);
    view2131231841 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.text_nurse_help();
      }
    });
    // These views are display only, so they get no listener and no kept reference.
    target.text_health_num = Utils.findRequiredViewAsType(source, R.id.text_health_num, "field 'text_health_num'", TextView.class);
    target.ll_health_num = Utils.findRequiredViewAsType(source, R.id.ll_health_num, "field 'll_health_num'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.img_more_homepage, "field 'img_more' and method 'imgMoreClick'");
    target.img_more = Utils.castView(view, R.id.img_more_homepage, "field 'img_more'", ImageView.class);
    view2131231376 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.imgMoreClick();
      }
    });
    // Bound as a field only, with no click method.
    target.imageView = Utils.findRequiredViewAsType(source, R.id.lead_function_homepage_xindian_img, "field 'imageView'", ImageView.class);
    // These three views have a click method but no field, so they are found only to attach the
    // listener.
    view = Utils.findRequiredView(source, R.id.img_mine, "method 'img_mine'");
    view2131231375 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.img_mine();
      }
    });
    view = Utils.findRequiredView(source, R.id.text_see_doctor, "method 'text_see_doctor'");
    view2131231845 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.text_see_doctor();
      }
    });
    view = Utils.findRequiredView(source, R.id.text_health_service, "method 'text_health_service'");
    view2131231827 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.text_health_service();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HomePageFragment target = this.target;
    // Calling unbind a second time fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, which makes any later unbind call fail at the check above.
    this.target = null;

    // Clearing the fields means the fragment no longer holds views after unbind.
    target.ll_health_service_layout = null;
    target.text_hb = null;
    target.text_health_record = null;
    target.text_health_assessment = null;
    target.text_health_programme = null;
    target.text_hot_hospital = null;
    target.text_hot_dep = null;
    target.text_nurse_help = null;
    target.text_health_num = null;
    target.ll_health_num = null;
    target.img_more = null;
    target.imageView = null;

    // Removing each listener drops the anonymous listener's reference to the fragment.
    view2131231822.setOnClickListener(null);
    view2131231822 = null;
    view2131231826.setOnClickListener(null);
    view2131231826 = null;
    view2131231823.setOnClickListener(null);
    view2131231823 = null;
    view2131231825.setOnClickListener(null);
    view2131231825 = null;
    view2131231831.setOnClickListener(null);
    view2131231831 = null;
    view2131231830.setOnClickListener(null);
    view2131231830 = null;
    view2131231841.setOnClickListener(null);
    view2131231841 = null;
    view2131231376.setOnClickListener(null);
    view2131231376 = null;
    view2131231375.setOnClickListener(null);
    view2131231375 = null;
    view2131231845.setOnClickListener(null);
    view2131231845 = null;
    view2131231827.setOnClickListener(null);
    view2131231827 = null;
  }
}
