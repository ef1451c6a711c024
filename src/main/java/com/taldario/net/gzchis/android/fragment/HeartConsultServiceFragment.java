package com.taldario.net.gzchis.android.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.taldario.net.gzchis.android.activity.HsjBaseWebActivity;
import com.taldario.net.gzchis.android.view.MyWebView;

/**
 * 咨询服务的一页订单列表：显示参数 "weburl" 的页面。列表里点开的页面（订单详情、支付）在
 * HsjBaseWebActivity 中打开，返回后（onActivityResult）刷新列表。
 */
public class HeartConsultServiceFragment extends Fragment {
    private MyWebView webView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        webView = new MyWebView(getActivity(), null);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Intent intent = new Intent(getActivity(), HsjBaseWebActivity.class);
                intent.putExtra("url", url);
                intent.putExtra("title", "订单详情");
                startActivityForResult(intent, 100);
                return true;
            }
        });
        webView.loadUrl(getArguments().getString("weburl"));
        return webView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (webView != null) {
            webView.reload();
        }
    }
}
