/*
 * Hosts a WebView that shows bundled HTML pages for finding doctors or hospitals, and lets those
 * pages open native screens. onCreate binds the views and runs init. init picks the start page
 * from the "type" extra, sets up the WebView, and registers this activity as the "nativeMethod"
 * script object and a keshicallback as "my". Page scripts then call the annotated methods to open
 * hospital, login or user-info screens. The url picked in init is reloaded by onActivityResult,
 * and back navigation walks the WebView history before leaving the activity.
 */
package com.taldario.net.gzchis.android.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.taldario.net.gzchis.AnimationActivity;
import com.taldario.net.gzchis.R;
import com.taldario.net.gzchis.android.jscallback.keshicallback;
import com.taldario.net.gzchis.android.utils.ActivityHelper;

/**
 * 找医生 / 找医院
 */
@SuppressLint("WrongConstant")
public class SeekDocActivity extends AnimationActivity {

    /**
     * Start page picked in init; it stays null when the "type" extra matches neither constant.
     */
    String url;
    private WebView webView;
    private String file_find_doctor = "file:///android_asset/apps/H58A629FC/www/findDOCTOR_sub3.html";
    private String file_find_hospital = "file:///android_asset/apps/H58A629FC/www/get_all_doctor.html";
    private String file_find_hospital_old = "file:///android_asset/apps/H58A629FC/www/get_all_doctor.html";
    private String doctorDesc = "file:///android_asset/apps/H58A629FC/www/docbriefnew.html";
    /**
     * Values expected in the "type" extra; any other value, including the default 0, leaves the
     * title and url untouched.
     */
    public static final int TYPE_HOSPITAL = 10;
    public static final int TYPE_DOCTOR = 11;
    /**
     * Built once in init and launched by hosipital_sava_info, so every launch targets
     * UserInfoActivity with no extras.
     */
    private Intent intent;

    @BindView(R.id.ll_top)
    RelativeLayout ll_top;
    @BindView(R.id.rb_doctor)
    RadioButton rb_doctor;
    @BindView(R.id.rb_hospital)
    RadioButton rb_hospital;
    @BindView(R.id.text_title)
    TextView text_title;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;

    @OnClick(R.id.rl_back)
    void back() {
        finishAnim();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_seek_doc);
        ButterKnife.bind(this);

