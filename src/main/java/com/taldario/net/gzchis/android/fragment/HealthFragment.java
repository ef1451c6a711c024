package com.taldario.net.gzchis.android.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.taldario.net.gzchis.R;
import com.taldario.net.gzchis.android.pressent.HealthPressent;
import com.taldario.net.gzchis.android.utils.MySharedPreferencesUtils;
import com.taldario.net.gzchis.android.view.MyWebView;

/**
 * 健康页: the health page in a MyWebView. Readings handed in through onActivityResult are
 * uploaded for the stored user, then the page reloads.
 */
public class HealthFragment extends Fragment implements HealthPressent.InputCallBack {
    public MyWebView webView;
    private View rootview;
    private HealthPressent pressent;
    private String filePath = "file:///android_asset/apps/H58A629FC/www/health_service.html";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootview = inflater.inflate(R.layout.layout_android_tab_health_fragment, container, false);
        pressent = new HealthPressent(this);
        webView = (MyWebView) rootview.findViewById(R.id.webview_health_fragment);
        webView.setTargetURL(filePath);
        webView.loadUrl(filePath);
        return rootview;
    }

    /**
     * 返回键先在网页中后退; true when the page went back.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result with data and a code other than 10 is a reading to upload.
        if (resultCode != 10 && data != null) {
            try {
                String userguid = MySharedPreferencesUtils.getValue(getActivity(), "USERINFO", "USERGUIDSS", null);
                pressent.request(userguid, data);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onPostSuccess(final boolean isNeedToast) {
        // May arrive on any thread.
        webView.post(new Runnable() {
            @Override
            public void run() {
                if (isNeedToast) {
                    Toast.makeText(webView.getContext(), "录入成功", Toast.LENGTH_SHORT).show();
                }
                webView.reload();
            }
        });
    }
}
