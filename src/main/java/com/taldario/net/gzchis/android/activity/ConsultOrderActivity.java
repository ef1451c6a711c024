/*
 * Collects a patient's details and optional photos for a consultation booking and posts the order
 * to the consultation server. init reads booking parameters from the launching intent and prefills
 * name, phone and sex from a personal-information query keyed by the saved user GUID. The confirm
 * button runs checked, then photo, which uploads each selected image concurrently through
 * uploadFile; when the number of returned image paths equals the number selected, submit sends the
 * form-encoded order. selectImgList is shared by reference between the activity and ImagesAdapter,
 * so every change to it must be followed by notifyDataSetChanged. On success the payment web page
 * opens with the returned order id and this screen finishes; failures reach the user as toasts
 * through orderFailed.
 */
package com.taldario.net.gzchis.android.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.auto.runner.base.intf.MapBuilder;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.taldario.net.gzchis.R;
import com.taldario.net.gzchis.android.bean.UserInfo;
import com.taldario.net.gzchis.android.popwindow.SelectPicPopupWindow;
import com.taldario.net.gzchis.android.popwindow.SelectSexPopupWindow;
import com.taldario.net.gzchis.android.utils.CheckUtils;
import com.taldario.net.gzchis.android.utils.OkHttpClientHelper;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.SocketTimeoutException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.feezu.liuli.timeselector.TimeSelector;

/**
 * 提交订单
 */
@SuppressLint("WrongConstant")
public class ConsultOrderActivity extends ActivityBaseCompat {
    //    <!--  姓名 -->
    @BindView(R.id.ConsultOrderActivity_pat_name)
    EditText ConsultOrderActivity_pat_name;
    //    <!--  年月-->
    @BindView(R.id.ConsultOrderActivity_pat_birthday)
    TextView ConsultOrderActivity_pat_birthday;
    //    <!--  性別-->
    @BindView(R.id.ConsultOrderActivity_pat_sex)
    TextView ConsultOrderActivity_pat_sex;
    //  <!--  联系方式 -->
    @BindView(R.id.ConsultOrderActivity_pat_phone)
    EditText ConsultOrderActivity_pat_phone;
    //    <!--  困扰和症状 -->
    @BindView(R.id.ConsultOrderActivity_pat_comment)
    EditText ConsultOrderActivity_pat_comment;
    //        <!--  图片选择 -->
    @BindView(R.id.ConsultOrderActivity_grid_imgs)
    GridView gridView;

    /**
     * Booking parameters read from the launching intent in init. They are not shown on screen and
     * go to submit unchanged, except consultationmethod, which submit maps to a numeric code. A
     * missing extra is null here and reaches submit's body as the text null, because
     * String.valueOf turns a null into that text.
     */
    private String usrid;
    private String docid;
    private String consultationmethod;
    private String orderamount;
    private String createname;

    /**
     * Reserved date and time slot from the intent; uploadFile only logs them, and submit sends
     * them as they are.
     */
    private String reservationdate;
    private String reserstarttime;
    private String reserendtime;

    /**
     * Images chosen so far, capped at nine by the gallery's maxSelectNum and the size check in
     * onActivityResult. The same list object is handed to ImagesAdapter, so additions here and
     * deletions in the adapter are seen by both.
     */
    List<LocalMedia> selectImgList;
    ImagesAdapter imagesAdapter;
    /**
     * Upload dialog, created lazily in photo and reused across attempts until orderFailed sets it
     * to null.
     */
    ProgressDialog progressDialog;
    /**
     * 选择性别
     */
    SelectSexPopupWindow selectSexPopupWindow;

    /**
     * Placeholder picker area; ImagesAdapter.getCount hides it once any image is selected and
     * shows it again when the list becomes empty.
     */
    @BindView(R.id.ll_select_pic_linear)
    LinearLayout linearLayout_selectpic;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ButterKnife.bind must run after setContentView and before init, because init uses
        // gridView and the adapter's getCount touches linearLayout_selectpic.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_consult_order);
        ButterKnife.bind(this);

