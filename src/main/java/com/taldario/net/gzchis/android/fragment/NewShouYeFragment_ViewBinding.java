/*
 * Connects NewShouYeFragment to the views in its layout. The constructor looks up ten views by id
 * and stores them in fragment fields: a banner, a scroll view, four image views, a layout, a
 * custom list and two load-more views. It then attaches debounced click listeners to fourteen
 * views, each forwarding to the fragment method of the same name. Every clicked view is also kept
 * in a private field of this binder, so unbind can detach all listeners and release the views.
 * unbind may be called only once, after the constructor completes.
 */
package com.taldario.net.gzchis.android.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.taldario.net.gzchis.R;
import com.taldario.net.gzchis.android.custom.HeartZhenshiRecycleView.HeartZhenshiRecycleView;

public class NewShouYeFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound. unbind nulls it, and that null is how a repeated unbind is detected
   * and rejected.
   */
  private NewShouYeFragment target;

  /**
   * One field per view with a listener, each assigned once in the constructor. They exist only so
   * unbind can clear the listener; the fragment never sees them.
   */
  private View view2131231624;

  private View view2131231613;

  private View view2131231625;

  private View view2131231621;

  private View view2131231620;

  private View view2131231622;

  private View view2131231616;

  private View view2131231615;

  private View view2131231604;

  private View view2131231629;

  private View view2131231631;

  private View view2131231630;

  private View view2131231617;

  private View view2131231628;

  /**
   * Must run on the UI thread with source as the fragment's inflated root. Every lookup here is
   * required: a missing id, or a view whose class does not match, throws IllegalStateException
   * carrying the description string. So any id renamed in the layout has to be renamed here too.
   */
  @UiThread
  public NewShouYeFragment_ViewBinding(final NewShouYeFragment target, View source) {
    this.target = target;

    View view;
    // Several fields are named differently from their ids, for example convenientBanner comes from
    // new_shouye_fragment_lunbo. Searching for the field name alone will not find its layout
    // entry.
    target.convenientBanner = Utils.findRequiredViewAsType(source, R.id.new_shouye_fragment_lunbo, "field 'convenientBanner'", ConvenientBanner.class);
    // Although the id and field name mention pull-to-refresh, the cast is to a plain ScrollView.
    // The layout element must be a ScrollView or a subclass of it, or the cast check throws.
    target.pullToRefreshScrollView = Utils.findRequiredViewAsType(source, R.id.new_shouye_fragment_messeage_pullToRefresh_scrollView, "field 'pullToRefreshScrollView'", ScrollView.class);
    // Four image views for two dot positions, each with a white and a grey variant. They are only
    // stored and get no listener, so the fragment switches between them itself.
    target.lunbo_dot00_white = Utils.findRequiredViewAsType(source, R.id.new_shouye_fragment_lunbo_dot00_white, "field 'lunbo_dot00_white'", ImageView.class);
    target.lunbo_dot00_grey = Utils.findRequiredViewAsType(source, R.id.new_shouye_fragment_lunbo_dot00_grey, "field 'lunbo_dot00_grey'", ImageView.class);
    target.lunbo_dot01_white = Utils.findRequiredViewAsType(source, R.id.new_shouye_fragment_lunbo_dot01_white, "field 'lunbo_dot01_white'", ImageView.class);
    target.lunbo_dot01_grey = Utils.findRequiredViewAsType(source, R.id.new_shouye_fragment_lunbo_dot01_grey, "field 'lunbo_dot01_grey'", ImageView.class);
    target.new_shouye_fragment_my_health_report_no = Utils.findRequiredViewAsType(source, R.id.new_shouye_fragment_my_health_report_no, "field 'new_shouye_fragment_my_health_report_no'", LinearLayout.class);
    // The layout must declare this exact custom class or a subclass; a standard RecyclerView at
    // this id would fail the type check.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.new_shouye_fragment_my_health_report_recycle, "field 'recyclerView'", HeartZhenshiRecycleView.class);
    // The text view is stored only. The click listener sits on the separate relative layout bound
    // just below.
    target.new_shouye_fragment_report_load_more = Utils.findRequiredViewAsType(source, R.id.new_shouye_fragment_report_load_more, "field 'new_shouye_fragment_report_load_more'", TextView.class);
    // This relative layout is both a fragment field and a click target. It is found once, cast to
    // RelativeLayout for the field, and then reused as the listener's host view.
    view = Utils.findRequiredView(source, R.id.new_shouye_fragment_report_load_more_relative, "field 'new_shouye_fragment_report_load_more_relative' and method 'new_shouye_fragment_report_load_more_relative'");
    target.new_shouye_fragment_report_load_more_relative = Utils.castView(view, R.id.new_shouye_fragment_report_load_more_relative, "field 'new_shouye_fragment_report_load_more_relative'", RelativeLayout.class);
    view2131231624 = view;
    // The debouncing listener ignores a click that arrives while another debounced click is still
    // pending. A quick double tap therefore calls the fragment method only once. The listener
    // holds target, so it must be removed in unbind.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.new_shouye_fragment_report_load_more_relative();
      }
    });
    // From here on every view is only a click target. No fragment field is set, the binder keeps
    // the view in its own field, and the tap calls the fragment method of the same name.
    view = Utils.findRequiredView(source, R.id.new_shouye_fragment_messeage, "method 'new_shouye_fragment_messeage'");
    view2131231613 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.new_shouye_fragment_messeage();
      }
    });
    view = Utils.findRequiredView(source, R.id.new_shouye_fragment_seek_doc, "method 'new_shouye_fragment_seek_doc'");
    view2131231625 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.new_shouye_fragment_seek_doc();
      }
    });
    view = Utils.findRequiredView(source, R.id.new_shouye_fragment_online_inquiry, "method 'new_shouye_fragment_online_inquiry'");
    view2131231621 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.new_shouye_fragment_online_inquiry();
      }
    });
    view = Utils.findRequiredView(source, R.id.new_shouye_fragment_nurse_daoyi, "method 'new_shouye_fragment_nurse_daoyi'");
    view2131231620 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.new_shouye_fragment_nurse_daoyi();
      }
    });
    view = Utils.findRequiredView(source, R.id.new_shouye_fragment_psy_consult, "method 'new_shouye_fragment_psy_consult'");
    view2131231622 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.new_shouye_fragment_psy_consult();
      }
    });
    view = Utils.findRequiredView(source, R.id.new_shouye_fragment_my_consult_service, "method 'new_shouye_fragment_my_consult_service'");
    view2131231616 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.new_shouye_fragment_my_consult_service();
      }
    });
    view = Utils.findRequiredView(source, R.id.new_shouye_fragment_my_consult_brief, "method 'new_shouye_fragment_my_consult_brief'");
    view2131231615 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.new_shouye_fragment_my_consult_brief();
      }
    });
    view = Utils.findRequiredView(source, R.id.new_shouye_fragment_health_record, "method 'new_shouye_fragment_health_record'");
    view2131231604 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.new_shouye_fragment_health_record();
      }
    });
    view = Utils.findRequiredView(source, R.id.new_shouye_fragment_xdjh, "method 'new_shouye_fragment_xdjh'");
    view2131231629 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.new_shouye_fragment_xdjh();
      }
    });
    view = Utils.findRequiredView(source, R.id.new_shouye_fragment_xyjl, "method 'new_shouye_fragment_xyjl'");
    view2131231631 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.new_shouye_fragment_xyjl();
      }
    });
    view = Utils.findRequiredView(source, R.id.new_shouye_fragment_xtjl, "method 'new_shouye_fragment_xtjl'");
    view2131231630 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.new_shouye_fragment_xtjl();
      }
    });
    // The report "more" view and the load-more layout above are separate ids, each with its own
    // fragment method.
    view = Utils.findRequiredView(source, R.id.new_shouye_fragment_my_health_report_more, "method 'new_shouye_fragment_my_health_report_more'");
    view2131231617 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.new_shouye_fragment_my_health_report_more();
      }
    });
    view = Utils.findRequiredView(source, R.id.new_shouye_fragment_upload_report, "method 'new_shouye_fragment_upload_report'");
    view2131231628 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.new_shouye_fragment_upload_report();
      }
    });
  }

  /**
   * target is read and nulled first, so a second call throws IllegalStateException instead of
   * clearing twice. The view fields are used without null checks, so unbind relies on the
   * constructor having bound all fourteen.
   */
  @Override
  @CallSuper
  public void unbind() {
    NewShouYeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls all ten fragment view fields. Code in the fragment that runs after unbind must not
    // rely on them.
    target.convenientBanner = null;
    target.pullToRefreshScrollView = null;
    target.lunbo_dot00_white = null;
    target.lunbo_dot00_grey = null;
    target.lunbo_dot01_white = null;
    target.lunbo_dot01_grey = null;
    target.new_shouye_fragment_my_health_report_no = null;
    target.recyclerView = null;
    target.new_shouye_fragment_report_load_more = null;
    target.new_shouye_fragment_report_load_more_relative = null;

    // Clearing each listener drops the captured fragment reference from the view, and nulling the
    // field releases the view from this binder.
    view2131231624.setOnClickListener(null);
    view2131231624 = null;
    view2131231613.setOnClickListener(null);
    view2131231613 = null;
    view2131231625.setOnClickListener(null);
    view2131231625 = null;
    view2131231621.setOnClickListener(null);
    view2131231621 = null;
    view2131231620.setOnClickListener(null);
    view2131231620 = null;
    view2131231622.setOnClickListener(null);
    view2131231622 = null;
    view2131231616.setOnClickListener(null);
    view2131231616 = null;
    view2131231615.setOnClickListener(null);
    view2131231615 = null;
    view2131231604.setOnClickListener(null);
    view2131231604 = null;
    view2131231629.setOnClickListener(null);
    view2131231629 = null;
    view2131231631.setOnClickListener(null);
    view2131231631 = null;
    view2131231630.setOnClickListener(null);
    view2131231630 = null;
    view2131231617.setOnClickListener(null);
    view2131231617 = null;
    view2131231628.setOnClickListener(null);
    view2131231628 = null;
  }
}
