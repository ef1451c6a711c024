/*
 * Shows the details of a finished consultation order. onCreate reads the order id and consult type
 * from the intent, and getHttpInfo fetches the order with a GET request. Gson parses the reply
 * into the nested LookParticularBean on the network thread, then the doctor's avatar, name,
 * rating, title, time, summary, evaluation and star row are filled on the UI thread. The
 * customer-service button goes through openCustomService, the permission callback when needed, and
 * kefu, which either calls getPeers directly or first initializes the chat SDK in startKFService;
 * getPeers then opens a picker dialog or ChatActivity.
 */
package com.taldario.net.gzchis.android.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.m7.imkfsdk.MobileApplication;
import com.m7.imkfsdk.chat.ChatActivity;
import com.m7.imkfsdk.chat.LoadingFragmentDialog;
import com.m7.imkfsdk.chat.PeerDialog;
import com.moor.imkf.GetPeersListener;
import com.moor.imkf.IMChatManager;
import com.moor.imkf.InitListener;
import com.moor.imkf.model.entity.Peer;
import com.moor.imkf.utils.NetUtils;
import com.taldario.net.gzchis.R;
import com.taldario.net.gzchis.android.utils.ActivityHelper;
import com.taldario.net.gzchis.android.utils.GlideCircleTransform;
import com.taldario.net.gzchis.android.utils.MyOkHttpHelp;

import java.io.IOException;
import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * 查看订单界面
 */
@SuppressLint("WrongConstant")
public class LookParticularActivity extends ActivityBaseCompat {
   @BindView(R.id.LookParticularActivity_tx)//头像
           ImageView LookParticularActivity_tx;
   @BindView(R.id.LookParticularActivity_name)//名字
           TextView LookParticularActivity_name;
   @BindView(R.id.LookParticularActivity_score)//评分
           TextView LookParticularActivity_score;
   @BindView(R.id.LookParticularActivity_five01)//5分星星 1
           ImageView LookParticularActivity_five01;
   @BindView(R.id.LookParticularActivity_five02)//5分星星 2
           ImageView LookParticularActivity_five02;
   @BindView(R.id.LookParticularActivity_five03)//5分星星 3
           ImageView LookParticularActivity_five03;
   @BindView(R.id.LookParticularActivity_five04)//5分星星 4
           ImageView LookParticularActivity_five04;
   @BindView(R.id.LookParticularActivity_five05)//5分星星 5
           ImageView LookParticularActivity_five05;
   @BindView(R.id.LookParticularActivity_job)//职务
           TextView LookParticularActivity_job;
   @BindView(R.id.LookParticularActivity_time)//时间
           TextView LookParticularActivity_time;
   @BindView(R.id.LookParticularActivity_consult_brief)//咨询简述
           TextView LookParticularActivity_consult_brief;
   @BindView(R.id.LookParticularActivity_myEvaluate)//我的评价
           TextView LookParticularActivity_myEvaluate;
   @BindView(R.id.LookParticularActivity_look_chat_record)//查看聊天记录
           TextView LookParticularActivity_look_chat_record;
   @BindView(R.id.LookParticularActivity_video_duration)//视频时长
           TextView LookParticularActivity_video_duration;



    /**
     * Order id from the intent; it is the only query parameter sent to the order service.
     */
    private String orderid;
    /**
     * Appending "" turns a missing extra into the text "null", so the equals checks against the
     * consult type labels never throw; an unknown type matches no branch.
     */
    private String consultType;
    /**
     * Doctor id, filled only once the order reply has been parsed; until then it is null, and the
     * chat-record button passes that null on.
     */
    private String docguid;
    /**
     * Last parsed rating, kept after being handed to evaluate_score.
     */
    private int evaluate_score;


    /**
     * Created lazily in kefu and dismissed by whichever path finishes loading, including the SDK
     * init callbacks in startKFService.
     */
    private LoadingFragmentDialog loadingDialog;

