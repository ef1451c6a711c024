/*
 * Callbacks for socket, registration, call and media-stream events; KurentoVideoAudioActivity
 * implements them and gives itself to WebRtcClient as listener.
 */
package com.taldario.net.gzchis.android.kurento.webrtc;

import org.webrtc.MediaStream;

public interface RtcListener {

    void onSocketCompleted();

    void onRegisterSuccessed();

    void onRegisterFailed();

    void onCallReceived(String from);

    void onCallReady(String callId);

    void onStatusChanged(String newStatus);

    void onStopCommunication();

    void onAddRemoteStream(MediaStream stream);

    void onRemoveRemoteStream();
}
