/*
 * Connects RecycleViewActivity to its layout: it finds the required views under a root view,
 * assigns them to the activity's fields and makes the back icon call RecycleViewActivity_back.
 * unbind reverses this, nulling those fields and removing the click listener, and it may run only
 * once.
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
import com.taldario.net.gzchis.android.custom.HeartZhenshiRecycleView.HeartZhenshiRecycleView;

public class RecycleViewActivity_ViewBinding implements Unbinder {
  private RecycleViewActivity target;

  private View recycleViewActivityBackView;

  @UiThread
  public RecycleViewActivity_ViewBinding(RecycleViewActivity target) {
    // Uses the window's decor view as the root, so any view in the activity's layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RecycleViewActivity_ViewBinding(final RecycleViewActivity target, View source) {
    this.target = target;

    View view;
    // One view serves both as a field and as a click target; the description text names both in
    // the error raised if the view is missing.
    view = Utils.findRequiredView(source, R.id.RecycleViewActivity_back, "field 'imageView_RecycleViewActivity_back' and method 'RecycleViewActivity_back'");
    target.imageView_RecycleViewActivity_back = Utils.castView(view, R.id.RecycleViewActivity_back, "field 'imageView_RecycleViewActivity_back'", ImageView.class);
    // Kept so that unbind can remove the listener afterwards.
    recycleViewActivityBackView = view;
    // ButterKnife's debouncing listener ignores extra clicks that arrive in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.RecycleViewActivity_back();
      }
    });
    target.textView_RecycleViewActivity_title = Utils.findRequiredViewAsType(source, R.id.RecycleViewActivity_title, "field 'textView_RecycleViewActivity_title'", TextView.class);
    target.RecycleViewActivity_recycleView = Utils.findRequiredViewAsType(source, R.id.RecycleViewActivity_recycleView, "field 'RecycleViewActivity_recycleView'", HeartZhenshiRecycleView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecycleViewActivity target = this.target;
    // A second unbind throws, because the first call has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView_RecycleViewActivity_back = null;
    target.textView_RecycleViewActivity_title = null;
    target.RecycleViewActivity_recycleView = null;

    // Removing the listener breaks the path from the view back to the activity through the
    // anonymous listener.
    recycleViewActivityBackView.setOnClickListener(null);
    recycleViewActivityBackView = null;
  }
}
