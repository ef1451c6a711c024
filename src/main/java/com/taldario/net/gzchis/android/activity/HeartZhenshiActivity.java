/*
 * Runs the chat screen between the signed-in user and one doctor, showing text, image and audio
 * messages in a pull-to-refresh list. onCreate binds the views, then initChat reads the intent
 * extras and the stored user profile, asks the server for the first page of history and registers
 * a listener for incoming messages. History arrives on an OkHttp thread, is posted to the main
 * thread and inserted at the front of beanList, the one list the adapter reads; sent and received
 * messages are appended to that same list. Text goes out through HeartZhenshiPlugin at once, while
 * a picked image is shown from its local path, uploaded, and then sent as a remote path. A
 * layout-change listener detects the soft keyboard, scrolls the list and decides whether the
 * title-bar button closes the keyboard or opens the evaluation popup.
 */
package com.taldario.net.gzchis.android.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.umeng.message.PushAgent;
import com.taldario.net.gzchis.R;
import com.taldario.net.gzchis.android.custom.HeartZhenshiRecycleView.HeartZhenshiRecycleView;
import com.taldario.net.gzchis.android.custom.MyItemAnimator;
import com.taldario.net.gzchis.android.popwindow.HeartZhenshiEvaluatePopupWindow;
import com.taldario.net.gzchis.android.popwindow.HeartZhenshiPopupWindow;
import com.taldario.net.gzchis.android.utils.ActivityHelper;
import com.taldario.net.gzchis.android.utils.GlideCircleTransform;
import com.taldario.net.gzchis.android.utils.MyAppManager;
import com.taldario.net.gzchis.android.utils.MyOkHttpHelp;
import com.taldario.net.gzchis.android.utils.MySharedPreferencesUtils;
import com.taldario.net.gzchis.android.utils.MyUmengHelp;
import com.taldario.net.gzchis.cordova.plugins.HeartZhenshiPlugin;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * 心脉真时的聊天界面
 * <p>
 * 1. 文字 2. 图片 3. 语音
 */

@SuppressLint("WrongConstant")
public class HeartZhenshiActivity extends ActivityBaseCompat implements HeartZhenshiRecycleView.OnRefreshAndLoadMoreListener, TextWatcher, View.OnLayoutChangeListener {

    /**
     * Input bar for composing messages; getPeoplesInfo shows it when whoSkip is "chat" and hides
     * it when whoSkip is "onlyLook", where the read-only panel below is shown instead.
     */
    @BindView(R.id.HeartZhenshiActivity_chat_linear)
    LinearLayout HeartZhenshiActivity_chat_linear;
    @BindView(R.id.HeartZhenshiActivity_onlyLook_relative)
    RelativeLayout HeartZhenshiActivity_onlyLook_relative;
    @BindView(R.id.HeartZhenshiActivity_rootView)
    RelativeLayout HeartZhenshiActivity_rootView;
    /**
     * Title-bar button that either closes the keyboard or opens the evaluation popup, depending on
     * isInputMethodUpSpring; it is hidden in read-only mode and also serves as the anchor view for
     * the popup.
     */
    @BindView(R.id.HeartZhenshi_three)
    TextView imageView_HeartZhenshi_three;
    /**
     * Custom list whose pull-down gesture calls onRefresh, which loads the next older page of
     * history.
     */
    @BindView(R.id.heart_zhenshi_recycleview)
    HeartZhenshiRecycleView recyclerView;
    /**
     * The send text and the add button below take turns: afterTextChanged shows send while the
     * input holds text and the add button while it is empty.
     */
    @BindView(R.id.heart_zhenshi_send_text)
    TextView textView_heart_zhenshi_send_text;
    @BindView(R.id.heart_zhenshi_add_button)
    ImageView imageView_heart_zhenshi_add_button;
    @BindView(R.id.heart_zhenshi_xiangce)
    ImageView imageView_heart_zhenshi_xiangce;
    @BindView(R.id.heart_zhenshi_zhaoxiang)
    ImageView imageView_heart_zhenshi_zhaoxiang;
    /**
     * Panel with the gallery and camera buttons; its visibility is tracked by relative_photo.
     */
    @BindView(R.id.heart_zhenshi_relative_photo)
    RelativeLayout relativeLayout_heart_zhenshi_relative_photo;
    @BindView(R.id.heart_zhenshi__edit)
    EditText editText_zhenshi_edit;
    @BindView(R.id.HeartZhenshi_title)
    TextView HeartZhenshi_title;
    /**
     * Messages in display order, shared by reference with the adapter; history pages are inserted
     * at index 0 and new messages are appended, and every change is made on the main thread before
     * the adapter is notified.
     */
    private List<HeartZhenshiRecycleInfo.DataBean.ParameterTypeBean> beanList;
    HeartZhenshiRecycleAdapter heartZhenshiRecycleAdapter;
    private List list = new ArrayList();
    private String usrid = "";
    /**
     * Set only in chat mode; stays "" in read-only mode and is passed both to the evaluation popup
     * and to each MyUmengHelp call.
     */
    private String consultationid = "";
    /**
     * Doctor's id, read from the intent in both modes; it is the other party in the history query
     * and the recipient of every plugin send.
     */
    private String docguid;
    private String orderid = "";
    private String docname = "";
    private String doctx = "";
    /**
     * Current user's id from SharedPreferences; onBindViewHolder compares each message's usrid
     * with it to pick the right-hand layout for the user's own messages.
     */
    private String userguid;
    private String username;
    private String usertx;
    /**
     * Time the screen was opened, formatted as yyyy-MM-dd HH:mm:ss by getPeoplesInfo and handed to
     * the evaluation popup.
     */
    private String consultationstarttime;
    /**
     * Number of the next history page to request; initChat asks for page 1, and after each
     * non-empty page the counter moves on, so the next pull-down asks for page 2.
     */
    private int pageno = 1;
    private boolean first;
    /**
     * Built on the first click of the title-bar button and reused, so its parameter map holds the
     * values from that first click.
     */
    private HeartZhenshiEvaluatePopupWindow heartZhenshiEvaluatePopupWindow;
    private HeartZhenshiPopupWindow heartZhenshiPopupWindow;


