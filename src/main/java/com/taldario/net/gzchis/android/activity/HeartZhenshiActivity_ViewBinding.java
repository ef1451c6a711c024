/*
 * Connects HeartZhenshiActivity's fields and click handlers to the views of its layout, and later
 * disconnects them. The constructor finds each view under the given root, casts it to its field's
 * type and stores it in the activity. For the seven clickable views it also keeps the view in a
 * field of its own and attaches a listener that forwards to a method on the activity. unbind
 * reverses this: it nulls the activity's fields, removes the seven listeners and drops the held
 * views, so it must follow construction and run only once.
 */
package com.taldario.net.gzchis.android.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taldario.net.gzchis.R;
import com.taldario.net.gzchis.android.custom.HeartZhenshiRecycleView.HeartZhenshiRecycleView;

/**
 * Holds the target between construction and unbind; a null target marks a binding that has already
 * been unbound.
 */
public class HeartZhenshiActivity_ViewBinding implements Unbinder {
  private HeartZhenshiActivity target;

  /**
   * Each of the seven View fields below holds one clickable view found in the constructor, kept
   * only so unbind can remove its listener without looking the view up again.
   */
  private View view2131230771;

  private View view2131231306;

  private View view2131231285;

  private View view2131231307;

  private View view2131231308;

  private View view2131230766;

  private View view2131230756;

  @UiThread
  public HeartZhenshiActivity_ViewBinding(HeartZhenshiActivity target) {
    // Uses the window's decor view as the search root, so every required id must already be in the
    // activity's content; this path works only after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HeartZhenshiActivity_ViewBinding(final HeartZhenshiActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException, naming the field from the description
    // string, if the id is absent or the view has another type, so a layout change that drops or
    // retypes a view fails here rather than later with a null.
    target.HeartZhenshiActivity_rootView = Utils.findRequiredViewAsType(source, R.id.HeartZhenshiActivity_rootView, "field 'HeartZhenshiActivity_rootView'", RelativeLayout.class);
    target.HeartZhenshi_title = Utils.findRequiredViewAsType(source, R.id.HeartZhenshi_title, "field 'HeartZhenshi_title'", TextView.class);
    // A view that is both a field and a click target is found once as a plain View, cast for the
    // field, then kept for unbind; the description names both uses so a missing view reports each.
    view = Utils.findRequiredView(source, R.id.HeartZhenshi_three, "field 'imageView_HeartZhenshi_three' and method 'HeartZhenshi_three'");
    target.imageView_HeartZhenshi_three = Utils.castView(view, R.id.HeartZhenshi_three, "field 'imageView_HeartZhenshi_three'", TextView.class);
    view2131230771 = view;
    // DebouncingOnClickListener ignores a second click that arrives before the first has finished
    // dispatching, so a fast double tap calls HeartZhenshi_three once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.HeartZhenshi_three();
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.heart_zhenshi_recycleview, "field 'recyclerView'", HeartZhenshiRecycleView.class);
    target.editText_zhenshi_edit = Utils.findRequiredViewAsType(source, R.id.heart_zhenshi__edit, "field 'editText_zhenshi_edit'", EditText.class);
    view = Utils.findRequiredView(source, R.id.heart_zhenshi_send_text, "field 'textView_heart_zhenshi_send_text' and method 'heart_zhenshi_send_text'");
    target.textView_heart_zhenshi_send_text = Utils.castView(view, R.id.heart_zhenshi_send_text, "field 'textView_heart_zhenshi_send_text'", TextView.class);
    view2131231306 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.heart_zhenshi_send_text();
      }
    });
    view = Utils.findRequiredView(source, R.id.heart_zhenshi_add_button, "field 'imageView_heart_zhenshi_add_button' and method 'heart_zhenshi_add_button'");
    target.imageView_heart_zhenshi_add_button = Utils.castView(view, R.id.heart_zhenshi_add_button, "field 'imageView_heart_zhenshi_add_button'", ImageView.class);
    view2131231285 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.heart_zhenshi_add_button();
      }
    });
    target.relativeLayout_heart_zhenshi_relative_photo = Utils.findRequiredViewAsType(source, R.id.heart_zhenshi_relative_photo, "field 'relativeLayout_heart_zhenshi_relative_photo'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.heart_zhenshi_xiangce, "field 'imageView_heart_zhenshi_xiangce' and method 'heart_zhenshi_xiangce'");
    target.imageView_heart_zhenshi_xiangce = Utils.castView(view, R.id.heart_zhenshi_xiangce, "field 'imageView_heart_zhenshi_xiangce'", ImageView.class);
    view2131231307 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.heart_zhenshi_xiangce();
      }
    });
    view = Utils.findRequiredView(source, R.id.heart_zhenshi_zhaoxiang, "field 'imageView_heart_zhenshi_zhaoxiang' and method 'heart_zhenshi_zhaoxiang'");
    target.imageView_heart_zhenshi_zhaoxiang = Utils.castView(view, R.id.heart_zhenshi_zhaoxiang, "field 'imageView_heart_zhenshi_zhaoxiang'", ImageView.class);
    view2131231308 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.heart_zhenshi_zhaoxiang();
      }
    });
    target.HeartZhenshiActivity_onlyLook_relative = Utils.findRequiredViewAsType(source, R.id.HeartZhenshiActivity_onlyLook_relative, "field 'HeartZhenshiActivity_onlyLook_relative'", RelativeLayout.class);
    target.HeartZhenshiActivity_chat_linear = Utils.findRequiredViewAsType(source, R.id.HeartZhenshiActivity_chat_linear, "field 'HeartZhenshiActivity_chat_linear'", LinearLayout.class);
    // The back and select_yuyue views have no field on the activity, so they are looked up only
    // for their click handlers and are held solely by this binding.
    view = Utils.findRequiredView(source, R.id.HeartZhenshi_back, "method 'HeartZhenshi_back'");
    view2131230766 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.HeartZhenshi_back();
      }
    });
    view = Utils.findRequiredView(source, R.id.HeartZhenshiActivity_select_yuyue, "method 'HeartZhenshiActivity_select_yuyue'");
    view2131230756 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.HeartZhenshiActivity_select_yuyue();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HeartZhenshiActivity target = this.target;
    // A second unbind finds target already null and throws, because the listener fields below
    // would also already be null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the activity's fields lets its views be released even while the activity object is
    // still referenced.
    target.HeartZhenshiActivity_rootView = null;
    target.HeartZhenshi_title = null;
    target.imageView_HeartZhenshi_three = null;
    target.recyclerView = null;
    target.editText_zhenshi_edit = null;
    target.textView_heart_zhenshi_send_text = null;
    target.imageView_heart_zhenshi_add_button = null;
    target.relativeLayout_heart_zhenshi_relative_photo = null;
    target.imageView_heart_zhenshi_xiangce = null;
    target.imageView_heart_zhenshi_zhaoxiang = null;
    target.HeartZhenshiActivity_onlyLook_relative = null;
    target.HeartZhenshiActivity_chat_linear = null;

    // Removing each listener breaks the link from the view back to the target captured by the
    // anonymous listener.
    view2131230771.setOnClickListener(null);
    view2131230771 = null;
    view2131231306.setOnClickListener(null);
    view2131231306 = null;
    view2131231285.setOnClickListener(null);
    view2131231285 = null;
    view2131231307.setOnClickListener(null);
    view2131231307 = null;
    view2131231308.setOnClickListener(null);
    view2131231308 = null;
    view2131230766.setOnClickListener(null);
    view2131230766 = null;
    view2131230756.setOnClickListener(null);
    view2131230756 = null;
  }
}