    String tag = "LookParticularActivity";
    /**
     * ButterKnife must bind the views before getHttpInfo runs, because the response callback
     * writes into those bound fields.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_look_particular);
        ButterKnife.bind(this);

        Intent intent = getIntent();
        orderid = intent.getStringExtra("orderid");
        consultType = intent.getStringExtra("consultType")+"";

        getHttpInfo();
    }
    /**
     * Handles only the request code that openCustomService uses. kefu runs only if the first
     * result is granted; a denial or an empty result array (a cancelled request) does nothing.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 0x1111: {
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    kefu();
                }
                break;
            }
        }
    }



    @OnClick(R.id.LookParticularActivity_back)//返回按钮
    void LookParticularActivity_back(){
        finish();
    }
    /**
     * Only text consultations open the chat history, in read-only mode ("onlyLook") for docguid;
     * for any other type a tap does nothing, and for voice and video the view is also hidden.
     */
    @OnClick(R.id.LookParticularActivity_look_chat_record)//查看聊天记录
    void LookParticularActivity_look_chat_record(){
        if (consultType.equals("图文咨询")){
            Intent intent=new Intent(LookParticularActivity.this,HeartZhenshiActivity.class);
            intent.putExtra("whoSkip","onlyLook");
            intent.putExtra("docguid",docguid);
            ActivityHelper.startBySceneTransitionAnimation(LookParticularActivity.this,intent);
        }
    }
    /**
     * Opens the heart-consult web page to book again; it uses no data from this order.
     */
    @OnClick(R.id.LookParticularActivity_again_yuyue)//再次预约
    void LookParticularActivity_again_yuyue(){
        Intent intent = new Intent(LookParticularActivity.this, HsjBaseWebActivity.class);
        intent.putExtra("TYPE_HTML_INT", HsjBaseWebActivity.TYPE_HTML_HEART_CONSULT);
        ActivityHelper.startBySceneTransitionAnimation(LookParticularActivity.this,intent);
    }
    @OnClick(R.id.chakan_kefu)//查看客服
    void chakan_kefu(){
        openCustomService();
    }