    /**
     * Mode extra from the intent: "onlyLook" gives a read-only history view and "chat" gives a
     * live conversation.
     */
    private String whoSkip;
    /**
     * 0 while the photo panel is hidden and 1 while it is shown; heart_zhenshi_add_button flips
     * it, and onLayoutChange resets it to 0 when the keyboard opens.
     */
    private int relative_photo = 0;
    /**
     * Player shared by all bubbles for playback, so starting one clip resets whatever was playing;
     * it is released in onDestroy.
     */
    private MediaPlayer mediaPlayer;
    private int isTimeFinshi = 0;
    /**
     * Created while the activity is constructed on the main thread, so every Runnable posted to it
     * runs on the main thread, in the order it was posted.
     */
    private Handler handler = new Handler();

    private PushAgent mPushAgent;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_heart_zhenshi);
        // Publishes this instance through a static field of MyAppManager so code elsewhere can
        // reach the open chat screen.
        MyAppManager.heartZhenshiActivity = this;
        // Views must be bound before initChat, which touches them.
        ButterKnife.bind(this);
        // initChat needs the bound views, and it also starts the history request and registers the
        // receive listener.
        initChat();
        //设置在友盟的消息推送
        mPushAgent = PushAgent.getInstance(this);

        // Sets the threshold onLayoutChange uses; on a 1920-pixel-high display keyHeight becomes
        // 640, so only a change of more than 640 pixels in the root view's bottom counts as the
        // keyboard opening or closing.
        screenHeight = this.getWindowManager().getDefaultDisplay().getHeight();
        keyHeight = screenHeight / 3;//弹起高度为屏幕高度的1/3
        // Created after initChat; the playback click handlers check it for null before using it.
        mediaPlayer = new MediaPlayer();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Registers this activity as the root view's layout listener so onLayoutChange can watch
        // the keyboard open and close.
        HeartZhenshiActivity_rootView.addOnLayoutChangeListener(this);
        // Asks PushAgent to display notifications even while the app is in the foreground.
        mPushAgent.setNotificaitonOnForeground(true);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mPushAgent.setNotificaitonOnForeground(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mediaPlayer != null) {
            // Reset before release returns the shared player to its idle state; after release it
            // cannot be used again.
            mediaPlayer.reset();
            mediaPlayer.release();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both picker request codes are handled the same way, since only resultCode is checked; a
        // cancelled pick gives a different code and changes nothing.
        if (resultCode == RESULT_OK) {//188, 909
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            // An empty selection is ignored; with maxSelectNum(1) in the gallery call the first
            // entry is the single pick.
            if (selectList.size() > 0) {
                LocalMedia localMedia = selectList.get(0);

                HeartZhenshiRecycleInfo.DataBean.ParameterTypeBean parameterTypeBean = new HeartZhenshiRecycleInfo.DataBean.ParameterTypeBean();
                parameterTypeBean.setUsrid(userguid);
                parameterTypeBean.setUsrnam(username);
                parameterTypeBean.setUsrimg(usertx);
                // The compressed file path is used, matching compress(true) in both picker calls;
                // the bubble shows the local file while the upload is still running.
                parameterTypeBean.setImgfile(localMedia.getCompressPath());
                beanList.add(parameterTypeBean);
                heartZhenshiRecycleAdapter.notifyDataSetChanged();

                // Upload runs in the background; once it succeeds, upPicture sends the server path
                // of the image to the doctor through the plugin.
                upPicture(localMedia.getCompressPath());
                recyclerViewScrollToButtom(false);

                // Reports the image as the placeholder text "[图片]" rather than as a file, with the
                // same ids that are used for text messages.
                MyUmengHelp.sendMessageToUmeng(this, "[图片]", "7", "2", orderid, orderid, docguid, consultationid);

            }
        }

    }

    @OnClick(R.id.HeartZhenshi_back)
    void HeartZhenshi_back() {
        // Returns RESULT_OK so the calling screen learns the chat was closed.
        setResult(RESULT_OK);
        finish();
    }

    //判断是键盘或者菜单
    private boolean isInputMethodUpSpring = false;

    @OnClick(R.id.HeartZhenshi_three)
    void HeartZhenshi_three() {
        if (isInputMethodUpSpring) {
            //关闭键盘
            imm = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
            // hideSoftInputFromWindow needs the window token of the focused view, so nothing is
            // done when no view has focus or the token is missing.
            if (imm.isActive() && getCurrentFocus() != null) {
                if (getCurrentFocus().getWindowToken() != null) {
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
        } else {
            if (heartZhenshiEvaluatePopupWindow == null) {
                // Parameters for the evaluation popup: the user's and doctor's ids, the open time
                // and the consultation and order ids, with three keys sent as empty strings.
                Map<String, String> saveMap = new HashMap<String, String>();
                StringBuffer stringBuffer = new StringBuffer();
                saveMap.put("usrid", userguid);//患者的GUID
                saveMap.put("docid", docguid);//医生的GUID
                saveMap.put("consultationstarttime", consultationstarttime);
                saveMap.put("consultinghours", "");
                saveMap.put("consultationid", consultationid);
                saveMap.put("orderid", orderid);
                saveMap.put("createname", "");
                saveMap.put("operationaccount", "");
                // Passes this activity's main-thread handler along with the map to the popup.
                heartZhenshiEvaluatePopupWindow = new HeartZhenshiEvaluatePopupWindow(this, saveMap, handler);
            }
            //背景变暗
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            // An alpha of 0.4 together with FLAG_DIM_BEHIND darkens the screen behind the popup
            // while it is shown.
            lp.alpha = 0.4f;
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            getWindow().setAttributes(lp);
            // Gravity.CENTER centres the popup in the window; the offset of 100 moves it 100
            // pixels down from the centre.
            heartZhenshiEvaluatePopupWindow.showAtLocation(imageView_HeartZhenshi_three, Gravity.CENTER, 0, 100);
            //动画效果
            heartZhenshiEvaluatePopupWindow.setAnimationStyle(R.style.my_chat_anim);
        }
    }

    @OnClick(R.id.heart_zhenshi_send_text)
    void heart_zhenshi_send_text() {
        // Sends the typed text to the doctor through the plugin before the local bubble is added.
        HeartZhenshiPlugin.heartZhenshiPatsendMessageText01(editText_zhenshi_edit.getText().toString(), docguid, username);
        // Clearing the input further down fires afterTextChanged, which sets these same two
        // visibilities.
        imageView_heart_zhenshi_add_button.setVisibility(View.VISIBLE);
        textView_heart_zhenshi_send_text.setVisibility(View.INVISIBLE);

        HeartZhenshiRecycleInfo.DataBean.ParameterTypeBean parameterTypeBean = new HeartZhenshiRecycleInfo.DataBean.ParameterTypeBean();
        parameterTypeBean.setUsrnam(username);
        parameterTypeBean.setUsrid(userguid);
        parameterTypeBean.setUsrimg(usertx);
        // Local echo of the message, built from the same profile fields that getPeoplesInfo
        // loaded, so onBindViewHolder places it on the right.
        parameterTypeBean.setMsg(editText_zhenshi_edit.getText().toString());
        beanList.add(parameterTypeBean);
        heartZhenshiRecycleAdapter.notifyDataSetChanged();

        // The text has to be copied before the clear below; otherwise MyUmengHelp would receive an
        // empty string.
        String messageText = editText_zhenshi_edit.getText().toString();
        editText_zhenshi_edit.getText().clear();
        recyclerViewScrollToButtom(false);


        MyUmengHelp.sendMessageToUmeng(this, messageText, "7", "2", orderid, orderid, docguid, consultationid);

    }


    @OnClick(R.id.heart_zhenshi_add_button)
    void heart_zhenshi_add_button() {
        // The keyboard is hidden first so the photo panel is not shown together with it.
        imm = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
        if (imm.isActive() && getCurrentFocus() != null) {
            if (getCurrentFocus().getWindowToken() != null) {
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
        // Toggles the photo panel; opening it scrolls to the end so the newest message stays
        // visible above the panel.
        if (relative_photo == 0) {
            relativeLayout_heart_zhenshi_relative_photo.setVisibility(View.VISIBLE);
            relative_photo = 1;
            recyclerViewScrollToButtom(false);
        } else if (relative_photo == 1) {
            relativeLayout_heart_zhenshi_relative_photo.setVisibility(View.GONE);
            relative_photo = 0;
        }

    }

    @OnClick(R.id.heart_zhenshi_xiangce)
    void heart_zhenshi_xiangce() {
        // Gallery picker for exactly one image, compressed with a 100 KB limit; the result comes
        // back to onActivityResult under request code 188.
        PictureSelector.create(HeartZhenshiActivity.this)
                .openGallery(PictureMimeType.ofImage())
                .compress(true)
                .compressMaxKB(100)
                .maxSelectNum(1)
                .minSelectNum(1)
                .forResult(188);
    }

    @OnClick(R.id.heart_zhenshi_zhaoxiang)
    void heart_zhenshi_zhaoxiang() {
        // Camera capture of one image with the same compression; the result comes back under
        // request code 909.
        PictureSelector.create(HeartZhenshiActivity.this)
                .openCamera(PictureMimeType.ofImage())
                .compress(true)
                .compressMaxKB(100)
                .forResult(909);
    }

    @OnClick(R.id.HeartZhenshiActivity_select_yuyue)
    void HeartZhenshiActivity_select_yuyue() {
        // Opens the web screen on the page selected by TYPE_HTML_HEART_CONSULT, with a
        // scene-transition animation.
        Intent intent = new Intent(this, HsjBaseWebActivity.class);
        intent.putExtra("TYPE_HTML_INT", HsjBaseWebActivity.TYPE_HTML_HEART_CONSULT);
        ActivityHelper.startBySceneTransitionAnimation(this, intent);
    }

    private void initChat() {
        // The list must exist before the history request starts, because that request's callback
        // posts inserts into it.
        beanList = new ArrayList<>();
        // Must run before getchatinfo, because the history URL is built from userguid and docguid,
        // which this call sets.
        getPeoplesInfo();
        getchatinfo(pageno);
        // The adapter gets the same list object, so changes made to beanList are what it shows
        // once it is notified.
        heartZhenshiRecycleAdapter = new HeartZhenshiRecycleAdapter(beanList, this);
        recyclerView.setItemAnimator(new MyItemAnimator());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(heartZhenshiRecycleAdapter);
        recyclerView.setRefreshAndLoadMoreListener(this);
        editText_zhenshi_edit.addTextChangedListener(this);
        receive_interface();
    }


    private void getPeoplesInfo() {
        consultationstarttime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis()));
        //获取跳转进来聊天记录的数据
        Intent intent = getIntent();
        whoSkip = intent.getStringExtra("whoSkip");
        docguid = intent.getStringExtra("docguid");
        // Precondition: the intent must carry a whoSkip extra, since equals is called on it; any
        // value other than the two handled here keeps the layout's default title and visibility.
        if (whoSkip.equals("onlyLook")) {
            HeartZhenshi_title.setText("聊天记录");
            imageView_HeartZhenshi_three.setVisibility(View.GONE);
            HeartZhenshiActivity_chat_linear.setVisibility(View.GONE);
            HeartZhenshiActivity_onlyLook_relative.setVisibility(View.VISIBLE);
        } else if (whoSkip.equals("chat")) {
            docname = intent.getStringExtra("docname");
            consultationid = intent.getStringExtra("consultationid");
            orderid = intent.getStringExtra("orderid");
            HeartZhenshi_title.setText(docname);
            imageView_HeartZhenshi_three.setVisibility(View.VISIBLE);
            HeartZhenshiActivity_chat_linear.setVisibility(View.VISIBLE);
            HeartZhenshiActivity_onlyLook_relative.setVisibility(View.GONE);
        }
        // The user's id, name and avatar come from the USERINFO preferences and default to "" when
        // they were never saved.
        userguid = MySharedPreferencesUtils.getValue(this, "USERINFO", "USERGUIDSS", "");
        username = MySharedPreferencesUtils.getValue(this, "USERINFO", "USERNAMES", "");
        usertx = MySharedPreferencesUtils.getValue(this, "USERINFO", "USERIMGS", "");
        Log.e("docguid", userguid + "  16842755   " + usertx);
    }

    /*
     * 配合H5中的 收消息功能 .
     */
    private void receive_interface() {
        // Registers a listener on the plugin's static bean, so each JSON message the doctor sends
        // becomes one bubble here; a later registration replaces this one.
        HeartZhenshiPlugin.HeartZhenshiPatBean.setHeartZhenshiReceiveTuwenListener(new HeartZhenshiPlugin.HeartZhenshiReceiveTuwenListener() {
            @Override
            public void reiveMsg(JSONObject jsonObj) {
                try {
                    System.out.println("name.img msg " + jsonObj.toString());
                    // opt returns null for a missing key; a value of some type other than String
                    // makes the cast throw, and the catch below drops that message.
                    String msg = (String) jsonObj.opt("val");
                    String name = (String) jsonObj.opt("name");
                    String guid = (String) jsonObj.opt("guid");
                    String tximg = (String) jsonObj.opt("tx");
                    String img = (String) jsonObj.opt("img");
                    String audio = (String) jsonObj.opt("audio");
                    String video = (String) jsonObj.opt("video");

                    final HeartZhenshiRecycleInfo.DataBean.ParameterTypeBean parameterTypeBean = new HeartZhenshiRecycleInfo.DataBean.ParameterTypeBean();
                    // Only one content type is kept, with image before audio before text; an
                    // object carrying both img and val shows just the image.
                    if (img != null) {
                        parameterTypeBean.setImgfile(img);
                    } else if (audio != null) {
                        parameterTypeBean.setAudiofile(audio);
                    } else if (msg != null) {
                        parameterTypeBean.setMsg(msg);
                    }
                    parameterTypeBean.setUsrid(guid);
                    parameterTypeBean.setUsrnam(name);
                    parameterTypeBean.setUsrimg(tximg);


                    // The callback may not be on the UI thread, so the list change and adapter
                    // refresh are posted to it.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            beanList.add(parameterTypeBean);
                            heartZhenshiRecycleAdapter.notifyDataSetChanged();
                        }
                    });
                    // Both calls go through runOnUiThread, which either runs them at once on the
                    // main thread or queues them in order, so the scroll sees the list that
                    // already holds the new message.
                    recyclerViewScrollToButtom(false);
                } catch (Exception e) {
                    System.out.println("name.img 错误 " + e);
                    e.printStackTrace();
                }
            }
        });
    }



    private void getchatinfo(int pageNo) {
        StringBuffer utf8URL = new StringBuffer();
        // Requests one page of 15 messages between the user and the doctor; userguid and docguid
        // must already be set by getPeoplesInfo.
        String url = "https://api.example/GZ/v1/usrApp/queryPageChatMsg?usrid=" + userguid + "&tousr=" + docguid + "&pageNo=" + pageNo + "&pageSize=15";
        OkHttpClient okHttpClient = new OkHttpClient();
        final Request request = new Request.Builder()
                .url(url)
                .build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Network failure: the refresh spinner stops and a failure toast is shown.
                finishRefresh(1);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // This runs on OkHttp's callback thread. The shared list is changed on the main
                // thread, and the adapter is told about it there through finishRefresh.
                String res = response.body().string();
                Log.e("soket_index  ", res);

                Gson gson = new Gson();
                // A reply without data or data.parameterType ends the refresh as a failure; the
                // Gson field names in HeartZhenshiRecycleInfo must match the JSON keys.
                final HeartZhenshiRecycleInfo heartZhenshiRecycleInfo = gson.fromJson(res, HeartZhenshiRecycleInfo.class);
                // A null reply, or one without data or data.parameterType, counts as a failure,
                // and the scroll at the end of this method is skipped.
                if (heartZhenshiRecycleInfo == null || heartZhenshiRecycleInfo.getData() == null || heartZhenshiRecycleInfo.getData().getParameterType() == null) {
                    finishRefresh(1);
                    return;
                }
                // An empty page stops the spinner without advancing pageno, so the next pull-down
                // asks for the same page again.
                if (heartZhenshiRecycleInfo.getData().getParameterType().size() == 0) {
                    finishRefresh(2);
                } else {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Each item is inserted at index 0, which reverses the page: for [a,
                            // b, c] the list starts with c, b, a, followed by the earlier
                            // contents.
                            for (int i = 0; i < heartZhenshiRecycleInfo.getData().getParameterType().size(); i++) {
                                beanList.add(0, heartZhenshiRecycleInfo.getData().parameterType.get(i));
                            }
                        }
                    });
                    // finishRefresh posts to the same handler after the insert, so
                    // notifyDataSetChanged runs after the new rows are in beanList.
                    finishRefresh(3);//1:失败   2:没有数据   3:成功
                    pageno++;
                }
                // Passing true keeps the scroll position once the list holds more than 15 items,
                // so loading older pages does not jump to the end.
                recyclerViewScrollToButtom(true);
            }
        });
    }

    /**
     * Both branches post the scroll to the main thread because callers include OkHttp threads;
     * with true, the list scrolls to the end only while it has at most 15 items, so a first page
     * of 15 scrolls and a total of 30 stays put.
     */
    private void recyclerViewScrollToButtom(boolean IsFromHttpService) {
        if (IsFromHttpService) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (beanList.size() > 15) {
                        //不动
                    } else {
                        recyclerView.scrollToPosition(beanList.size());
                    }
                }
            });
        } else {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    recyclerView.scrollToPosition(beanList.size());
                }
            });
        }


    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        // Pull-down loads the older page numbered pageno; success, an empty page and failure are
        // all reported back through finishRefresh.
        getchatinfo(pageno);
    }

    /**
     * 上拉加载
     */
    @Override
    public void onLoadMore() {
        // Loading more at the bottom is not supported, so the loader is ended at once.
        recyclerView.setloadMoreComplete();

    }

    /**
     * Every case posts to the main-thread handler so it can be called from an OkHttp thread; only
     * success (3) notifies the adapter, and only failure (1) shows a toast, while unknown codes do
     * nothing.
     */
    private void finishRefresh(int type) {
        switch (type) {
            case 1:
                //失败
                handler.post(
                        new Runnable() {
                            @Override
                            public void run() {
                                recyclerView.setReFreshComplete();
                                Toast.makeText(HeartZhenshiActivity.this, "刷新失败", Toast.LENGTH_SHORT).show();
                            }
                        });
                break;
            case 2:
                //没有数据
                handler.post(
                        new Runnable() {
                            @Override
                            public void run() {
                                recyclerView.setReFreshComplete();
                            }
                        });
                break;
            case 3:
                //成功
                handler.post(
                        new Runnable() {
                            @Override
                            public void run() {
                                recyclerView.setReFreshComplete();
                                heartZhenshiRecycleAdapter.notifyDataSetChanged();
                            }
                        });
                break;
            default:
                break;
        }
    }

    //适配器
    class HeartZhenshiRecycleAdapter extends RecyclerView.Adapter<HeartZhenshiRecycleAdapter.Viewholder> {
        /**
         * The constructor replaces this empty list with the activity's beanList, so the adapter
         * reads the shared list.
         */
        private List<HeartZhenshiRecycleInfo.DataBean.ParameterTypeBean> lists = new ArrayList<>();
        private Context context;

        public HeartZhenshiRecycleAdapter(List<HeartZhenshiRecycleInfo.DataBean.ParameterTypeBean> lists, Context context) {
            this.lists = lists;
            this.context = context;
        }

        @Override
        public HeartZhenshiRecycleAdapter.Viewholder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.heart_zhenshi_recycleview_list_item, parent, false);
            return new Viewholder(view);
        }

        @Override
        public void onBindViewHolder(final HeartZhenshiRecycleAdapter.Viewholder holder, final int position) {
            //有 2 个东西需要确定 1.是谁说的   2.是什么类型
            if (lists.get(position).getUsrid().equals(userguid)) {
                // A message whose usrid equals userguid is the user's own and goes on the right;
                // every item needs a non-null usrid, because equals is called on it.
                holder.linearLayout_left.setVisibility(View.GONE);
                holder.linearLayout_right.setVisibility(View.VISIBLE);
                // The user's own avatar is loaded by userguid and cropped to a circle by
                // GlideCircleTransform; the message's usrimg is not used on this side.
                Glide.with(context)
                        .load("https://api.example/GZ/images/getimages?guid=" + userguid)
                        .transform(new GlideCircleTransform(context))
                        .into(holder.imageView_right_tx_img);
                //说的是自己
                if (lists.get(position).getImgfile() != null && lists.get(position).getImgfile().length() > 5) {
                    //图片
                    holder.relativeLayout_right_audio.setVisibility(View.GONE);
                    // Image bubble: a path of at least six characters counts as an image, so an
                    // imgfile of "a.png", which has five, falls through to the audio and text
                    // checks.
                    holder.imageView_right_img.setVisibility(View.VISIBLE);
                    holder.textView_right_text.setVisibility(View.GONE);
                    holder.textView_right_name.setText(lists.get(position).getUsrnam());
                    Glide.with(context).load(lists.get(position).getImgfile()).into(holder.imageView_right_img);
                } else if (lists.get(position).getAudiofile() != null && lists.get(position).getAudiofile().length() > 5) {
                    //语音
                    holder.imageView_right_img.setVisibility(View.GONE);
                    holder.relativeLayout_right_audio.setVisibility(View.VISIBLE);
                    holder.textView_right_text.setVisibility(View.GONE);
                } else {
                    //文字
                    holder.relativeLayout_right_audio.setVisibility(View.GONE);
                    holder.imageView_right_img.setVisibility(View.GONE);
                    holder.textView_right_text.setVisibility(View.VISIBLE);
                    holder.textView_right_name.setText(lists.get(position).getUsrnam());
                    holder.textView_right_text.setText(lists.get(position).getMsg());
                }
                // The image click opens ImageActivity with this row's image path; the listener is
                // attached on every bind, but only a visible image view can be tapped.
                holder.imageView_right_img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, ImageActivity.class);
                        intent.putExtra("type", "TuWenChat");
                        intent.putExtra("imgFile", lists.get(position).getImgfile());
                        context.startActivity(intent);
                    }
                });
                // The duration is measured once per message: a temporary player prepares the clip
                // synchronously, and a 4800 ms clip is stored as "4", so later binds skip this
                // step.
                if (lists.get(position).getTime() == null && !TextUtils.isEmpty(lists.get(position).getAudiofile())) {
                    Uri uri = Uri.parse(lists.get(position).getAudiofile());
                    // 这里uri是音频文件地址
                    MediaPlayer mediaPlayer = new MediaPlayer();
                    // 创建多媒体播放器
                    if (mediaPlayer != null) {
                        mediaPlayer.reset();
                        // 播放的时候先将播放器重置
                        try {
                            mediaPlayer.setDataSource(HeartZhenshiActivity.this, uri);
                            // 设置播放的资源
                            mediaPlayer.prepare();
                            // 开始加载资源
                            lists.get(position).setTime("" + mediaPlayer.getDuration() / 1000);
                        } catch (IOException e) {
                            e.printStackTrace();
                        } finally {
                            // The temporary player is released in finally whether or not prepare
                            // succeeded; playback uses the activity's shared player instead.
                            mediaPlayer.release();
                        }
                    }
                }
                // The stored seconds are shown with an apostrophe, so "4" is displayed as 4'.
                holder.textView_right_audio_text_time.setText(lists.get(position).getTime() + "'");
                holder.relativeLayout_right_audio.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The shared activity player is reset, loaded with this row's clip and
                        // started, which stops any clip playing in another bubble.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                //音频
                                Uri uri = Uri.parse(lists.get(position).getAudiofile());
                                if (mediaPlayer != null) {
                                    mediaPlayer.reset();
                                    try {
                                        mediaPlayer.setDataSource(HeartZhenshiActivity.this, uri);
                                        mediaPlayer.prepare();
                                        mediaPlayer.start();
                                        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                            @Override
                                            public void onCompletion(MediaPlayer mp) {
                                                Glide.with(HeartZhenshiActivity.this).load(R.mipmap.yuyin).into(holder.imageView_right_audio_img);
                                            }
                                        });
                                        // The animated icon loops duration / 1000 / 2 times, so a
                                        // 6000 ms clip gives three loops; the completion listener
                                        // then brings back the still icon.
                                        Glide.with(HeartZhenshiActivity.this).load(R.mipmap.yuyin_gif).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(new GlideDrawableImageViewTarget(holder.imageView_right_audio_img, mediaPlayer.getDuration() / 1000 / 2));
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        });

                    }
                });
            } else {
                // Any sender other than the user is shown on the left, with an avatar loaded from
                // the file server using the message's usrimg path.
                holder.linearLayout_left.setVisibility(View.VISIBLE);
                holder.linearLayout_right.setVisibility(View.GONE);
                Glide.with(context)
                        .load("https://files.example/ftp/" + lists.get(position).getUsrimg())
                        .transform(new GlideCircleTransform(context))
                        .into(holder.imageView_left_tx_img);
                //说的不是自己，是医生
                if (lists.get(position).getImgfile() != null && lists.get(position).getImgfile().length() > 5) {
                    holder.relativeLayout_left_audio.setVisibility(View.GONE);
                    holder.imageView_left_img.setVisibility(View.VISIBLE);
                    holder.textView_left_text.setVisibility(View.GONE);
                    holder.textView_left_name.setText(lists.get(position).getUsrnam());
                    Glide.with(context).load(lists.get(position).getImgfile()).into(holder.imageView_left_img);
                } else if (lists.get(position).getAudiofile() != null && lists.get(position).getAudiofile().length() > 5) {
                    holder.linearLayout_left.setVisibility(View.VISIBLE);
                    holder.linearLayout_right.setVisibility(View.GONE);
                    holder.imageView_left_img.setVisibility(View.GONE);
                    holder.relativeLayout_left_audio.setVisibility(View.VISIBLE);
                    holder.textView_left_text.setVisibility(View.GONE);
                } else {
                    holder.relativeLayout_left_audio.setVisibility(View.GONE);
                    holder.imageView_left_img.setVisibility(View.GONE);
                    holder.textView_left_text.setVisibility(View.VISIBLE);
                    holder.textView_left_name.setText(lists.get(position).getUsrnam());
                    holder.textView_left_text.setText(lists.get(position).getMsg());
                }
                holder.imageView_left_img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, ImageActivity.class);
                        intent.putExtra("type", "TuWenChat");
                        intent.putExtra("imgFile", lists.get(position).getImgfile());
                        context.startActivity(intent);
                    }
                });
                // Same one-time duration measurement as on the right side, stored in the item as
                // whole seconds.
                if (lists.get(position).getTime() == null && !TextUtils.isEmpty(lists.get(position).getAudiofile())) {
                    Uri uri = Uri.parse(lists.get(position).getAudiofile());
                    // 这里uri是音频文件地址
                    MediaPlayer mediaPlayer = new MediaPlayer();
                    // 创建多媒体播放器
                    if (mediaPlayer != null) {
                        mediaPlayer.reset();
                        // 播放的时候先将播放器重置
                        try {
                            mediaPlayer.setDataSource(HeartZhenshiActivity.this, uri);
                            // 设置播放的资源
                            mediaPlayer.prepare();
                            // 开始加载资源
                            lists.get(position).setTime("" + mediaPlayer.getDuration() / 1000);
                        } catch (IOException e) {
                            e.printStackTrace();
                        } finally {
                            mediaPlayer.release();
                        }
                    }
                }
                holder.textView_left_audio_text_time.setText(lists.get(position).getTime() + "'");
                holder.relativeLayout_left_audio.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                //音频
                                Uri uri = Uri.parse(lists.get(position).getAudiofile());
                                // Playback for the left bubble also goes through the activity's
                                // shared player, so only one clip plays at a time.
                                if (mediaPlayer != null) {
                                    mediaPlayer.reset();
                                    try {
                                        mediaPlayer.setDataSource(HeartZhenshiActivity.this, uri);
                                        mediaPlayer.prepare();
                                        mediaPlayer.start();
                                        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                            @Override
                                            public void onCompletion(MediaPlayer mp) {
                                                Glide.with(HeartZhenshiActivity.this).load(R.mipmap.yuyin).into(holder.imageView_left_audio_img);
                                            }
                                        });
                                        Glide.with(HeartZhenshiActivity.this).load(R.mipmap.yuyin_gif).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(new GlideDrawableImageViewTarget(holder.imageView_left_audio_img, mediaPlayer.getDuration() / 1000 / 2));
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        });


                    }
                });
            }

        }

        @Override
        public int getItemCount() {
            // The count is the shared list's size, so the adapter matches beanList after each
            // notification.
            return lists.size();
        }


        /**
         * Holds the views for both sides of a row; onBindViewHolder shows one side and hides the
         * other, because rows are recycled between the user's and the doctor's messages.
         */
        class Viewholder extends RecyclerView.ViewHolder {
            LinearLayout linearLayout_left;
            LinearLayout linearLayout_right;

            TextView textView_left_name;
            TextView textView_right_name;
            TextView textView_left_text;
            TextView textView_right_text;
            TextView textView_left_audio_text_time;
            TextView textView_right_audio_text_time;


            RelativeLayout relativeLayout_left_audio;
            RelativeLayout relativeLayout_right_audio;

            ImageView imageView_left_tx_img;
            ImageView imageView_right_tx_img;
            ImageView imageView_right_img;
            ImageView imageView_left_img;
            ImageView imageView_left_audio_img;
            ImageView imageView_right_audio_img;

            public Viewholder(View itemView) {
                super(itemView);
                linearLayout_left = (LinearLayout) itemView.findViewById(R.id.heart_zhenshi_recycleView_chat_list_left);
                linearLayout_right = (LinearLayout) itemView.findViewById(R.id.heart_zhenshi_recycleView_chat_list_right);

                textView_left_name = (TextView) itemView.findViewById(R.id.heart_zhenshi_recycleView_chat_list_left_name);
                textView_right_name = (TextView) itemView.findViewById(R.id.heart_zhenshi_recycleView_chat_list_right_name);
                textView_left_text = (TextView) itemView.findViewById(R.id.heart_zhenshi_recycleView_chat_list_left_text);
                textView_right_text = (TextView) itemView.findViewById(R.id.heart_zhenshi_recycleView_chat_list_right_text);
                textView_left_audio_text_time = (TextView) itemView.findViewById(R.id.heart_zhenshi_recycleView_chat_list_left_audio_text_time);
                textView_right_audio_text_time = (TextView) itemView.findViewById(R.id.heart_zhenshi_recycleView_chat_list_right_audio_text_time);

                relativeLayout_left_audio = (RelativeLayout) itemView.findViewById(R.id.heart_zhenshi_recycleView_chat_list_left_audio);
                relativeLayout_right_audio = (RelativeLayout) itemView.findViewById(R.id.heart_zhenshi_recycleView_chat_list_right_audio);

                imageView_left_tx_img = (ImageView) itemView.findViewById(R.id.heart_zhenshi_recycleView_chat_list_left_tx_img);
                imageView_right_tx_img = (ImageView) itemView.findViewById(R.id.heart_zhenshi_recycleView_chat_list_right_tx_img);
                imageView_right_img = (ImageView) itemView.findViewById(R.id.heart_zhenshi_recycleView_chat_list_right_img);
                imageView_left_img = (ImageView) itemView.findViewById(R.id.heart_zhenshi_recycleView_chat_list_left_img);
                imageView_left_audio_img = (ImageView) itemView.findViewById(R.id.heart_zhenshi_recycleView_chat_list_left_audio_img);
                imageView_right_audio_img = (ImageView) itemView.findViewById(R.id.heart_zhenshi_recycleView_chat_list_right_audio_img);

            }
        }
    }

    /*
     * 判断多处的变化
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Swaps the buttons on each edit; clearing the input after a send brings the add button
        // back.
        if (s.length() > 0) {
            imageView_heart_zhenshi_add_button.setVisibility(View.INVISIBLE);
            textView_heart_zhenshi_send_text.setVisibility(View.VISIBLE);
        } else {
            imageView_heart_zhenshi_add_button.setVisibility(View.VISIBLE);
            textView_heart_zhenshi_send_text.setVisibility(View.INVISIBLE);
        }
    }


    /**
     * 实现弹出键盘的时候 recyclerview 也会上弹 .
     */

    private InputMethodManager imm;
    private int screenHeight = 0;//屏幕高度
    private int keyHeight = 0; //软件盘弹起后所占高度阀值

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {

        //现在认为只要控件将Activity向上推的高度超过了1/3屏幕高，就认为软键盘弹起
        if (oldBottom != 0 && bottom != 0 && (oldBottom - bottom > keyHeight)) {
            recyclerViewScrollToButtom(false);
            isInputMethodUpSpring = true;
            //这里做 2件事  1.recycleview刷新到最后一行  2.隐藏选图片的菜单
            relativeLayout_heart_zhenshi_relative_photo.setVisibility(View.GONE);
            relative_photo = 0;
        } else if (oldBottom != 0 && bottom != 0 && (bottom - oldBottom > keyHeight)) {
            isInputMethodUpSpring = false;
        }

    }

    //上传图片
    private void upPicture(String path) {
        OkHttpClient okHttpClient = MyOkHttpHelp.getOkHttpClient();
        // MyOkHttpHelp builds the upload request from the local compressed path; the reply's
        // imagepath is then appended to the file-server prefix and sent to the doctor.
        Request request = MyOkHttpHelp.okhttpRequestPhoto("https://api.example/GZ/images/fileupload", path);
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                showUploadTimeout(e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    String res = response.body().string();
                    Log.e("OkHttpClient", "uploadFile onResponse-->" + res);
                    Gson gson = new Gson();
                    // A reply without data throws at getImagepath; the catch below handles it
                    // along with parse errors, so no path is sent in that case.
                    ConsultiResposeImagepath consultiResposeImagepath = gson.fromJson(res, ConsultiResposeImagepath.class);
                    String img = consultiResposeImagepath.getData().getImagepath();
                    HeartZhenshiPlugin.heartZhenshiPatsendMessagePhoto("https://files.example/ftp/healthmanage/doctor/order/" + img, docguid, username);
                } catch (Exception e) {
                    e.printStackTrace();
                    showUploadTimeout(e);

                }
            }
        });
    }

    /** Only a timeout produces a message for the user; other upload errors are only printed. */
    private void showUploadTimeout(Exception e) {
        if (e instanceof SocketTimeoutException) {
            //判断超时异常
            handler.post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(HeartZhenshiActivity.this, R.string.str_upload_timeout, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * Gson model of the history reply; field names must match the JSON keys, and only
     * data.parameterType is read here, while code and message are not checked.
     */
    static class HeartZhenshiRecycleInfo {

        private String code;
        private String message;
        private DataBean data;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public DataBean getData() {
            return data;
        }

        public void setData(DataBean data) {
            this.data = data;
        }

        /**
         * Paging data of the reply; the page counters are parsed, but paging here follows pageno
         * rather than totalPage.
         */
        public static class DataBean {

            private int totalPage;
            private int pageSize;
            private int totalRecord;
            private int pageNo;
            private List<ParameterTypeBean> parameterType;

            public int getPageNo() {
                return pageNo;
            }

            public void setPageNo(int pageNo) {
                this.pageNo = pageNo;
            }

            public int getTotalPage() {
                return totalPage;
            }

            public void setTotalPage(int totalPage) {
                this.totalPage = totalPage;
            }

            public int getPageSize() {
                return pageSize;
            }

            public void setPageSize(int pageSize) {
                this.pageSize = pageSize;
            }

            public int getTotalRecord() {
                return totalRecord;
            }

            public void setTotalRecord(int totalRecord) {
                this.totalRecord = totalRecord;
            }

            public List<ParameterTypeBean> getParameterType() {
                return parameterType;
            }

            public void setParameterType(List<ParameterTypeBean> parameterType) {
                this.parameterType = parameterType;
            }

            /**
             * One chat message, parsed from history and also built locally for sent and received
             * messages, which fill in only the sender fields and one content field.
             */
            public static class ParameterTypeBean {

                private String flg;
                private long crtdat;
                private String tousr;
                private String usrnam;
                private String guid;
                private String usrid;
                private String usrimg;
                /**
                 * Not set by the code shown here for history items; the adapter fills it with the
                 * clip length in whole seconds after measuring it once.
                 */
                private String time;
                private String msg;
                private String toname;

                private String org;
                private String type;
                private String audiofile;
                private int R;
                private String imgfile;

                public String getTime() {
                    return time;
                }

                public void setTime(String time) {
                    this.time = time;
                }

                public String getFlg() {
                    return flg;
                }

                public void setFlg(String flg) {
                    this.flg = flg;
                }

                public String getMsg() {
                    return msg;
                }

                public void setMsg(String msg) {
                    this.msg = msg;
                }

                public String getOrg() {
                    return org;
                }

                public void setOrg(String org) {
                    this.org = org;
                }

                public String getToname() {
                    return toname;
                }

                public void setToname(String toname) {
                    this.toname = toname;
                }

                public String getUsrid() {
                    return usrid;
                }

                public void setUsrid(String usrid) {
                    this.usrid = usrid;
                }


                public String getType() {
                    return type;
                }

                public void setType(String type) {
                    this.type = type;
                }

                public String getAudiofile() {
                    return audiofile;
                }

                public void setAudiofile(String audiofile) {
                    this.audiofile = audiofile;
                }

                public String getTousr() {
                    return tousr;
                }

                public void setTousr(String tousr) {
                    this.tousr = tousr;
                }

                public int getR() {
                    return R;
                }

                public void setR(int r) {
                    R = r;
                }

                public String getImgfile() {
                    return imgfile;
                }

                public void setImgfile(String imgfile) {
                    this.imgfile = imgfile;
                }

                public String getUsrnam() {
                    return usrnam;
                }

                public void setUsrnam(String usrnam) {
                    this.usrnam = usrnam;
                }

                public String getGuid() {
                    return guid;
                }

                public void setGuid(String guid) {
                    this.guid = guid;
                }

                public long getCrtdat() {
                    return crtdat;
                }

                public void setCrtdat(long crtdat) {
                    this.crtdat = crtdat;
                }

                public String getUsrimg() {
                    return usrimg;
                }

                public void setUsrimg(String usrimg) {
                    this.usrimg = usrimg;
                }
            }
        }
    }

    /**
     * Gson model of the image-upload reply; only data.imagepath is read, by upPicture.
     */
    static class ConsultiResposeImagepath {

        private String code;
        private String message;
        private DataBean data;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public DataBean getData() {
            return data;
        }

        public void setData(DataBean data) {
            this.data = data;
        }

        public static class DataBean {

            private String imagepath;

            public String getImagepath() {
                return imagepath;
            }

            public void setImagepath(String imagepath) {
                this.imagepath = imagepath;
            }
        }
    }

}
