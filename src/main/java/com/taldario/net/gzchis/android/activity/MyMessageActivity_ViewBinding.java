/*
 * Attaches MyMessageActivity's views to its fields and click methods in the constructor and
 * detaches them in unbind. The two tab containers and the two triangle images are each looked up
 * once, cast into their fields and given a debouncing listener; the back view only gets a
 * listener. Every view with a listener is also kept in a private field, so unbind can clear its
 * listener after the target reference is gone.
 */
package com.taldario.net.gzchis.android.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taldario.net.gzchis.R;

/**
 * Connects the MyMessageActivity layout to its six fields and five click handlers (written by
 * hand, in the form of the generated bindings).
 */
public class MyMessageActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; it is the only guard against a second unbind.
   */
  private MyMessageActivity target;

  /**
   * Kept only so unbind can remove the click listener from this view; the next three fields serve
   * the same purpose for their views.
   */
  private View viewFragment01;

  private View viewFragment02;

  private View viewTriangleButtom;

  private View viewTriangleTop;

  /**
   * The back view has no matching field on the activity, so this reference is the only way unbind
   * can reach it.
   */
  private View viewBack;

  @UiThread
  public MyMessageActivity_ViewBinding(MyMessageActivity target) {
    // Searches from the window's decor view, so the content view has to be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyMessageActivity_ViewBinding(final MyMessageActivity target, View source) {
    this.target = target;

    View view;
    // The description names both the field and the method, so a missing view is reported against
    // both.
    view = Utils.findRequiredView(source, R.id.MyMessageActivity_fragment01, "field 'MyMessageActivity_fragment01' and method 'MyMessageActivity_fragment01'");
    // castView reuses the view already found instead of looking it up again, and checks that it is
    // a RelativeLayout.
    target.MyMessageActivity_fragment01 = Utils.castView(view, R.id.MyMessageActivity_fragment01, "field 'MyMessageActivity_fragment01'", RelativeLayout.class);
    viewFragment01 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.MyMessageActivity_fragment01();
      }
    });
    // Title views are fields only and get no listener.
    target.MyMessageActivity_fragment01_title = Utils.findRequiredViewAsType(source, R.id.MyMessageActivity_fragment01_title, "field 'MyMessageActivity_fragment01_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.MyMessageActivity_fragment02, "field 'MyMessageActivity_fragment02' and method 'MyMessageActivity_fragment02'");
    target.MyMessageActivity_fragment02 = Utils.castView(view, R.id.MyMessageActivity_fragment02, "field 'MyMessageActivity_fragment02'", RelativeLayout.class);
    viewFragment02 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.MyMessageActivity_fragment02();
      }
    });
    target.MyMessageActivity_fragment02_title = Utils.findRequiredViewAsType(source, R.id.MyMessageActivity_fragment02_title, "field 'MyMessageActivity_fragment02_title'", TextView.class);
    // Both triangle images are fields and also click targets; each calls its own method on the
    // activity.
    view = Utils.findRequiredView(source, R.id.MyMessageActivity_fragment02_triangle_buttom, "field 'imageView_MyMessageActivity_fragment02_triangle_buttom' and method 'MyMessageActivity_fragment02_triangle_buttom'");
    target.imageView_MyMessageActivity_fragment02_triangle_buttom = Utils.castView(view, R.id.MyMessageActivity_fragment02_triangle_buttom, "field 'imageView_MyMessageActivity_fragment02_triangle_buttom'", ImageView.class);
    viewTriangleButtom = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.MyMessageActivity_fragment02_triangle_buttom();
      }
    });
    view = Utils.findRequiredView(source, R.id.MyMessageActivity_fragment02_triangle_top, "field 'imageView_MyMessageActivity_fragment02_triangle_top' and method 'MyMessageActivity_fragment02_triangle_top'");
    target.imageView_MyMessageActivity_fragment02_triangle_top = Utils.castView(view, R.id.MyMessageActivity_fragment02_triangle_top, "field 'imageView_MyMessageActivity_fragment02_triangle_top'", ImageView.class);
    viewTriangleTop = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.MyMessageActivity_fragment02_triangle_top();
      }
    });
    // Only a click target: no field on the activity is set.
    view = Utils.findRequiredView(source, R.id.MyMessageActivity_back, "method 'MyMessageActivity_back'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.MyMessageActivity_back();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyMessageActivity target = this.target;
    // Guards against a second unbind: target is nulled first, so any later call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the six bound fields on the activity so it no longer holds these views.
    target.MyMessageActivity_fragment01 = null;
    target.MyMessageActivity_fragment01_title = null;
    target.MyMessageActivity_fragment02 = null;
    target.MyMessageActivity_fragment02_title = null;
    target.imageView_MyMessageActivity_fragment02_triangle_buttom = null;
    target.imageView_MyMessageActivity_fragment02_triangle_top = null;

    // Each listener is removed and its view reference dropped, so the views no longer call back
    // into the activity.
    viewFragment01.setOnClickListener(null);
    viewFragment01 = null;
    viewFragment02.setOnClickListener(null);
    viewFragment02 = null;
    viewTriangleButtom.setOnClickListener(null);
    viewTriangleButtom = null;
    viewTriangleTop.setOnClickListener(null);
    viewTriangleTop = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
