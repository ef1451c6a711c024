/*
 * Runs the patient side of one incoming Kurento audio or video call: it rings, keeps the screen
 * awake and unlocked, connects a WebRtcClient to the signaling address from the intent, and lets
 * the user answer, refuse or hang up. WebRtcClient reports progress through the RtcListener
 * callbacks. A ready socket leads to name registration, a received call reveals the answer/refuse
 * row, and a remote stream switches the layout and starts a call-duration chronometer. Each state
 * change is posted to a call-state endpoint as a code string, and the ways this class ends a call
 * all call thisFinish, which stops the session, releases the wake lock, renderers and ringtone,
 * and closes the screen. A ten-second timer and a connectivity receiver end the call early when no
 * call arrives or the network changes.
 */
package com.taldario.net.gzchis.android.activity;

import android.annotation.SuppressLint;
import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.PowerManager;
import android.os.StrictMode;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.widget.Chronometer;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.taldario.net.gzchis.R;
import com.taldario.net.gzchis.android.MyApplication;
import com.taldario.net.gzchis.android.callback.KurentoAVListener;
import com.taldario.net.gzchis.android.custom.MyAlertDialog;
import com.taldario.net.gzchis.android.kurento.nubomedia.webrtcpeerandroid.NBMMediaConfiguration;
import com.taldario.net.gzchis.android.kurento.webrtc.RtcListener;
import com.taldario.net.gzchis.android.kurento.webrtc.WebRtcClient;
import com.taldario.net.gzchis.android.kurento.webrtc.commands.RegisterNameCommand;
import com.taldario.net.gzchis.android.utils.GlideCircleTransform;
import com.taldario.net.gzchis.android.utils.MyAppManager;
import com.taldario.net.gzchis.android.utils.MyLog;
import com.taldario.net.gzchis.android.utils.MyOkHttpHelp;
import com.taldario.net.gzchis.android.utils.MySharedPreferencesUtils;
import com.taldario.net.gzchis.android.utils.TimeUtils;
import com.taldario.net.gzchis.cordova.plugins.HeartZhenshiPlugin;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.webrtc.EglBase;
import org.webrtc.MediaStream;
import org.webrtc.SurfaceViewRenderer;
import org.webrtc.VideoRenderer;

@SuppressLint("WrongConstant")
public class KurentoAudioVideoActivity extends ActivityBaseCompat implements RtcListener {

    private String tag = KurentoAudioVideoActivity.this.getClass().getSimpleName();


