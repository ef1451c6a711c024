/*
 * Binds KurentoVideoAudioActivity's two video renderers and three buttons from a view hierarchy.
 * Each button click goes through a debouncing listener to the activity method of the same name.
 * The button views are also kept here so unbind can detach their listeners. unbind clears the
 * target first, so a second call throws, then nulls the activity's renderer and button fields
 * before removing the listeners.
 */
package com.taldario.net.gzchis.android.kurento.webrtc;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taldario.net.gzchis.R;

import org.webrtc.SurfaceViewRenderer;

public class KurentoVideoAudioActivity_ViewBinding implements Unbinder {
  private KurentoVideoAudioActivity target;

  private View view2131231406;

  private View view2131231411;

  private View view2131231405;

  @UiThread
  public KurentoVideoAudioActivity_ViewBinding(KurentoVideoAudioActivity target) {
    // Using the decor view resolves ids across the whole window content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public KurentoVideoAudioActivity_ViewBinding(final KurentoVideoAudioActivity target,
      View source) {
    this.target = target;

    View view;
    // The renderers get fields only and no listeners, so unbind only nulls them.
    target.localRender = Utils.findRequiredViewAsType(source, R.id.KurentoVideoAudioActivity_local, "field 'localRender'", SurfaceViewRenderer.class);
    target.remoteRender = Utils.findRequiredViewAsType(source, R.id.KurentoVideoAudioActivity_remote, "field 'remoteRender'", SurfaceViewRenderer.class);
    // Throws if source has no view with this id; the description string names both the field and
    // the handler in that error.
    view = Utils.findRequiredView(source, R.id.jietoss, "field 'jieting' and method 'jieting'");
    target.jieting = Utils.castView(view, R.id.jietoss, "field 'jieting'", Button.class);
    view2131231406 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.jieting();
      }
    });
    view = Utils.findRequiredView(source, R.id.jujueeeee, "field 'jujue' and method 'jujue'");
    target.jujue = Utils.castView(view, R.id.jujueeeee, "field 'jujue'", Button.class);
    view2131231411 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.jujue();
      }
    });
    view = Utils.findRequiredView(source, R.id.jguaduanddd, "field 'guaduan' and method 'guaduan'");
    target.guaduan = Utils.castView(view, R.id.jguaduanddd, "field 'guaduan'", Button.class);
    view2131231405 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.guaduan();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    KurentoVideoAudioActivity target = this.target;
    // Throws on a repeat call instead of touching the already nulled listener views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.localRender = null;
    target.remoteRender = null;
    target.jieting = null;
    target.jujue = null;
    target.guaduan = null;

    view2131231406.setOnClickListener(null);
    view2131231406 = null;
    view2131231411.setOnClickListener(null);
    view2131231411 = null;
    view2131231405.setOnClickListener(null);
    view2131231405 = null;
  }
}
