/*
 * Stand-in for WebRTC's VideoRenderer (Google's WebRTC build is not served): ties a video
 * track to the view (Callbacks) that shows it.
 */
package org.webrtc;

public class VideoRenderer {
    /** A view that shows a track; this stand-in has no media engine, so no frame is sent. */
    public interface Callbacks {
    }

    public final Callbacks callbacks;

    public VideoRenderer(Callbacks callbacks) {
        this.callbacks = callbacks;
    }
}
