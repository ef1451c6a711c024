package com.taldario.net.gzchis.android.module.health.layer;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taldario.net.gzchis.R;
import com.viewpagerindicator.TabColorPageIndicator;

public class HealthRecordNewActivity_ViewBinding implements Unbinder {
  private HealthRecordNewActivity target;

  private View backView;

  @UiThread
  public HealthRecordNewActivity_ViewBinding(HealthRecordNewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HealthRecordNewActivity_ViewBinding(final HealthRecordNewActivity target, View source) {
    this.target = target;

    View view;
    target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", TabColorPageIndicator.class);
    target.pager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'pager'", ViewPager.class);
    target.text_title = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'text_title'", TextView.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.lead_function_xindian_img, "field 'imageView'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.img_back, "method 'back'");
    backView = view;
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
    HealthRecordNewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.indicator = null;
    target.pager = null;
    target.text_title = null;
    target.imageView = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
