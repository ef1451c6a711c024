/*
 * Stand-in for WebRTC's SurfaceViewRenderer (Google's WebRTC build is not served and its EGL
 * code can't run here): a plain SurfaceView that keeps the context it was set up with.
 */
package org.webrtc;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

public class SurfaceViewRenderer extends SurfaceView implements VideoRenderer.Callbacks {
    private EglBase.Context eglContext;

    public SurfaceViewRenderer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void init(EglBase.Context eglContext, RendererCommon.RendererEvents rendererEvents) {
        this.eglContext = eglContext;
    }

    public void release() {
        eglContext = null;
    }

    /** Whether init was called and release not since. */
    public boolean isInitialized() {
        return eglContext != null;
    }
}
