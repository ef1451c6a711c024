/*
 * Shows the bundled findDOCTOR_sub3 page in a plain WebView with JavaScript enabled. It registers
 * itself as "nativeMethod" and a keshicallback built from the "keshidata" extra as "my". Page
 * scripts call the @JavascriptInterface methods: gozhenshi builds a query string and passes a
 * camera and microphone permission check before toChatTw starts LoginActivity, and the other two
 * open the user info screen or switch to login. docguid, sickguid and info are kept in fields so
 * the permission callback can resume where the request left off. onPageFinished sets the header
 * and back icon from the loaded URL.
 */
package com.taldario.net.gzchis.android.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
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
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.taldario.net.gzchis.R;
import com.taldario.net.gzchis.android.jscallback.keshicallback;
import com.taldario.net.gzchis.android.utils.CheckUtils;
import com.taldario.net.gzchis.android.utils.AppManager;

@SuppressLint("WrongConstant")
public class KeshiActivity extends Activity {

    private RelativeLayout linearLayout;
    private WebView webView;
    private  String TAG="KeshiActivity";
    private static Handler handler = new Handler();
    private ImageView imageView;
    /**
     * Saved by toChatTwPermission and read back in onRequestPermissionsResult after the permission
     * dialog.
     */
    private String docguid;
    private String sickguid;
    private String info;
    private TextView textView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_keshi);
        webView = (WebView) findViewById(R.id.webview_jiuzhen_keshi);
        linearLayout = (RelativeLayout) findViewById(R.id.keshi_linearlayout);

        imageView= (ImageView) findViewById(R.id.img_back_kehsi);
        textView= (TextView) findViewById(R.id.keshi_title);
        webView.setWebChromeClient(new WebChromeClient());

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The first matching name wins. findDOCTOR_sub3 shows the header, docbriefnew
                // hides it and sets its title, and any other page hides it.
                if (url.contains("findDOCTOR_sub3")) {
                    linearLayout.setVisibility(View.VISIBLE);

                    textView.setText("热门科室");
                    imageView.setVisibility(View.VISIBLE);
                }
                else if(url.contains("docbriefnew")){
                    linearLayout.setVisibility(View.GONE);
                    textView.setText("医生简介");
                    imageView.setVisibility(View.INVISIBLE);
                }
                else {
                    linearLayout.setVisibility(View.GONE);
                }
            }
        });
        String keshijsdata = getIntent().getStringExtra("keshidata");
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // Only the @JavascriptInterface methods below can be called from the page, as
        // nativeMethod.name(...).
        webView.addJavascriptInterface(this, "nativeMethod");
        webView.addJavascriptInterface(new keshicallback(this,keshijsdata), "my");

        Log.e(TAG+"-->",keshijsdata);
        webSettings.setDatabaseEnabled(true);
        String path = this.getApplicationContext().getDir("cache", Context.MODE_PRIVATE).getPath();
        webView.getSettings().setDatabasePath(path);
        // 开启DOM storage API功能
        webSettings.setDomStorageEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setAppCacheEnabled(true);
        webView.requestFocus();
        webView.loadUrl("file:///android_asset/apps/H58A629FC/www/findDOCTOR_sub3.html");

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back step is posted to run later rather than done inside the click.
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

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == 1) {
            // Resumes with the values stored in the fields, because the callback carries no
            // arguments of its own.
            if (CheckUtils.allGranted(grantResults)) {
                toChatTw(docguid, sickguid, info);
            } else {
                Toast.makeText(KeshiActivity.this, "您已拒绝相机权限或录音权限", Toast.LENGTH_SHORT).show();
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // After handling home it still returns the superclass result.
        if (item.getItemId() == android.R.id.home) {
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                onBackPressed();
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @JavascriptInterface
    public void gozhenshi(String docguid, String sickguid, String userid, String username, String userimg, String ftpPrefix, String ftpVal, String usrpwd) {
        // Example: docguid "D1" and sickguid "P1" give "&DOCGUID=D1&PATGUID=P1&usrId=…". Values
        // are joined unencoded, and a null argument becomes the text "null".
        String info = "&DOCGUID=" + docguid + "&PATGUID=" + sickguid + "&usrId=" + userid + "&usrNam=" + username + "&usrImg=" + userimg + "&ftpPrefix=" + ftpPrefix + "&ftpVal=" + ftpVal + "&userPwd=" + usrpwd;
        toChatTwPermission(docguid, sickguid, info);
    }

    @JavascriptInterface
    public void hosipital_sava_info() {
        Intent intent1 = new Intent(this, UserInfoActivity.class);
        startActivity(intent1);
        // The transition is applied right after startActivity so the new screen slides in.
        KeshiActivity.this.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
    }

    @JavascriptInterface
    public void doLogin_keshi() {
        // WebView calls bridge methods on a background thread, so the view work is moved to the UI
        // thread; the goBack is posted to run after the login switch.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AppManager.androidMainActivity.changeToLoginPg();
                if (webView.canGoBack()) {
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

    private void toChatTwPermission(String docguid, String sickguid, String info) {
        this.docguid = docguid;
        this.sickguid = sickguid;
        this.info = info;
        // Both camera and record-audio must be granted. Otherwise both are requested with code 1,
        // and the flow continues in onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(KeshiActivity.this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(KeshiActivity.this, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
            toChatTw(docguid, sickguid, info);
        } else {
            ActivityCompat.requestPermissions(KeshiActivity.this, new String[]{Manifest.permission.CAMERA, android.Manifest.permission.RECORD_AUDIO}, 1);
        }
    }

    private void toChatTw(String docguid, String sickguid, String info) {
        // A null docguid is checked before sickguid. Only when both are present does LoginActivity
        // start, receiving the query string as "info".
        if (docguid == null) {
            Toast.makeText(KeshiActivity.this, "医生不在线...", Toast.LENGTH_SHORT).show();
        } else if (sickguid == null) {
            Toast.makeText(KeshiActivity.this, "请登录", Toast.LENGTH_SHORT).show();
        } else {
            Intent intent = new Intent(KeshiActivity.this, LoginActivity.class);
            intent.putExtra("info", info);
            startActivity(intent);
        }
    }
}
