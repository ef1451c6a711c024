/*
 * Shows the bundled record page under a toolbar and keeps every link inside the same web view.
 * After the base onCreate, a custom WebViewClient replaces any client set earlier. It loads each
 * navigated URL in place and resets the toolbar title when a page finishes. The back key walks the
 * web history first.
 */
package com.taldario.net.gzchis.android.activity.home;

import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class MyRecordActivity extends BaseWebActivity {

    String path = "file:///android_asset/apps/H58A629FC/www/online_Record.html?title=我的记录";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the URL here and returning true keeps navigation inside this web view
                // rather than handing it off to another app.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The checks run in order. A URL containing online_Record_details also contains
                // online_Record, so the first branch sets 我的记录 and the second then overwrites it
                // with 电子病历.
                if (url.contains("online_Record")) {
                    text_title.setText("我的记录");

                }
                if (url.contains("online_Record_details")) {
                    text_title.setText("电子病历");

                }
            }
        });

    }

    /**
     * This is only the starting title; onPageFinished replaces the toolbar text as pages load.
     */
    @Override
    protected String getPageTitle() {
        return "我的记录";
    }

    @Override
    protected String getWebUrl() {
        return path;
    }

    @Override
    protected boolean hasToolBar() {
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK)
                && webView.canGoBack()) { // 表示按返回键
            webView.goBack(); // 后退
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
