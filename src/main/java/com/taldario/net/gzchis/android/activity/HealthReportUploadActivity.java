/*
 * Lets the user attach up to nine images, pick a report category and a date, and submit them as
 * one report in two network stages. Images come from the camera or the gallery through
 * PictureSelector and land in selectImgList, which the activity and its grid adapter share by
 * reference, so any change there followed by notifyDataSetChanged redraws the grid. Pressing the
 * right title button posts each image's compressed file separately, and each response body is kept
 * in ids as a server id. Only when the count of ids reaches the count of selected images does a
 * second request register the report with those ids, after which the activity returns result code
 * 10 and finishes.
 */
package com.taldario.net.gzchis.android.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.pickerview.TimePickerView;
import com.bumptech.glide.Glide;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.taldario.net.gzchis.R;
import com.taldario.net.gzchis.android.popwindow.ReportTypePopupWindow;
import com.taldario.net.gzchis.android.popwindow.SelectPicPopupWindow;
import com.taldario.net.gzchis.android.utils.MySharedPreferencesUtils;
import com.taldario.net.gzchis.android.utils.OkHttpClientHelper;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.SocketTimeoutException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * Holds the screen's state between callbacks: the picked images, the chosen category, the
 * collected ids, and a progress dialog and popups that are built on first use.
 */
@SuppressLint("WrongConstant")
public class HealthReportUploadActivity extends Activity {
    String tag = "HealthReportUpload";
    TextView text_report_type;
    TextView text_report_time;
    GridView grid_imgs;

    ReportTypePopupWindow reportTypePopupWindow;

    /**
     * 体检报告
     */
    public static int TYPE_UPLOAD_HEALTH_REPORT = 1;
    /**
     * 就医病历
     */
    public static int TYPE_UPLOAD_Medical_record = 2;

    /**
     * Category sent with the report. It is set from the launching intent in onCreate and changed
     * by the category popup, and it picks both funcid and REPORTTYPE in uploadReportToServer.
     */
    private int uploadType = TYPE_UPLOAD_HEALTH_REPORT;
    TextView text_title;
    TextView text_btn_right1;
    ImageView img_select_pic;
    LinearLayout ll_select_pic;

    SharedPreferences sharedPreferences;

    /**
     * Read once in onCreate and only logged; uploadReportToServer reads the same preference key
     * again when it builds its request.
     */
    String userguid = "";

    /**
     * Same list instance the adapter holds, so additions here and removals through the adapter's
     * delete button are seen by both.
     */
    List<LocalMedia> selectImgList;
    ImagesAdapter adapter;

    SelectPicPopupWindow selectPicPopupWindow;

    ProgressDialog progressDialog;

    /**
     * Server ids from successful image uploads, appended in the order the responses arrive rather
     * than in selection order. It is cleared at the start of each submit and after a successful
     * report.
     */
    List<String> ids = new ArrayList<>();

