/*
 * Shows a bundled asset HTML page in a WebView built in code with JavaScript enabled. The inflater
 * and container are ignored, and each onCreateView call makes a new WebView and reloads the page.
 */
package com.taldario.net.gzchis.android.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class XinTiaoFragment extends Fragment {

    private String filePath = "file:///android_asset/xintiao.html"; // asset下面文件的路径
    WebView webView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        webView = new WebView(getActivity());
        webView.setWebViewClient(new WebViewClient());
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webView.loadUrl(filePath);
        return webView;
    }
}
