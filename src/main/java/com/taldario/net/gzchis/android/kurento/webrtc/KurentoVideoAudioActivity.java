/*
 * Runs a two-way video call screen on WebRTC. It initializes local and remote renderers on one EGL
 * context, builds a WebRtcClient with them, and reacts to the client through RtcListener. Once the
 * socket is up it registers with fixed values. An incoming call shows the jieting and jujue
 * buttons and stores callerId, which their handlers pass to the client. A remote stream switches
 * the screen to the guaduan button and draws the first video track remotely. A stop callback
 * releases media and renderers and finishes with RESULT_OK.
 */
package com.taldario.net.gzchis.android.kurento.webrtc;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.taldario.net.gzchis.R;
import com.taldario.net.gzchis.android.activity.ActivityBaseCompat;
import com.taldario.net.gzchis.android.kurento.webrtc.commands.RegisterNameCommand;
import com.taldario.net.gzchis.android.kurento.webrtc.commands.RejectCallCommand;

import org.webrtc.EglBase;
import org.webrtc.MediaStream;
import org.webrtc.SurfaceViewRenderer;
import org.webrtc.VideoRenderer;

@SuppressLint("WrongConstant")
public class KurentoVideoAudioActivity extends ActivityBaseCompat implements RtcListener{
    /**
     * Capture size in pixels handed to WebRtcClient, width 320 by height 240.
     */
    public static final int CAMERA_HEIGHT = 240;
    public static final int CAMERA_WIDTH = 320;

    private String getKurentoUrl = "wss://video.example:9999/call";
    /**
     * WebRtc client
     */
    private WebRtcClient rtcClient;

    /**
     * EglBase in render
     */
    private EglBase rootEglBase;

    @BindView(R.id.KurentoVideoAudioActivity_local)
    SurfaceViewRenderer localRender;
    @BindView(R.id.KurentoVideoAudioActivity_remote)
    SurfaceViewRenderer remoteRender;

    @BindView(R.id.jietoss)
    Button jieting;
    @BindView(R.id.jujueeeee)
    Button jujue;
    @BindView(R.id.jguaduanddd)
    Button guaduan;

    /**
     * Written by onCallReceived and read by jieting and jujue; null until a call has been
     * received.
     */
    private String callerId;
    @OnClick(R.id.jietoss)
    void jieting(){
        rtcClient.webRTCApp.setUserId("666");
        rtcClient.webRTCApp.setConnectionId("666");
        rtcClient.webRTCApp.nbmWebRTCPeer.generateOffer("666", true);
        rtcClient.currentFrom = callerId;
        rtcClient.webRTCApp.setFromUserId(callerId);
    }

    @OnClick(R.id.jujueeeee)
    void jujue(){
        rtcClient.sendMessage(
                new RejectCallCommand(null, "user rejected")
        );
        rtcClient.currentFrom = callerId;
        rtcClient.webRTCApp.setFromUserId(callerId);
    }

    @OnClick(R.id.jguaduanddd)
    void guaduan(){
        rtcClient.sendStopCallAV();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kurento_video_audio);
        // Must follow setContentView so the bound ids exist, and precede init, which uses
        // localRender and remoteRender.
        ButterKnife.bind(this);
        init();
    }

    @Override
    protected void onDestroy() {
        // Exceptions while stopping media or releasing renderers are swallowed, so
        // rootEglBase.release and super.onDestroy still run.
        try {
            if (rtcClient.webRTCApp != null) {
                rtcClient.webRTCApp.nbmWebRTCPeer.stopLocalMedia();
                rtcClient.webRTCApp.nbmWebRTCPeer.close();
                rtcClient.webRTCApp = null;
            }
            localRender.release();
            remoteRender.release();
        } catch (Exception e) {}
        rootEglBase.release();
        super.onDestroy();
    }

    private void init() {
        // Reuses an existing EglBase if init runs again instead of creating a second one.
        if (rootEglBase == null) {
            rootEglBase = EglBase.create();
        }
        // SurfaceViewRenderer needs init with an EGL context before it can draw frames, so both
        // are set up before the client receives them.
        localRender.init(rootEglBase.getEglBaseContext(), null);
        remoteRender.init(rootEglBase.getEglBaseContext(), null);

        // Draw the local preview above the remote view.
        localRender.setZOrderMediaOverlay(true);

        // The activity is passed twice, once as the context and once as the RtcListener that
        // receives the callbacks below.
        rtcClient = new WebRtcClient(this,
                this, //RtcListener
                getKurentoUrl, //server url
                CAMERA_WIDTH,
                CAMERA_HEIGHT,
                rootEglBase.getEglBaseContext(),
                localRender, remoteRender);
    }

    @Override
    public void onSocketCompleted() {
        // Registers with fixed values as soon as the socket is ready and sets the same connection
        // id that jieting uses.
        rtcClient.sendMessage(new RegisterNameCommand("gz", "gz", "666"));
        rtcClient.webRTCApp.setConnectionId("666");
    }

    @Override
    public void onRegisterSuccessed() {
        // runOnUiThread runs the Toast directly on the UI thread or posts it there, so this
        // callback may come from any thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(KurentoVideoAudioActivity.this,"注册成功",Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onRegisterFailed() {
    }

    @Override
    public void onCallReceived(final String from) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                jieting.setVisibility(View.VISIBLE);
                jujue.setVisibility(View.VISIBLE);
            }
        });
        // Set outside the Runnable, so the caller is recorded at once on the calling thread while
        // the button change waits for the UI thread.
        callerId=from;
    }

    @Override
    public void onCallReady(String callId) {

    }

    @Override
    public void onStatusChanged(String newStatus) {
    }
    @Override
    public void onStopCommunication() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // Swallows failures, for example when webRTCApp was already nulled by an earlier
                // stop, so setResult and finish still run.
                try {
                    rtcClient.webRTCApp.nbmWebRTCPeer.stopLocalMedia();
                    rtcClient.webRTCApp.nbmWebRTCPeer.close();
                    rtcClient.webRTCApp=null;
                    localRender.release();
                    remoteRender.release();
                }catch (Exception e){}
                KurentoVideoAudioActivity.this.setResult(RESULT_OK);
                KurentoVideoAudioActivity.this.finish();
            }
        });
    }

    @Override
    public void onAddRemoteStream(final MediaStream remoteStream) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                jieting.setVisibility(View.GONE);
                jujue.setVisibility(View.GONE);
                guaduan.setVisibility(View.VISIBLE);
                // The renderer is attached on a separate thread. A stream with no video track
                // gets no renderer.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        if (!remoteStream.videoTracks.isEmpty()) {
                            remoteStream.videoTracks.get(0).addRenderer(new VideoRenderer(KurentoVideoAudioActivity.this.remoteRender));
                        }
                    }
                }).start();
                // Runs right after the thread starts, so video may be enabled before the renderer
                // is attached.
                rtcClient.webRTCApp.nbmWebRTCPeer.enableVideo(true);
            }
        });
    }

    @Override
    public void onRemoveRemoteStream() {

    }

    /**
     * Does nothing for an empty id; otherwise calls callOtherWithUserId on the UI thread. A null
     * callId throws at length().
     */
    private void onCallOtherUser(String callId) {
        System.out.println("socket---==--callId: "+callId);
        // The final copy lets the anonymous Runnable capture the parameter.
        final String getCallId = callId;
        if (callId.length() > 0) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    rtcClient.callOtherWithUserId(getCallId);
                }
            });
        }
    }
}
