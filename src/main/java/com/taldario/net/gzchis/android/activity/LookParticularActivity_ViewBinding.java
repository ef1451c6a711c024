/*
 * Connects the views of a LookParticularActivity layout to that activity's fields and click
 * methods, and later undoes that link. Either constructor looks up each required view by resource
 * id under a source view and assigns it to the matching field. Four of those views also get a
 * debouncing click listener that forwards to a method on the activity. Those four views are kept
 * in this object's own fields, so unbind can detach their listeners after it nulls every bound
 * field on the activity. Construction belongs on the UI thread, and unbind may run only once.
 */
package com.taldario.net.gzchis.android.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taldario.net.gzchis.R;

public class LookParticularActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null here marks the bindings as already
   * released.
   */
  private LookParticularActivity target;

  /**
   * Each view that gets a click listener is held in its own field like this one, so unbind can
   * detach that listener. Views bound without a click handler need no such reference.
   */
  private View view2131230813;

  private View view2131230805;

  private View view2131230804;

  private View view2131231015;

  @UiThread
  public LookParticularActivity_ViewBinding(LookParticularActivity target) {
    // Uses the window's decor view as the search root, so ids are looked up across the whole
    // window hierarchy. The activity's content must already be set, or the required lookups below
    // fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LookParticularActivity_ViewBinding(final LookParticularActivity target, View source) {
    this.target = target;

    View view;
    // Each findRequiredViewAsType call fails with an exception naming the field if the id is
    // absent under source or the view is not of the given class. A layout change therefore shows
    // up at bind time instead of as a later null.
    target.LookParticularActivity_tx = Utils.findRequiredViewAsType(source, R.id.LookParticularActivity_tx, "field 'LookParticularActivity_tx'", ImageView.class);
    target.LookParticularActivity_name = Utils.findRequiredViewAsType(source, R.id.LookParticularActivity_name, "field 'LookParticularActivity_name'", TextView.class);
    target.LookParticularActivity_job = Utils.findRequiredViewAsType(source, R.id.LookParticularActivity_job, "field 'LookParticularActivity_job'", TextView.class);
    target.LookParticularActivity_score = Utils.findRequiredViewAsType(source, R.id.LookParticularActivity_score, "field 'LookParticularActivity_score'", TextView.class);
    target.LookParticularActivity_time = Utils.findRequiredViewAsType(source, R.id.LookParticularActivity_time, "field 'LookParticularActivity_time'", TextView.class);
    target.LookParticularActivity_video_duration = Utils.findRequiredViewAsType(source, R.id.LookParticularActivity_video_duration, "field 'LookParticularActivity_video_duration'", TextView.class);
    // This view is both a field and a click target. It is found untyped first, then cast
    // separately for the field, and kept as a plain View for its listener.
    view = Utils.findRequiredView(source, R.id.LookParticularActivity_look_chat_record, "field 'LookParticularActivity_look_chat_record' and method 'LookParticularActivity_look_chat_record'");
    target.LookParticularActivity_look_chat_record = Utils.castView(view, R.id.LookParticularActivity_look_chat_record, "field 'LookParticularActivity_look_chat_record'", TextView.class);
    view2131230813 = view;
    // The debouncing listener drops a click that arrives before clicks are re-enabled on the main
    // thread, so a quick double tap calls the activity method once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.LookParticularActivity_look_chat_record();
      }
    });
    target.LookParticularActivity_myEvaluate = Utils.findRequiredViewAsType(source, R.id.LookParticularActivity_myEvaluate, "field 'LookParticularActivity_myEvaluate'", TextView.class);
    target.LookParticularActivity_consult_brief = Utils.findRequiredViewAsType(source, R.id.LookParticularActivity_consult_brief, "field 'LookParticularActivity_consult_brief'", TextView.class);
    target.LookParticularActivity_five01 = Utils.findRequiredViewAsType(source, R.id.LookParticularActivity_five01, "field 'LookParticularActivity_five01'", ImageView.class);
    target.LookParticularActivity_five02 = Utils.findRequiredViewAsType(source, R.id.LookParticularActivity_five02, "field 'LookParticularActivity_five02'", ImageView.class);
    target.LookParticularActivity_five03 = Utils.findRequiredViewAsType(source, R.id.LookParticularActivity_five03, "field 'LookParticularActivity_five03'", ImageView.class);
    target.LookParticularActivity_five04 = Utils.findRequiredViewAsType(source, R.id.LookParticularActivity_five04, "field 'LookParticularActivity_five04'", ImageView.class);
    target.LookParticularActivity_five05 = Utils.findRequiredViewAsType(source, R.id.LookParticularActivity_five05, "field 'LookParticularActivity_five05'", ImageView.class);
    // A view bound only for a click handler is not stored on the activity; the reference to it
    // lives only in this binding.
    view = Utils.findRequiredView(source, R.id.LookParticularActivity_back, "method 'LookParticularActivity_back'");
    view2131230805 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.LookParticularActivity_back();
      }
    });
    view = Utils.findRequiredView(source, R.id.LookParticularActivity_again_yuyue, "method 'LookParticularActivity_again_yuyue'");
    view2131230804 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.LookParticularActivity_again_yuyue();
      }
    });
    view = Utils.findRequiredView(source, R.id.chakan_kefu, "method 'chakan_kefu'");
    view2131231015 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chakan_kefu();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reads target and clears it first, so a second call hits the null check and throws instead of
    // touching the fields of an activity that may be gone.
    LookParticularActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.LookParticularActivity_tx = null;
    target.LookParticularActivity_name = null;
    target.LookParticularActivity_job = null;
    target.LookParticularActivity_score = null;
    target.LookParticularActivity_time = null;
    target.LookParticularActivity_video_duration = null;
    target.LookParticularActivity_look_chat_record = null;
    target.LookParticularActivity_myEvaluate = null;
    target.LookParticularActivity_consult_brief = null;
    target.LookParticularActivity_five01 = null;
    target.LookParticularActivity_five02 = null;
    target.LookParticularActivity_five03 = null;
    target.LookParticularActivity_five04 = null;
    target.LookParticularActivity_five05 = null;

    // Removing each listener breaks the link from the view to the anonymous listener that captured
    // target, so the view no longer keeps the activity reachable. The field is nulled as well
    // because this object still holds the view.
    view2131230813.setOnClickListener(null);
    view2131230813 = null;
    view2131230805.setOnClickListener(null);
    view2131230805 = null;
    view2131230804.setOnClickListener(null);
    view2131230804 = null;
    view2131231015.setOnClickListener(null);
    view2131231015 = null;
  }
}
