/*
 * Shows a finished consultation for the user to rate and review, then posts the rating and text as
 * a form to a remote service. onCreate inflates the layout, binds the views and calls inits, which
 * fills the screen from the launching Intent's extras and then wires the rating bar. The rating
 * listener keeps heartZhenshiEvaluaterating and the score label in step with the bar. The submit
 * click checks that rating, builds a URL-encoded body and sends it asynchronously with OkHttp; its
 * callbacks run off the main thread, so each toast and finish is posted through the shared
 * Handler.
 */
package com.taldario.net.gzchis.android.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.taldario.net.gzchis.R;
import com.taldario.net.gzchis.android.utils.GlideCircleTransform;
import com.taldario.net.gzchis.android.utils.MySharedPreferencesUtils;
import com.taldario.net.gzchis.android.utils.MyUmengHelp;
import com.taldario.net.gzchis.android.utils.TimeUtils;
import com.taldario.net.gzchis.android.view.RoundImageView;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.apache.cordova.CordovaActivity;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("WrongConstant")
public class HeartZhenshiEvaluateActivity extends CordovaActivity {


    @BindView(R.id.HeartZhenshiEvaluate_doc_tx)
    RoundImageView roundImageView_doc_tx;
    @BindView(R.id.HeartZhenshiEvaluate_doc_name)
    TextView textView_HeartZhenshiEvaluate_doc_name;
    @BindView(R.id.HeartZhenshiEvaluate_doc_job)
    TextView textView_HeartZhenshiEvaluate_doc_job;
    @BindView(R.id.HeartZhenshiEvaluate_doc_mark)
    TextView textView_HeartZhenshiEvaluate_doc_mark;
    @BindView(R.id.HeartZhenshiEvaluate_phone_time)
    TextView textView_HeartZhenshiEvaluate_doc_time;
    @BindView(R.id.HeartZhenshiEvaluate_phone_duration)
    TextView textView_HeartZhenshiEvaluate_duration;
    @BindView(R.id.HeartZhenshiEvaluate_ratingbar)
    RatingBar ratingBar_HeartZhenshiEvaluate_ratingbar;
    @BindView(R.id.HeartZhenshiEvaluate_editText)
    EditText editText_HeartZhenshiEvaluate_editText;

    /**
     * Values copied from the launching Intent by getintent; any extra the caller leaves out stays
     * null.
     */
    private String ftpurl;
    private String consultationstarttime;
    private String consultinghours;
    /**
     * Display form of consultinghours from TimeUtils.intToTime_dhms; this form, not the raw extra,
     * is what the submission sends as consultinghours.
     */
    private String consultinghours_final;
    private String usrid;
    private String docname;
    private String docid;
    private String consultationid;
    private String orderid;
    /**
     * Whole-star rating last taken from the bar; 0 means no star chosen and blocks submission.
     */
    private int heartZhenshiEvaluaterating;