    @BindView(R.id.KAV_type)
    TextView KAV_type;//音视频文字
    @BindView(R.id.KAV_guaduan)
    ImageButton KAV_guaduan;//挂断按钮
    @BindView(R.id.guadianhua_text)
    TextView guadianhua_text;//挂断按钮文字
    @BindView(R.id.loudspeaker_opening)
    ImageButton loudspeaker_opening;//扬声器开按钮
    @BindView(R.id.loudspeaker_closing)
    ImageButton loudspeaker_closing;//扬声器关按钮
    @BindView(R.id.loudspeaker_text)
    TextView loudspeaker_text;//扬声器文字
    @BindView(R.id.loudspeaker_video_text)
    TextView loudspeaker_video_text;
    @BindView(R.id.loudspeaker)
    LinearLayout loudspeaker;//扬声器按钮
    @BindView(R.id.KAV_video_no)
    RelativeLayout KAV_video_no;//视频通话前
    @BindView(R.id.KAV_video_ing)
    RelativeLayout KAV_video_ing;
    @BindView(R.id.KAV_tx)
    ImageView KAV_tx;//医生头像
    @BindView(R.id.KAV_docname)
    TextView KAV_docname;//医生名称
    @BindView(R.id.KAV_refuse_answer_ll)
    LinearLayout KAV_refuse_answer;//拒绝接听按钮
    @BindView(R.id.KAV_jieting_ll)
    LinearLayout KAV_jieting_ll;
    @BindView(R.id.KAV_jieting)
    ImageButton KAV_jieting;//接听按钮
    @BindView(R.id.KAV_video_mianti_grey)
    ImageButton KAV_video_mianti_grey;//扬声器关按钮
    @BindView(R.id.KAV_video_mianti_blue)
    ImageButton KAV_video_mianti_blue;//扬声器开按钮
    @BindView(R.id.KAV_local_video_view)
    SurfaceViewRenderer localRender;//本地视频view
    @BindView(R.id.KAV_remote_video_view)
    SurfaceViewRenderer remoteRender;//远端视频view
    @BindView(R.id.KAV_audio_phoneTime)
    LinearLayout KAV_audio_phoneTime;//语音通话
    @BindView(R.id.KAV_audio_phoneIngTime)
    Chronometer KAV_audio_phoneIngTime;//语音通话时间
    @BindView(R.id.KAV_video_phoneIngTime)
    Chronometer KAV_video_phoneIngTime;//视频通话时间
    @BindView(R.id.KAV_video_docname)
    TextView KAV_video_docname;
    /**
     * Signaling server address read from the intent in getIntents; initKurento hands it to
     * WebRtcClient, so getIntents must run first.
     */
    private String kurento_url;
    private PowerManager pm;
    private PowerManager.WakeLock wakeLock;
    private KeyguardManager.KeyguardLock keyguardLock;
    private WebRtcClient webRtcClient;
    /**
     * Capture width and height in pixels, handed to WebRtcClient along with the shared EGL context
     * and both renderers.
     */
    private final int CAMERA_WIDTH = 320;//320
    private final int CAMERA_HEIGHT = 240;//240
    /**
     * One EGL context shared by the local renderer, the remote renderer and WebRtcClient; it is
     * created lazily in initKurento and released only in onDestroy.
     */
    private EglBase rootEglBase;
    private String avType;
    private String docname;
    private String docguid;
    private String docTx;
    /**
     * Ringtone player, null whenever no ringtone is playing because stopPlayBell releases and
     * clears it; startPlayBell can then rebuild it, and stopPlayBell can be called repeatedly.
     */
    private MediaPlayer mediaPlayer = null;
    //接听按钮计时器
    private NoJietinBtnTimer noJietinBtnTimer;
    /**
     * Voice-call stream volume saved when the speaker is switched on and restored when it is
     * switched off; for example, with a saved 3 and a maximum of 7, opening sets 7 and closing
     * sets 3 again.
     */
    private int currVolume = 0;
    private int current_camera_back_front = 0;
    private int successRegister = 0;//是否只发送一次成功注册的返回值
    //患者信息
    private String patguid;
    private String patname;
    private String pattx;
    private String ziXunId;
    private String orderId;
    private boolean isVideoing = false;//变量用来标识是否在进行视频通话，默认是值否，成功进入onAddRemoteStream方法后，赋值为true

    private boolean isShowRefuseAnswer = false;//为true时，才向数据库发送拒绝通知

