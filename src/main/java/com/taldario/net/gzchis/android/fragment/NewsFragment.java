/*
 * Hosts a WebView that loads a bundled HTML page from the app's assets, with JavaScript, DOM
 * storage, database storage and app cache enabled. onCreateView inflates the layout and then calls
 * init, which configures the WebView and loads the page. A key listener catches the back key while
 * the WebView has history. It posts a message to a handler, which calls goBack, so a back press
 * steps through the page history before the host activity can react.
 */
package com.taldario.net.gzchis.android.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.taldario.net.gzchis.R;

import io.dcloud.common.util.ReflectUtils;

public class NewsFragment extends Fragment {

    private WebView webView;
    private View rootview;
    /**
     * The asset page loaded each time the view is created.
     */
    private String filePath = "file:///android_asset/apps/H58A629FC/www/message-index.html";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootview = inflater.inflate(R.layout.layout_android_tab_news_fragment, container, false);
        // Must come after inflate, because init reads rootview to find the WebView.
        init();
        return rootview;
    }

    private void init() {
        webView = (WebView) rootview.findViewById(R.id.webview_news_fragment);
        // With a WebViewClient set, links the page follows load inside this WebView instead of
        // being handed to another app.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient());
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        //设置WebView是否通过Javascript访问本地存储
        webSettings.setDatabaseEnabled(true);

        // Database storage goes in a private app directory named cache; getDir creates the
        // directory if it does not exist.
        String dir = ReflectUtils.getApplicationContext().getDir("cache", Context.MODE_PRIVATE).getPath();

        //设置的WebView支持localStorage
        webView.getSettings().setDatabasePath(dir);
        webSettings.setDomStorageEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);

        //开启 Application Caches 功能
        webSettings.setAppCacheEnabled(true);

        webView.requestFocus();
        webView.loadUrl(filePath);

        webView.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                // Returns true for both the down and up back events while history exists, so the
                // activity never sees that press. Only the up event posts the message, so one
                // press goes back one page. With no history the method returns false and back
                // behaves normally.
                boolean isBackTab = false;
                if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) //表示按返回键
                {
                    isBackTab = true;
                    if (keyEvent.getAction() == KeyEvent.ACTION_UP) {
                        handler.sendEmptyMessage(1);
                    }
                }
                return isBackTab;
            }
        });
    }

    /**
     * Created when the fragment is constructed, so goBack runs on the looper of the constructing
     * thread. Message 1 is the only code handled.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    webViewGoBack();
            }
        }
    };

    /**
     * 返回上一个页面
     */
    private void webViewGoBack() {
        webView.goBack();
    }
}