        init();
    }

    private void init() {
        /** 获取设传递来的数据 */
        Intent intent = getIntent();
        usrid = intent.getStringExtra("usrid");
        docid = intent.getStringExtra("docid");
        consultationmethod = intent.getStringExtra("consultationmethod");
        orderamount = intent.getStringExtra("orderamount");
        createname = intent.getStringExtra("createname");

        reservationdate = intent.getStringExtra("reservationdate");
        reserstarttime = intent.getStringExtra("reserstarttime");
        reserendtime = intent.getStringExtra("reserendtime");

        /** 图片选择 */
        selectImgList = new ArrayList<>();
        // The adapter keeps this list reference, not a copy, so later addAll and remove calls
        // change what the grid shows after notifyDataSetChanged.
        imagesAdapter = new ImagesAdapter(ConsultOrderActivity.this, selectImgList);
        gridView.setAdapter(imagesAdapter);

        /** 自动填充基本信息 */
        SharedPreferences USERINFO = getSharedPreferences("USERINFO", MODE_APPEND);
        // The user GUID stored under USERGUIDSS selects whose profile is fetched to prefill the
        // form.
        String userguid = USERINFO.getString("USERGUIDSS", "");

        Map<String, Object> map = new HashMap<>();
        map.put("sytid", "CHIS");
        map.put("mwid", "GzyyInterface01");
        map.put("funcid", "QueryPersonalInformation");
        map.put("usrguid", userguid);
        // Sent with enqueue, so init returns at once and the fields fill in later; a failure only
        // prints the stack trace and leaves the form for the user to fill by hand.
        OkHttpClientHelper.getOkHttpClient().newCall(new Request
                .Builder()
                .url(OkHttpClientHelper.buildUrl(null, map))
                .build()).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read on OkHttp's worker thread, then the work moves to the UI
                // thread, because views may only be changed there.
                final String res = response.body().string();
                Log.e("OkHttpClient", res);
                ConsultOrderActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        UserInfo userInfo = new Gson().fromJson(res, UserInfo.class);
                        if (userInfo != null) {
                            List<UserInfo.BodyBean> bodyBeens = userInfo.getBody();
                            // Only the first body entry is used; an empty or missing list leaves
                            // every field unchanged.
                            if (bodyBeens != null && bodyBeens.size() > 0) {
                                UserInfo.BodyBean bodyBean = bodyBeens.get(0);
                                // The name arrives URL-encoded in GBK and is decoded and trimmed;
                                // if the result passes CheckUtils.isMobile, it is passed through
                                // CheckUtils.settingStartPhone before display. The decode runs
                                // once for the test and again for the chosen branch.
                                try {
                                    // CheckUtils.isMobile() 就是手机号码
                                    ConsultOrderActivity_pat_name.setText(
                                            CheckUtils.isMobile(
                                                    URLDecoder.decode(bodyBean.getUsrnam(), "GBK").trim()
                                            ) ?
                                                    CheckUtils.settingStartPhone(URLDecoder.decode(bodyBean.getUsrnam(), "GBK").trim())
                                                    :
                                                    URLDecoder.decode(bodyBean.getUsrnam(), "GBK").trim()
                                    );

                                } catch (UnsupportedEncodingException e) {
                                    e.printStackTrace();
                                }

                                // bodyBean.getSex()  1男 2女
                                ConsultOrderActivity_pat_phone.setText(bodyBean.getUsrid());
                                // Sex codes other than 1 or 2 leave the sex field as it was;
                                // getSex() has to be non-null here, since equals is called on it.
                                if (bodyBean.getSex().equals("1")) {
                                    ConsultOrderActivity_pat_sex.setText("男");

                                } else if (bodyBean.getSex().equals("2")) {
                                    ConsultOrderActivity_pat_sex.setText("女");
                                }
                                // Birthday is set to a fixed value, not taken from the profile;
                                // the user can change it through birthday().
                                ConsultOrderActivity_pat_birthday.setText("1990-01-01");
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * 返回
     */
    @OnClick({
            R.id.ConsultOrderActivity_back
    })
    void ConsultOrderActivity_back() {
        // Behaves like the system back button.
        super.onBackPressed();
    }

    /**
     * 选择性别
     */
    @OnClick({R.id.ConsultOrderActivity_select_sex_relative})
    void ConsultOrderActivity_select_sex_relative() {
        // The keyboard is hidden first so it does not cover the popup shown at the bottom.
        im();
        sex();
    }

    /**
     * 选择生日
     */
    @OnClick({R.id.ConsultOrderActivity_pat_birthday_relative})
    void ConsultOrderActivity_pat_birthday_relative() {
        birthday();
    }

    /**
     * 确认预约，提交订单
     */
    @OnClick({R.id.ConsultOrderActivity_ensure})
    void ConsultOrderActivity_ensure() {
        // checked gates the whole chain: photo, uploads and submit run only when every field
        // passes.
        checked();
    }

    /**
     * 图片选择
     */
    SelectPicPopupWindow selectPicPopupWindow;

    @OnClick(R.id.ConsultOrderActivity_img_select_pic)
    void ConsultOrderActivity_img_select_pic() {

        // The popup and its listener are built once and reused; the listener reads
        // selectImgList.size() at click time, so the gallery limit follows the current count.
        if (selectPicPopupWindow == null) {
            selectPicPopupWindow = new SelectPicPopupWindow(this, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switch (v.getId()) {
                        case R.id.btn_take_photo:
                            Log.e("OkHttpClient", "btn_take_photo");
                            // Camera capture; the result comes back to onActivityResult under
                            // REQUEST_CAMERA.
                            PictureSelector.create(ConsultOrderActivity.this)
                                    .openCamera(PictureMimeType.ofImage())
                                    .compress(true)
                                    .compressMaxKB(200)//压缩最大值kb
                                    .compressWH(9, 16)//压缩宽高比
                                    .forResult(PictureConfig.REQUEST_CAMERA);
                            //关闭popupWindow
                            selectPicPopupWindow.dismiss();
                            break;
                        case R.id.btn_pick_photo:
                            // The gallery limit is nine minus what is already chosen: with 3
                            // images selected, the picker allows up to 6 more.
                            PictureSelector.create(ConsultOrderActivity.this)
                                    .openGallery(PictureMimeType.ofImage())
                                    .maxSelectNum(9 - ConsultOrderActivity.this.selectImgList.size())
                                    .minSelectNum(1)
                                    .compress(true)
                                    .compressMaxKB(200)//压缩最大值kb
                                    .compressWH(9, 16)//压缩宽高比
                                    .forResult(PictureConfig.CHOOSE_REQUEST);
                            //关闭popupWindow
                            selectPicPopupWindow.dismiss();
                            break;
                        default:
                            break;
                    }
                }
            });
        }

        //显示窗口
        selectPicPopupWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0); //设置layout在PopupWindow中显示的位置

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed pick returns early and leaves the list unchanged.
        if (resultCode != RESULT_OK) return;

        switch (requestCode) {
            // The size check runs only before adding, so the cap of nine rests on maxSelectNum:
            // with 3 images, at most 6 more arrive, reaching 9.
            case PictureConfig.CHOOSE_REQUEST:
                // 图片选择结果回调
                if (selectImgList.size() < 9) {
                    selectImgList.addAll(PictureSelector.obtainMultipleResult(data));
                }
                imagesAdapter.notifyDataSetChanged();
                break;

            // A camera shot adds one image, so 8 becomes 9 and the adapter then drops the add
            // tile.
            case PictureConfig.REQUEST_CAMERA:
                // 图片选择结果回调
                if (selectImgList.size() < 9) {
                    selectImgList.addAll(PictureSelector.obtainMultipleResult(data));
                }
                imagesAdapter.notifyDataSetChanged();
                break;

            default:
                break;
        }
    }

    /**
     * Hides the soft keyboard for the focused view; with no focused view or window token nothing
     * happens.
     */
    private void im() {
        InputMethodManager imm = (InputMethodManager)
                this.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive()) {
            if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    /**
     * Checks the form in a fixed order and stops at the first failure with one toast. The name
     * must be non-empty and made only of ASCII letters, digits or characters in the CJK range
     * U+4E00 to U+9FA5; sex, birthday and phone must be non-empty.
     */
    private void checked() {

        String name = String.valueOf(ConsultOrderActivity_pat_name.getText());
        String sex = String.valueOf(ConsultOrderActivity_pat_sex.getText());
        String birthday = String.valueOf(ConsultOrderActivity_pat_birthday.getText());
        String phone = String.valueOf(ConsultOrderActivity_pat_phone.getText());
        String content = String.valueOf(ConsultOrderActivity_pat_comment.getText());

        if (TextUtils.isEmpty(name)) {
            Toast.makeText(ConsultOrderActivity.this, "姓名不能为空", Toast.LENGTH_SHORT).show();
        } else {
            String pattern = "^[a-zA-Z0-9\\u4e00-\\u9fa5]+$"; // 限制中文 或 英文 或 数字
            boolean isMatch = Pattern.matches(pattern, name);
            if (!isMatch) {
                Toast.makeText(ConsultOrderActivity.this, "姓名只能输入中、英文、数字", Toast.LENGTH_SHORT).show();
            } else {
                if (name.contains(" ")) {
                    Toast.makeText(ConsultOrderActivity.this, "姓名不能包含空格", Toast.LENGTH_SHORT).show();

                } else {
                    if (TextUtils.isEmpty(sex)) {
                        Toast.makeText(ConsultOrderActivity.this, "请选择性别", Toast.LENGTH_SHORT).show();
                    } else {
                        if (TextUtils.isEmpty(birthday)) {
                            Toast.makeText(ConsultOrderActivity.this, "请选择出生年月", Toast.LENGTH_SHORT).show();
                        } else {
                            if (TextUtils.isEmpty(phone)) {
                                Toast.makeText(ConsultOrderActivity.this, "联系方式不能为空", Toast.LENGTH_SHORT).show();
                            } else {
                                // The description is measured after removing ordinary spaces: 头痛
                                // 三天 counts as 4 characters and fails the ten-character check
                                // below, while ten or more non-space characters let photo run.
                                if (TextUtils.isEmpty(content) || content.replace(" ", "").length() == 0) {
                                    Toast.makeText(ConsultOrderActivity.this, "请输入您的困扰和症状", Toast.LENGTH_SHORT).show();
                                } else {
                                    if (content.replace(" ", "").length() < 10) {
                                        Toast.makeText(ConsultOrderActivity.this, "请输入10个字以上的困扰和症状", Toast.LENGTH_SHORT).show();
                                    } else {
                                        photo();
                                    }
                                }
                            }
                        }
                    }
                }
            }

        }
    }


    /**
     * 选择日期
     */
    private void birthday() {
        // The picker allows dates from 1900-01-01 to 2020-12-31 in year-month-day mode;
        // substring(0, 10) keeps the first ten characters, the date part of a value shaped like
        // the range bounds, e.g. 1985-06-15 00:00 gives 1985-06-15.
        TimeSelector timeSelector = new TimeSelector(ConsultOrderActivity.this, new TimeSelector.ResultHandler() {
            @Override
            public void handle(String time) {
                String times = time.substring(0, 10);
                ConsultOrderActivity_pat_birthday.setText(times);
            }
        }, "1900-01-01 00:00", "2020-12-31 23:59", "00:00", "23:59");

        timeSelector.setMode(TimeSelector.MODE.YMD);
        timeSelector.show();
    }

    /**
     * 选择性别
     */
    private void sex() {
        // Built once and reused; the chosen label goes into the sex field, which submit sends as
        // usersex.
        if (selectSexPopupWindow == null) {
            selectSexPopupWindow = new SelectSexPopupWindow(ConsultOrderActivity.this, new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    switch (v.getId()) {
                        case R.id.btn_select_sex_boy:
                            ConsultOrderActivity_pat_sex.setText("男");
                            //关闭popupWindow
                            selectSexPopupWindow.dismiss();
                            break;
                        case R.id.btn_select_sex_girl:
                            ConsultOrderActivity_pat_sex.setText("女");
                            //关闭popupWindow
                            selectSexPopupWindow.dismiss();
                            break;
                        default:
                            break;
                    }
                }
            });
        }
        //显示窗口
        selectSexPopupWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0); //设置layout在PopupWindow中显示的位置

    }


    /***
     * 上传图片
     */
    List<String> response_image_list = new ArrayList<>();

    /**
     * With no images, submit runs at once on the UI thread. Otherwise the dialog is shown and
     * every image is uploaded concurrently, and submit starts from the upload callback whose
     * result completes the set.
     */
    private void photo() {

        if (selectImgList.size() == 0) {
            // 未选择图片直接提交
            submit();
        } else {
            // ProgressDialog.show already displays a new dialog; the extra show() also covers a
            // reused dialog that was dismissed earlier.
            if (progressDialog == null)
                progressDialog = ProgressDialog.show(ConsultOrderActivity.this, null, "上传中...");
            progressDialog.show();
            progressDialog.setCancelable(true);

            // 重新上传时清除上次的结果
            response_image_list.clear();

            // 有图片先上传图片
            for (LocalMedia localMedia : selectImgList) {
                Log.e("OkHttpClient", "getCompressPath-->" + localMedia.getCompressPath());
                // Each upload is enqueued without waiting, so responses may come back in any
                // order.
                uploadFile(localMedia.getCompressPath());
            }
        }

    }


    /**
     * Posts one image as a multipart form part named file and records the image path the server
     * returns. A network failure only logs, so that image adds no path, the count never reaches
     * the selection size and submit is not reached in this attempt; the dialog stays until the
     * user cancels it.
     */
    private void uploadFile(String filePath) {
        File file = new File(filePath);
        final okhttp3.RequestBody fileBody = okhttp3.RequestBody.create(OkHttpClientHelper.JPEG, file);
        okhttp3.RequestBody multipartBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("file", file.getName(), fileBody)
                .build();

        StringBuffer url = new StringBuffer("https://consult.example/GZ/images/fileupload");

        final Request request = new Request.Builder()
                .url(url.toString())
                .post(multipartBody)
                .build();
        OkHttpClientHelper.getOkHttpClient().newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(final Call call, final IOException e) {
                Log.e("OkHttpClient", "uploadFile onFailure-->" + e.getMessage());
                e.printStackTrace();
            }

            @Override
            public void onResponse(Call call, final Response response) {
                try {
                    // Reading the body can throw, e.g. SocketTimeoutException on a slow read, and
                    // a reply without data makes getData() null so the next call throws; both end
                    // in the catch below.
                    final String res = response.body().string();

                    Log.e("OkHttpClient", "uploadFile onResponse-->" + res);
                    Log.e("hsj 10", usrid + "  docid:  " + docid + " consultationmethod: " + consultationmethod + " orderamount: "
                            + orderamount + "  reservationdate: " + reservationdate + "  reserstarttime:  " + reserstarttime + " reserendtime: " + reserendtime);
                    Gson gson = new Gson();
                    ConsultiResposeImagepath consultiResposeImagepath = gson.fromJson(res, ConsultiResposeImagepath.class);
                    // Paths are appended in completion order, so their order need not match
                    // selectImgList.
                    response_image_list.add(consultiResposeImagepath.getData().getImagepath());


                    // With three images, the third successful response makes both sizes 3 and
                    // calls submit on this OkHttp thread.
                    if (response_image_list.size() == selectImgList.size()) {
                        // 上传完图片，去提交订单
                        submit();

                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    // Any error after the request went out dismisses the dialog; only a timeout
                    // also shows a toast.
                    progressDialog.dismiss();
                    if (e instanceof SocketTimeoutException) {
                        // on the UI thread: this callback runs on OkHttp's thread, which has no looper
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(ConsultOrderActivity.this, R.string.str_upload_timeout, Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                }
            }
        });
    }


    /**
     * 预约提交接口
     */
    private void submit() {
        // Builds a form body from the intent extras, the current field values and the uploaded
        // image paths, then posts it to the order endpoint.
        StringBuffer sb = new StringBuffer();
        Map<String, String> map = new HashMap<>();
        String url = "https://consult.example/GZ/consultaion/ordersubmitted";

        // Maps the consultation label from the intent to the server's code, e.g. 语音咨询 becomes 3; a
        // label not in the map gives null, which the concatenation below sends as the text null.
        Map m = MapBuilder.build()
                .add("图文咨询", 2)
                .add("语音咨询", 3)
                .add("视频咨询", 4)
                .get();

        map.put("usrid", usrid);
        map.put("docid", docid);
        map.put("reservationdescription", ConsultOrderActivity_pat_comment.getText().toString());  // 就诊描述
        map.put("consultationmethod", "" + m.get(consultationmethod));
        map.put("orderamount", orderamount);
        // With no uploads the field is empty. Otherwise paths are joined with commas, so a, b and
        // c become a,b,c, and a single path goes out alone.
        if (response_image_list.size() == 0) {
            // 没有图片时传空值
            map.put("reservationphotoid", "");

        } else {
            // 多个图片id以逗号分隔
            StringBuffer reservationphotoid = new StringBuffer();


            if (response_image_list.size() == 1) {
                reservationphotoid.append(response_image_list.get(0));

            } else if (response_image_list.size() > 1) {
                for (int i = 0; i < response_image_list.size(); i++) {
                    if (i == 0) {
                        reservationphotoid.append(response_image_list.get(0));
                    } else {
                        reservationphotoid.append("," + response_image_list.get(i));
                    }
                }

            }
            map.put("reservationphotoid", reservationphotoid.toString());

        }
        map.put("createname", createname);


        map.put("usrphone", ConsultOrderActivity_pat_phone.getText().toString());
        map.put("usersex", ConsultOrderActivity_pat_sex.getText().toString());
        // The same mobile-number check as the prefill, applied to the name as currently edited.
        map.put(
                "username",
                CheckUtils.isMobile(ConsultOrderActivity_pat_name.getText().toString()) ?
                        CheckUtils.settingStartPhone(ConsultOrderActivity_pat_name.getText().toString())
                        :
                        ConsultOrderActivity_pat_name.getText().toString()
        );

        map.put("usrbirth", ConsultOrderActivity_pat_birthday.getText().toString());

        map.put("reservationdate", reservationdate);
        map.put("reserstarttime", reserstarttime);
        map.put("reserendtime", reserendtime);

        // The body is built by hand. Every space is removed from the values, so a description
        // "头 痛" goes out as "头痛", and the values are URL-encoded. A trailing "&" is left, e.g.
        // "usrid=123&docid=45&". HashMap gives no fixed key order.
        for (String key : map.keySet()) {
            sb.append(key + "=" + Uri.encode(String.valueOf(map.get(key)).replace(" ", "")) + "&");
        }

        MediaType FORM_CONTENT_TYPE
                = MediaType.parse("application/x-www-form-urlencoded; charset=utf-8");
        // A new OkHttpClient is built here instead of OkHttpClientHelper.getOkHttpClient(), so
        // settings on the shared client do not apply to this request.
        OkHttpClient okHttpClient = new OkHttpClient();
        RequestBody requestBody = RequestBody.create(FORM_CONTENT_TYPE, sb.toString());
        Request request = new Request.Builder()
                .url(url)
                .post(requestBody)
                .build();


        System.out.println(url + "   sfsfsfsfds   " + sb.toString());
        okHttpClient.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Network failure: the dialog is dropped and a generic failure toast is shown.
                orderFailed("订单提交失败");
            }

            @SuppressLint("LongLogTag")
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String res;

                res = response.body().string();
                Log.e("hsj 10", "成功00  " + res);

                Gson gson = new Gson();
                // Parse errors, a null message or missing data are caught and only logged, so no
                // toast appears and the dialog stays.
                try {
                    final ConsultiResposeDingDan consultiResposeDingDan = gson.fromJson(res, ConsultiResposeDingDan.class);
                    // Success is decided only by the message text equal to 成功; code is not read.
                    if (consultiResposeDingDan.getMessage().equals("成功")) {
                        Log.e("hsj 10", "成功01");
                        final String orderid = consultiResposeDingDan.getData().getOrderid();
                        // handler belongs to the main thread, so this runnable runs on the UI
                        // thread.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(ConsultOrderActivity.this, "订单提交成功", Toast.LENGTH_SHORT).show();
                                Intent intent = new Intent(ConsultOrderActivity.this, HsjBaseWebActivity.class);
                                // The web screen gets the payment page type and the new order id;
                                // this screen then finishes, and if the time-selection screen's
                                // listener is still registered, its yes() is called.
                                intent.putExtra("TYPE_HTML_INT", HsjBaseWebActivity.TYPE_HTML_INDENTPAY);
                                intent.putExtra("orderid", orderid);
                                startActivity(intent);
                                ConsultOrderActivity.this.finish();
                                // The time screen clears its listener when it is destroyed.
                                if (SelectYuYueTimeActivity.SelectYuYueTimeBean.getSelectYuYueTimeIsPaySuccessListen() != null) {
                                    SelectYuYueTimeActivity.SelectYuYueTimeBean.
                                            getSelectYuYueTimeIsPaySuccessListen().yes();
                                }

                            }
                        });
                    } else {
                        // Any other message is shown to the user.
                        orderFailed(consultiResposeDingDan.getMessage());
                    }
                } catch (Exception e) {
                    Log.e("ConsultOrderActivity -->", "" + e);
                }

            }
        });

    }

    /**
     * Shows why the order was not placed, on the UI thread. The dialog is dropped and nulled so
     * the next photo() call creates a new one.
     */
    private void orderFailed(final String message) {
        // Called from OkHttp threads, hence runOnUiThread; a dialog that is not showing keeps its
        // reference.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (null != progressDialog && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                    progressDialog.cancel();
                    progressDialog = null;
                }
                Toast.makeText(ConsultOrderActivity.this, message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * A Handler built with no arguments binds to the looper of the thread running field
     * initializers, here the main thread that creates the activity.
     */
    private Handler handler = new Handler();

    /**
     * 提交订单的返回结果
     */
    static class ConsultiResposeDingDan {

        /**
         * Gson fills these by field name from the order reply; submit reads only message and
         * data.orderid.
         */
        private String message;
        private String code;
        private DataBean data;

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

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

        /**
         * Order details in a successful reply; only orderid is used, to open the payment page.
         */
        public static class DataBean {

            private String orderid;
            private String consultationmethod;
            private String createdate;
            private String thirdordercode;
            private String orderamount;
            private String reservationdescription;
            private String appointmenttime;

            public String getOrderid() {
                return orderid;
            }

            public void setOrderid(String orderid) {
                this.orderid = orderid;
            }

            public String getConsultationmethod() {
                return consultationmethod;
            }

            public void setConsultationmethod(String consultationmethod) {
                this.consultationmethod = consultationmethod;
            }

            public String getCreatedate() {
                return createdate;
            }

            public void setCreatedate(String createdate) {
                this.createdate = createdate;
            }

            public String getThirdordercode() {
                return thirdordercode;
            }

            public void setThirdordercode(String thirdordercode) {
                this.thirdordercode = thirdordercode;
            }

            public String getOrderamount() {
                return orderamount;
            }

            public void setOrderamount(String orderamount) {
                this.orderamount = orderamount;
            }

            public String getReservationdescription() {
                return reservationdescription;
            }

            public void setReservationdescription(String reservationdescription) {
                this.reservationdescription = reservationdescription;
            }

            public String getAppointmenttime() {
                return appointmenttime;
            }

            public void setAppointmenttime(String appointmenttime) {
                this.appointmenttime = appointmenttime;
            }
        }
    }

    /**
     * 上传图片的返回结果
     */
    static class ConsultiResposeImagepath {

        /**
         * Gson target for an upload reply; uploadFile reads only data.imagepath.
         */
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


    /**
     * GridView 适配器
     */
    class ImagesAdapter extends BaseAdapter {
        String tag = "ImagesAdapter";
        Context context;
        List<LocalMedia> selectImgList;

        /**
         * Cell side in pixels, set once from the screen width in the constructor; img_margin is
         * also applied as pixels in the LayoutParams.
         */
        int img_wh = 0;
        int img_margin = 16;

        public ImagesAdapter(Context context, List<LocalMedia> selectImgList) {
            this.context = context;
            this.selectImgList = selectImgList;
            int screenWidth = getWindowManager().getDefaultDisplay().getWidth();

            // Screen width minus 20 twice and 16 six times, split three ways with integer
            // division: a 1080-pixel screen gives (1080 - 40 - 48 - 48) / 3 = 314.
            img_wh = (screenWidth - 20 * 2 - img_margin * 3 - img_margin * 3) / 3;
        }

        @Override
        public int getCount() {

            // Besides counting, getCount toggles the placeholder area on each refresh. Sizes 1 to
            // 8 get one extra cell for the add tile, 0 gives no cells and 9 gives exactly 9, so
            // the add tile disappears when full; e.g. 4 images give 5 cells.
            int size = selectImgList.size();
            if (size > 0) {
                linearLayout_selectpic.setVisibility(View.GONE);
            } else {
                linearLayout_selectpic.setVisibility(View.VISIBLE);
            }
            // 未满9张时多显示一个添加按钮
            if (size > 0 && size < 9) {
                size++;
            }
            return size;
        }

        @Override
        public Object getItem(int position) {
            // getView reads selectImgList by position directly, so item and id lookups return
            // placeholders.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            // A fresh view is inflated on each call; convertView is not reused.
            View view = LayoutInflater.from(context).inflate(R.layout.item_grid_imgs, null, true);

            ImageView imageView = (ImageView) view.findViewById(R.id.img);
            // Each cell is an img_wh square with 16-pixel top, left and right margins.
            FrameLayout.LayoutParams layoutParams =
                    new FrameLayout.LayoutParams(img_wh, img_wh);
            layoutParams.topMargin = img_margin;
            layoutParams.leftMargin = img_margin;
            layoutParams.rightMargin = img_margin;
            imageView.setLayoutParams(layoutParams);

            final ImageView img_del = (ImageView) view.findViewById(R.id.img_del);
            // The listener captures the position at bind time; after removal, notifyDataSetChanged
            // rebinds every cell, so the remaining cells get their new positions. The icon is
            // hidden on the add tile, so it acts only on real images.
            img_del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectImgList.remove(position);
                    notifyDataSetChanged();
                }
            });

            int size = ImagesAdapter.this.selectImgList.size();
            // Positions below the list size show the chosen image from its original path, not the
            // compressed one; the extra position is the add tile.
            if (position < size) {
                LocalMedia localMedia = ImagesAdapter.this.selectImgList.get(position);
                String path = localMedia.getPath();
                img_del.setVisibility(View.VISIBLE);

                File file = new File(path);
                Glide.with(context).load(file).into(imageView);
                imageView.setClickable(false);
            } else {

                img_del.setVisibility(View.GONE);

                Glide.with(context).load(R.mipmap.healthy_photograph_upload_default).into(imageView);

                imageView.setClickable(true);
                // The add tile reopens the picture popup. It exists only when images are present,
                // and images only arrive through that popup's requests, so selectPicPopupWindow
                // has already been built.
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectPicPopupWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0); //设置layout在PopupWindow中显示的位置

                    }
                });
            }


            return view;
        }
    }
}
