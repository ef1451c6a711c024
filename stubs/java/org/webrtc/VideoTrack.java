/*
 * Stand-in for WebRTC's VideoTrack (Google's WebRTC build is not served): keeps the renderers
 * the code attaches and whether the track is on.
 */
package org.webrtc;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class VideoTrack {
    public final String id;
    public final List<VideoRenderer> renderers = new CopyOnWriteArrayList<VideoRenderer>();
    private boolean enabled = true;

    public VideoTrack(String id) {
        this.id = id;
    }

    public void addRenderer(VideoRenderer renderer) {
        renderers.add(renderer);
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean enabled() {
        return enabled;
    }
}
