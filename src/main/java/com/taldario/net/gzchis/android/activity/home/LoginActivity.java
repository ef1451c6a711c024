/*
 * Shows the bundled login page in the base web screen, with no toolbar, and connects that page's
 * web view to third-party sign-in. onCreate runs the base setup first and then hands webView to
 * ThirdPartAuth.init. The back key steps back through the web history before it leaves the screen.
 * Activity results go to the Tencent SDK whenever ThirdPartAuth holds a client.
 */
package com.taldario.net.gzchis.android.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.tencent.tauth.Tencent;
import com.taldario.net.gzchis.android.auth.ThirdPartAuth;
import com.taldario.net.gzchis.android.utils.AndroidBug5497Workaround;

/**
 * 文件名：LoginActivity
 */
public class LoginActivity extends BaseWebActivity {

    String loginUrl = "file:///android_asset/apps/H58A629FC/www/login.html";


    @Override
    protected String getPageTitle() {
        return "";
    }

    @Override
    protected String getWebUrl() {
        return loginUrl;
    }

    public static final String ACTION_LOGIN_SUCCESS = "action.login.success";

    @Override
    protected boolean hasToolBar() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AndroidBug5497Workaround.assistActivity(this);

        // Placed after super.onCreate, so init receives the webView that the base setup has
        // prepared.
        ThirdPartAuth.init(this, webView);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed only while the web view has history. On the first page the key falls
        // through to the base handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK)
                && webView.canGoBack()) { // 表示按返回键
            webView.goBack(); // 后退
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When no Tencent client was created, the SDK is skipped and only the super call handles
        // the result.
        if (ThirdPartAuth.mTencent != null) {
            Tencent.onActivityResultData(requestCode, resultCode, data, ThirdPartAuth.iUiListener);
        }
    }

    public static final int LOGIN_SUCCESS = 10000;

}
