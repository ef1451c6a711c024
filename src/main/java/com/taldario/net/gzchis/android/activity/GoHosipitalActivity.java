/*
 * Loads a URL passed in the starting intent into a WebView and turns one kind of link into a
 * consultation. When a navigation URL contains CHIS_PATCHATWE, the doctor id is cut from it and
 * joined with the user details read from the intent into an info query string. That string reaches
 * LoginActivity once camera and audio permissions are granted. The title text follows the finished
 * URL, and both the back image and the back key step through WebView history before leaving.
 * onCreate fills the intent fields and intent1 before loadUrl, so the WebView callbacks can rely
 * on them, while the info field carries a request across the permission dialog.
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
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.taldario.net.gzchis.R;
import com.taldario.net.gzchis.android.utils.CheckUtils;

@SuppressLint("WrongConstant")
public class GoHosipitalActivity extends ActivityBaseCompat {
    private WebView webView;
    /**
     * Created once in onCreate and reused; each toChatTw puts a new info extra, replacing the
     * previous value under the same key.
     */
    private Intent intent1;
    private String openUrl;
    private String sickguid;
    private String userid;
    private String username;
    private String ftpPrefix;
    private String ftpVal;
    private String userimg;
    private String docguid;
    private String hospitalurl;
    private String signalurl;
    private String info;
    private String usrpwd;
    /**
     * Static, so all instances of this activity share it; the back image posts its navigation
     * through it.
     */
    private static Handler handler=new Handler();
    /**
     * Set to 2 when a resource URL containing BRIEF loads.
     */
    private int currentcount = 0;
    private TextView titletext;
    private ImageView img_back_gohosipital;
    /**
     * Markers matched by substring against URLs; CHIS_CALLDOCD's value is "CALLDOCD" without the
     * CHIS_ prefix, so only that text needs to appear.
     */
    private String BRIEF = "CHIS_BRIEF";
    private String CHIS_CONSULTATION = "CHIS_CONSULTATION";
    private String CHIS_SEARCHDOC = "CHIS_SEARCHDOC";
    private String CHIS_PATCHATWE= "CHIS_PATCHATWE";
    private String CHIS_CALLDOCD = "CALLDOCD";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_go_hosipital);
        intent1 = new Intent(this, LoginActivity.class);
        Intent intent = getIntent();
        // Any extra missing from the intent is null here, and a null value used later in info
        // appears as the text "null".
        openUrl = intent.getStringExtra("openUrl");
        sickguid = intent.getStringExtra("sickguid");
        userid = intent.getStringExtra("userid");
        username = intent.getStringExtra("username");
        userimg = intent.getStringExtra("userimg");
        hospitalurl = intent.getStringExtra("hospitalurl");
        signalurl = intent.getStringExtra("signalurl");
        usrpwd = intent.getStringExtra("usrpwd");
        titletext = (TextView) findViewById(R.id.gohospital_title);
        img_back_gohosipital = (ImageView) findViewById(R.id.img_back_gohosipital);
        webView = (WebView) findViewById(R.id.webview_gohosipital);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                boolean isoverride = false;
                if (url.contains(CHIS_PATCHATWE)) {
                    // Take the doctor id between "DOCGUID=" and "&PATGUID" and open the chat instead
                    String string = url.substring(url.indexOf("DOCGUID="), url.lastIndexOf("&PATGUID"));
                    docguid = string.replace("DOCGUID=", "");
                    // PATGUID comes from the intent's sickguid, not from the intercepted URL.
                    String info = "&DOCGUID=" + docguid + "&PATGUID=" + sickguid + "&usrId=" + userid + "&usrNam=" + username
                            + "&usrImg=" + userimg
                            + "&hospitalurl=" + hospitalurl + "&signalurl=" + signalurl + "&userPwd=" + usrpwd;
                    toChatTwPermission(info);
                    // Returning true stops the WebView from loading the intercepted link; every
                    // other URL goes to the default handling.
                    isoverride = true;
                }else {
                    isoverride = super.shouldOverrideUrlLoading(view, url);
                }
                return isoverride;
            }

            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);
                // onLoadResource sees every resource request, not only page navigations, so any
                // sub-resource whose URL contains BRIEF sets the count.
                if (url.contains(BRIEF)) {
                    currentcount = 2;
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                Log.e("当前啊的url", url);
                super.onPageFinished(view, url);
                  // Checked in order and the first match wins, so a URL containing both
                  // CHIS_CONSULTATION and BRIEF gets the first title; if none matches, the title
                  // is left unchanged.
                  if (url.contains(CHIS_CONSULTATION)) {
                    titletext.setText("我要看病");
                } else if (url.contains(BRIEF)) {
                    titletext.setText("医生简介");
                } else if (url.contains(CHIS_SEARCHDOC)) {
                    titletext.setText("搜索医生");
                } else if (url.contains(CHIS_CALLDOCD)) {
                    titletext.setText("更多医生");
                }
            }
        });

        webView.setWebChromeClient(new WebChromeClient());
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // Exposes this activity to page scripts as "ss"; only methods marked @JavascriptInterface
        // are reachable.
        webView.addJavascriptInterface(this, "ss");
        //启用数据库
        webSettings.setDatabaseEnabled(true);
        String path = getApplicationContext().getDir("cache", MODE_PRIVATE).getPath();
        //设置数据库路径
        webView.getSettings().setDatabasePath(path);
        //启用DOM storage API功能
        webSettings.setDomStorageEnabled(true);
        //设置缓存模式
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        //启用应用缓存
        webSettings.setAppCacheEnabled(true);
        webView.requestFocus();
        webView.loadUrl(openUrl);
        img_back_gohosipital.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Posts the navigation so it runs in a later main-loop pass instead of inside the
                // click dispatch.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (webView.canGoBack()) {
                            webView.goBack();
                        } else {
                            onBackPressed();
                        }
                    }
                });
            }
        });

    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }


    @JavascriptInterface
    public void hositalgozhenshi(String docguid) {
    }
    private void toChatTwPermission(String info){
        // Saved first so that, if a permission dialog is needed, onRequestPermissionsResult
        // resumes with this same string.
        this.info=info;
        if (ContextCompat.checkSelfPermission(this,Manifest.permission.CAMERA)==PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this,Manifest.permission.RECORD_AUDIO)==PackageManager.PERMISSION_GRANTED){
            toChatTw(info);
        }else {
            ActivityCompat.requestPermissions(this,new String[]{Manifest.permission.CAMERA,Manifest.permission.RECORD_AUDIO},1);
        }
    }
    private void toChatTw(String info){
        intent1.putExtra("info", info);
        startActivity(intent1);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Code 1 matches the request made in toChatTwPermission; a refusal shows a toast, and
        // other codes go to the superclass.
        if (requestCode==1){
            if (CheckUtils.allGranted(grantResults)){
                toChatTw(info);
            }else {
                Toast.makeText(this, "您已拒绝相机权限或录音权限", Toast.LENGTH_SHORT).show();
            }
        }else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
