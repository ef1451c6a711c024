/*
 * Connects an activity's views to its fields and click methods, looking up each required view by
 * id under one root view. Every clickable view gets a DebouncingOnClickListener that forwards to a
 * no-argument method on the activity, and is also kept in a private field of this class. unbind
 * then uses those private fields to detach the listeners and clears every view field it filled on
 * the activity. Construction must come first and unbind may run only once, because the nulled
 * target is what marks the bindings as cleared.
 */
package com.taldario.net.gzchis.android.module.health.layer;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taldario.net.gzchis.R;

/**
 * Holds the bound activity plus one reference per clickable view, so unbind can undo exactly what
 * the constructor attached.
 */
public class BasicInfoEditActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind nulls it and treats null as "already cleared".
   */
  private BasicInfoEditActivity target;

  /**
   * These fields exist only for unbind; each points to the same View that received a click
   * listener in the constructor.
   */
  private View textBtnRight1View;
  private View textSexView;
  private View textMarryHadView;
  private View textMarryHalfView;
  private View textMarryUndoView;
  private View textMarryUnknowView;
  private View textWsyView;
  private View textByView;
  private View textHyView;
  private View textSyView;
  private View textSmoke1View;
  private View textSmoke2View;
  private View textSmoke3View;
  private View textDrink1View;
  private View textDrink2View;
  private View textDrink3View;
  /**
   * The last three views (img_back, text_sex_1, text_sex_2) have no matching field on the
   * activity, so these are the only references kept to them.
   */
  private View imgBackView;
  private View textSex1View;
  private View textSex2View;

  @UiThread
  public BasicInfoEditActivity_ViewBinding(BasicInfoEditActivity target) {
    // Searches the whole window via the decor view, so the activity's content view must already be
    // set or every required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BasicInfoEditActivity_ViewBinding(final BasicInfoEditActivity target, View source) {
    // Stored so unbind can reach the same activity later.
    this.target = target;

    // findRequiredViewAsType throws when the id is absent or the view is not a TextView; the
    // quoted text only names the binding in that error message.
    target.text_title = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'text_title'", TextView.class);
    // One local is reused for each clickable view: found, cast into the activity field, saved
    // here, then given its listener.
    View view;
    // findRequiredView and castView are separate steps so the single found instance both fills the
    // field and receives the listener.
    view = Utils.findRequiredView(source, R.id.text_btn_right1, "field 'text_btn_right1' and method 'saveClick'");
    target.text_btn_right1 = Utils.castView(view, R.id.text_btn_right1, "field 'text_btn_right1'", TextView.class);
    textBtnRight1View = view;
    // The debouncing listener drops a click that arrives before the previous debounced click has
    // been released on the main thread, so a fast double tap calls saveClick once, not twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.saveClick();
      }
    });
    target.edit_name = Utils.findRequiredViewAsType(source, R.id.edit_name, "field 'edit_name'", EditText.class);
    target.edit_idcard = Utils.findRequiredViewAsType(source, R.id.edit_idcard, "field 'edit_idcard'", EditText.class);
    target.edit_telphone = Utils.findRequiredViewAsType(source, R.id.edit_telphone, "field 'edit_telphone'", EditText.class);
    target.edit_age = Utils.findRequiredViewAsType(source, R.id.edit_age, "field 'edit_age'", EditText.class);
    view = Utils.findRequiredView(source, R.id.text_sex, "field 'text_sex' and method 'selectSex'");
    target.text_sex = Utils.castView(view, R.id.text_sex, "field 'text_sex'", TextView.class);
    textSexView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectSex();
      }
    });
    // These containers are bound as plain View with no cast, so any view type in the layout
    // satisfies them.
    target.ll1 = Utils.findRequiredView(source, R.id.ll1, "field 'll1'");
    target.ll2 = Utils.findRequiredView(source, R.id.ll2, "field 'll2'");
    target.ll3 = Utils.findRequiredView(source, R.id.ll3, "field 'll3'");
    target.ll4 = Utils.findRequiredView(source, R.id.ll4, "field 'll4'");
    target.ll_smoke = Utils.findRequiredView(source, R.id.ll_smoke, "field 'll_smoke'");
    target.ll_drink = Utils.findRequiredView(source, R.id.ll_drink, "field 'll_drink'");
    target.ll_sex = Utils.findRequiredView(source, R.id.ll_sex, "field 'll_sex'");
    target.text_height = Utils.findRequiredViewAsType(source, R.id.text_height, "field 'text_height'", TextView.class);
    target.text_weight = Utils.findRequiredViewAsType(source, R.id.text_weight, "field 'text_weight'", TextView.class);
    // The two seek bars must be SeekBar instances or binding fails here.
    target.seekBar = Utils.findRequiredViewAsType(source, R.id.seekBar, "field 'seekBar'", SeekBar.class);
    target.seekBar2 = Utils.findRequiredViewAsType(source, R.id.seekBar2, "field 'seekBar2'", SeekBar.class);
    // Each marriage option is both a field and a click target whose handler shares its id's name;
    // the same pattern repeats for the text_wsy, text_by, text_hy and text_sy options.
    view = Utils.findRequiredView(source, R.id.text_marry_had, "field 'text_marry_had' and method 'text_marry_had'");
    target.text_marry_had = Utils.castView(view, R.id.text_marry_had, "field 'text_marry_had'", TextView.class);
    textMarryHadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.text_marry_had();
      }
    });
    view = Utils.findRequiredView(source, R.id.text_marry_half, "field 'text_marry_half' and method 'text_marry_half'");
    target.text_marry_half = Utils.castView(view, R.id.text_marry_half, "field 'text_marry_half'", TextView.class);
    textMarryHalfView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.text_marry_half();
      }
    });
    view = Utils.findRequiredView(source, R.id.text_marry_undo, "field 'text_marry_undo' and method 'text_marry_undo'");
    target.text_marry_undo = Utils.castView(view, R.id.text_marry_undo, "field 'text_marry_undo'", TextView.class);
    textMarryUndoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.text_marry_undo();
      }
    });
    view = Utils.findRequiredView(source, R.id.text_marry_unknow, "field 'text_marry_unknow' and method 'text_marry_unknow'");
    target.text_marry_unknow = Utils.castView(view, R.id.text_marry_unknow, "field 'text_marry_unknow'", TextView.class);
    textMarryUnknowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.text_marry_unknow();
      }
    });
    // Follows the same find, cast, save and listen sequence as the marriage options above.
    view = Utils.findRequiredView(source, R.id.text_wsy, "field 'text_wsy' and method 'text_wsy'");
    target.text_wsy = Utils.castView(view, R.id.text_wsy, "field 'text_wsy'", TextView.class);
    textWsyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.text_wsy();
      }
    });
    view = Utils.findRequiredView(source, R.id.text_by, "field 'text_by' and method 'text_by'");
    target.text_by = Utils.castView(view, R.id.text_by, "field 'text_by'", TextView.class);
    textByView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.text_by();
      }
    });
    view = Utils.findRequiredView(source, R.id.text_hy, "field 'text_hy' and method 'text_hy'");
    target.text_hy = Utils.castView(view, R.id.text_hy, "field 'text_hy'", TextView.class);
    textHyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.text_hy();
      }
    });
    view = Utils.findRequiredView(source, R.id.text_sy, "field 'text_sy' and method 'text_sy'");
    target.text_sy = Utils.castView(view, R.id.text_sy, "field 'text_sy'", TextView.class);
    textSyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.text_sy();
      }
    });
    // The three smoke options are bound with the same sequence, each calling its own same-named
    // method.
    view = Utils.findRequiredView(source, R.id.text_smoke1, "field 'text_smoke1' and method 'text_smoke1'");
    target.text_smoke1 = Utils.castView(view, R.id.text_smoke1, "field 'text_smoke1'", TextView.class);
    textSmoke1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.text_smoke1();
      }
    });
    view = Utils.findRequiredView(source, R.id.text_smoke2, "field 'text_smoke2' and method 'text_smoke2'");
    target.text_smoke2 = Utils.castView(view, R.id.text_smoke2, "field 'text_smoke2'", TextView.class);
    textSmoke2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.text_smoke2();
      }
    });
    view = Utils.findRequiredView(source, R.id.text_smoke3, "field 'text_smoke3' and method 'text_smoke3'");
    target.text_smoke3 = Utils.castView(view, R.id.text_smoke3, "field 'text_smoke3'", TextView.class);
    textSmoke3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.text_smoke3();
      }
    });
    // The three drink options follow the same sequence.
    view = Utils.findRequiredView(source, R.id.text_drink1, "field 'text_drink1' and method 'text_drink1'");
    target.text_drink1 = Utils.castView(view, R.id.text_drink1, "field 'text_drink1'", TextView.class);
    textDrink1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.text_drink1();
      }
    });
    view = Utils.findRequiredView(source, R.id.text_drink2, "field 'text_drink2' and method 'text_drink2'");
    target.text_drink2 = Utils.castView(view, R.id.text_drink2, "field 'text_drink2'", TextView.class);
    textDrink2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.text_drink2();
      }
    });
    view = Utils.findRequiredView(source, R.id.text_drink3, "field 'text_drink3' and method 'text_drink3'");
    target.text_drink3 = Utils.castView(view, R.id.text_drink3, "field 'text_drink3'", TextView.class);
    textDrink3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.text_drink3();
      }
    });
    // Only a click is bound here; the description names just the back method because no activity
    // field receives this view.
    view = Utils.findRequiredView(source, R.id.img_back, "method 'back'");
    imgBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    // The two sex options are click-only as well and call sex1Selected and sex2Selected
    // respectively.
    view = Utils.findRequiredView(source, R.id.text_sex_1, "method 'sex1Selected'");
    textSex1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sex1Selected();
      }
    });
    view = Utils.findRequiredView(source, R.id.text_sex_2, "method 'sex2Selected'");
    textSex2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sex2Selected();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is read into a local and the field nulled before any other work, so a second call
    // hits the null check and throws instead of repeating the cleanup.
    BasicInfoEditActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every view field the constructor set on the activity, so the activity stops holding
    // views after unbind.
    target.text_title = null;
    target.text_btn_right1 = null;
    target.edit_name = null;
    target.edit_idcard = null;
    target.edit_telphone = null;
    target.edit_age = null;
    target.text_sex = null;
    target.ll1 = null;
    target.ll2 = null;
    target.ll3 = null;
    target.ll4 = null;
    target.ll_smoke = null;
    target.ll_drink = null;
    target.ll_sex = null;
    target.text_height = null;
    target.text_weight = null;
    target.seekBar = null;
    target.seekBar2 = null;
    target.text_marry_had = null;
    target.text_marry_half = null;
    target.text_marry_undo = null;
    target.text_marry_unknow = null;
    target.text_wsy = null;
    target.text_by = null;
    target.text_hy = null;
    target.text_sy = null;
    target.text_smoke1 = null;
    target.text_smoke2 = null;
    target.text_smoke3 = null;
    target.text_drink1 = null;
    target.text_drink2 = null;
    target.text_drink3 = null;

    // Removing each listener matters because the anonymous listeners capture the activity; the
    // saved views are then dropped as well.
    textBtnRight1View.setOnClickListener(null);
    textBtnRight1View = null;
    textSexView.setOnClickListener(null);
    textSexView = null;
    textMarryHadView.setOnClickListener(null);
    textMarryHadView = null;
    textMarryHalfView.setOnClickListener(null);
    textMarryHalfView = null;
    textMarryUndoView.setOnClickListener(null);
    textMarryUndoView = null;
    textMarryUnknowView.setOnClickListener(null);
    textMarryUnknowView = null;
    textWsyView.setOnClickListener(null);
    textWsyView = null;
    textByView.setOnClickListener(null);
    textByView = null;
    textHyView.setOnClickListener(null);
    textHyView = null;
    textSyView.setOnClickListener(null);
    textSyView = null;
    textSmoke1View.setOnClickListener(null);
    textSmoke1View = null;
    textSmoke2View.setOnClickListener(null);
    textSmoke2View = null;
    textSmoke3View.setOnClickListener(null);
    textSmoke3View = null;
    textDrink1View.setOnClickListener(null);
    textDrink1View = null;
    textDrink2View.setOnClickListener(null);
    textDrink2View = null;
    textDrink3View.setOnClickListener(null);
    textDrink3View = null;
    // The three click-only views are detached the same way even though the activity never held
    // them.
    imgBackView.setOnClickListener(null);
    imgBackView = null;
    textSex1View.setOnClickListener(null);
    textSex1View = null;
    textSex2View.setOnClickListener(null);
    textSex2View = null;
  }
}
