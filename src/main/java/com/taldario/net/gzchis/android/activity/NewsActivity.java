package com.taldario.net.gzchis.android.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.taldario.net.gzchis.AnimationActivity;
import com.taldario.net.gzchis.R;

public class NewsActivity extends AnimationActivity {
    @OnClick(R.id.img_back)
    void img_back() { finishAnim(); }

    @BindView(R.id.text_title)
    TextView text_title;

    @Override
    protected int getAnimation() {
        return 2;
    }

    String title;
    private WebView webView;

    private String filePathNews = "file:///android_asset/apps/H58A629FC/www/message-index.html";
    private String filePathHealthAssess = "file:///android_asset/apps/H58A629FC/www/assess.html";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_android_tab_news_fragment);
        ButterKnife.bind(this);
        // The "title" extra sets the header text and also picks which asset page init loads. init
        // compares it with equals, so callers must pass it.
        title = getIntent().getStringExtra("title");
        text_title.setText(title);
        init();
    }

    //初始化数据
    private void init(){
        webView = (WebView) findViewById(R.id.webview_news_fragment);
        //在当前WebView内打开页面
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient());
        WebSettings webSettings= webView.getSettings();
        //设置js支持
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDatabaseEnabled(true);
        String dir = getApplicationContext().getDir("cache", Context.MODE_PRIVATE).getPath();
        webView.getSettings().setDatabasePath(dir);
        webSettings.setDomStorageEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setAppCacheEnabled(true);
        webView.requestFocus();
        //加载本地文件，建议放在assets目录下
        if(title.equals("消息")){
            webView.loadUrl(filePathNews);
        }else if(title.equals("健康评估")){
            webView.loadUrl(filePathHealthAssess);
        }
        //改变返回键
        webView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if(keyCode==KeyEvent.KEYCODE_BACK&&webView.canGoBack()){
                    //返回键
                    if(event.getAction()==KeyEvent.ACTION_UP){
                        webView.goBack();
                    }
                    return true;
                }else{
                    return false;
                }
            }
        });
        //新建一个接口
        webView.addJavascriptInterface(this,"android");
    }

    /**
     * Called from page script on a WebView background thread, not the UI thread.
     */
    @JavascriptInterface
    public void back(){
        this.finishAnim();
    }

}
