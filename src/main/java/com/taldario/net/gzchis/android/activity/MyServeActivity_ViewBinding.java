package com.taldario.net.gzchis.android.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taldario.net.gzchis.R;

/**
 * Binds MyServeActivity's views and click handlers from one view tree. unbind clears them again.
 * One instance serves exactly one target.
 */
public class MyServeActivity_ViewBinding implements Unbinder {
  private MyServeActivity target;

  /**
   * Kept so unbind can still detach this view's click listener after the target's fields have been
   * nulled.
   */
  private View view2131231579;

  private View view2131231574;

  private View view2131231551;

  @UiThread
  public MyServeActivity_ViewBinding(MyServeActivity target) {
    // Searches from the window's decor view, so the content view must already be set when this
    // constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyServeActivity_ViewBinding(final MyServeActivity target, View source) {
    this.target = target;

    View view;
    target.textView_chengse = Utils.findRequiredViewAsType(source, R.id.my_serve_text_servetype_chengse, "field 'textView_chengse'", TextView.class);
    target.textView_chengse_01 = Utils.findRequiredViewAsType(source, R.id.my_serve_text_servetype_chengse_01, "field 'textView_chengse_01'", TextView.class);
    target.textView_heise = Utils.findRequiredViewAsType(source, R.id.my_serve_text_servetype_heise, "field 'textView_heise'", TextView.class);
    target.textView_heise_01 = Utils.findRequiredViewAsType(source, R.id.my_serve_text_servetype_heise_01, "field 'textView_heise_01'", TextView.class);
    // One lookup serves both the field and the click method, so the listener sits on the same view
    // stored in relativeLayout_type.
    view = Utils.findRequiredView(source, R.id.my_serve_type, "field 'relativeLayout_type' and method 'my_serve_type'");
    target.relativeLayout_type = Utils.castView(view, R.id.my_serve_type, "field 'relativeLayout_type'", RelativeLayout.class);
    view2131231579 = view;
    // Clicks that arrive before the main thread runs again are dropped, so a fast double tap calls
    // my_serve_type once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.my_serve_type();
      }
    });
    view = Utils.findRequiredView(source, R.id.my_serve_state, "field 'relativeLayout_state' and method 'my_serve_state'");
    target.relativeLayout_state = Utils.castView(view, R.id.my_serve_state, "field 'relativeLayout_state'", RelativeLayout.class);
    view2131231574 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.my_serve_state();
      }
    });
    target.imageView_chengse_shang = Utils.findRequiredViewAsType(source, R.id.my_serve_img_servetype_chengse_shang, "field 'imageView_chengse_shang'", ImageView.class);
    target.imageView_chengse_shang_01 = Utils.findRequiredViewAsType(source, R.id.my_serve_img_servetype_chengse_shang_01, "field 'imageView_chengse_shang_01'", ImageView.class);
    target.imageView_chengse_xia = Utils.findRequiredViewAsType(source, R.id.my_serve_img_servetype_chengse_xia, "field 'imageView_chengse_xia'", ImageView.class);
    target.imageView_chengse_xia_01 = Utils.findRequiredViewAsType(source, R.id.my_serve_img_servetype_chengse_xia_01, "field 'imageView_chengse_xia_01'", ImageView.class);
    target.imageView_heise_shang = Utils.findRequiredViewAsType(source, R.id.my_serve_img_servetype_heise_shang, "field 'imageView_heise_shang'", ImageView.class);
    target.imageView_heise_shang_01 = Utils.findRequiredViewAsType(source, R.id.my_serve_img_servetype_heise_shang_01, "field 'imageView_heise_shang_01'", ImageView.class);
    target.imageView_heise_xia = Utils.findRequiredViewAsType(source, R.id.my_serve_img_servetype_heise_xia, "field 'imageView_heise_xia'", ImageView.class);
    target.imageView_heise_xia_01 = Utils.findRequiredViewAsType(source, R.id.my_serve_img_servetype_heise_xia_01, "field 'imageView_heise_xia_01'", ImageView.class);
    target.linearLayout_recycle = Utils.findRequiredViewAsType(source, R.id.my_serve_linear_recycle, "field 'linearLayout_recycle'", LinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.my_serve_recycle, "field 'recyclerView'", RecyclerView.class);
    target.listView_type = Utils.findRequiredViewAsType(source, R.id.my_serve_listview_type, "field 'listView_type'", ListView.class);
    target.listView_state = Utils.findRequiredViewAsType(source, R.id.my_serve_listview_state, "field 'listView_state'", ListView.class);
    // The target has no field for the back view; only this binding holds it.
    view = Utils.findRequiredView(source, R.id.my_serve_back, "method 'my_serve_back'");
    view2131231551 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.my_serve_back();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyServeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind throw rather than run twice.
    this.target = null;

    target.textView_chengse = null;
    target.textView_chengse_01 = null;
    target.textView_heise = null;
    target.textView_heise_01 = null;
    target.relativeLayout_type = null;
    target.relativeLayout_state = null;
    target.imageView_chengse_shang = null;
    target.imageView_chengse_shang_01 = null;
    target.imageView_chengse_xia = null;
    target.imageView_chengse_xia_01 = null;
    target.imageView_heise_shang = null;
    target.imageView_heise_shang_01 = null;
    target.imageView_heise_xia = null;
    target.imageView_heise_xia_01 = null;
    target.linearLayout_recycle = null;
    target.recyclerView = null;
    target.listView_type = null;
    target.listView_state = null;

    // Listeners are removed because these views may outlive the activity and would otherwise keep
    // calling into it.
    view2131231579.setOnClickListener(null);
    view2131231579 = null;
    view2131231574.setOnClickListener(null);
    view2131231574 = null;
    view2131231551.setOnClickListener(null);
    view2131231551 = null;
  }
}
