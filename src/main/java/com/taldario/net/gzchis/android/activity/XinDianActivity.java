/*
 * Hosts a WebView that loads one of two bundled HTML pages, chosen by the "type" intent extra, and
 * updates the title bar text from the URL of the loaded page. The page calls back into this
 * activity through the JavaScript interface named "xdxy". Its bindxd call is posted to the
 * UI-thread handler, which checks a stored first-use flag. If the flag is unset, it shows a
 * tap-through guide image sequence before calling AppManager.showHB; otherwise it calls showHB
 * right away. The back button walks the WebView history before leaving the activity.
 */
package com.taldario.net.gzchis.android.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.blyrelib.BLYRE;
import com.taldario.net.gzchis.R;
import com.taldario.net.gzchis.android.utils.AppManager;
import com.taldario.net.gzchis.android.utils.MySharedPreferencesUtils;

public class XinDianActivity extends ActivityBaseCompat {
    WebView myWebView;
    ImageView imageView_back;
    TextView textView;

    public BLYRE blyre;
    /**
     * Created on the UI thread; used to move JavaScript callbacks and click work onto that thread.
     */
    private Handler handler = new Handler();

    private ImageView imageView;
    /*是否第一次使用心电*/
    private boolean isfirst_lead_function_xindain = false;
    /**
     * Index of the guide image shown, advanced by each tap from 0 to 5.
     */
    private int leadStep = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xin_dian);
        init();

    }

    private void initweb(){

        myWebView.setWebChromeClient(new WebChromeClient());
        myWebView.setWebViewClient(new WebViewClient(){
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Titles are matched by a substring of the finished page's URL; any other page
                // keeps the current title.
                if (url.contains("ecgCustody")){
                    textView.setText("选择心电监护仪");
                }else if (url.contains("ecgBinding")){
                    textView.setText("心书S-MCT心电监护仪");
                }
            }
        });

        //WebSettings解析
        WebSettings webSettings  =  myWebView.getSettings();

        //设置能够解析Javascript
        webSettings.setJavaScriptEnabled(true);

        //设置JavaScript监听
        myWebView.addJavascriptInterface(this,"xdxy");

        //设置数据库
        webSettings.setDatabaseEnabled(true);
        // Database files go in the app's private "cache" directory, which getDir creates if it is
        // missing.
        String dir = this.getApplicationContext().getDir("cache", Context.MODE_PRIVATE).getPath();
        //设置数据库路径
        myWebView.getSettings().setDatabasePath(dir);
        //开启DomStorage缓存

        webSettings.setDomStorageEnabled(true);

        // 设置默认缓存模式，并开启application Cache功能
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setAppCacheEnabled(true);

        myWebView.requestFocus();
    }

    private void init(){
        myWebView= (WebView) findViewById(R.id.xdxy_webview);
        imageView_back= (ImageView) findViewById(R.id.xdxy_back);
        textView = (TextView) findViewById(R.id.xdxy_top_text);
        imageView = (ImageView) findViewById(R.id.xdxy_img);
        initweb();
        // The caller must supply this extra; any value other than the two handled leaves the
        // WebView without a page.
        String type = getIntent().getStringExtra("type");
        if (type.equals("xindian")){
            myWebView.loadUrl("file:///android_asset/apps/H58A629FC/www/ecgCustody.html");
        }else if (type.equals("xueya")){
            myWebView.loadUrl("file:///android_asset/apps/H58A629FC/www/turgoscope.html");
        }

        imageView_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {

                        // In-page navigation is undone first, so the button acts like browser back
                        // before closing the activity.
                        if (myWebView.canGoBack()) {
                            myWebView.goBack();
                        } else {

                            onBackPressed();
                        }
                    }
                });
            }
        });
    }
    @JavascriptInterface
    public void bindxd(){
        // JavaScript interface methods run on a WebView background thread, so the view work is
        // posted to the UI thread.
        handler.post(new Runnable() {
            @Override
            public void run() {
                isfirst_lead_function_xindian();
            }
        });

    }
    /*判断是否为第一次进入心电*/
    private void isfirst_lead_function_xindian(){
        isfirst_lead_function_xindain = MySharedPreferencesUtils.getValue(this, "IsFirst", "lead_function_xindian", false);
        if (!isfirst_lead_function_xindain){
            // The flag is saved before the guide is shown, so the guide appears only once even if
            // the user leaves it unfinished.
            MySharedPreferencesUtils.putValue(this, "IsFirst", "lead_function_xindian", true);
            imageView.setImageResource(R.mipmap.lead_function_xindian_tutelage);
            imageView.setVisibility(View.VISIBLE);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps step from the tutelage image through connect01 to connect05; the sixth
                    // tap hides the overlay and continues the same way a returning user does.
                    if (leadStep == 0){
                        imageView.setImageResource(R.mipmap.lead_function_xindian_connect01);
                        leadStep = 1;
                    }else if (leadStep == 1){
                        imageView.setImageResource(R.mipmap.lead_function_xindian_connect02);
                        leadStep = 2;
                    }else if (leadStep == 2){
                        imageView.setImageResource(R.mipmap.lead_function_xindian_connect03);
                        leadStep = 3;
                    }else if (leadStep == 3){
                        imageView.setImageResource(R.mipmap.lead_function_xindian_connect04);
                        leadStep = 4;
                    }else if (leadStep == 4){
                        imageView.setImageResource(R.mipmap.lead_function_xindian_connect05);
                        leadStep = 5;
                    }else if (leadStep == 5){
                        imageView.setVisibility(View.GONE);
                        AppManager.showHB(AppManager.androidMainActivity);
                    }
                }
            });
        }else if (isfirst_lead_function_xindain){
            AppManager.showHB(AppManager.androidMainActivity);
        }
    }
}
