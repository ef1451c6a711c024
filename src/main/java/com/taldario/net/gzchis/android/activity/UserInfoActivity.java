/*
 * Shows and edits the signed-in user's profile. On create it queries the server for personal
 * information using the GUID in the USERINFO preferences, then fills the form on the UI thread.
 * The save button validates the form and sends an update request. Picking a photo through the
 * popup leads to onActivityResult, which uploads the compressed image, stores the returned id in
 * imgid and then calls save itself. imgid and sexCode carry values from the loaded profile into
 * later saves, and they stay null until onLoad has run.
 */
package com.taldario.net.gzchis.android.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.taldario.net.gzchis.AnimationActivity;
import com.taldario.net.gzchis.R;
import com.taldario.net.gzchis.android.bean.UserInfo;
import com.taldario.net.gzchis.android.popwindow.SelectPicPopupWindow;
import com.taldario.net.gzchis.android.utils.CheckUtils;
import com.taldario.net.gzchis.android.utils.GlideCircleTransform;
import com.taldario.net.gzchis.android.utils.MySharedPreferencesUtils;
import com.taldario.net.gzchis.android.utils.OkHttpClientHelper;

import java.io.File;
import java.io.IOException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.text.ParseException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONObject;

@SuppressLint("WrongConstant")
public class UserInfoActivity extends AnimationActivity {

    @BindView(R.id.text_title)  TextView text_title;
    @BindView(R.id.text_btn_right1)  TextView text_btn_right1;
    @BindView(R.id.img_header) ImageView img_header;
    @BindView(R.id.edit_name) EditText edit_name;
    @BindView(R.id.edit_idcard) EditText edit_idcard;
    @BindView(R.id.edit_telphone) EditText edit_telphone;
    @BindView(R.id.edit_ybcard) EditText edit_ybcard;
    @BindView(R.id.text_sex) TextView text_sex;
    @BindView(R.id.ll_main) View ll_main;
    @BindView(R.id.ll_sex) View ll_sex;

    SharedPreferences sharedPreferences;

    SelectPicPopupWindow selectPicPopupWindow;

    String tag=UserInfoActivity.class.getSimpleName();