    /**
     * Fires one asynchronous request and returns at once; the views are filled later from the
     * OkHttp callback.
     */
    private  void getHttpInfo(){
        Map<String, String> params = new HashMap<>();
        params.put("orderid", orderid);
        try {
            MyOkHttpHelp.getOkHttpClient().newCall(MyOkHttpHelp.okhttpRequestGet("https://api.example/GZ/v1/usrApp/queryOrderFinshMsg",params)).enqueue(new Callback() {
                // A failed request is ignored, so every view keeps its layout text.
                @Override
                public void onFailure(Call call, IOException e) {
                }
                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // The body is read once on the network thread and parsed there; only the view
                    // updates are posted to the UI thread below.
                    String res = response.body().string();
                    System.out.println("错误：返回："+res);
                    Gson gson = new Gson();
                    LookParticularBean lookParticularBean =  gson.fromJson(res,LookParticularBean.class);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Any null in the getter chains or a non-numeric score throws and
                            // lands in this catch. Views set before the failure keep their new
                            // values, and later steps are skipped.
                            try {
                                // Text consultations show the chat-record link and hide the
                                // duration; voice and video do the reverse.
                                if (consultType.equals("图文咨询")){
                                    LookParticularActivity_video_duration.setVisibility(View.GONE);//视频时长隐藏
                                    LookParticularActivity_look_chat_record.setVisibility(View.VISIBLE);//图文咨询默认显示 查看聊天记录
                                }else if (consultType.equals("语音咨询")||consultType.equals("视频咨询")){
                                    try {
                                        // A duration shorter than three characters returns from
                                        // run before anything below is set. For example, "5" has
                                        // length 1, so the name, time and stars all stay unfilled.
                                        // A null duration throws here, and that exception is
                                        // swallowed so filling continues.
                                        if (lookParticularBean.getData().getConsultation().getConsultinghours().length()<3){
                                            return;
                                        }
                                    } catch (Exception e) {
                                    }
                                    LookParticularActivity_video_duration.setVisibility(View.VISIBLE);//视频时长显示
                                    LookParticularActivity_look_chat_record.setVisibility(View.GONE);//语音、视频咨询隐藏 查看聊天记录

                                }

                                // Stored for the chat-record button, which launches with this id.
                                docguid = lookParticularBean.getData().getDocdetail().getDocid();
                                // The "" prefix makes a null name show as the text "null" instead
                                // of throwing.
                                LookParticularActivity_name.setText(""+lookParticularBean.getData().getDocdetail().getDocname());//名字
                                // The float rate is printed with its decimal point: 4.5 becomes
                                // "4.5分", and a missing rate becomes "0.0分".
                                LookParticularActivity_score.setText(lookParticularBean.getData().getDocdetail().getRate()+"分");//评分
                                LookParticularActivity_job.setText(""+lookParticularBean.getData().getDocdetail().getTitlename());//职务
                                LookParticularActivity_time.setText(""+lookParticularBean.getData().getConsultation().getConsultationstarttime());//时间
                                // The duration text is set for every type, even when the view is
                                // hidden.
                                LookParticularActivity_video_duration.setText("视频时长："+lookParticularBean.getData().getConsultation().getConsultinghours());//时长
                                LookParticularActivity_consult_brief.setText(""+lookParticularBean.getData().getConsultation().getConsultationsummary());//咨询简述
                                LookParticularActivity_myEvaluate.setText(""+lookParticularBean.getData().getConsultation().getEvaluationdescription());//我的评价

                                // The avatar URL is the fixed FTP prefix plus ftpurl, and it is
                                // cropped to a circle.
                                Glide.with(LookParticularActivity.this).load("https://ftp.example/ftp/"+lookParticularBean.getData().getDocdetail().getFtpurl()).transform(new GlideCircleTransform(LookParticularActivity.this)).into(LookParticularActivity_tx);

                                // Empty text is replaced with the placeholder "暂无". A null
                                // description throws on isEmpty, which skips the summary check and
                                // the stars.
                                if (lookParticularBean.getData().getConsultation().getEvaluationdescription().isEmpty()||lookParticularBean.getData().getConsultation().getEvaluationdescription().equals("")){
                                    LookParticularActivity_myEvaluate.setText("暂无");
                                }
                                if (lookParticularBean.getData().getConsultation().getConsultationsummary().isEmpty()||lookParticularBean.getData().getConsultation().getConsultationsummary().equals("")){
                                    LookParticularActivity_consult_brief.setText("暂无");
                                }
                                // The score arrives as a string: "4" parses to 4 and lights four
                                // stars. Text such as "4.5" throws NumberFormatException, which is
                                // caught, so the stars stay as laid out.
                                evaluate_score = Integer.valueOf(lookParticularBean.getData().getConsultation().getScore());
                                evaluate_score(evaluate_score);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
            });
        }catch (Exception e){
            System.out.println("错误："+e);
        }
    }

    /**
     * For i from 1 to 5, shows the first i stars and hides the rest. Any other value, such as 0 or
     * 6, matches no case and leaves all five stars as they were.
     */
    private void evaluate_score(int i){
        switch (i) {
            case 1:
                LookParticularActivity_five01.setVisibility(View.VISIBLE);
                LookParticularActivity_five02.setVisibility(View.GONE);
                LookParticularActivity_five03.setVisibility(View.GONE);
                LookParticularActivity_five04.setVisibility(View.GONE);
                LookParticularActivity_five05.setVisibility(View.GONE);
                break;
            case 2:
                LookParticularActivity_five01.setVisibility(View.VISIBLE);
                LookParticularActivity_five02.setVisibility(View.VISIBLE);
                LookParticularActivity_five03.setVisibility(View.GONE);
                LookParticularActivity_five04.setVisibility(View.GONE);
                LookParticularActivity_five05.setVisibility(View.GONE);
                break;
            case 3:
                LookParticularActivity_five01.setVisibility(View.VISIBLE);
                LookParticularActivity_five02.setVisibility(View.VISIBLE);
                LookParticularActivity_five03.setVisibility(View.VISIBLE);
                LookParticularActivity_five04.setVisibility(View.GONE);
                LookParticularActivity_five05.setVisibility(View.GONE);
                break;
            case 4:
                LookParticularActivity_five01.setVisibility(View.VISIBLE);
                LookParticularActivity_five02.setVisibility(View.VISIBLE);
                LookParticularActivity_five03.setVisibility(View.VISIBLE);
                LookParticularActivity_five04.setVisibility(View.VISIBLE);
                LookParticularActivity_five05.setVisibility(View.GONE);
                break;
            case 5:
                LookParticularActivity_five01.setVisibility(View.VISIBLE);
                LookParticularActivity_five02.setVisibility(View.VISIBLE);
                LookParticularActivity_five03.setVisibility(View.VISIBLE);
                LookParticularActivity_five04.setVisibility(View.VISIBLE);
                LookParticularActivity_five05.setVisibility(View.VISIBLE);
                break;
        }
    }

    /****************************** 摩尔客服↓↓↓↓↓↓↓↓↓↓↓↓ START ******************************/

    private void openCustomService(){
        SharedPreferences sharedPreferences = this.getSharedPreferences("USERINFO",
                Context.MODE_APPEND);
        String userName = sharedPreferences.getString("USERGUIDSS", null);
        if (TextUtils.isEmpty(userName)) {
            Toast.makeText(LookParticularActivity.this, "请登录", Toast.LENGTH_SHORT).show();
            return;
        }

        // Before Android M the permission is granted at install time, so the chat starts directly.
        // From M on it is checked at runtime, and if missing it is requested, with the answer
        // arriving in onRequestPermissionsResult.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            kefu();
        } else {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                kefu();
            } else {
                // This request code must match the case in onRequestPermissionsResult, or the
                // grant is never acted on.
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE}, 0x1111);
            }
        }
    }

    /**
     * With no data connection, only a toast is shown. Otherwise the loading dialog opens. If the
     * static isKFSDK flag says the SDK is already initialized, the dialog is dismissed at once and
     * peers are fetched; if not, it stays open until startKFService's init callback dismisses it.
     */
    private void kefu(){
        if (loadingDialog == null) {
            loadingDialog = new LoadingFragmentDialog();
        }
        if (!NetUtils.hasDataConnection(this)) {
            Toast.makeText(this, "当前没有网络连接", Toast.LENGTH_SHORT).show();
        } else {
            loadingDialog.show(getFragmentManager(), "");
            if (MobileApplication.isKFSDK) {
                loadingDialog.dismiss();
                getPeers();
            }else {
                startKFService();
            }
        }
    }


    /**
     * Chooses how to start a chat from the peers the SDK returns: several open a PeerDialog with
     * the whole list, exactly one opens the chat with its id, and none opens the chat with an
     * empty peer id.
     */
    private void getPeers() {
        IMChatManager.getInstance().getPeers(new GetPeersListener(){

            @Override
            public void onSuccess(List<Peer> peers) {
                System.out.println("获取技能组成功");
                if (peers.size() > 1) {
                    PeerDialog peerDialog = new PeerDialog();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("Peers", (Serializable) peers);
                    // The "init" type is passed to the dialog along with the list.
                    bundle.putString("type", "init");
                    peerDialog.setArguments(bundle);
                    peerDialog.show(getFragmentManager(), "");
                } else if (peers.size() == 1) {
                    String peerId = peers.get(0).getId();
                    startChatActivity(peerId);
                } else {
                    String peerId = "";
                    startChatActivity(peerId);
                }

            }
            // The failure toast is posted through runOnUiThread.
            @Override
            public void onFailed() {
                System.out.println("获取技能组失败了");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(LookParticularActivity.this, "获取技能组失败", Toast.LENGTH_SHORT).show();
                    }
                });
            }

        });
    }

    /**
     * 初始化后，弹出对话界面
     */
    private void startChatActivity(String peerId) {
        // The chosen peer id travels to ChatActivity as the "PeerId" extra, which may be empty
        // when no peers came back.
        Intent intent = new Intent(this, ChatActivity.class);
        intent.putExtra("PeerId", peerId);
        startActivity(intent);
    }


    /**
     * 初始化客服SDK，成功后获取技能组
     */
    private void startKFService(){
        // The same USERINFO preferences that openCustomService checked supply the user id and GUID
        // passed to SDK init.
        SharedPreferences sharedPreferences = this.getSharedPreferences("USERINFO",
                Context.MODE_APPEND);
        String userName = sharedPreferences.getString("USERIDSS", null);
        String USERGUIDSS = sharedPreferences.getString("USERGUIDSS", null);

        Log.e(tag,"userName-->"+userName);
        Log.e(tag,"USERGUIDSS-->"+USERGUIDSS);

        // Initialization runs on a new thread so the caller returns at once. The listener is
        // registered before init so that it is in place when init reports back.
        new Thread() {

            @Override
            public void run() {
                /**
                 * 初始化摩尔sdk
                 */
                IMChatManager.getInstance().setOnInitListener(new InitListener() {

                    @Override
                    public void oninitSuccess() {
                        // Setting the static flag makes later kefu calls skip initialization and
                        // go straight to getPeers.
                        MobileApplication.isKFSDK = true;
                        loadingDialog.dismiss();
                        getPeers();
                        Log.d("MobileApplication", "sdk初始化成功");
                    }

                    @Override
                    public void onInitFailed() {
                        // Clearing the flag means the next tap retries initialization.
                        MobileApplication.isKFSDK = false;
                        loadingDialog.dismiss();
                        Toast.makeText(LookParticularActivity.this, "客服初始化失败", Toast.LENGTH_SHORT).show();
                        Log.d("MobileApplication", "sdk初始化失败, 请填写正确的accessid");
                    }
                });

                // The two preference values read above are passed as the last two init arguments.
                IMChatManager.getInstance().init(getApplicationContext(), "action",
                        "YOUR_ACCESS_ID", userName, USERGUIDSS);
            }
        }.start();
    }

    /****************************** 摩尔客服↑↑↑↑↑↑↑↑↑↑↑↑ END ******************************/

    static class LookParticularBean{

        private String code;
        private DataBean data;
        private String message;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public DataBean getData() {
            return data;
        }

        public void setData(DataBean data) {
            this.data = data;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        /**
         * Holds the two parts of the reply: the doctor's details and the consultation record. A
         * null in either makes the activity's getter chains throw.
         */
        public static class DataBean {

            private DocdetailBean docdetail;
            private ConsultationBean consultation;

            public DocdetailBean getDocdetail() {
                return docdetail;
            }

            public void setDocdetail(DocdetailBean docdetail) {
                this.docdetail = docdetail;
            }

            public ConsultationBean getConsultation() {
                return consultation;
            }

            public void setConsultation(ConsultationBean consultation) {
                this.consultation = consultation;
            }

            /**
             * Doctor part of the reply. The activity reads docid, docname, rate, titlename and
             * ftpurl; the uppercase fields are only mapped.
             */
            public static class DocdetailBean {

                private String PATHCODE;
                private String PHOTOID;
                /**
                 * A float, so a missing rate parses as 0 and is shown as "0.0分".
                 */
                private float rate;
                private String DOCID2;
                /**
                 * Relative path appended to the fixed FTP prefix to build the avatar URL.
                 */
                private String ftpurl;
                private String ID;
                private String docname;
                private String docid;
                private String titlename;

                public String getPATHCODE() {
                    return PATHCODE;
                }

                public void setPATHCODE(String PATHCODE) {
                    this.PATHCODE = PATHCODE;
                }

                public float getRate() {
                    return rate;
                }

                public void setRate(float rate) {
                    this.rate = rate;
                }

                public String getDocid() {
                    return docid;
                }

                public void setDocid(String docid) {
                    this.docid = docid;
                }

                public String getFtpurl() {
                    return ftpurl;
                }

                public void setFtpurl(String ftpurl) {
                    this.ftpurl = ftpurl;
                }

                public String getID() {
                    return ID;
                }

                public void setID(String ID) {
                    this.ID = ID;
                }

                public String getDocname() {
                    return docname;
                }

                public void setDocname(String docname) {
                    this.docname = docname;
                }

                public String getPHOTOID() {
                    return PHOTOID;
                }

                public void setPHOTOID(String PHOTOID) {
                    this.PHOTOID = PHOTOID;
                }

                public String getDOCID2() {
                    return DOCID2;
                }

                public void setDOCID2(String DOCID2) {
                    this.DOCID2 = DOCID2;
                }


                public String getTitlename() {
                    return titlename;
                }

                public void setTitlename(String titlename) {
                    this.titlename = titlename;
                }
            }

            /**
             * Consultation part of the reply. Every field is a string, so the score is parsed to
             * an int later and the duration is checked by its length.
             */
            public static class ConsultationBean {

                /**
                 * Shown as the duration. Values shorter than three characters stop the activity
                 * from filling its views.
                 */
                private String consultinghours;
                private String docid;
                private String consultationsummary;
                private String consultationid;
                private String consultationstarttime;
                private String evaluationdescription;//评价
                /**
                 * Numeric text from 1 to 5 drives the star row; other values leave it unchanged.
                 */
                private String score;//分数

                public String getScore() {
                    return score;
                }

                public void setScore(String score) {
                    this.score = score;
                }

                public String getEvaluationdescription() {
                    return evaluationdescription;
                }

                public void setEvaluationdescription(String evaluationdescription) {
                    this.evaluationdescription = evaluationdescription;
                }

                public String getConsultinghours() {
                    return consultinghours;
                }

                public void setConsultinghours(String consultinghours) {
                    this.consultinghours = consultinghours;
                }

                public String getDocid() {
                    return docid;
                }

                public void setDocid(String docid) {
                    this.docid = docid;
                }

                public String getConsultationsummary() {
                    return consultationsummary;
                }

                public void setConsultationsummary(String consultationsummary) {
                    this.consultationsummary = consultationsummary;
                }

                public String getConsultationid() {
                    return consultationid;
                }

                public void setConsultationid(String consultationid) {
                    this.consultationid = consultationid;
                }

                public String getConsultationstarttime() {
                    return consultationstarttime;
                }

                public void setConsultationstarttime(String consultationstarttime) {
                    this.consultationstarttime = consultationstarttime;
                }
            }
        }
    }
}