        init();
    }

    @Override
    protected int getAnimation() {
        return 2;
    }

    private void init() {
        intent = new Intent(this, UserInfoActivity.class);
        String keshijsdata = getIntent().getStringExtra("keshidata");
        int type = getIntent().getIntExtra("type", 0);
        // Both recognised types load file_find_hospital; only the title string differs.
        if (type == TYPE_HOSPITAL) {
            text_title.setText(R.string.str_hot_hospital);
            url = file_find_hospital;
        } else if (type == TYPE_DOCTOR) {
            text_title.setText(R.string.str_find_doctor);
            url = file_find_hospital;
        }

        webView = (WebView) findViewById(R.id.webview_jiuzhen_seek_doc);
        webView.setWebViewClient(new WebViewClient() {
            //当WebView完成网页的加载时回调
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // After each finished navigation, the top bar is hidden on the doctor description
                // page and on any URL containing "my_info", and shown for every other page.
                if (url.contains(doctorDesc) || url.contains("my_info")) {
                    ll_top.setVisibility(View.GONE);
                } else {
                    ll_top.setVisibility(View.VISIBLE);
                }
            }
        });

        final WebChromeClient webChromeClient = new WebChromeClient();

        webView.setWebChromeClient(webChromeClient);

        final WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDatabaseEnabled(true);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            webSettings.setAllowFileAccessFromFileURLs(true);
        }
        // 允许JS弹窗
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

        // 设置支持ajax请求
        webSettings.setAllowUniversalAccessFromFileURLs(true);

        //设置数据库缓存路径
        String cacheDirPath = getApplicationContext().getDir("cache", Context.MODE_PRIVATE).getPath();
        webView.getSettings().setDatabasePath(cacheDirPath);
        webSettings.setDomStorageEnabled(true);

        int cacheMode = WebSettings.LOAD_CACHE_ELSE_NETWORK;
        webSettings.setCacheMode(cacheMode); //设置 缓存模式
        //application cache
        webSettings.setAppCacheEnabled(false);
        // Script calls arrive on a background bridge thread, not the UI thread, so methods here
        // that touch the WebView must post back to it.
        webView.addJavascriptInterface(this, "nativeMethod");
        // keshicallback receives the "keshidata" extra, which is null if the caller did not supply
        // it.
        webView.addJavascriptInterface(new keshicallback(this, keshijsdata), "my");

        //WebView加载web资源
        webView.loadUrl(url);

        rb_doctor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both buttons are set by hand so that exactly one is checked after each tap.
                rb_doctor.setChecked(true);
                rb_hospital.setChecked(false);
                webView.loadUrl(file_find_doctor);
            }
        });

        rb_hospital.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rb_doctor.setChecked(false);
                rb_hospital.setChecked(true);
                webView.loadUrl(file_find_hospital);
            }
        });

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                webView.reload();
                // The spinner is cleared after a fixed 500 ms, whether or not the reload has
                // finished.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                }, 500);//半秒后停止刷新
            }
        });
    }

    @JavascriptInterface
    public void myinfo(){
        // onActivityResult ignores request code 0 and acts only on the result code.
        Intent intent = new Intent(this, UserInfoActivity.class);
        ActivityHelper.startBySceneTransitionAnimationForResult(this, intent, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 100 makes the WebView load the start page again; any other code leaves the
        // current page showing.
        if (resultCode == 100){
            webView.loadUrl(url);
        }
    }

    @Override
    public void onBackPressed() {
        // Back first steps through the page history and only finishes the activity once the
        // WebView has no history left.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int id = item.getItemId();
        //状态栏中返回按钮键
        if (id == android.R.id.home) {
            // When the WebView cannot go back, onBackPressed checks again and falls to the default
            // handling; the event is then still passed to super.
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                onBackPressed();
            }
        }

        return super.onOptionsItemSelected(item);
    }

    @JavascriptInterface
    public void toActivity(String url) {
        // The page supplies the URL that HospitalActivity receives as its "url" extra.
        Intent opIntent = new Intent(this, HospitalActivity.class);
        opIntent.putExtra("url", url);
        startActivity(opIntent);
    }

    @JavascriptInterface
    public void loginback() {
        // This runs on the bridge thread, so goBack is posted to the UI thread, where WebView
        // calls must happen.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                webView.goBack();
            }
        });
    }

    @JavascriptInterface
    public void gohospital(String openUrl, String sickguid, String userid, String username, String userimg, String hospitalurl, String signalurl, String usrpwd) {
        Intent opIntent = new Intent(this, GoHosipitalActivity.class);
        opIntent.putExtra("openUrl", openUrl);
        opIntent.putExtra("sickguid", sickguid);
        opIntent.putExtra("userid", userid);
        opIntent.putExtra("username", username);
        opIntent.putExtra("userimg", userimg);
        opIntent.putExtra("hospitalurl", hospitalurl);
        opIntent.putExtra("signalurl", signalurl);
        opIntent.putExtra("usrpwd", usrpwd);
        startActivity(opIntent);

        // The transition applies to the activity just started; String.valueOf logs "null" instead
        // of throwing when openUrl is null.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
        Log.e("openUrl：", String.valueOf(openUrl));
    }

    @JavascriptInterface
    public void gozhenshi(String docguid, String sickguid, String userid, String username, String userimg, String ftpPrefix, String ftpVal, String usrpwd) {
        // The string is built before the null checks, so a null argument becomes the text "null".
        // For example, docguid "d1" and sickguid "p2" give "&DOCGUID=d1&PATGUID=p2&usrId=...",
        // with every pair prefixed by "&".
        String info = "&DOCGUID=" + docguid + "&PATGUID=" + sickguid + "&usrId=" + userid + "&usrNam=" + username + "&usrImg=" + userimg + "&ftpPrefix=" + ftpPrefix + "&ftpVal=" + ftpVal + "&userPwd=" + usrpwd;
        // The doctor id is checked first, so a call with both ids null shows only the offline
        // message.
        if (docguid == null) {
            Toast.makeText(this, "医生不在线...", Toast.LENGTH_SHORT).show();
        } else if (sickguid == null) {
            Toast.makeText(this, "请登录", Toast.LENGTH_SHORT).show();
        } else {
            Intent opIntent = new Intent(this, LoginActivity.class);
            opIntent.putExtra("info", info);
            startActivity(opIntent);
        }
    }

    @JavascriptInterface
    public void hosipital_sava_info() {
        // Reuses the intent built in init instead of creating a new one.
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
    }
}
