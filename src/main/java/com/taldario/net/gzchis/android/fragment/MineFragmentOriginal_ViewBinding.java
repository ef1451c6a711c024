/*
 * Connects MineFragmentOriginal to the views in its layout. The constructor finds each required
 * view by id and stores six of them in the fragment's fields. It also attaches debounced click
 * listeners that forward taps on twelve views to the fragment methods of the same name. Each
 * clicked view is kept in a private field so unbind can later detach its listener. unbind may run
 * only once; it clears the fragment's view fields, removes every listener and drops the view
 * references.
 */
package com.taldario.net.gzchis.android.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taldario.net.gzchis.R;
import com.taldario.net.gzchis.android.view.RoundImageView;

public class MineFragmentOriginal_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled and whose click methods are called. unbind sets it to
   * null, which is how a second unbind call is detected.
   */
  private MineFragmentOriginal target;

  /**
   * Views with a click listener are kept in these fields only so unbind can reach them to remove
   * the listener. Each is written once in the constructor and cleared in unbind.
   */
  private View view2131231525;

  private View view2131231524;

  private View view2131231513;

  private View view2131231541;

  private View view2131231539;

  private View view2131231515;

  private View view2131231520;

  private View view2131231519;

  private View view2131231517;

  private View view2131231518;

  private View view2131231522;

  private View view2131231523;

  /**
   * Must run on the UI thread, with source as the fragment's root view. An id missing under
   * source, or bound to a view of the wrong type, makes the ButterKnife lookup throw
   * IllegalStateException naming the description string. A layout change that drops one of these
   * ids therefore fails here rather than later with a null field.
   */
  @UiThread
  public MineFragmentOriginal_ViewBinding(final MineFragmentOriginal target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.mine_fragment_original_tx, "field 'mine_fragment_original_tx' and method 'mine_fragment_original_tx'");
    // This view is both a field and a click target. It is looked up once as a plain View and then
    // cast to RoundImageView, rather than searched for twice.
    target.mine_fragment_original_tx = Utils.castView(view, R.id.mine_fragment_original_tx, "field 'mine_fragment_original_tx'", RoundImageView.class);
    view2131231525 = view;
    // The debouncing listener ignores a click that arrives while an earlier debounced click is
    // still pending, so a fast double tap runs the fragment method once. The listener captures
    // target, which is why unbind must remove it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.mine_fragment_original_tx();
      }
    });
    // The name and count text views are only stored and get no listener, so unbind only nulls
    // their fragment fields.
    target.mine_fragment_original_name = Utils.findRequiredViewAsType(source, R.id.mine_fragment_original_name, "field 'mine_fragment_original_name'", TextView.class);
    target.text_mine_fragment_original_all_order_num = Utils.findRequiredViewAsType(source, R.id.mine_fragment_original_all_order_num, "field 'text_mine_fragment_original_all_order_num'", TextView.class);
    target.text_mine_fragment_original_wait_pay_num = Utils.findRequiredViewAsType(source, R.id.mine_fragment_original_wait_pay_num, "field 'text_mine_fragment_original_wait_pay_num'", TextView.class);
    target.text_mine_fragment_original_wait_consult_num = Utils.findRequiredViewAsType(source, R.id.mine_fragment_original_wait_consult_num, "field 'text_mine_fragment_original_wait_consult_num'", TextView.class);
    target.text_mine_fragment_original_already_finish_num = Utils.findRequiredViewAsType(source, R.id.mine_fragment_original_already_finish_num, "field 'text_mine_fragment_original_already_finish_num'", TextView.class);
    // From here each view is only a click target. The fragment gets no field for it, the binder
    // keeps it privately and the listener calls the fragment method of the same name.
    view = Utils.findRequiredView(source, R.id.mine_fragment_original_all_order, "method 'mine_fragment_original_all_order'");
    view2131231513 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.mine_fragment_original_all_order();
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_fragment_original_wait_pay, "method 'mine_fragment_original_wait_pay'");
    view2131231541 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.mine_fragment_original_wait_pay();
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_fragment_original_wait_consult, "method 'mine_fragment_original_wait_consult'");
    view2131231539 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.mine_fragment_original_wait_consult();
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_fragment_original_already_finish, "method 'mine_fragment_original_already_finish'");
    view2131231515 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.mine_fragment_original_already_finish();
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_fragment_original_my_record, "method 'mine_fragment_original_my_record'");
    view2131231520 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.mine_fragment_original_my_record();
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_fragment_original_my_order, "method 'mine_fragment_original_my_order'");
    view2131231519 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.mine_fragment_original_my_order();
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_fragment_original_my_address, "method 'mine_fragment_original_my_address'");
    view2131231517 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.mine_fragment_original_my_address();
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_fragment_original_my_message, "method 'mine_fragment_original_my_message'");
    view2131231518 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.mine_fragment_original_my_message();
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_fragment_original_online_kefu, "method 'mine_fragment_original_online_kefu'");
    view2131231522 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.mine_fragment_original_online_kefu();
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_fragment_original_opinion, "method 'mine_fragment_original_opinion'");
    view2131231523 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.mine_fragment_original_opinion();
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_fragment_original_set, "method 'mine_fragment_original_set'");
    view2131231524 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.mine_fragment_original_set();
      }
    });
  }

  /**
   * Reads and nulls target before anything else, so a second call throws at once. It must follow a
   * completed constructor, because every view field is dereferenced without a null check.
   */
  @Override
  @CallSuper
  public void unbind() {
    MineFragmentOriginal target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the fragment must not use these fields; they no longer point at the layout's
    // views.
    target.mine_fragment_original_tx = null;
    target.mine_fragment_original_name = null;
    target.text_mine_fragment_original_all_order_num = null;
    target.text_mine_fragment_original_wait_pay_num = null;
    target.text_mine_fragment_original_wait_consult_num = null;
    target.text_mine_fragment_original_already_finish_num = null;

    // Removing each listener breaks the link from view to fragment that the anonymous listeners
    // hold. Nulling the binder's field also releases the view itself.
    view2131231525.setOnClickListener(null);
    view2131231525 = null;
    view2131231513.setOnClickListener(null);
    view2131231513 = null;
    view2131231541.setOnClickListener(null);
    view2131231541 = null;
    view2131231539.setOnClickListener(null);
    view2131231539 = null;
    view2131231515.setOnClickListener(null);
    view2131231515 = null;
    view2131231520.setOnClickListener(null);
    view2131231520 = null;
    view2131231519.setOnClickListener(null);
    view2131231519 = null;
    view2131231517.setOnClickListener(null);
    view2131231517 = null;
    view2131231518.setOnClickListener(null);
    view2131231518 = null;
    view2131231522.setOnClickListener(null);
    view2131231522 = null;
    view2131231523.setOnClickListener(null);
    view2131231523 = null;
    view2131231524.setOnClickListener(null);
    view2131231524 = null;
  }
}
