/*
 * Binds NormalTestActivity to its layout. The constructor fills the text_title field and attaches
 * debouncing click listeners to the back button and the five measurement views, each forwarding to
 * the matching handler. Those views are kept in fields so that unbind() can clear the listeners
 * and the title field. After one unbind(), any further call throws.
 */
package com.taldario.net.gzchis.android.module.health.layer;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taldario.net.gzchis.R;

public class NormalTestActivity_ViewBinding implements Unbinder {
  private NormalTestActivity target;

  private View backView;
  private View btn1View;
  private View text1View;
  private View text2View;
  private View text3View;
  private View text4View;

  @UiThread
  public NormalTestActivity_ViewBinding(NormalTestActivity target) {
    // Uses the window's decor view as the search root, so every view set through setContentView
    // can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NormalTestActivity_ViewBinding(final NormalTestActivity target, View source) {
    this.target = target;

    View view;
    // The view is found and checked to be a TextView, and the call throws if it is missing or of
    // another type. It is written straight into the activity's field.
    target.text_title = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'text_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_back, "method 'back'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_1, "method 'btn1Click'");
    btn1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn1Click();
      }
    });
    view = Utils.findRequiredView(source, R.id.text_1, "method 'text1Click'");
    text1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.text1Click();
      }
    });
    view = Utils.findRequiredView(source, R.id.text_2, "method 'text2Click'");
    text2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.text2Click();
      }
    });
    view = Utils.findRequiredView(source, R.id.text_3, "method 'text3Click'");
    text3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.text3Click();
      }
    });
    view = Utils.findRequiredView(source, R.id.text_4, "method 'text4Click'");
    text4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.text4Click();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied into a local so that its text_title field can still be cleared after
    // this.target is set to null.
    NormalTestActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Releases the activity's reference to the bound view, so text_title is null again after
    // unbind().
    target.text_title = null;

    // Removing each listener drops its captured reference to the activity.
    backView.setOnClickListener(null);
    backView = null;
    btn1View.setOnClickListener(null);
    btn1View = null;
    text1View.setOnClickListener(null);
    text1View = null;
    text2View.setOnClickListener(null);
    text2View = null;
    text3View.setOnClickListener(null);
    text3View = null;
    text4View.setOnClickListener(null);
    text4View = null;
  }
}
