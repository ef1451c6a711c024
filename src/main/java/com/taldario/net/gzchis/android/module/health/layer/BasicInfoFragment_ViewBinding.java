/*
 * Binds twelve TextViews of a layout to the fields text1 through text12 of a BasicInfoFragment and
 * sends a click on each one to the matching textNClick method. The constructor does every lookup
 * and listener setup at once, keeping each clicked view in a private field. unbind later reverses
 * that work, clearing the fragment's fields and removing every listener. The two methods must run
 * in that order, and unbind may run only once per binding object.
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

/**
 * Holds the fragment and the views it wired, so unbind can undo exactly what the constructor set
 * up.
 */
public class BasicInfoFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, and null afterwards, which marks the binding as
   * already cleared.
   */
  private BasicInfoFragment target;

  /**
   * Keeps one clicked view only so unbind can remove its listener; each of the twelve view fields
   * follows the same pattern.
   */
  private View view2131231782;

  private View view2131231786;

  private View view2131231787;

  private View view2131231788;

  private View view2131231789;

  private View view2131231790;

  private View view2131231791;

  private View view2131231792;

  private View view2131231793;

  private View view2131231783;

  private View view2131231784;

  private View view2131231785;

  /**
   * Must run on the UI thread because it touches views. source is the root the views are searched
   * under, and target is final so the anonymous listeners can call back into it.
   */
  @UiThread
  public BasicInfoFragment_ViewBinding(final BasicInfoFragment target, View source) {
    this.target = target;

    View view;
    // Throws with a message naming the field and method if no view with this id exists under
    // source, so a removed or renamed id breaks binding at once rather than on the first click.
    view = Utils.findRequiredView(source, R.id.text1, "field 'text1' and method 'text1Click'");
    // Casts the found view to TextView, again failing with a message naming the field if the view
    // has another type.
    target.text1 = Utils.castView(view, R.id.text1, "field 'text1'", TextView.class);
    view2131231782 = view;
    // The debouncing listener drops repeat clicks that arrive before the previous one is handled,
    // so a quick double tap calls text1Click once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Calls the fragment directly, so the fragment must still be bound when the click arrives;
        // unbind removes this listener to prevent later calls.
        target.text1Click();
      }
    });
    // The same steps repeat for text2 through text12: look up the view, cast it into the
    // fragment's field, keep the view and attach a click handler.
    view = Utils.findRequiredView(source, R.id.text2, "field 'text2' and method 'text2Click'");
    target.text2 = Utils.castView(view, R.id.text2, "field 'text2'", TextView.class);
    view2131231786 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.text2Click();
      }
    });
    view = Utils.findRequiredView(source, R.id.text3, "field 'text3' and method 'text3Click'");
    target.text3 = Utils.castView(view, R.id.text3, "field 'text3'", TextView.class);
    view2131231787 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.text3Click();
      }
    });
    view = Utils.findRequiredView(source, R.id.text4, "field 'text4' and method 'text4Click'");
    target.text4 = Utils.castView(view, R.id.text4, "field 'text4'", TextView.class);
    view2131231788 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.text4Click();
      }
    });
    view = Utils.findRequiredView(source, R.id.text5, "field 'text5' and method 'text5Click'");
    target.text5 = Utils.castView(view, R.id.text5, "field 'text5'", TextView.class);
    view2131231789 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.text5Click();
      }
    });
    view = Utils.findRequiredView(source, R.id.text6, "field 'text6' and method 'text6Click'");
    target.text6 = Utils.castView(view, R.id.text6, "field 'text6'", TextView.class);
    view2131231790 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.text6Click();
      }
    });
    view = Utils.findRequiredView(source, R.id.text7, "field 'text7' and method 'text7Click'");
    target.text7 = Utils.castView(view, R.id.text7, "field 'text7'", TextView.class);
    view2131231791 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.text7Click();
      }
    });
    view = Utils.findRequiredView(source, R.id.text8, "field 'text8' and method 'text8Click'");
    target.text8 = Utils.castView(view, R.id.text8, "field 'text8'", TextView.class);
    view2131231792 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.text8Click();
      }
    });
    view = Utils.findRequiredView(source, R.id.text9, "field 'text9' and method 'text9Click'");
    target.text9 = Utils.castView(view, R.id.text9, "field 'text9'", TextView.class);
    view2131231793 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.text9Click();
      }
    });
    view = Utils.findRequiredView(source, R.id.text10, "field 'text10' and method 'text10Click'");
    target.text10 = Utils.castView(view, R.id.text10, "field 'text10'", TextView.class);
    view2131231783 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.text10Click();
      }
    });
    view = Utils.findRequiredView(source, R.id.text11, "field 'text11' and method 'text11Click'");
    target.text11 = Utils.castView(view, R.id.text11, "field 'text11'", TextView.class);
    view2131231784 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.text11Click();
      }
    });
    view = Utils.findRequiredView(source, R.id.text12, "field 'text12' and method 'text12Click'");
    target.text12 = Utils.castView(view, R.id.text12, "field 'text12'", TextView.class);
    view2131231785 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.text12Click();
      }
    });
  }

  /**
   * CallSuper means any overriding subclass must call this method.
   */
  @Override
  @CallSuper
  public void unbind() {
    BasicInfoFragment target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so any later unbind call hits the check above.
    this.target = null;

    // Nulls each bound field so the fragment no longer holds these views after its layout is torn
    // down.
    target.text1 = null;
    target.text2 = null;
    target.text3 = null;
    target.text4 = null;
    target.text5 = null;
    target.text6 = null;
    target.text7 = null;
    target.text8 = null;
    target.text9 = null;
    target.text10 = null;
    target.text11 = null;
    target.text12 = null;

    // Removing the listener stops the anonymous handler, which holds the fragment, from being
    // reachable through the view.
    view2131231782.setOnClickListener(null);
    view2131231782 = null;
    view2131231786.setOnClickListener(null);
    view2131231786 = null;
    view2131231787.setOnClickListener(null);
    view2131231787 = null;
    view2131231788.setOnClickListener(null);
    view2131231788 = null;
    view2131231789.setOnClickListener(null);
    view2131231789 = null;
    view2131231790.setOnClickListener(null);
    view2131231790 = null;
    view2131231791.setOnClickListener(null);
    view2131231791 = null;
    view2131231792.setOnClickListener(null);
    view2131231792 = null;
    view2131231793.setOnClickListener(null);
    view2131231793 = null;
    view2131231783.setOnClickListener(null);
    view2131231783 = null;
    view2131231784.setOnClickListener(null);
    view2131231784 = null;
    view2131231785.setOnClickListener(null);
    view2131231785 = null;
  }
}
