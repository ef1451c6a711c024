/*
 * Binds the views of a SelectYuYueTimeActivity layout to that activity's fields and wires their
 * clicks to its methods, then undoes all of it in unbind. The constructor finds each view by id
 * under one root view and casts it when the target field is typed. Every clickable view gets a
 * DebouncingOnClickListener that forwards to a target method, and is also kept in a field here.
 * unbind clears the target's view fields, removes every listener and drops the kept views, and may
 * run only once per binding.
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
import com.taldario.net.gzchis.android.custom.MyCalendarTopView;
import com.taldario.net.gzchis.android.custom.MyCalendarView;

/**
 * Implements butterknife's Unbinder, so the owner can keep this object and call unbind when its
 * views are torn down.
 */
public class SelectYuYueTimeActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind treats null here as the sign that the bindings
   * were already cleared.
   */
  private SelectYuYueTimeActivity target;

  /**
   * The fifteen fields from here through view2131230929 each hold one time-slot TextView from
   * time01_01 to time15_01, kept only so unbind can remove the click listener set on it.
   */
  private View view2131230915;

  private View view2131230916;

  private View view2131230917;

  private View view2131230918;

  private View view2131230919;

  private View view2131230920;

  private View view2131230921;

  private View view2131230922;

  private View view2131230923;

  private View view2131230924;

  private View view2131230925;

  private View view2131230926;

  private View view2131230927;

  private View view2131230928;

  private View view2131230929;

  /**
   * These four hold the left and right calendar arrows, the back view and the ensure view, in that
   * order. Only click methods are bound for them, so no target field points at them and these
   * fields are the only handles unbind has.
   */
  private View view2131230893;

  private View view2131230894;

  private View view2131230899;

  private View view2131230897;

  @UiThread
  public SelectYuYueTimeActivity_ViewBinding(SelectYuYueTimeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final because the anonymous listeners below capture it. source is the root searched
   * for every id, and the target's fields are filled in the order written here.
   */
  @UiThread
  public SelectYuYueTimeActivity_ViewBinding(final SelectYuYueTimeActivity target,
      View source) {
    this.target = target;

    // One reused local that carries each clickable view from its lookup to its stored field and
    // its listener.
    View view;
    // findRequiredViewAsType fails with the quoted description when the id is missing or the view
    // has another type, so a layout change shows up at bind time rather than as a null field
    // later.
    target.textView_SelectYuYueTime_doc_select_number = Utils.findRequiredViewAsType(source, R.id.SelectYuYueTime_doc_select_number, "field 'textView_SelectYuYueTime_doc_select_number'", TextView.class);
    target.textView_CalendarView_year_month = Utils.findRequiredViewAsType(source, R.id.SelectYuYueTimeActivity_CalendarView_year_month, "field 'textView_CalendarView_year_month'", TextView.class);
    target.myCalendarTopView = Utils.findRequiredViewAsType(source, R.id.SelectYuYueTimeActivity_CalendarView_top, "field 'myCalendarTopView'", MyCalendarTopView.class);
    target.myCalendarView = Utils.findRequiredViewAsType(source, R.id.SelectYuYueTimeActivity_CalendarView, "field 'myCalendarView'", MyCalendarView.class);
    // The lookup and the cast are split here because the same view is needed twice: typed for the
    // target's field and as a plain View for the listener field below. The description names both
    // the field and the method, so a failure message shows which binding broke.
    view = Utils.findRequiredView(source, R.id.SelectYuYueTime_time01_01, "field 'textView_SelectYuYueTime_time01_01' and method 'SelectYuYueTime_time01_01'");
    target.textView_SelectYuYueTime_time01_01 = Utils.castView(view, R.id.SelectYuYueTime_time01_01, "field 'textView_SelectYuYueTime_time01_01'", TextView.class);
    view2131230915 = view;
    // The debouncing listener ignores a click that arrives before the previous one has been
    // handled, so a quick double tap calls the target method once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // This calls the target captured at bind time, not this.target, so the listener would
        // still reach the activity after unbind if it stayed attached; that is why unbind removes
        // it.
        target.SelectYuYueTime_time01_01();
      }
    });
    // Slot 02 follows the same pattern as slot 01. Each slot has its own handler method on the
    // target, so adding a slot needs a new field, id, method and unbind lines.
    view = Utils.findRequiredView(source, R.id.SelectYuYueTime_time02_01, "field 'textView_SelectYuYueTime_time02_01' and method 'SelectYuYueTime_time02_01'");
    target.textView_SelectYuYueTime_time02_01 = Utils.castView(view, R.id.SelectYuYueTime_time02_01, "field 'textView_SelectYuYueTime_time02_01'", TextView.class);
    view2131230916 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.SelectYuYueTime_time02_01();
      }
    });
    view = Utils.findRequiredView(source, R.id.SelectYuYueTime_time03_01, "field 'textView_SelectYuYueTime_time03_01' and method 'SelectYuYueTime_time03_01'");
    target.textView_SelectYuYueTime_time03_01 = Utils.castView(view, R.id.SelectYuYueTime_time03_01, "field 'textView_SelectYuYueTime_time03_01'", TextView.class);
    view2131230917 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.SelectYuYueTime_time03_01();
      }
    });
    view = Utils.findRequiredView(source, R.id.SelectYuYueTime_time04_01, "field 'textView_SelectYuYueTime_time04_01' and method 'SelectYuYueTime_time04_01'");
    target.textView_SelectYuYueTime_time04_01 = Utils.castView(view, R.id.SelectYuYueTime_time04_01, "field 'textView_SelectYuYueTime_time04_01'", TextView.class);
    view2131230918 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.SelectYuYueTime_time04_01();
      }
    });
    view = Utils.findRequiredView(source, R.id.SelectYuYueTime_time05_01, "field 'textView_SelectYuYueTime_time05_01' and method 'SelectYuYueTime_time05_01'");
    target.textView_SelectYuYueTime_time05_01 = Utils.castView(view, R.id.SelectYuYueTime_time05_01, "field 'textView_SelectYuYueTime_time05_01'", TextView.class);
    view2131230919 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.SelectYuYueTime_time05_01();
      }
    });
    view = Utils.findRequiredView(source, R.id.SelectYuYueTime_time06_01, "field 'textView_SelectYuYueTime_time06_01' and method 'SelectYuYueTime_time06_01'");
    target.textView_SelectYuYueTime_time06_01 = Utils.castView(view, R.id.SelectYuYueTime_time06_01, "field 'textView_SelectYuYueTime_time06_01'", TextView.class);
    view2131230920 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.SelectYuYueTime_time06_01();
      }
    });
    view = Utils.findRequiredView(source, R.id.SelectYuYueTime_time07_01, "field 'textView_SelectYuYueTime_time07_01' and method 'SelectYuYueTime_time07_01'");
    target.textView_SelectYuYueTime_time07_01 = Utils.castView(view, R.id.SelectYuYueTime_time07_01, "field 'textView_SelectYuYueTime_time07_01'", TextView.class);
    view2131230921 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.SelectYuYueTime_time07_01();
      }
    });
    view = Utils.findRequiredView(source, R.id.SelectYuYueTime_time08_01, "field 'textView_SelectYuYueTime_time08_01' and method 'SelectYuYueTime_time08_01'");
    target.textView_SelectYuYueTime_time08_01 = Utils.castView(view, R.id.SelectYuYueTime_time08_01, "field 'textView_SelectYuYueTime_time08_01'", TextView.class);
    view2131230922 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.SelectYuYueTime_time08_01();
      }
    });
    // Slots 09 through 15 repeat the same find, cast, store and listen steps, each with its own
    // id, field and method.
    view = Utils.findRequiredView(source, R.id.SelectYuYueTime_time09_01, "field 'textView_SelectYuYueTime_time09_01' and method 'SelectYuYueTime_time09_01'");
    target.textView_SelectYuYueTime_time09_01 = Utils.castView(view, R.id.SelectYuYueTime_time09_01, "field 'textView_SelectYuYueTime_time09_01'", TextView.class);
    view2131230923 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.SelectYuYueTime_time09_01();
      }
    });
    view = Utils.findRequiredView(source, R.id.SelectYuYueTime_time10_01, "field 'textView_SelectYuYueTime_time10_01' and method 'SelectYuYueTime_time10_01'");
    target.textView_SelectYuYueTime_time10_01 = Utils.castView(view, R.id.SelectYuYueTime_time10_01, "field 'textView_SelectYuYueTime_time10_01'", TextView.class);
    view2131230924 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.SelectYuYueTime_time10_01();
      }
    });
    view = Utils.findRequiredView(source, R.id.SelectYuYueTime_time11_01, "field 'textView_SelectYuYueTime_time11_01' and method 'SelectYuYueTime_time11_01'");
    target.textView_SelectYuYueTime_time11_01 = Utils.castView(view, R.id.SelectYuYueTime_time11_01, "field 'textView_SelectYuYueTime_time11_01'", TextView.class);
    view2131230925 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.SelectYuYueTime_time11_01();
      }
    });
    view = Utils.findRequiredView(source, R.id.SelectYuYueTime_time12_01, "field 'textView_SelectYuYueTime_time12_01' and method 'SelectYuYueTime_time12_01'");
    target.textView_SelectYuYueTime_time12_01 = Utils.castView(view, R.id.SelectYuYueTime_time12_01, "field 'textView_SelectYuYueTime_time12_01'", TextView.class);
    view2131230926 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.SelectYuYueTime_time12_01();
      }
    });
    view = Utils.findRequiredView(source, R.id.SelectYuYueTime_time13_01, "field 'textView_SelectYuYueTime_time13_01' and method 'SelectYuYueTime_time13_01'");
    target.textView_SelectYuYueTime_time13_01 = Utils.castView(view, R.id.SelectYuYueTime_time13_01, "field 'textView_SelectYuYueTime_time13_01'", TextView.class);
    view2131230927 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.SelectYuYueTime_time13_01();
      }
    });
    view = Utils.findRequiredView(source, R.id.SelectYuYueTime_time14_01, "field 'textView_SelectYuYueTime_time14_01' and method 'SelectYuYueTime_time14_01'");
    target.textView_SelectYuYueTime_time14_01 = Utils.castView(view, R.id.SelectYuYueTime_time14_01, "field 'textView_SelectYuYueTime_time14_01'", TextView.class);
    view2131230928 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.SelectYuYueTime_time14_01();
      }
    });
    // The last time slot. Its view field is the last one the unbind listener loop clears before
    // the four method-only views.
    view = Utils.findRequiredView(source, R.id.SelectYuYueTime_time15_01, "field 'textView_SelectYuYueTime_time15_01' and method 'SelectYuYueTime_time15_01'");
    target.textView_SelectYuYueTime_time15_01 = Utils.castView(view, R.id.SelectYuYueTime_time15_01, "field 'textView_SelectYuYueTime_time15_01'", TextView.class);
    view2131230929 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.SelectYuYueTime_time15_01();
      }
    });
    // From here to the image, the views are display only. They are found and typed but get no
    // listener, so nothing in this class keeps them beyond the target's fields.
    target.textView_tuwen_yuyin_shipin = Utils.findRequiredViewAsType(source, R.id.SelectYuYueTimeActivity_tuwen_yuyin_shipin, "field 'textView_tuwen_yuyin_shipin'", TextView.class);
    target.textView_SelectYuYueTime_docname = Utils.findRequiredViewAsType(source, R.id.SelectYuYueTime_docname, "field 'textView_SelectYuYueTime_docname'", TextView.class);
    target.textView_SelectYuYueTime_doc_post = Utils.findRequiredViewAsType(source, R.id.SelectYuYueTime_doc_post, "field 'textView_SelectYuYueTime_doc_post'", TextView.class);
    target.textView_SelectYuYueTime_doc_money_time = Utils.findRequiredViewAsType(source, R.id.SelectYuYueTime_doc_money_time, "field 'textView_SelectYuYueTime_doc_money_time'", TextView.class);
    // The one ImageView binding; the type check fails if this id is ever given to a different view
    // class.
    target.SelectYuYueTime_doctx = Utils.findRequiredViewAsType(source, R.id.SelectYuYueTime_doctx, "field 'SelectYuYueTime_doctx'", ImageView.class);
    // Only a method is bound for the left arrow, so the description names no field and no target
    // field is set.
    view = Utils.findRequiredView(source, R.id.SelectYuYueTimeActivity_CalendarView_left, "method 'SelectYuYueTimeActivity_CalendarView_left'");
    view2131230893 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.SelectYuYueTimeActivity_CalendarView_left();
      }
    });
    // The right arrow mirrors the left one, with its own handler method on the target.
    view = Utils.findRequiredView(source, R.id.SelectYuYueTimeActivity_CalendarView_right, "method 'SelectYuYueTimeActivity_CalendarView_right'");
    view2131230894 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.SelectYuYueTimeActivity_CalendarView_right();
      }
    });
    // The back view gets the same method-only binding as the arrows.
    view = Utils.findRequiredView(source, R.id.SelectYuYueTime_back, "method 'SelectYuYueTime_back'");
    view2131230899 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.SelectYuYueTime_back();
      }
    });
    // The ensure view is the last binding, and its listener forwards to
    // SelectYuYueTimeActivity_ensure.
    view = Utils.findRequiredView(source, R.id.SelectYuYueTimeActivity_ensure, "method 'SelectYuYueTimeActivity_ensure'");
    view2131230897 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.SelectYuYueTimeActivity_ensure();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectYuYueTimeActivity target = this.target;
    // A second call finds target already null and throws here before touching any field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target field is cleared first, so any later call fails the check above.
    this.target = null;

    // Nulling the target's view fields lets the views be collected while the activity object lives
    // on.
    target.textView_SelectYuYueTime_doc_select_number = null;
    target.textView_CalendarView_year_month = null;
    target.myCalendarTopView = null;
    target.myCalendarView = null;
    target.textView_SelectYuYueTime_time01_01 = null;
    target.textView_SelectYuYueTime_time02_01 = null;
    target.textView_SelectYuYueTime_time03_01 = null;
    target.textView_SelectYuYueTime_time04_01 = null;
    target.textView_SelectYuYueTime_time05_01 = null;
    target.textView_SelectYuYueTime_time06_01 = null;
    target.textView_SelectYuYueTime_time07_01 = null;
    target.textView_SelectYuYueTime_time08_01 = null;
    target.textView_SelectYuYueTime_time09_01 = null;
    target.textView_SelectYuYueTime_time10_01 = null;
    target.textView_SelectYuYueTime_time11_01 = null;
    target.textView_SelectYuYueTime_time12_01 = null;
    target.textView_SelectYuYueTime_time13_01 = null;
    target.textView_SelectYuYueTime_time14_01 = null;
    target.textView_SelectYuYueTime_time15_01 = null;
    target.textView_tuwen_yuyin_shipin = null;
    target.textView_SelectYuYueTime_docname = null;
    target.textView_SelectYuYueTime_doc_post = null;
    target.textView_SelectYuYueTime_doc_money_time = null;
    target.SelectYuYueTime_doctx = null;

    // Each listener captures the target, so removing it breaks the link from the view back to the
    // activity; the kept reference is then dropped.
    view2131230915.setOnClickListener(null);
    view2131230915 = null;
    view2131230916.setOnClickListener(null);
    view2131230916 = null;
    view2131230917.setOnClickListener(null);
    view2131230917 = null;
    view2131230918.setOnClickListener(null);
    view2131230918 = null;
    view2131230919.setOnClickListener(null);
    view2131230919 = null;
    view2131230920.setOnClickListener(null);
    view2131230920 = null;
    view2131230921.setOnClickListener(null);
    view2131230921 = null;
    view2131230922.setOnClickListener(null);
    view2131230922 = null;
    view2131230923.setOnClickListener(null);
    view2131230923 = null;
    view2131230924.setOnClickListener(null);
    view2131230924 = null;
    view2131230925.setOnClickListener(null);
    view2131230925 = null;
    view2131230926.setOnClickListener(null);
    view2131230926 = null;
    view2131230927.setOnClickListener(null);
    view2131230927 = null;
    view2131230928.setOnClickListener(null);
    view2131230928 = null;
    view2131230929.setOnClickListener(null);
    view2131230929 = null;
    // The four method-only views are cleared the same way as the time slots.
    view2131230893.setOnClickListener(null);
    view2131230893 = null;
    view2131230894.setOnClickListener(null);
    view2131230894 = null;
    view2131230899.setOnClickListener(null);
    view2131230899 = null;
    view2131230897.setOnClickListener(null);
    view2131230897 = null;
  }
}
