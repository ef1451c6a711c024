/*
 * Binds views from the call screen's layout to fields of a KurentoAudioVideoActivity and sends
 * taps on seven buttons to that activity's handler methods, then undoes all of it in unbind. The
 * one-argument constructor passes the activity's window decor view to the two-argument one, which
 * looks up every id under that root. For each clickable id, the raw view is kept in a private
 * field so unbind can later remove its listener. Construction must come first, and unbind may run
 * only once; a second call throws.
 */
package com.taldario.net.gzchis.android.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Chronometer;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taldario.net.gzchis.R;

import org.webrtc.SurfaceViewRenderer;

/**
 * Butter Knife Unbinder for the activity; a non-null target means the bindings are live, and null
 * means they have been cleared.
 */
public class KurentoAudioVideoActivity_ViewBinding implements Unbinder {
  /**
   * Held from construction until unbind; unbind checks for null here to reject a repeated call.
   */
  private KurentoAudioVideoActivity target;

  /**
   * These seven references hold the views that have click listeners, apart from the target's
   * fields, because one of them (KAV_btn_off_video) has no target field at all.
   */
  private View kavGuaduanView;
  private View kavJietingView;
  private View loudspeakerOpeningView;
  private View loudspeakerClosingView;
  private View kavVideoMiantiBlueView;
  private View kavVideoMiantiGreyView;
  private View kavBtnOffVideoView;

