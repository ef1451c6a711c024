/*
 * Shows a bundled local HTML page in a WebView under a toolbar and exposes this activity to the
 * page's JavaScript as "android", so the page can go back, open user info, switch to login or
 * start a consultation. A consultation call arrives in gozhenshi, which builds an info query
 * string and hands it to toChatTwPermission. That method saves docguid, sickguid and info in
 * fields and either calls toChatTw at once, when camera and audio are already granted, or requests
 * both under code 1. onRequestPermissionsResult then resumes from those saved fields. toChatTw
 * checks docguid and then sickguid for null before starting LoginActivity with info as an extra.
 */
package com.taldario.net.gzchis.android.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.taldario.net.gzchis.AnimationActivity;
import com.taldario.net.gzchis.R;
import com.taldario.net.gzchis.android.utils.CheckUtils;
import com.taldario.net.gzchis.android.utils.AppManager;

@SuppressLint("WrongConstant")
public class FreeConsultActivity extends AnimationActivity {
    /**
     * Filled by ButterKnife.bind in onCreate, so it is null before that call.
     */
    @BindView(R.id.text_title)
    TextView text_title;
    String tag = "FreeConsultActivity";
    private WebView webView;
    /**
     * Loaded when the activity starts; doctorFilePath is only matched against finished page URLs
     * to decide whether the toolbar shows.
     */
    private String filePath = "file:///android_asset/apps/H58A629FC/www/nurse.html";
    private String doctorFilePath = "file:///android_asset/apps/H58A629FC/www/docbriefnew.html";
    /**
     * These three fields hold the latest consultation request so it can be resumed after the
     * permission dialog; each new request overwrites them.
     */
    private String docguid;
    private String sickguid;
    private String info;
    /**
     * Created while the activity is constructed on the main thread, so tasks posted to it run on
     * the UI thread.
     */
    private Handler handler = new Handler();
    @BindView(R.id.ll_toolbar)
    RelativeLayout ll_toolbar;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_free_consult);
        ButterKnife.bind(this);
        // The title is set after bind because text_title is null until then.
        text_title.setText("健康咨询");
        init();
    }

    @Override
    protected int getAnimation() {
        return 2;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Code 1 is the code toChatTwPermission uses; any other code goes to the superclass
        // unchanged.
        if (requestCode==1){
            // Resumes the saved request only when CheckUtils.allGranted accepts the results;
            // otherwise a toast says camera or recording permission was refused.
            if (CheckUtils.allGranted(grantResults)){
                toChatTw(docguid,sickguid,info);
            }else {
                Toast.makeText(this, "您已拒绝相机权限或录音权限", Toast.LENGTH_SHORT).show();
            }
        }else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @OnClick(R.id.back)
    void back(){
        finishAnim();
    }



    private void init() {
        webView = (WebView) findViewById(R.id.free_consult);

        // Hide the toolbar while the doctor profile page is shown
        webView.setWebViewClient(new WebViewClient(){
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                Log.e(tag,"url-->"+url);
                // A substring match, so docbriefnew.html with a query or fragment also hides the
                // toolbar. Any other finished page, such as nurse.html, shows it again.
                if(url.contains(doctorFilePath)){
                    ll_toolbar.setVisibility(View.GONE);
                }else {
                    ll_toolbar.setVisibility(View.VISIBLE);
                }
            }
        });

        webView.setWebChromeClient(new WebChromeClient());
        WebSettings webSettings=webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        //启用数据库
        webSettings.setDatabaseEnabled(true);
        String path=getApplicationContext().getDir("cache", MODE_PRIVATE).getPath();
        //设置数据库路径
        webView.getSettings().setDatabasePath(path);
        //启用DOM storage API功能
        webSettings.setDomStorageEnabled(true);
        //设置缓存模式
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        //启用应用缓存
        webSettings.setAppCacheEnabled(true);
        webView.requestFocus();
        webView.loadUrl(filePath);
        webView.addJavascriptInterface(this,"android");
    }

    @Override
    public void onBackPressed() {
        // Each back press steps one page back in the WebView history, and only leaves the activity
        // when there is no history left.
        if(webView.canGoBack()){
            webView.goBack();
        }else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Goes back in history, or falls back to onBackPressed. That method checks
                // canGoBack again and then leaves, and the result is still passed to the
                // superclass.
                if(webView.canGoBack())
                    webView.goBack();
                else {
                    onBackPressed();
                }
                break;

            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * 自定义goback接口
     */
    @JavascriptInterface
    public void goback(){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(webView.canGoBack())
                    webView.goBack();
            }
        });
    }

    /**
     * 问诊
     */

    @JavascriptInterface
    public void gozhenshi(String docguid, String sickguid, String userid, String username,
                          String userimg, String ftpPrefix, String ftpVal, String usrpwd) {
        // Values are joined as given; for example docguid "d1" and sickguid "p1" start the string
        // "&DOCGUID=d1&PATGUID=p1&usrId=…". A null argument appears as the text "null", and usrpwd
        // is sent under the key userPwd.
        String info = "&DOCGUID=" + docguid + "&PATGUID=" + sickguid + "&usrId=" + userid + "&usrNam=" + username
                + "&usrImg=" + userimg + "&ftpPrefix=" + ftpPrefix + "&ftpVal=" + ftpVal + "&userPwd=" + usrpwd;
        toChatTwPermission(docguid,sickguid,info);
    }

    @JavascriptInterface
    public void hosipital_sava_info() {
        // Opens UserInfoActivity and applies the left-slide animations to that transition.
        Intent intent = new Intent(this, UserInfoActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
    }

    @JavascriptInterface
    public void doLogin_health_zixun(){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Runs on the UI thread; when there is history, the goBack is posted to handler,
                // so it happens in a later main-loop pass after changeToLoginPg returns.
                AppManager.androidMainActivity.changeToLoginPg();
                if(webView.canGoBack()){
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            webView.goBack();
                        }
                    });
                }
            }
        });
    }
    private void toChatTwPermission(String docguid,String sickguid,String info){
        // Saved before the check so onRequestPermissionsResult can resume with the same values if
        // a dialog is needed.
        this.docguid=docguid;
        this.sickguid=sickguid;
        this.info=info;
        if (ContextCompat.checkSelfPermission(this,Manifest.permission.CAMERA)== PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this,Manifest.permission.RECORD_AUDIO)== PackageManager.PERMISSION_GRANTED){
            toChatTw(docguid,sickguid,info);
        }else {
            // Both permissions are requested together under code 1, even if only one is missing.
            ActivityCompat.requestPermissions(this,new String[]{Manifest.permission.CAMERA,Manifest.permission.RECORD_AUDIO},1);
        }
    }
    private void toChatTw(String docguid,String sickguid,String info){
        // A null docguid shows a doctor-offline toast and a null sickguid a log-in toast;
        // LoginActivity starts only when both are set.
        if (docguid==null){
            Toast.makeText(FreeConsultActivity.this,"医生不在线...",Toast.LENGTH_SHORT).show();
        }else {
            if (sickguid==null){
                Toast.makeText(FreeConsultActivity.this,"请登录",Toast.LENGTH_SHORT).show();
            }else {
                Intent intent=new Intent(FreeConsultActivity.this,LoginActivity.class);
                intent.putExtra("info",info);

                startActivity(intent);
            }
        }
    }
}
