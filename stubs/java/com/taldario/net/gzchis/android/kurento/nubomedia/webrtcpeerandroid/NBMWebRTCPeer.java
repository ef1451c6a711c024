/*
 * Stand-in for nubomedia webrtcpeer-android's NBMWebRTCPeer (the library is not served and
 * WebRTC's native code can't run here): a camera/microphone peer with no media engine. It
 * records what it is asked (calls), writes an SDP offer for its media and, when given the
 * remote answer, reports the remote stream to its observer.
 */
package com.taldario.net.gzchis.android.kurento.nubomedia.webrtcpeerandroid;

import android.content.Context;

import org.webrtc.IceCandidate;
import org.webrtc.MediaStream;
import org.webrtc.VideoRenderer;
import org.webrtc.VideoTrack;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class NBMWebRTCPeer {
    /** What the peer reports; the signalling client implements it. */
    public interface Observer {
        void onLocalSdpOfferGenerated(String sdpOffer, String connectionId);

        void onRemoteStreamAdded(MediaStream stream, String connectionId);

        void onRemoteStreamRemoved(MediaStream stream, String connectionId);
    }

    /** Everything the code asked of this peer, in order, e.g. "generateOffer 666 true". */
    public final List<String> calls = new CopyOnWriteArrayList<String>();
    private final NBMMediaConfiguration config;
    private final VideoRenderer.Callbacks localRenderer;
    private final Observer observer;
    private final List<String> offered = new CopyOnWriteArrayList<String>();
    private final Map<String, MediaStream> remoteStreams = new ConcurrentHashMap<String, MediaStream>();
    private MediaStream localStream;
    private NBMMediaConfiguration.NBMCameraPosition cameraPosition;

    public NBMWebRTCPeer(NBMMediaConfiguration config, Context context, VideoRenderer.Callbacks localRenderer, Observer observer) {
        this.config = config;
        this.localRenderer = localRenderer;
        this.observer = observer;
        this.cameraPosition = config.cameraPosition;
    }

    /** With includeLocalMedia the camera and microphone open first; the local renderer shows the camera. */
    public void generateOffer(String connectionId, boolean includeLocalMedia) {
        calls.add("generateOffer " + connectionId + " " + includeLocalMedia);
        if (includeLocalMedia && localStream == null) {
            localStream = new MediaStream("local");
            VideoTrack camera = new VideoTrack("camera-" + cameraPosition);
            camera.addRenderer(new VideoRenderer(localRenderer));
            localStream.videoTracks.add(camera);
        }
        String direction = includeLocalMedia ? "sendrecv" : "recvonly";
        String sdp = "v=0\r\n"
                + "o=- " + System.currentTimeMillis() + " 2 IN IP4 127.0.0.1\r\n"
                + "s=-\r\nt=0 0\r\n"
                + "m=audio 9 UDP/TLS/RTP/SAVPF 111\r\na=mid:audio\r\na=" + direction + "\r\n"
                + "a=rtpmap:111 opus/48000/2\r\n"
                + "m=video 9 UDP/TLS/RTP/SAVPF 96\r\na=mid:video\r\na=" + direction + "\r\n"
                + "a=rtpmap:96 VP8/90000\r\n"
                + "a=imageattr:96 send [x=" + config.videoWidth + ",y=" + config.videoHeight + "] recv *\r\n";
        offered.add(connectionId);
        observer.onLocalSdpOfferGenerated(sdp, connectionId);
    }

    /** The other side's answer to our offer: its stream (video if the answer has video) arrives. */
    public void processAnswer(String sdpAnswer, String connectionId) {
        calls.add("processAnswer " + connectionId);
        if (!offered.contains(connectionId)) {
            return;
        }
        MediaStream stream = new MediaStream("remote-" + connectionId);
        if (sdpAnswer.contains("m=video")) {
            stream.videoTracks.add(new VideoTrack("remote-video-" + connectionId));
        }
        remoteStreams.put(connectionId, stream);
        observer.onRemoteStreamAdded(stream, connectionId);
    }

    public void addRemoteIceCandidate(IceCandidate candidate, String connectionId) {
        calls.add("addRemoteIceCandidate " + connectionId + " " + candidate.sdp);
    }

    public void enableVideo(boolean enable) {
        calls.add("enableVideo " + enable);
        if (localStream != null) {
            for (VideoTrack track : localStream.videoTracks) {
                track.setEnabled(enable);
            }
        }
    }

    public void selectCameraPosition(NBMMediaConfiguration.NBMCameraPosition position) {
        calls.add("selectCameraPosition " + position);
        cameraPosition = position;
    }

    /** Closes the camera and microphone. */
    public void stopLocalMedia() {
        calls.add("stopLocalMedia");
        localStream = null;
    }

    /** Ends every connection; their remote streams go. */
    public void close() {
        calls.add("close");
        offered.clear();
        for (String connectionId : remoteStreams.keySet()) {
            observer.onRemoteStreamRemoved(remoteStreams.remove(connectionId), connectionId);
        }
    }
}