    /**
     * Result code passed to setResult after a successful save, just before finish, so the calling
     * screen can tell the profile changed.
     */
    public static final int SAVE_USER_INFO_SUCCESS=100;
    /**
     * Shared by every instance; it is only used to delay closing the screen by one second after a
     * successful save.
     */
    static Handler handler=new Handler();
    /**
     * Image id sent as usrImg on save: set from the loaded profile in onLoad and replaced by the
     * upload response in uploadFile.
     */
    String imgid;
    /**
     * Raw sex code from the loaded profile; save falls back to it when the label is neither 男 nor
     * 女, e.g. still 请选择 because the server value was neither 1 nor 2.
     */
    String sexCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_info);
        ButterKnife.bind(this);

        text_title.setText("个人信息");
        text_btn_right1.setText(UserInfoActivity.this.getString(R.string.str_btn_save));
        text_btn_right1.setVisibility(View.VISIBLE);

        // Supplies USERGUIDSS for both requests and USERIDSS/USERPWDS for the upload query string;
        // the name written after a save goes through MySharedPreferencesUtils instead.
        sharedPreferences=getSharedPreferences("USERINFO", MODE_APPEND);
        // Starts the asynchronous profile query; the form stays empty until the response is
        // applied in onLoad.
        loadData();
    }

    @OnClick(R.id.text_sex)
    void selectSex(){
        // Swaps the form for the sex picker and hides the save button, so save cannot be triggered
        // while the picker is shown; either choice below restores both.
        ll_main.setVisibility(View.GONE);
        ll_sex.setVisibility(View.VISIBLE);
        text_btn_right1.setVisibility(View.GONE);
    }

    @OnClick(R.id.text_sex_1)
    void sex1Selected(){
        ll_main.setVisibility(View.VISIBLE);
        ll_sex.setVisibility(View.GONE);
        text_sex.setText("男");
        text_btn_right1.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.text_sex_2)
    void sex2Selected(){
        ll_main.setVisibility(View.VISIBLE);
        ll_sex.setVisibility(View.GONE);
        text_sex.setText("女");
        text_btn_right1.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.img_header)
    void imgHeaderClick(){
        // The popup is built once and reused; its listener launches the picture selector and
        // dismisses the popup.
        if(selectPicPopupWindow==null) {
            //实例化SelectPicPopupWindow
            selectPicPopupWindow = new SelectPicPopupWindow(UserInfoActivity.this, new View.OnClickListener() {
                /**
                 * 点击按钮的响应事件
                 * @param v
                 */
                @Override
                public void onClick(View v) {
                    switch (v.getId()) {
                        //拍照
                        case R.id.btn_take_photo:
                            Log.e(tag,"btn_take_photo");
                            // Camera and gallery both ask for an image compressed to at most 100
                            // KB; onActivityResult treats both results alike and uploads the
                            // compressed path.
                            PictureSelector.create(UserInfoActivity.this)
                                    .openCamera(PictureMimeType.ofImage())
                                    .compress(true)
                                    .compressMaxKB(100)
                                    .forResult(PictureConfig.REQUEST_CAMERA);
                            //取消弹出框
                            selectPicPopupWindow.dismiss();
                            break;
                        //相册
                        case R.id.btn_pick_photo:
                            PictureSelector.create(UserInfoActivity.this)
                                    .openGallery(PictureMimeType.ofImage())
                                    .compress(true)//是否压缩
                                    .compressMaxKB(100)//压缩图片大小
                                    .maxSelectNum(1)// 最大图片选择数量
                                    .minSelectNum(1)// 最小选择数量
                                    .forResult(PictureConfig.CHOOSE_REQUEST);
                            //取消弹出框
                            selectPicPopupWindow.dismiss();
                            break;
                        default:
                            break;
                    }
                }
            });
        }
        //显示窗口
        selectPicPopupWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    @OnClick(R.id.text_btn_right1)
    void text_btn_right1Click(){
        // Sends the current imgid, which is either the loaded id or the one from the last upload.
        save(imgid);
    }

    /**
     * Validates in order and stops with a toast at the first failure: the trimmed name must be
     * non-empty and contain only Latin letters, digits or CJK characters; the phone must be
     * non-empty; the ID card must be non-empty and accepted by CheckUtils.IDCardValidate. Sex and
     * medical card number are not checked. It then sends UpdatePersonalInformation as a GET built
     * from the map. The callback runs off the UI thread, so toasts and finishing go through
     * runOnUiThread.
     */
    void save(String imgId){
        String sex=String.valueOf(text_sex.getText());
        final String usrnam=String.valueOf(edit_name.getText()).trim();
        String tel=String.valueOf(edit_telphone.getText());
        String idcard=String.valueOf(edit_idcard.getText());
        String ybcard=String.valueOf(edit_ybcard.getText());

        if(TextUtils.isEmpty(usrnam)){
            Toast.makeText(this,"姓名不能为空",Toast.LENGTH_SHORT).show();
            return;
        }

        /**
         * 只能输入中、英文、数字
         */
        String pattern = "^[a-zA-Z0-9\\u4e00-\\u9fa5]+$";

        // Pattern.matches needs the whole string to match, e.g. 张三1 passes and 张_三 fails.
        boolean isMatch = Pattern.matches(pattern, usrnam);
        if(!isMatch){
            Toast.makeText(this,"姓名只能输入中、英文、数字",Toast.LENGTH_SHORT).show();
            return;
        }

        //不能包含空格
        if(usrnam.contains(" ")){
            Toast.makeText(this,"姓名不能包含空格",Toast.LENGTH_SHORT).show();
            return;
        }

        if(TextUtils.isEmpty(tel)){
            Toast.makeText(this,"手机号不能为空",Toast.LENGTH_SHORT).show();
            return;
        }

        if(TextUtils.isEmpty(idcard)){
            Toast.makeText(this,"身份证号不能为空",Toast.LENGTH_SHORT).show();
            return;
        }

        // A ParseException from the validator is handled the same way as an invalid number.
        try {
            if (!CheckUtils.IDCardValidate(idcard)){
                Toast.makeText(this,"请输入正确的身份证号码",Toast.LENGTH_SHORT).show();
                return;
            }
        } catch (ParseException e) {
            e.printStackTrace();
            Toast.makeText(this,"请输入正确的身份证号码",Toast.LENGTH_SHORT).show();
            return;
        }

        //sex可以不做非空判断，当用户不选择时，会提交最初显示
        //ybcard也可以不做非空判断

        Map<String,Object> map=new HashMap<>();
        map.put("sytid","CHIS");
        map.put("mwid","GzyyInterface01");
        map.put("funcid","UpdatePersonalInformation");
        map.put("usrguid",sharedPreferences.getString("USERGUIDSS",""));
        try {
            // GBK-encoded so that onLoad's URLDecoder.decode with GBK reverses it; if encoding
            // throws, usrnam is left out of the map and the request still goes out.
            map.put("usrnam", URLEncoder.encode(usrnam, "GBK"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Maps the label to a code: 男 gives 1, 女 gives 2, and anything else sends the code loaded
        // earlier in sexCode unchanged.
        map.put("sex",sex.equals("男")?1:sex.equals("女")?2:sexCode);
        map.put("usrid",tel);
        map.put("idcard",idcard);
        map.put("medicalNum",ybcard);
        map.put("usrImg", imgId);

        OkHttpClient okHttpClient= OkHttpClientHelper.getOkHttpClient();
        String url= OkHttpClientHelper.buildUrl(null,map);

        Request request=new Request.Builder().url(url).build();

        okHttpClient.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                UserInfoActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(UserInfoActivity.this,"修改失败",Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) throws IOException {
                // The body is read in full here, on OkHttp's callback thread.
                String res=response.body().string();
                Log.e(tag,res);
                try {
                    JSONObject jsonObject=new JSONObject(res);
                    // An encode of 0 means success; a missing key or a non-JSON body throws into
                    // the catch below and is only logged, with no toast.
                    int encode=jsonObject.getInt("encode");
                    if(encode==0){
                        UserInfoActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(UserInfoActivity.this,"修改成功",Toast.LENGTH_SHORT).show();
                                // One second after the success toast, it stores the new name under
                                // USERINFO/USERNAMES, sets result 100 and closes the screen.
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        MySharedPreferencesUtils.putValue(UserInfoActivity.this,"USERINFO","USERNAMES",usrnam);
                                        UserInfoActivity.this.setResult(SAVE_USER_INFO_SUCCESS);
                                        finish();
                                    }
                                },1000);
                            }
                        });
                    }else{
                        // Reuses the failure path, so a non-zero encode shows the same 修改失败 toast.
                        onFailure(call,new IOException("encode "+encode));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Query failures are only logged, so the form stays blank with no message.
     */
    void loadData(){
        String userguid=sharedPreferences.getString("USERGUIDSS","");

        Map<String,Object> map=new HashMap<>();
        map.put("sytid","CHIS");
        map.put("mwid","GzyyInterface01");
        map.put("funcid","QueryPersonalInformation");
        map.put("usrguid",userguid);

        OkHttpClient okHttpClient= OkHttpClientHelper.getOkHttpClient();
        String url= OkHttpClientHelper.buildUrl(null,map);

        Request request=new Request.Builder().url(url).build();
        Call call=okHttpClient.newCall(request);

        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) throws IOException {
                final String res=response.body().string();
                Log.e(tag,"QueryPersonalInformation HTTP "+response.code());

                // onLoad touches views, so the body is handed to the UI thread.
                UserInfoActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        onLoad(res);
                    }
                });
            }
        });
    }

    /**
     * Parses the response with Gson and fills the form from the first body entry only; a null body
     * or an empty body list leaves the form untouched. Any exception, including one from decoding
     * the name, is logged and stops filling at that point, so fields set before it keep their
     * values.
     */
    void onLoad(String res){
        try {
            Gson gson=new Gson();
            UserInfo userInfo=gson.fromJson(res,UserInfo.class);
            if(userInfo!=null){
                List<UserInfo.BodyBean> bodyBeens=userInfo.getBody();
                if(bodyBeens!=null&&bodyBeens.size()>0){
                    UserInfo.BodyBean bodyBean=bodyBeens.get(0);

                    edit_name.setText(URLDecoder.decode(bodyBean.getUsrnam(),"GBK").trim());
                    edit_idcard.setText(bodyBean.getCard());
                    edit_telphone.setText(bodyBean.getUsrid());
                    // The phone can no longer be edited, but save still reads it and sends it as
                    // usrid.
                    edit_telphone.setEnabled(false);//手机号不可修改
                    if(bodyBean.getSex().equals("1")) {
                        text_sex.setText("男");
                    }else if(bodyBean.getSex().equals("2")){
                        text_sex.setText("女");
                    }else
                        text_sex.setText("请选择");
                    edit_ybcard.setText(bodyBean.getMedicalNum());
                    // Kept so a later save can resend the image id and the raw sex code unchanged.
                    imgid=bodyBean.getUsrImg();
                    sexCode=bodyBean.getSex();
                    // Moves the cursor to the end of the loaded name.
                    edit_name.setSelection(edit_name.length());

                    // With an image id, loads the image from the server's blob endpoint cropped to
                    // a circle; otherwise shows the default avatar.
                    if(!TextUtils.isEmpty(bodyBean.getUsrImg())) {
                        String url="https://chis.example/chis/EAFormBlob.sp?guid=" + bodyBean.getUsrImg();
                        Glide.with(this)
                                .load(url)
                                .transform(new GlideCircleTransform(UserInfoActivity.this))
                                .into(img_header);
                    }else{
                        img_header.setImageResource(R.mipmap.mine_avatar_default);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @OnClick(R.id.img_back)
    void back(){
        finishAnim();
    }

    @Override
    protected int getAnimation() {
        return 2;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode,resultCode,data);
        // requestCode is not checked, so camera and gallery results follow the same path; a
        // cancelled pick leaves imgid unchanged.
        if(resultCode==RESULT_OK){
            List<LocalMedia> localMedias = PictureSelector.obtainMultipleResult(data);

            if(localMedias.size()>0){
                LocalMedia localMedia=localMedias.get(0);
                // The compressed path is used because both selector requests enable compression.
                String imgPath = localMedia.getCompressPath();
                uploadFile(imgPath);
            }
        }
    }

    /**
     * Posts the file as multipart form data, with its name in both fileurl and the data part, and
     * authenticates through usrid and userpwd query parameters read from preferences. On a
     * successful HTTP status the whole body becomes the new image id, is stored in imgid and is
     * passed to save, so a finished upload also validates and submits the form.
     */
    public void uploadFile(String path){
        File file = new File(path);
        RequestBody fileBody=RequestBody.create(OkHttpClientHelper.JPEG,file);
        RequestBody body=new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("grdid", "APP_IMGUPLOAD")
                .addFormDataPart("sytid", "x")
                .addFormDataPart("fileurl",file.getName())
                .addFormDataPart("data", file.getName(),fileBody)
                .build();

        StringBuilder sb = new StringBuilder(OkHttpClientHelper.HOST);
        String userid=sharedPreferences.getString("USERIDSS","");
        String pwd=sharedPreferences.getString("USERPWDS","");
        sb.append("/chis/EAFormBlobUpload.sp?usrid="+Uri.encode(userid)+"&userpwd="+Uri.encode(pwd));

        Request request=new Request.Builder()
                .url(sb.toString())
                .post(body)
                .build();

        OkHttpClient client=OkHttpClientHelper.getOkHttpClient();
        Call call = client.newCall(request);
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e(tag,"uploadFile onFailure-->"+e.getMessage());
                e.printStackTrace();
                // Only a failure whose message is exactly timeout shows a toast; other failures
                // are only logged.
                if("timeout".equals(e.getMessage())){
                    UserInfoActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(UserInfoActivity.this,"请求超时",Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) throws IOException {
                final String id=response.body().string();
                // isSuccessful is true for status codes 200 to 299 only.
                final boolean ok=response.isSuccessful();
                Log.e(tag,"uploadFile onResponse-->"+id);

                UserInfoActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if(!ok){
                            Toast.makeText(UserInfoActivity.this,"上传失败",Toast.LENGTH_SHORT).show();
                            return;
                        }
                        imgid=id;
                        save(id);
                    }
                });
            }
        });
    }

}
