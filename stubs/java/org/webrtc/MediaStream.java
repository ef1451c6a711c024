/*
 * Stand-in for WebRTC's MediaStream (Google's WebRTC build is not served): a stream's video tracks.
 */
package org.webrtc;

import java.util.LinkedList;

public class MediaStream {
    public final String label;
    public final LinkedList<VideoTrack> videoTracks = new LinkedList<VideoTrack>();

    public MediaStream(String label) {
        this.label = label;
    }
}
