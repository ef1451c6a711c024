/*
 * Connects HeartZhenshiEvaluateActivity's eight view fields and its submit click to the layout,
 * and undoes that in unbind. The constructor finds and type-checks each view under the root, then
 * attaches a debounced listener to the submit view that calls HeartZhenshiEvaluate_submit. unbind
 * nulls those fields, removes that listener and marks the binding as spent, so it may run only
 * once.
 */
package com.taldario.net.gzchis.android.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taldario.net.gzchis.R;
import com.taldario.net.gzchis.android.view.RoundImageView;

public class HeartZhenshiEvaluateActivity_ViewBinding implements Unbinder {
  private HeartZhenshiEvaluateActivity target;

  /**
   * Submit view, held only so unbind can remove its listener.
   */
  private View view2131230765;

  @UiThread
  public HeartZhenshiEvaluateActivity_ViewBinding(HeartZhenshiEvaluateActivity target) {
    // Searches the whole decor view, so the content view must already be set; the activity's
    // ButterKnife.bind(this) call in onCreate comes after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HeartZhenshiEvaluateActivity_ViewBinding(final HeartZhenshiEvaluateActivity target,
      View source) {
    this.target = target;

    View view;
    // Each lookup throws IllegalStateException naming the field if its id is missing or the view
    // has another type, so the activity never receives a null or wrongly typed view.
    target.roundImageView_doc_tx = Utils.findRequiredViewAsType(source, R.id.HeartZhenshiEvaluate_doc_tx, "field 'roundImageView_doc_tx'", RoundImageView.class);
    target.textView_HeartZhenshiEvaluate_doc_name = Utils.findRequiredViewAsType(source, R.id.HeartZhenshiEvaluate_doc_name, "field 'textView_HeartZhenshiEvaluate_doc_name'", TextView.class);
    target.textView_HeartZhenshiEvaluate_doc_job = Utils.findRequiredViewAsType(source, R.id.HeartZhenshiEvaluate_doc_job, "field 'textView_HeartZhenshiEvaluate_doc_job'", TextView.class);
    target.textView_HeartZhenshiEvaluate_doc_mark = Utils.findRequiredViewAsType(source, R.id.HeartZhenshiEvaluate_doc_mark, "field 'textView_HeartZhenshiEvaluate_doc_mark'", TextView.class);
    target.textView_HeartZhenshiEvaluate_doc_time = Utils.findRequiredViewAsType(source, R.id.HeartZhenshiEvaluate_phone_time, "field 'textView_HeartZhenshiEvaluate_doc_time'", TextView.class);
    target.textView_HeartZhenshiEvaluate_duration = Utils.findRequiredViewAsType(source, R.id.HeartZhenshiEvaluate_phone_duration, "field 'textView_HeartZhenshiEvaluate_duration'", TextView.class);
    target.ratingBar_HeartZhenshiEvaluate_ratingbar = Utils.findRequiredViewAsType(source, R.id.HeartZhenshiEvaluate_ratingbar, "field 'ratingBar_HeartZhenshiEvaluate_ratingbar'", RatingBar.class);
    target.editText_HeartZhenshiEvaluate_editText = Utils.findRequiredViewAsType(source, R.id.HeartZhenshiEvaluate_editText, "field 'editText_HeartZhenshiEvaluate_editText'", EditText.class);
    view = Utils.findRequiredView(source, R.id.HeartZhenshiEvaluate_submit, "method 'HeartZhenshiEvaluate_submit'");
    view2131230765 = view;
    // The debouncing listener ignores a repeat click that arrives before the first has finished
    // dispatching, which keeps a quick double tap from calling submit twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.HeartZhenshiEvaluate_submit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HeartZhenshiEvaluateActivity target = this.target;
    // A null target means unbind already ran; running it again throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.roundImageView_doc_tx = null;
    target.textView_HeartZhenshiEvaluate_doc_name = null;
    target.textView_HeartZhenshiEvaluate_doc_job = null;
    target.textView_HeartZhenshiEvaluate_doc_mark = null;
    target.textView_HeartZhenshiEvaluate_doc_time = null;
    target.textView_HeartZhenshiEvaluate_duration = null;
    target.ratingBar_HeartZhenshiEvaluate_ratingbar = null;
    target.editText_HeartZhenshiEvaluate_editText = null;

    // Detaching the listener drops its reference to the activity.
    view2131230765.setOnClickListener(null);
    view2131230765 = null;
  }
}
