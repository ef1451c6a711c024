/*
 * Stand-in for WebRTC's EglBase (Google's WebRTC build is not served and its native code can't
 * run here): the shared rendering context handed to the renderers.
 */
package org.webrtc;

public class EglBase {
    public static class Context {
    }

    private final Context context = new Context();

    public static EglBase create() {
        return new EglBase();
    }

    public Context getEglBaseContext() {
        return context;
    }

    public void release() {
    }
}