    /**
     * Wall-clock start of the connected call, set in showAV and passed to the evaluation screen by
     * tointent; it stays null if no remote stream ever arrived.
     */
    private String consultationstarttime;
    /**
     * Call length in whole seconds, computed from the running chronometer's base just before
     * tointent sends it as consultinghours.
     */
    private long phoneTime;
    /**
     * Peer id from onCallReceived; KAV_jieting hands it to the WebRTC client when the user
     * answers.
     */
    private String from;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kurento_audio_video);
        // Views must be bound before init, which touches the player views, renderers and labels.
        ButterKnife.bind(this);
        init();
        // Set only after init finishes and cleared by thisFinish, so it marks that a call screen
        // is open.
        MyAppManager.KurentoAVActivityExist = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restores the layout that matches the call state, so a connected video call stays on the
        // in-call layout after the screen comes back.
        if (isVideoing) {
            KAV_video_no.setVisibility(View.GONE);
            KAV_video_ing.setVisibility(View.VISIBLE);
        } else {
            KAV_video_no.setVisibility(View.VISIBLE);
            KAV_video_ing.setVisibility(View.GONE);
        }
        // A new receiver with a fresh counter is registered on each resume and removed in onPause;
        // the two must stay paired, since unregistering a receiver that was never registered
        // throws.
        isNet();
        // The screen is woken and the keyguard dismissed on every resume, not only on creation.
        wakeUpAndUnlock();
    }

    private NetWorkStateReceiverAV netWorkStateReceiverAV;

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with the registration in isNet; while the screen is paused there is no receiver,
        // so network changes during that time end nothing.
        unregisterReceiver(netWorkStateReceiverAV);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelled so the ten-second timer cannot fire onFinish and run thisFinish on a destroyed
        // screen.
        if (noJietinBtnTimer != null) {
            noJietinBtnTimer.cancel();
        }
        // thisFinish releases the wake lock after sending the stop message, so a lock still held
        // here means it did not get that far; only then is the stop message sent here.
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
            try {
                webRtcClient.sendStopCallAV01();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Restores the keyguard that wakeUpAndUnlock disabled, through the same lock object.
        if (keyguardLock != null) {
            keyguardLock.reenableKeyguard();
        }
        if (rootEglBase != null) {
            rootEglBase.release();
        }
    }

    @Override
    public void onBackPressed() {
        // Back is swallowed so the call can only end through the refuse or hang-up paths, which
        // notify the other side and record the state.
        Toast.makeText(this, "请按拒绝或挂断键", Toast.LENGTH_SHORT).show();
    }


    /**
     * 点击挂断按钮
     */
    @OnClick(R.id.KAV_guaduan)
    void KAV_guaduan() {
        // One button either refuses or hangs up, depending on its label; showAV switches the label
        // to 挂断 only for audio calls, so the hang-up branch reads the audio chronometer.
        if (guadianhua_text.getText().equals("拒绝")) {
            HeartZhenshiPlugin.refuseKurento(docguid);
            // A refusal is recorded as state 2 before the screen closes.
            sendCallStateRecord("2");
            thisFinish();
        } else if (guadianhua_text.getText().equals("挂断")) {
            MyAlertDialog.getInstace().setContext(KurentoAudioVideoActivity.this).setMsg("是否结束本次服务？").setEnsureText("是").setCancelText("否").build(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switch (v.getId()) {
                        case R.id.cancel:
                            //取消挂断
                            MyAlertDialog.getInstace().dismiss();
                            break;
                        case R.id.ensure:
                            HeartZhenshiPlugin.offKurento(docguid);
                            // Elapsed milliseconds since the chronometer base, divided down to
                            // whole seconds: a base of 100000 and a current time of 165500 give
                            // 65500 ms, so 65.
                            phoneTime = (SystemClock.elapsedRealtime() - KAV_audio_phoneIngTime.getBase()) / 1000;
                            sendCallStateRecord("4");
                            tointent();
                            thisFinish();
                            break;
                    }
                }
            });
        }
    }

    @OnClick(R.id.KAV_jieting)
    void KAV_jieting() {
        // Disabled at once so a second tap cannot generate a second offer.
        KAV_jieting.setEnabled(false);
        // The ringtone stops before the offer; the patient guid serves as both user id and
        // connection id, matching the name registered in onSocketCompleted.
        stopPlayBell();
        webRtcClient.webRTCApp.setUserId(patguid);
        webRtcClient.webRTCApp.setConnectionId(patguid);
        webRtcClient.webRTCApp.nbmWebRTCPeer.generateOffer(patguid, true);
        // from was stored by onCallReceived and is handed to the client together with the offer.
        webRtcClient.currentFrom = from;
        webRtcClient.webRTCApp.setFromUserId(from);
    }


    @OnClick(R.id.loudspeaker_opening)
    void loudspeaker_opening() {
        // The visible opening button means the speaker is on, so tapping it turns the speaker off;
        // the closing button does the reverse.
        change_voice_state("close");
    }

    @OnClick(R.id.loudspeaker_closing)
    void loudspeaker_closing() {
        change_voice_state("open");
    }

    /**
     * 点击按钮，用于视频通话挂断电话
     */
    @OnClick(R.id.KAV_btn_off_video)
    void KAV_btn_off_video() {
        // Mirrors the hang-up branch of KAV_guaduan but reads the video chronometer, since only
        // showAV's video branch starts it.
        MyAlertDialog.getInstace().setContext(KurentoAudioVideoActivity.this).setMsg("是否结束本次服务？").setEnsureText("是").setCancelText("否").build(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.cancel:
                        //取消挂断
                        MyAlertDialog.getInstace().dismiss();
                        break;
                    case R.id.ensure:
                        phoneTime = (SystemClock.elapsedRealtime() - KAV_video_phoneIngTime.getBase()) / 1000;
                        HeartZhenshiPlugin.offKurento(docguid);
                        phoneTime = (SystemClock.elapsedRealtime() - KAV_video_phoneIngTime.getBase()) / 1000;
                        sendCallStateRecord("4");
                        tointent();
                        thisFinish();
                        break;
                }
            }
        });
    }

    /**
     * 关闭免提模式
     */
    @OnClick(R.id.KAV_video_mianti_blue)
    void KAV_video_mianti_blue() {
        change_voice_state("close");
    }

    /**
     * 切换免提开启模式
     */
    @OnClick(R.id.KAV_video_mianti_grey)
    void KAV_video_mianti_grey() {
        change_voice_state("open");
    }

    private void init() {
        // Order matters: ringing starts first, and getIntents and getpatinfo must run before
        // initKurento because the client needs kurento_url and later registers under patguid; the
        // no-answer timer starts last.
        startPlayBell();
        capture7();
        screenLight();
        recieve_interface();
        getIntents();
        getpatinfo();
        //初始化kurento
        initKurento();
        noJietingBtn();
    }

    private void getIntents() {
        Intent intent = getIntent();
        // Maps the intent's call kind: call becomes video, callaudio becomes audio, and anything
        // else becomes an empty string that matches no later branch, so showAV and
        // change_voice_state then change no views; the extra must be present because equals is
        // called on it.
        avType = intent.getStringExtra("avType").equals("call") ? "video"
                : intent.getStringExtra("avType").equals("callaudio") ? "audio" : "";
        docname = intent.getStringExtra("docname");
        docguid = intent.getStringExtra("docguid");
        docTx = intent.getStringExtra("docTx");
        ziXunId = intent.getStringExtra("ziXunId");
        orderId = intent.getStringExtra("orderId");
        kurento_url = intent.getStringExtra("kurento_url");
        System.out.println("avType: " + avType + " docname:" + docname + " docguid:" + docguid + " docTx:" + docTx + " ziXunId:" + ziXunId + " orderId:" + orderId + " kurento_url" + kurento_url);
        // docTx is appended to a fixed base address and drawn as a circular avatar.
        Glide.with(KurentoAudioVideoActivity.this).load("https://ftps.example/ftp/" + docTx).transform(new GlideCircleTransform(KurentoAudioVideoActivity.this)).into(KAV_tx);
        KAV_docname.setText(docname);
        KAV_type.setText(avType.equals("video") ? "视频通话" : avType.equals("audio") ? "语音通话" : "");
    }

    private void getpatinfo() {
        // Patient guid, name and avatar come from the USERINFO preferences with empty-string
        // defaults, so missing values yield empty ids rather than null.
        patguid = MySharedPreferencesUtils.getValue(this, "USERINFO", "USERGUIDSS", "");
        patname = MySharedPreferencesUtils.getValue(this, "USERINFO", "USERNAMES", "");
        pattx = MySharedPreferencesUtils.getValue(this, "USERINFO", "USERIMGS", "");
    }

    private void initKurento() {
        if (rootEglBase == null) {
            rootEglBase = EglBase.create();
        }
        // Both renderers are initialised on the shared context before they are handed to
        // WebRtcClient.
        localRender.init(rootEglBase.getEglBaseContext(), null);
        remoteRender.init(rootEglBase.getEglBaseContext(), null);
        // Places the local preview surface above the remote one where the two overlap.
        localRender.setZOrderMediaOverlay(true);
        webRtcClient = new WebRtcClient(this, this, kurento_url, CAMERA_WIDTH, CAMERA_HEIGHT, rootEglBase.getEglBaseContext(), localRender, remoteRender);
    }

    private void isNet() {
        // A counter of 0 makes the receiver treat the first broadcast after registration as the
        // baseline; any later change ends the call.
        netWorkStateReceiverAV = new NetWorkStateReceiverAV(0);
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(netWorkStateReceiverAV, filter);
    }

    private void startPlayBell() {
        if (mediaPlayer == null) {
            // Created only when absent; after stopPlayBell the player is released and must be
            // rebuilt here.
            mediaPlayer = MediaPlayer.create(this, R.raw.wait_av);
        }
        try {
            // Loops from the start until stopPlayBell runs on answer or close; a failure to start
            // is only logged, and the call proceeds silently.
            mediaPlayer.setLooping(true);
            mediaPlayer.seekTo(0);
            // 开始播放
            mediaPlayer.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void stopPlayBell() {
        if (mediaPlayer != null) {
            // Stopped, released and cleared together, so a second call finds null and does
            // nothing.
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    private void noJietingBtn() {
        // Ten seconds with one-second ticks; the ticks do nothing, and only onFinish matters.
        noJietinBtnTimer = new NoJietinBtnTimer(10 * 1000, 1000);
        noJietinBtnTimer.start();
    }

    private void tointent() {
        //到评价界面的
        Intent intent = new Intent(KurentoAudioVideoActivity.this, HeartZhenshiEvaluateActivity.class);
        intent.putExtra("consultationstarttime", consultationstarttime);
        intent.putExtra("consultinghours", phoneTime + "");
        intent.putExtra("usrid", patguid);
        intent.putExtra("docid", docguid);
        intent.putExtra("consultationid", ziXunId);
        intent.putExtra("orderid", orderId);
        intent.putExtra("docname", docname);
        intent.putExtra("ftpurl", docTx);
        startActivity(intent);
    }

    private void showRefuseAnswer() {
        // Posted to the UI thread because it is called from the onCallReceived callback.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                KAV_refuse_answer.setVisibility(View.VISIBLE);
            }
        });
    }


    private void showAV(final MediaStream remoteStream) {

        // Runs on the UI thread because it changes views and is reached from the onAddRemoteStream
        // callback.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (avType.equals("video")) {
                    // Recorded so onResume keeps the in-call layout.
                    isVideoing = true;
                    KAV_video_no.setVisibility(View.GONE);
                    KAV_video_ing.setVisibility(View.VISIBLE);
                    KAV_video_docname.setText(docname);
                    KAV_video_phoneIngTime.setBase(SystemClock.elapsedRealtime());//启动计时
                    KAV_video_phoneIngTime.start();
                    // The renderer is attached on its own thread, and only when the stream carries
                    // a video track; an audio-only stream leaves the remote view blank.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            //此处代码在新线程中运行
                            if (!remoteStream.videoTracks.isEmpty()) {
                                remoteStream.videoTracks.get(0).addRenderer(new VideoRenderer(remoteRender));
                            }
                        }
                    }).start();
                    webRtcClient.webRTCApp.nbmWebRTCPeer.enableVideo(true);
                } else if (avType.equals("audio")) {
                    // An audio call keeps the pre-call layout but swaps the answer button for
                    // speaker controls and a timer, and relabels the hang-up button so KAV_guaduan
                    // takes its hang-up branch.
                    KAV_video_no.setVisibility(View.VISIBLE);
                    KAV_video_ing.setVisibility(View.GONE);
                    loudspeaker.setVisibility(View.VISIBLE);
                    KAV_type.setVisibility(View.GONE);
                    KAV_jieting_ll.setVisibility(View.GONE);
                    guadianhua_text.setText("挂断");
                    KAV_audio_phoneTime.setVisibility(View.VISIBLE);
                    KAV_audio_phoneIngTime.setBase(SystemClock.elapsedRealtime());//启动计时
                    KAV_audio_phoneIngTime.start();
                    webRtcClient.webRTCApp.nbmWebRTCPeer.enableVideo(false);
                }
                // The start time, speaker-on by default and state 3 are recorded for both call
                // kinds; with an empty avType only these three steps run.
                consultationstarttime = TimeUtils.getCurrentTime("ymdhms", "");
                change_voice_state("open");
                sendCallStateRecord("3");//向数据库发送接通状态
            }
        });

    }

    @SuppressLint("ResourceAsColor")
    private void change_voice_state(String state) {
        // Only the exact strings open and close do anything; which button views are toggled
        // depends on avType.
        if (state.equals("open")) {
            try {
                AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
                // In-call mode is set before the volume is read and the speaker is switched on.
                audioManager.setMode(AudioManager.MODE_IN_CALL);
                // Stream 0 is STREAM_VOICE_CALL, the same stream whose volume is raised below and
                // restored in the close branch.
                currVolume = audioManager.getStreamVolume(0);// 记录当前音量
                // The speaker is switched on and raised to the voice-call maximum only when it was
                // off.
                if (!audioManager.isSpeakerphoneOn()) {
                    audioManager.setMode(AudioManager.MODE_IN_CALL);
                    audioManager.setSpeakerphoneOn(true);
                    audioManager.setStreamVolume(AudioManager.STREAM_VOICE_CALL, audioManager.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL), AudioManager.STREAM_VOICE_CALL);
                }
                if (avType.equals("video")) {
                    KAV_video_mianti_grey.setVisibility(View.GONE);
                    KAV_video_mianti_blue.setVisibility(View.VISIBLE);
                    loudspeaker_video_text.setTextColor(Color.parseColor("#0099FF"));
                } else if (avType.equals("audio")) {
                    loudspeaker_opening.setVisibility(View.VISIBLE);
                    loudspeaker_closing.setVisibility(View.GONE);
                    loudspeaker_text.setTextColor(Color.parseColor("#0099FF"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (state.equals("close")) {
            try {
                AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
                // The saved volume is restored only if the speaker is on; if open never ran,
                // currVolume is still 0.
                if (audioManager != null) {
                    if (audioManager.isSpeakerphoneOn()) {
                        audioManager.setSpeakerphoneOn(false);
                        audioManager.setStreamVolume(AudioManager.STREAM_VOICE_CALL, currVolume, AudioManager.STREAM_VOICE_CALL);
                    }
                }
                if (avType.equals("video")) {
                    KAV_video_mianti_grey.setVisibility(View.VISIBLE);
                    KAV_video_mianti_blue.setVisibility(View.GONE);
                    loudspeaker_video_text.setTextColor(getResources().getColor(R.color.grey_color_assistant_title));
                } else if (avType.equals("audio")) {
                    loudspeaker_opening.setVisibility(View.GONE);
                    loudspeaker_closing.setVisibility(View.VISIBLE);
                    loudspeaker_text.setTextColor(getResources().getColor(R.color.grey_color_assistant_title));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void change_camera() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (current_camera_back_front == 0) {//如果当前的是前置摄像头
                    webRtcClient.webRTCApp.nbmWebRTCPeer.selectCameraPosition(NBMMediaConfiguration.NBMCameraPosition.BACK);
                    current_camera_back_front = 1;
                } else if (current_camera_back_front == 1) {
                    webRtcClient.webRTCApp.nbmWebRTCPeer.selectCameraPosition(NBMMediaConfiguration.NBMCameraPosition.FRONT);
                    current_camera_back_front = 0;
                }
            }
        });
    }

    /**
     * May be called from non-UI callbacks, so all the work is posted to the UI thread. Clears the
     * existence flag set in onCreate; every end of the call comes here, so the WebRTC session is
     * stopped here, once, or in onDestroy if the screen is destroyed without coming here.
     */
    private void thisFinish() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The steps run in order under one try, so a failure skips the rest, but finally
                // still closes the screen.
                try {
                    MyAppManager.KurentoAVActivityExist = false;
                    webRtcClient.sendStopCallAV01();
                    // Released after the stop message, so onDestroy can tell from a held lock that
                    // this block stopped early.
                    if (wakeLock.isHeld()) wakeLock.release();
                    localRender.release();
                    remoteRender.release();
                    KAV_video_phoneIngTime.stop();
                    KAV_audio_phoneIngTime.stop();
                    stopPlayBell();
                    MyAlertDialog.getInstace().setDialogNull();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    KurentoAudioVideoActivity.this.finish();
                }
            }
        });
    }

    /**
     * Fires onFinish once after the timeout; used as the no-call watchdog started by noJietingBtn.
     */
    class NoJietinBtnTimer extends CountDownTimer {
        /**
         * @param millisInFuture    The number of millis in the future from the call
         *                          to {@link #start()} until the countdown is done and {@link #onFinish()}
         *                          is called.
         * @param countDownInterval The interval along the way to receive
         *                          {@link #onTick(long)} callbacks.
         */
        public NoJietinBtnTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {

        }

        @Override
        public void onFinish() {
            // The refuse/answer row becomes visible only through onCallReceived, so if it is still
            // GONE after ten seconds no call arrived: refuseKurento is sent for docguid and the
            // screen closes.
            if (KAV_refuse_answer.getVisibility() == View.GONE) {
                HeartZhenshiPlugin.refuseKurento(docguid);
                Toast.makeText(KurentoAudioVideoActivity.this, "连接异常", Toast.LENGTH_LONG).show();
                thisFinish();
            }
        }
    }

    /**
     * Counts connectivity broadcasts for one registration; the first only records false, and on
     * API 21 and up any later one records the change and ends the call.
     */
    class NetWorkStateReceiverAV extends BroadcastReceiver {

        private int netIsChanged;

        public NetWorkStateReceiverAV(int netIsChanged) {
            this.netIsChanged = netIsChanged;
        }

        @Override
        @SuppressLint("WrongConstant")
        public void onReceive(Context context, Intent intent) {
            System.out.println("网络状态发生变化");
            // Below API 21 the receiver only shows a toast with the Wi-Fi and mobile states and
            // never ends the call.
            if (android.os.Build.VERSION.SDK_INT < 21) {
                ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo wifiNetworkInfo = connMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                NetworkInfo dataNetworkInfo = connMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                if (wifiNetworkInfo.isConnected() && dataNetworkInfo.isConnected()) {
                    Toast.makeText(context, "WIFI已连接,移动数据已连接", Toast.LENGTH_SHORT).show();
                } else if (wifiNetworkInfo.isConnected() && !dataNetworkInfo.isConnected()) {
                    Toast.makeText(context, "WIFI已连接,移动数据已断开", Toast.LENGTH_SHORT).show();
                } else if (!wifiNetworkInfo.isConnected() && dataNetworkInfo.isConnected()) {
                    Toast.makeText(context, "WIFI已断开,移动数据已连接", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(context, "WIFI已断开,移动数据已断开", Toast.LENGTH_SHORT).show();
                }

            } else {
                System.out.println("API level 大于23");
                ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                Network[] networks = connMgr.getAllNetworks();
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < networks.length; i++) {
                    NetworkInfo networkInfo = connMgr.getNetworkInfo(networks[i]);
                    // Networks without info are skipped.
                    if (networkInfo == null) {
                        continue;
                    }
                    sb.append(networkInfo.getTypeName() + " connect is " + networkInfo.isConnected());
                }

                // The first broadcast after registration stores netIsChanged as false and bumps
                // the counter; each later one stores true plus docguid in the netInfo preferences,
                // then closes the call.
                if (netIsChanged == 0) {
                    MySharedPreferencesUtils.putValue(context, "netInfo", "netIsChanged", "false");
                    netIsChanged++;
                } else {
                    MySharedPreferencesUtils.putValue(context, "netInfo", "netIsChanged", "true");
                    MySharedPreferencesUtils.putValue(context, "netInfo", "netIsChanged_docguid", docguid + "");
                    Toast.makeText(KurentoAudioVideoActivity.this, "网络异常", Toast.LENGTH_LONG).show();
                    thisFinish();
                }
            }
        }
    }


    /**
     * 重置虚拟机 StrictMode 策略，避免文件 Uri 暴露异常
     */
    private void capture7() {
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        builder.detectFileUriExposure();
    }

    /**
     * 从其他地方接收数据
     */
    private void recieve_interface() {
        // One listener serves the socket holder and both plugin events, so each remote end runs
        // through receive_off or receive_off_refuse.
        final KurentoAVListener kurentoAVListener = new KurentoAVListener() {

            @Override
            public void receive_off_refuse() {
                Toast.makeText(KurentoAudioVideoActivity.this, "对方已挂断", Toast.LENGTH_SHORT).show();
                // State 5 is sent only after onCallReceived has shown the buttons; a remote end
                // before that just closes the screen.
                if (KurentoAudioVideoActivity.this.isShowRefuseAnswer) {
                    sendCallStateRecord("5");
                }
                thisFinish();
            }

            @Override
            public void receive_off() {
                // The other side ended a connected call. Compute the duration, then open the
                // evaluation screen; thisFinish stops the WebRTC session.
                if (avType.equals("video")) {
                    phoneTime = (SystemClock.elapsedRealtime() - KAV_video_phoneIngTime.getBase()) / 1000;
                } else if (avType.equals("audio")) {
                    phoneTime = (SystemClock.elapsedRealtime() - KAV_audio_phoneIngTime.getBase()) / 1000;
                }
                tointent();
                thisFinish();
            }
        };
        // Registered through a static setter, so socket events reach this screen without a direct
        // reference to it.
        HeartSocketActivity.HeartSocketBean.setKurentoAVListener(kurentoAVListener);
        // The page's doc_closevideo and patcloseaudio end the call on this screen as the doctor's end does.
        HeartZhenshiPlugin.HeartZhenshiPatBean.setHeartZhenshiDocClosevideoListenner(new HeartZhenshiPlugin.HeartZhenshiDocClosevideoListenner() {
            @Override
            public void docclosevideo() {
                kurentoAVListener.receive_off();
            }
        });
        HeartZhenshiPlugin.HeartZhenshiPatBean.setHeartZhenshiPatCloseAudioListenner(new HeartZhenshiPlugin.HeartZhenshiPatCloseAudioListenner() {
            @Override
            public void patcloseaudio() {
                kurentoAVListener.receive_off();
            }
        });
    }

    private void sendCallStateRecord(String callState) {
        // The form fields orderid, callstate and userid are posted asynchronously; the screen
        // never waits for or learns the outcome.
        Map<String, String> map = new HashMap<>();
        map.put("orderid", orderId);
        map.put("callstate", callState);
        map.put("userid", patguid);
        Call call = MyOkHttpHelp.getOkHttpClient().newCall(MyOkHttpHelp.okhttpRequestPost("https://xlzx.example/GZ/callstate/create", map));
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // OkHttp runs this off the main thread; the body is read once and only logged.
                String res = response.body().string();
                MyLog.d("发送呼叫状态返回结果：" + res + "当前callstate：" + callState + "  thisOrderid: " + orderId + "  userid: " + patguid);
            }
        });
    }

    //----------------------Kurento-----------------------------------------------
    @Override
    public void onSocketCompleted() {//连接完成
        // Registers under the patient guid, which KAV_jieting later also uses as user and
        // connection id; getpatinfo must have filled patguid before the socket connects.
        webRtcClient.sendMessage(new RegisterNameCommand("gz", "gz", patguid));
        webRtcClient.webRTCApp.setConnectionId(patguid);
    }

    @Override
    public void onRegisterSuccessed() {//成功注册
        // 打印注册成功
        System.out.println("kurentoSocket连接：用户注册成功啦");
        // Only the first successful registration calls sendDidRecievedCall for docguid; later
        // successes are just logged.
        if (successRegister == 0) {
            successRegister = 1;
            System.out.println("kurentoSocket连接：用户注册成功啦，发送一次");
            HeartZhenshiPlugin.sendDidRecievedCall(docguid);
        }
    }

    @Override
    public void onRegisterFailed() {//注册失败
        // 打印注册失败
        Log.d(tag, "kurento Socket用户注册失败");
    }

    //显示拒接按钮，并将状态向数据库发送
    @Override
    public void onCallReceived(String from) {
        // Saved for KAV_jieting, which passes it to the client when the user answers;
        // isShowRefuseAnswer lets a later remote refusal record state 5.
        this.from = from;
        isShowRefuseAnswer = true;
        System.out.println("kurentoSocket连接：用户显示按钮11");
        showRefuseAnswer();
        sendCallStateRecord("1");
        System.out.println("kurentoSocket连接：用户显示按钮22");
    }

    @Override
    public void onCallReady(String callId) {
    }

    @Override
    public void onStatusChanged(String newStatus) {//状态改变
    }

    @Override
    public void onStopCommunication() {
        // The toast needs the UI thread; thisFinish posts its own work, so it is called directly.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(KurentoAudioVideoActivity.this, "对方已挂断", Toast.LENGTH_SHORT).show();
            }
        });
        thisFinish();
    }

    @Override
    public void onAddRemoteStream(MediaStream remoteStream) {
        System.out.println("kurentoSocket连接：添加流");
        // Runs once per added stream; each call to showAV resets the chronometer base and sends
        // state 3 again.
        showAV(remoteStream);
    }

    @Override
    public void onRemoveRemoteStream() {
    }

    //-----------------------------------------------------------------------------------

    /**
     * 设置长亮屏幕
     */
    private void screenLight() {
        //电源管理器对象
        pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        //点亮屏幕
        wakeLock = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "TAG");
        // The dim wake lock is acquired without a timeout and held for the whole call; thisFinish
        // or onDestroy releases it, and onDestroy uses its held state to decide whether the stop
        // message is still owed.
        wakeLock.acquire();
    }

    /**
     * 点亮屏幕并解除锁屏
     */
    @SuppressLint("WrongConstant")
    public void wakeUpAndUnlock() {
        PowerManager pm = (PowerManager) MyApplication.getInstance().getSystemService(Context.POWER_SERVICE);//获取电源管理器对象
        boolean screenOn = pm.isScreenOn(); // 如果为true，则表示屏幕“亮”了，否则屏幕“暗”了。

        if (!screenOn) {
            PowerManager.WakeLock wl = pm.newWakeLock(PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "bright"); //获取PowerManager.WakeLock对象,后面的参数|表示同时传入两个值,最后的是LogCat里用的Tag
            // Acquiring with ACQUIRE_CAUSES_WAKEUP turns the screen on, so the lock is released
            // right away; the ten-second timeout bounds it in any case.
            wl.acquire(10000); //点亮屏幕
            wl.release(); //任务结束后释放
        }
        KeyguardManager km = (KeyguardManager) MyApplication.getInstance().getSystemService(Context.KEYGUARD_SERVICE);
        // One keyguard lock is kept in a field and reused, so onDestroy re-enables through the
        // same object; on every resume it is re-enabled and then disabled again.
        if (keyguardLock == null) keyguardLock = km.newKeyguardLock("unLock");
        KeyguardManager.KeyguardLock kl = keyguardLock;
        kl.reenableKeyguard();
        kl.disableKeyguard(); //解锁
    }
}