  @UiThread
  public KurentoAudioVideoActivity_ViewBinding(KurentoAudioVideoActivity target) {
    // The decor view is the root of the whole window, so any id in the activity's content view can
    // be found from it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public KurentoAudioVideoActivity_ViewBinding(final KurentoAudioVideoActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws IllegalStateException, using the quoted text in its message,
    // when the id is absent under source or the view is not of the given class. The layout must
    // therefore hold every id in this constructor, or construction fails at that id.
    target.localRender = Utils.findRequiredViewAsType(source, R.id.KAV_local_video_view, "field 'localRender'", SurfaceViewRenderer.class);
    target.remoteRender = Utils.findRequiredViewAsType(source, R.id.KAV_remote_video_view, "field 'remoteRender'", SurfaceViewRenderer.class);
    target.KAV_video_no = Utils.findRequiredViewAsType(source, R.id.KAV_video_no, "field 'KAV_video_no'", RelativeLayout.class);
    target.KAV_tx = Utils.findRequiredViewAsType(source, R.id.KAV_tx, "field 'KAV_tx'", ImageView.class);
    target.KAV_docname = Utils.findRequiredViewAsType(source, R.id.KAV_docname, "field 'KAV_docname'", TextView.class);
    target.KAV_type = Utils.findRequiredViewAsType(source, R.id.KAV_type, "field 'KAV_type'", TextView.class);
    target.KAV_refuse_answer = Utils.findRequiredViewAsType(source, R.id.KAV_refuse_answer_ll, "field 'KAV_refuse_answer'", LinearLayout.class);
    target.loudspeaker = Utils.findRequiredViewAsType(source, R.id.loudspeaker, "field 'loudspeaker'", LinearLayout.class);
    target.KAV_jieting_ll = Utils.findRequiredViewAsType(source, R.id.KAV_jieting_ll, "field 'KAV_jieting_ll'", LinearLayout.class);
    // Clickable ids are fetched as plain Views, then cast for the target field. The uncast view is
    // stored so the listener can be detached even after the target's field has been nulled.
    view = Utils.findRequiredView(source, R.id.KAV_guaduan, "field 'KAV_guaduan' and method 'KAV_guaduan'");
    target.KAV_guaduan = Utils.castView(view, R.id.KAV_guaduan, "field 'KAV_guaduan'", ImageButton.class);
    kavGuaduanView = view;
    // The listener is debounced, so a second tap that comes before the main thread has handled the
    // first is dropped rather than calling KAV_guaduan twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // The anonymous listener captures the final target parameter, so the view holds a
        // reference to the activity until unbind removes the listener.
        target.KAV_guaduan();
      }
    });
    view = Utils.findRequiredView(source, R.id.KAV_jieting, "field 'KAV_jieting' and method 'KAV_jieting'");
    target.KAV_jieting = Utils.castView(view, R.id.KAV_jieting, "field 'KAV_jieting'", ImageButton.class);
    kavJietingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.KAV_jieting();
      }
    });
    target.guadianhua_text = Utils.findRequiredViewAsType(source, R.id.guadianhua_text, "field 'guadianhua_text'", TextView.class);
    view = Utils.findRequiredView(source, R.id.loudspeaker_opening, "field 'loudspeaker_opening' and method 'loudspeaker_opening'");
    target.loudspeaker_opening = Utils.castView(view, R.id.loudspeaker_opening, "field 'loudspeaker_opening'", ImageButton.class);
    loudspeakerOpeningView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.loudspeaker_opening();
      }
    });
    view = Utils.findRequiredView(source, R.id.loudspeaker_closing, "field 'loudspeaker_closing' and method 'loudspeaker_closing'");
    target.loudspeaker_closing = Utils.castView(view, R.id.loudspeaker_closing, "field 'loudspeaker_closing'", ImageButton.class);
    loudspeakerClosingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.loudspeaker_closing();
      }
    });
    target.loudspeaker_text = Utils.findRequiredViewAsType(source, R.id.loudspeaker_text, "field 'loudspeaker_text'", TextView.class);
    target.KAV_audio_phoneTime = Utils.findRequiredViewAsType(source, R.id.KAV_audio_phoneTime, "field 'KAV_audio_phoneTime'", LinearLayout.class);
    target.KAV_audio_phoneIngTime = Utils.findRequiredViewAsType(source, R.id.KAV_audio_phoneIngTime, "field 'KAV_audio_phoneIngTime'", Chronometer.class);
    target.KAV_video_ing = Utils.findRequiredViewAsType(source, R.id.KAV_video_ing, "field 'KAV_video_ing'", RelativeLayout.class);
    target.KAV_video_docname = Utils.findRequiredViewAsType(source, R.id.KAV_video_docname, "field 'KAV_video_docname'", TextView.class);
    target.KAV_video_phoneIngTime = Utils.findRequiredViewAsType(source, R.id.KAV_video_phoneIngTime, "field 'KAV_video_phoneIngTime'", Chronometer.class);
    view = Utils.findRequiredView(source, R.id.KAV_video_mianti_blue, "field 'KAV_video_mianti_blue' and method 'KAV_video_mianti_blue'");
    target.KAV_video_mianti_blue = Utils.castView(view, R.id.KAV_video_mianti_blue, "field 'KAV_video_mianti_blue'", ImageButton.class);
    kavVideoMiantiBlueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.KAV_video_mianti_blue();
      }
    });
    view = Utils.findRequiredView(source, R.id.KAV_video_mianti_grey, "field 'KAV_video_mianti_grey' and method 'KAV_video_mianti_grey'");
    target.KAV_video_mianti_grey = Utils.castView(view, R.id.KAV_video_mianti_grey, "field 'KAV_video_mianti_grey'", ImageButton.class);
    kavVideoMiantiGreyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.KAV_video_mianti_grey();
      }
    });
    target.loudspeaker_video_text = Utils.findRequiredViewAsType(source, R.id.loudspeaker_video_text, "field 'loudspeaker_video_text'", TextView.class);
    // This button is bound only to a method, with no field on the target, so kavBtnOffVideoView is
    // the only reference through which unbind can reach it.
    view = Utils.findRequiredView(source, R.id.KAV_btn_off_video, "method 'KAV_btn_off_video'");
    kavBtnOffVideoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.KAV_btn_off_video();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    KurentoAudioVideoActivity target = this.target;
    // The null check makes unbind single-use: the first call clears target, and any later call
    // throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is cleared before the view fields are released, so the guard above trips on any later
    // call.
    this.target = null;

    // Each field set up by the constructor is nulled here, so the activity no longer references
    // the views after unbinding.
    target.localRender = null;
    target.remoteRender = null;
    target.KAV_video_no = null;
    target.KAV_tx = null;
    target.KAV_docname = null;
    target.KAV_type = null;
    target.KAV_refuse_answer = null;
    target.loudspeaker = null;
    target.KAV_jieting_ll = null;
    target.KAV_guaduan = null;
    target.KAV_jieting = null;
    target.guadianhua_text = null;
    target.loudspeaker_opening = null;
    target.loudspeaker_closing = null;
    target.loudspeaker_text = null;
    target.KAV_audio_phoneTime = null;
    target.KAV_audio_phoneIngTime = null;
    target.KAV_video_ing = null;
    target.KAV_video_docname = null;
    target.KAV_video_phoneIngTime = null;
    target.KAV_video_mianti_blue = null;
    target.KAV_video_mianti_grey = null;
    target.loudspeaker_video_text = null;

    // Removing each listener drops the anonymous classes that capture the activity, so the views
    // stop referencing it. Each stored view is then nulled as well.
    kavGuaduanView.setOnClickListener(null);
    kavGuaduanView = null;
    kavJietingView.setOnClickListener(null);
    kavJietingView = null;
    loudspeakerOpeningView.setOnClickListener(null);
    loudspeakerOpeningView = null;
    loudspeakerClosingView.setOnClickListener(null);
    loudspeakerClosingView = null;
    kavVideoMiantiBlueView.setOnClickListener(null);
    kavVideoMiantiBlueView = null;
    kavVideoMiantiGreyView.setOnClickListener(null);
    kavVideoMiantiGreyView = null;
    kavBtnOffVideoView.setOnClickListener(null);
    kavBtnOffVideoView = null;
  }
}