    //首次进入时弹出的引导蒙板
    private boolean isfirst_lead_function_health_report_upload=false;
    private ImageView imageView;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_healthy_report_upload);
        imageView = (ImageView) findViewById(R.id.lead_function_health_report_upload_img);
        // Account values for both requests come from this store: USERGUIDSS here, and USERIDSS and
        // USERPWDS for the image upload URL.
        sharedPreferences = getSharedPreferences("USERINFO", Context.MODE_MULTI_PROCESS);
        userguid = sharedPreferences.getString("USERGUIDSS", "");
        Log.e(tag, "userguid-->" + userguid);
        ll_select_pic = (LinearLayout) findViewById(R.id.ll_select_pic);
        text_report_type = (TextView) findViewById(R.id.text_report_type);
        text_report_time = (TextView) findViewById(R.id.text_report_time);
        grid_imgs = (GridView) findViewById(R.id.grid_imgs);
        text_title =(TextView)findViewById(R.id.text_title) ;
        text_btn_right1=(TextView)findViewById(R.id.text_btn_right1) ;
        img_select_pic=(ImageView)findViewById(R.id.img_select_pic) ;
        text_btn_right1.setVisibility(View.VISIBLE);
        selectImgList = new ArrayList<>();
        adapter = new ImagesAdapter(this, selectImgList);
        grid_imgs.setAdapter(adapter);

        //首次进入时弹出的引导蒙板
        leadFunctionOffline_health_report_upload();

        img_select_pic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Built on the first tap and reused afterwards; the grid's add tile shows this
                // same instance.
                if(selectPicPopupWindow==null){
                    selectPicPopupWindow=new SelectPicPopupWindow(HealthReportUploadActivity.this, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            switch (view.getId()) {
                                case R.id.btn_take_photo:
                                    Log.e(tag, "btn_take_photo");
                                    // 单独拍照
                                    PictureSelector.create(HealthReportUploadActivity.this)
                                            .openCamera(PictureMimeType.ofImage())
                                            .compress(true)// 是否压缩
                                            .compressMaxKB(200)//压缩最大值kb
                                            .compressWH(9, 16)  //压缩宽高比
                                            .forResult(PictureConfig.REQUEST_CAMERA);
                                    selectPicPopupWindow.dismiss();
                                    break;
                                // The gallery cap shrinks with what is already picked. For
                                // example, six chosen images leave room for three more, so the
                                // grid total stays at nine.
                                case R.id.btn_pick_photo:
                                    // 进入相册
                                    PictureSelector.create(HealthReportUploadActivity.this)
                                            .openGallery(PictureMimeType.ofImage())// 图片
                                            .maxSelectNum(9 - selectImgList.size())// 最大图片选择数量 int
                                            .minSelectNum(1)// 最小选择数量 int
                                            .compress(true)// 是否压缩 true or false
                                            .compressMaxKB(200)//压缩最大值kb
                                            .compressWH(9, 16)  //压缩宽高比
                                            .forResult(PictureConfig.CHOOSE_REQUEST); //结果回调onActivityResult code
                                    selectPicPopupWindow.dismiss();
                                    break;
                                default:
                                    break;
                            }
                        }
                    });
                }
                selectPicPopupWindow.showAtLocation(
                        HealthReportUploadActivity.this.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
            }
        });
        text_btn_right1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no images no upload would start, so nothing would later dismiss the
                // progress dialog.
                if(selectImgList.size()==0){
                    Toast.makeText(HealthReportUploadActivity.this,"您还未选择图片",Toast.LENGTH_SHORT).show();
                    return;
                }
                // Created once through ProgressDialog.show and reused on later submits. It is made
                // cancelable so back can close it while requests are pending.
                if(progressDialog==null){
                    progressDialog=ProgressDialog.show(HealthReportUploadActivity.this,null,"上传中...");
                }
                progressDialog.show();
                progressDialog.setCancelable(true);
                // Ids left over from an earlier, partly failed submit are dropped so the
                // completion count in uploadFile starts from zero.
                ids.clear();
                for (LocalMedia localMedia : selectImgList) {
                    Log.e(tag, "getCompressPath-->" + localMedia.getCompressPath());
                    // Uploads the compressed copy, not the original path shown in the grid; the
                    // uploads are all enqueued at once and run in parallel.
                    String realPath=localMedia.getCompressPath();
                    uploadFile(realPath);
                }
            }
        });

        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //设置报告类型
        text_report_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(reportTypePopupWindow==null){
                    reportTypePopupWindow=new ReportTypePopupWindow(HealthReportUploadActivity.this, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            switch (view.getId()) {
                                case R.id.btn_health_report:
                                    uploadType = TYPE_UPLOAD_HEALTH_REPORT;
                                    text_report_type.setText(R.string.str_health_report);
                                    reportTypePopupWindow.dismiss();
                                    break;
                                case R.id.btn_medical_record:
                                    uploadType = TYPE_UPLOAD_Medical_record;
                                    text_report_type.setText(R.string.str_medical_record);
                                    reportTypePopupWindow.dismiss();
                                    break;

                                default:
                                    break;
                            }
                        }
                    });
                }
                reportTypePopupWindow.showAtLocation(
                        HealthReportUploadActivity.this.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
            }
        });
        text_report_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 时间选择器
                TimePickerView pvTime = new TimePickerView.Builder(HealthReportUploadActivity.this, new TimePickerView.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {//选中事件回调
                        // Only the date part is kept even though the picker also offers hours and
                        // minutes; this label text is later sent verbatim as REPORTTIME.
                        SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日");
                        String time = format.format(date);
                        text_report_time.setText(time);
                    }
                })
                        .setLabel("", "", "", "", "", "")
                        .setType(new boolean[]{true, true, true, true, true, false}).build();
                // The picker always opens on the current moment, not on the date already chosen.
                pvTime.setDate(Calendar.getInstance());
                pvTime.show();
            }
        });

        text_title.setText(R.string.str_upload_report);
        // Defaults the report date to today, in the same format the picker writes.
        SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日");
        String time = format.format(new Date());
        text_report_time.setText(time);

        // Any extra other than 1, including a missing one (default 0), selects the medical-record
        // category.
        int type = getIntent().getIntExtra("type", 0);
        if (type == TYPE_UPLOAD_HEALTH_REPORT) {
            text_report_type.setText(R.string.str_health_report);
            uploadType = TYPE_UPLOAD_HEALTH_REPORT;
        } else {
            text_report_type.setText(R.string.str_medical_record);
            uploadType = TYPE_UPLOAD_Medical_record;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker changes nothing.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    // Both branches append whatever the picker returned, but only while fewer than
                    // nine images are held; the gallery cap keeps that batch within the limit.
                    if(selectImgList.size()<9){
                        selectImgList.addAll(PictureSelector.obtainMultipleResult(data));
                    }
                    adapter.notifyDataSetChanged();
                    break;
                case PictureConfig.REQUEST_CAMERA:
                    if(selectImgList.size()<9){
                        selectImgList.addAll(PictureSelector.obtainMultipleResult(data));
                    }
                    adapter.notifyDataSetChanged();
                    break;
            }
        }
    }

    /**
     * Sends one image as a multipart form and records the returned body as its server id. The form
     * carries fixed grdid and sytid values, the file name, and the file itself with the JPEG media
     * type; the account id and password go URL-encoded in the query string. The reply that brings
     * the id count up to the number of selected images starts uploadReportToServer; with three
     * images, the third successful reply does it. A failed or rejected upload leaves the count
     * short, so no report is sent for that submit.
     */
    public void uploadFile(String path) {
        File file = new File(path);
        RequestBody fileBody = RequestBody.create(OkHttpClientHelper.JPEG, file);
        RequestBody requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("grdid", "APP_IMGUPLOAD")
                .addFormDataPart("sytid", "x")
                .addFormDataPart("fileurl", file.getName())
                .addFormDataPart("data", file.getName(), fileBody).build();
        StringBuilder params = new StringBuilder(OkHttpClientHelper.HOST);
        String usrid=sharedPreferences.getString("USERIDSS", "");
        String userpwd=sharedPreferences.getString("USERPWDS", "");
        params.append("/chis/EAFormBlobUpload.sp?usrid="+Uri.encode(usrid)+"&userpwd="+Uri.encode(userpwd));
        Request request = new Request.Builder().url(params.toString()).post(requestBody).build();
        // Enqueued, so the method returns at once and the callbacks below run on OkHttp's worker
        // threads.
        OkHttpClientHelper.getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e(tag, "uploadFile onFailure-->" + e.getMessage());
                e.printStackTrace();
                // Only the dialog is closed here; no message is shown for a transport failure.
                progressDialog.dismiss();
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // A non-2xx reply closes the response and reports failure without adding an
                    // id.
                    if (!response.isSuccessful()) {
                        Log.e(tag, "uploadFile onResponse code-->" + response.code());
                        response.close();
                        progressDialog.dismiss();
                        showUploadFailed();
                        return;
                    }
                    // The whole body text is taken as the id, with no parsing.
                    String id = response.body().string();
                    Log.e(tag, "uploadFile onResponse-->" + id);
                    boolean allDone;
                    // Adding and comparing under one lock means only one reply sees the count
                    // equal to the list size, so the report is sent once.
                    synchronized (ids) {
                        ids.add(id);
                        allDone = ids.size()==selectImgList.size();
                    }
                    if(allDone){
                        uploadReportToServer();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    progressDialog.dismiss();
                    // Only a timeout gets its own message; other exceptions just close the dialog.
                    if (e instanceof SocketTimeoutException) {
                        // 回调不在主线程，Toast需在主线程显示
                        HealthReportUploadActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(HealthReportUploadActivity.this, R.string.str_upload_timeout, Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                }
            }
        });

    }

    /**
     * Safe to call from OkHttp's threads because the toast is posted to the UI thread.
     */
    private void showUploadFailed() {
        HealthReportUploadActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(HealthReportUploadActivity.this, "上传失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Registers the report with the collected ids as one request built from a parameter map by
     * OkHttpClientHelper.buildUrl. funcid and the category text follow uploadType. The category
     * text is URL-encoded as GBK, and if that charset is unavailable REPORTTYPE is left out. The
     * date is the label text as displayed.
     */
    void uploadReportToServer(){
        if (ids != null && ids.size() > 0) {
            StringBuilder picture=new StringBuilder();
            for (int i=0;i<ids.size();i++) {
                // Ids a, b and c give "a,b,c,"; the substring below drops the final comma to send
                // "a,b,c". The size check above ensures there is a character to drop.
                picture.append(ids.get(i)).append(",");
            }

            Map<String, Object> params = new HashMap<>();
            params.put("sytid", "CHIS");
            params.put("mwid", "GZJKinterface03");
            params.put("funcid", uploadType == TYPE_UPLOAD_HEALTH_REPORT ? "WriteGZJKphyRecord" : "WriteGZJKcaseupRecord");
            params.put("USRGUID", sharedPreferences.getString("USERGUIDSS", ""));
            try {
                params.put("REPORTTYPE", URLEncoder.encode(uploadType == TYPE_UPLOAD_HEALTH_REPORT ? getString(R.string.str_health_report) : getString(R.string.str_medical_record), "GBK"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            params.put("REPORTTIME", String.valueOf(text_report_time.getText()));
            params.put("PICTURE", picture.substring(0, picture.length() - 1));

            String url = OkHttpClientHelper.buildUrl(null, params);
            // No method is set on the builder, so OkHttp issues a GET.
            Request request = new Request.Builder().url(url).build();
            OkHttpClientHelper.getOkHttpClient().newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    Log.e(tag,"uploadReportToServer onFailure-->"+e.getMessage());
                    e.printStackTrace();
                    progressDialog.dismiss();
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    String res=response.body().string();
                    Log.e(tag,"uploadReportToServer onResponse-->"+res);
                    // The dialog closes before parsing, whatever the outcome.
                    progressDialog.dismiss();
                    try{
                        JSONObject jsonObject=new JSONObject(res);
                        // Both start at -1, so a reply with neither key counts as failure. encode
                        // is read only when code is absent: {"code":0} and {"encode":0} succeed,
                        // while {"code":1,"encode":0} fails because errorCode stays -1.
                        int resultCode = -1,errorCode=-1;
                        if(jsonObject.has("code")){
                            resultCode = jsonObject.getInt("code");
                        }else if(jsonObject.has("encode")){
                            errorCode = jsonObject.getInt("encode");
                        }

                        if (resultCode==0||errorCode==0) {
                            // Cleared so a later submit starts empty. The activity ends with
                            // result code 10 only on this path.
                            ids.clear();
                            HealthReportUploadActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(HealthReportUploadActivity.this,R.string.str_upload_success,Toast.LENGTH_SHORT).show();
                                    HealthReportUploadActivity.this.setResult(10);
                                    HealthReportUploadActivity.this.finish();
                                }
                            });
                        } else {
                            showUploadFailed();
                        }
                    }catch (Exception e){
                        // A body that is not a JSON object, or whose code or encode is not an
                        // integer, lands here and counts as failure.
                        e.printStackTrace();
                        showUploadFailed();
                    }

                }
            });
        }

    }

    /**
     * 健康报告上传首次进入弹出引导
     */
    private void leadFunctionOffline_health_report_upload(){

        // Shows the guide overlay only while the IsFirst flag is still false. It writes true
        // before showing the overlay, so later visits skip it even if this one is left without
        // tapping.
        isfirst_lead_function_health_report_upload = MySharedPreferencesUtils.getValue(HealthReportUploadActivity.this,
                "IsFirst", "isfirst_lead_function_health_report_upload", false);
        if (!isfirst_lead_function_health_report_upload) {
            MySharedPreferencesUtils.putValue(HealthReportUploadActivity.this, "IsFirst",
                    "isfirst_lead_function_health_report_upload", true);
            imageView.setImageResource(R.mipmap.lead_function_health_report_upload);
            imageView.setVisibility(View.VISIBLE);
            // Tapping the overlay hides it.
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    imageView.setVisibility(View.GONE);
                }
            });
        } else if (isfirst_lead_function_health_report_upload) {
            // 已经不是第一次进入了，只打印日志
            Log.e(tag, "isfirst_lead_function_health_report_upload：" + "true");
        }
    }

    /**
     * Lays out the picked images in the grid, followed by an add tile when there is room. It also
     * toggles the large empty-state picker ll_select_pic from getCount.
     */
    class ImagesAdapter extends BaseAdapter {
        String tag = "ImagesAdapter";
        Context context;
        List<LocalMedia> selectImgList;
        int img_wh = 0;
        int img_margin = 16;
        public ImagesAdapter(Context context, List<LocalMedia> selectImgList) {
            this.context = context;
            this.selectImgList = selectImgList;

            int width = HealthReportUploadActivity.this.getWindowManager().getDefaultDisplay().getWidth();
            // Three tiles per row: the screen width minus 20 px padding on each side and six 16 px
            // margins, split three ways. On a 1080 px wide screen that is (1080 - 40 - 48 - 48) /
            // 3 = 314 with integer division.
            img_wh = (width - 20 * 2 - img_margin * 3 - img_margin * 3) / 3;
        }

        @Override
        public int getCount() {
            int count=selectImgList.size();
            // getCount also switches the empty-state area: hidden once anything is picked, and
            // shown again when the list empties.
            if(count>0){
                ll_select_pic.setVisibility(View.GONE);
            }else{
                ll_select_pic.setVisibility(View.VISIBLE);
            }
            // One extra cell for the add tile while 1 to 8 images are held. For example, 3 images
            // give 4 cells with the add tile at position 3; at 9 there is no add tile, and at 0
            // the grid is empty.
            if (count>0&&count < 9) {
                count = count + 1;
            }
            return count;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A fresh view is inflated for every cell; convertView is not reused.
            View view = LayoutInflater.from(context).inflate(R.layout.item_grid_imgs, null, true);
            ImageView imageView = (ImageView) view.findViewById(R.id.img);
            FrameLayout.LayoutParams params=new FrameLayout.LayoutParams(img_wh,img_wh);
            params.topMargin=img_margin;
            params.leftMargin=img_margin;
            params.rightMargin=img_margin;
            imageView.setLayoutParams(params);
            ImageView img_del = (ImageView) view.findViewById(R.id.img_del);

            img_del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Removes the image at this cell's position and redraws, which also recomputes
                    // the add tile and the empty-state area through getCount.
                    selectImgList.remove(position);
                    notifyDataSetChanged();
                }
            });


            int size = selectImgList.size();
            // Positions below the list size are image cells; the one past the end is the add tile.
            if (position < size) {
                LocalMedia media = selectImgList.get(position);
                // The preview uses the original path, while uploads use the compressed path.
                String path = media.getPath();
                img_del.setVisibility(View.VISIBLE);
                File file=new File(path);
                Glide.with(context).load(file).into(imageView);
                imageView.setClickable(false);
            }else {
                img_del.setVisibility(View.GONE);
                Glide.with(context).load(R.mipmap.healthy_photograph_upload_default).into(imageView);
                imageView.setClickable(true);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reuses the popup built by img_select_pic. This tile only exists once the
                        // list holds images, and images arrive only from pickers opened through
                        // that popup.
                        selectPicPopupWindow.showAtLocation(
                                HealthReportUploadActivity.this.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
                    }
                });
            }
            return view;
        }
    }
}