    /**
     * Created along with the activity on the main thread, so Runnables posted to it from OkHttp's
     * worker thread run on the main thread, where Toast and finish are called.
     */
    private Handler handler = new Handler();
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_heart_zhenshi_evaluate);
        // Binding must follow setContentView so the views exist, and precede inits, which reads
        // the bound fields.
        ButterKnife.bind(this);
        inits();
    }

    private void inits() {
        getintent();
        //改变ratingbar颜色
        LayerDrawable lp = (LayerDrawable) ratingBar_HeartZhenshiEvaluate_ratingbar.getProgressDrawable();
        // Layer 2 is tinted yellow with SRC_ATOP, which keeps the layer's shape and replaces its
        // color; in the platform's default rating-bar drawable that layer draws the filled stars.
        // A progress drawable that is not a LayerDrawable, or has fewer than three layers, fails
        // here.
        Drawable drawable = lp.getDrawable(2);
        drawable.setColorFilter(Color.YELLOW, PorterDuff.Mode.SRC_ATOP);
        // Seeds the stored rating from the bar's starting value, so a submit without touching the
        // bar uses that value; the cast truncates, e.g. 3.5 becomes 3.
        setHeartZhenshiEvaluaterating((int)ratingBar_HeartZhenshiEvaluate_ratingbar.getRating());
        //监听ratingbar
        ratingBar_HeartZhenshiEvaluate_ratingbar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                // Concatenating the float prints a decimal, so a rating of 4 shows as "4.0分".
                textView_HeartZhenshiEvaluate_doc_mark.setText(rating + "分");
                setHeartZhenshiEvaluaterating((int)rating);
            }
        });
    }

    private void getintent() {
        Intent intent = getIntent();
        consultationstarttime = intent.getStringExtra("consultationstarttime");
        consultinghours = intent.getStringExtra("consultinghours");
        consultinghours_final = TimeUtils.intToTime_dhms(consultinghours);
        usrid = intent.getStringExtra("usrid");
        docid = intent.getStringExtra("docid");
        consultationid = intent.getStringExtra("consultationid");
        orderid = intent.getStringExtra("orderid");
        docname = intent.getStringExtra("docname");
        ftpurl = intent.getStringExtra("ftpurl");
        System.out.println("consultationstarttime: " + consultationstarttime + " consultinghours:" + consultinghours + " usrid:" + usrid + " docid:" + docid + " consultationid:" + consultationid + " orderid:" + orderid + " docname" + docname);
        // 设置数据
        textView_HeartZhenshiEvaluate_doc_name.setText(docname);
        textView_HeartZhenshiEvaluate_doc_job.setText("心理咨询师");
        // The avatar path from the extra is appended to a fixed base address and drawn through
        // GlideCircleTransform into the round image.
        Glide.with(this).load("https://ftps.service-one.example/ftp/" + ftpurl).transform(new BitmapTransformation[]{new GlideCircleTransform(this)}).into(roundImageView_doc_tx);
        textView_HeartZhenshiEvaluate_doc_time.setText(consultationstarttime);
        textView_HeartZhenshiEvaluate_duration.setText(consultinghours_final);
        textView_HeartZhenshiEvaluate_doc_mark.setText(ratingBar_HeartZhenshiEvaluate_ratingbar.getRating() + "分");
    }

    @OnClick(R.id.HeartZhenshiEvaluate_submit)
    void HeartZhenshiEvaluate_submit() {
        // Rating 0 gets the choose-a-star toast; a rating of 5 may be sent with empty text; any
        // lower rating needs non-empty text, otherwise the prompt for review text is shown and
        // nothing is sent.
        if(getHeartZhenshiEvaluaterating()!=0){
            if(getHeartZhenshiEvaluaterating()==5 || !editext().equals("")){
                Map<String, String> params = new HashMap<>();
                // The body is built by hand as key=value& pairs in HashMap iteration order, so the
                // pair order is not fixed, and the last pair keeps a trailing "&".
                StringBuffer stringBuffer = new StringBuffer();
                params.put("usrid", usrid);
                params.put("docid", docid);
                params.put("consultationstarttime", consultationstarttime);
                params.put("consultinghours", consultinghours_final);
                params.put("score", getHeartZhenshiEvaluaterating() + "");
                params.put("evaluationdescription", editext());
                params.put("consultationid", consultationid);
                params.put("orderid", orderid);
                // createname and operationaccount are sent with empty values on every submission.
                params.put("createname", "");
                params.put("operationaccount", "");
                for (String key : params.keySet()) {
                    // Spaces are removed from each value before encoding, and a null value becomes
                    // the text "null" through String.valueOf. Example: score 4 gives "score=4&",
                    // and a review of "very good" gives "evaluationdescription=verygood&".
                    String key_params = key + "=" + Uri.encode(String.valueOf(params.get(key)).replace(" ", "")) + "&";
                    String html = key_params.replace(" ", "");
                    stringBuffer.append(html);
                }

                MediaType FORM_CONTENT_TYPE = MediaType.parse("application/x-www-form-urlencoded; charset=utf-8");
                RequestBody requestBody = RequestBody.create(FORM_CONTENT_TYPE, stringBuffer.toString());
                final OkHttpClient okHttpClient = new OkHttpClient();
                final Request request = new Request.Builder()
                        .url("https://api.service-one.example/GZ/v1/usrApp/insertEvaluateMessage")
                        .post(requestBody)
                        .build();
                okHttpClient.newCall(request).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getApplication(), "评价提交失败，请检查网络后重试", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        // The body is read once into res, which is reused below for the error log
                        // and toast.
                        String res = response.body().string();
                        try {
                            JSONObject jsonObject = new JSONObject(res);
                            // A body without "code" throws JSONException, which is logged and
                            // reported to the user as a failed submission.
                            final String encode = jsonObject.getString("code");
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    // Only code "000" counts as success: it notifies the doctor
                                    // through MyUmengHelp with the stored user name, confirms and
                                    // closes the activity; any other code shows the raw response
                                    // text.
                                    if (encode.equals("000")) {
                                        MyUmengHelp.sendMessageToUmeng(HeartZhenshiEvaluateActivity.this, "您好，患者" + MySharedPreferencesUtils.getValue(HeartZhenshiEvaluateActivity.this, "USERINFO", "USERNAMES", "") + "给您发送了评价信息，请及时打开APP查看。【示例健康】", "2", "3", orderid, orderid, docid, consultationid);
                                        Toast.makeText(HeartZhenshiEvaluateActivity.this, "评价成功", Toast.LENGTH_SHORT).show();
                                        finish();
                                    } else {
                                        Log.e("评价返回错误信息", res);
                                        Toast.makeText(getApplication(), "" + res, Toast.LENGTH_SHORT).show();
                                    }
                                }
                            });
                        } catch (JSONException e) {
                            e.printStackTrace();
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(getApplication(), "评价提交失败，请稍后重试", Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    }
                });
            }else if(getHeartZhenshiEvaluaterating()!=5 && editext().equals("")){
                Toast.makeText(HeartZhenshiEvaluateActivity.this, "请输入十个字以上的评价...", Toast.LENGTH_SHORT).show();
            }
        }else{
            Toast.makeText(HeartZhenshiEvaluateActivity.this, "请选择至少一颗星...", Toast.LENGTH_SHORT).show();
        }

    }

    public int getHeartZhenshiEvaluaterating() {
        return heartZhenshiEvaluaterating;
    }

    public void setHeartZhenshiEvaluaterating(int heartZhenshiEvaluaterating) {
        this.heartZhenshiEvaluaterating = heartZhenshiEvaluaterating;
    }

    /**
     * Returns the review text, or "" when the field is empty; only emptiness is tested, so text
     * made only of spaces passes the check in submit and is then sent with the spaces removed.
     */
    private String editext(){
        String temp =  TextUtils.isEmpty(editText_HeartZhenshiEvaluate_editText.getText().toString()) ? "" : editText_HeartZhenshiEvaluate_editText.getText().toString();
        return temp;
    }

}
