package com.taldario.net.gzchis.android.kurento.webrtc;

import android.app.Activity;
import android.util.Log;

import com.taldario.net.gzchis.android.kurento.nubomedia.webrtcpeerandroid.NBMMediaConfiguration;
import com.taldario.net.gzchis.android.kurento.nubomedia.webrtcpeerandroid.NBMWebRTCPeer;
import com.taldario.net.gzchis.android.kurento.webrtc.commands.RtcCommandBase;
import com.taldario.net.gzchis.android.utils.MyOkHttpHelp;

import org.json.JSONException;
import org.json.JSONObject;
import org.webrtc.EglBase;
import org.webrtc.IceCandidate;
import org.webrtc.MediaStream;
import org.webrtc.SurfaceViewRenderer;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

/**
 * Kurento signalling client. It keeps one WebSocket to the signalling server (one JSON message
 * a frame, named by "id") and the media peer that makes the offer and takes the answer. The
 * server's messages reach the RtcListener on the socket's thread.
 * <p>
 * Sent: register, incomingCallResponse (accept with the offer, or reject), call, stop.
 * Received: registerResponse, incomingCall, callResponse, startCommunication, iceCandidate,
 * stopCommunication.
 */
public class WebRtcClient extends WebSocketListener implements NBMWebRTCPeer.Observer {
    private static final String TAG = "WebRtcClient";

    private final RtcListener rtcListener;
    private final WebSocket webSocket;
    public WebRTCApp webRTCApp;
    /** The caller of the latest incoming call: the answer goes to him. */
    public String currentFrom;
    /** The user called through callOtherWithUserId, until he answers. */
    private String callTo;

    public WebRtcClient(Activity activity, RtcListener rtcListener, String url, int videoWidth, int videoHeight,
                        EglBase.Context eglContext, SurfaceViewRenderer localRender, SurfaceViewRenderer remoteRender) {
        this.rtcListener = rtcListener;
        NBMMediaConfiguration configuration = new NBMMediaConfiguration(videoWidth, videoHeight, NBMMediaConfiguration.NBMCameraPosition.FRONT);
        webRTCApp = new WebRTCApp(new NBMWebRTCPeer(configuration, activity, localRender, this));
        webSocket = MyOkHttpHelp.getOkHttpClient().newWebSocket(new Request.Builder().url(url).build(), this);
    }

    public void sendMessage(RtcCommandBase command) {
        try {
            webSocket.send(command.compile());
        } catch (JSONException e) {
            Log.e(TAG, "command", e);
        }
    }

    /** Ends the current call. */
    public void sendStopCallAV() {
        webSocket.send("{\"id\":\"stop\"}");
    }

    /** Ends the current call, then closes the camera, the microphone and the socket. */
    public void sendStopCallAV01() {
        sendStopCallAV();
        webRTCApp.nbmWebRTCPeer.stopLocalMedia();
        webRTCApp.nbmWebRTCPeer.close();
        webSocket.close(1000, null);
    }

    /** Calls another user: the offer goes to him once the peer has made it. */
    public void callOtherWithUserId(String userId) {
        callTo = userId;
        webRTCApp.nbmWebRTCPeer.generateOffer(webRTCApp.connectionId, true);
    }

    // ---------------------------------------------------------------- socket

    @Override
    public void onOpen(WebSocket webSocket, Response response) {
        rtcListener.onSocketCompleted();
    }

    @Override
    public void onMessage(WebSocket webSocket, String text) {
        try {
            JSONObject message = new JSONObject(text);
            switch (message.getString("id")) {
                case "registerResponse":
                    if ("accepted".equals(message.optString("response"))) {
                        rtcListener.onRegisterSuccessed();
                    } else {
                        rtcListener.onRegisterFailed();
                    }
                    break;
                case "incomingCall":
                    currentFrom = message.getString("from");
                    rtcListener.onCallReceived(currentFrom);
                    break;
                case "callResponse":
                    if ("accepted".equals(message.optString("response"))) {
                        webRTCApp.nbmWebRTCPeer.processAnswer(message.getString("sdpAnswer"), webRTCApp.connectionId);
                        rtcListener.onCallReady(callTo);
                    } else {
                        rtcListener.onStatusChanged(message.optString("message"));
                    }
                    callTo = null;
                    break;
                case "startCommunication":
                    webRTCApp.nbmWebRTCPeer.processAnswer(message.getString("sdpAnswer"), webRTCApp.connectionId);
                    break;
                case "iceCandidate":
                    JSONObject candidate = message.getJSONObject("candidate");
                    webRTCApp.nbmWebRTCPeer.addRemoteIceCandidate(new IceCandidate(candidate.optString("sdpMid"),
                            candidate.optInt("sdpMLineIndex"), candidate.getString("candidate")), webRTCApp.connectionId);
                    break;
                case "stopCommunication":
                    rtcListener.onStopCommunication();
                    break;
                default:
                    Log.d(TAG, "unknown message " + text);
                    break;
            }
        } catch (JSONException e) {
            Log.e(TAG, "message " + text, e);
        }
    }

    @Override
    public void onFailure(WebSocket webSocket, Throwable t, Response response) {
        Log.e(TAG, "socket", t);
        rtcListener.onStatusChanged("disconnected");
    }

    // ---------------------------------------------------------------- peer

    @Override
    public void onLocalSdpOfferGenerated(String sdpOffer, String connectionId) {
        try {
            JSONObject message = callTo != null
                    ? new JSONObject().put("id", "call").put("from", webRTCApp.userId).put("to", callTo)
                    : new JSONObject().put("id", "incomingCallResponse").put("from", currentFrom).put("callResponse", "accept");
            webSocket.send(message.put("sdpOffer", sdpOffer).toString());
        } catch (JSONException e) {
            Log.e(TAG, "offer", e);
        }
    }

    @Override
    public void onRemoteStreamAdded(MediaStream stream, String connectionId) {
        rtcListener.onAddRemoteStream(stream);
    }

    @Override
    public void onRemoteStreamRemoved(MediaStream stream, String connectionId) {
        rtcListener.onRemoveRemoteStream();
    }

    /** Who this side is in the call, and its media peer. */
    public static class WebRTCApp {
        public final NBMWebRTCPeer nbmWebRTCPeer;
        String userId;
        String connectionId;
        String fromUserId;

        WebRTCApp(NBMWebRTCPeer nbmWebRTCPeer) {
            this.nbmWebRTCPeer = nbmWebRTCPeer;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public void setConnectionId(String connectionId) {
            this.connectionId = connectionId;
        }

        public void setFromUserId(String fromUserId) {
            this.fromUserId = fromUserId;
        }
    }
}
