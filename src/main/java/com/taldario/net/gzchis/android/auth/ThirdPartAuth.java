/*
 * Starts QQ and Alipay sign-in from JavaScript and hands each result back to the same page as a
 * JavaScript call. init must run before the page calls qqLogin, because it fills the static
 * Tencent instance and result listener that the bridge uses; a later init replaces both. QQ
 * results arrive through iUiListener and Alipay results come from a worker thread. Both end in
 * report, which quotes the strings and loads the call on the web view's thread.
 */
package com.taldario.net.gzchis.android.auth;

import android.app.Activity;
import android.webkit.JavascriptInterface;

import com.alipay.sdk.app.AuthTask;
import com.taldario.net.gzchis.android.view.MyWebView;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.lang.ref.WeakReference;
import java.util.Map;

import org.json.JSONObject;

/**
 * QQ and Alipay sign-in of the login page. init gives the page's web view the bridge
 * "thirdPartAuth" (qqLogin, aliLogin); each answer goes back to the page's
 * onThirdPartAuth(type, state, data), with type "qq" or "alipay" and state "ok", "error" or
 * "cancel".
 */
public class ThirdPartAuth {

    static final String QQ_APP_ID = "YOUR_QQ_APP_ID";
    static final String ALIPAY_AUTH_INFO = "apiname=com.alipay.account.auth&app_id=YOUR_ALIPAY_APP_ID"
            + "&biz_type=openservice&product_id=APP_FAST_LOGIN&scope=kuaijie&auth_type=AUTHACCOUNT";

    public static Tencent mTencent;
    public static IUiListener iUiListener;

    public static void init(Activity activity, final MyWebView webView) {
        mTencent = Tencent.createInstance(QQ_APP_ID, activity.getApplicationContext());
        // The listener lives in a static field, so it holds the web view only weakly. Once the
        // view has been collected, report drops the results.
        final WeakReference<MyWebView> webViewRef = new WeakReference<MyWebView>(webView);
        // QQ 登录结果（经 LoginActivity.onActivityResult 转交）
        iUiListener = new IUiListener() {
            @Override
            public void onComplete(Object response) {
                report(webViewRef.get(), "qq", "ok", String.valueOf(response));
            }

            @Override
            public void onError(UiError error) {
                report(webViewRef.get(), "qq", "error", error.errorMessage);
            }

            @Override
            public void onCancel() {
                report(webViewRef.get(), "qq", "cancel", "");
            }
        };
        webView.addJavascriptInterface(new Bridge(activity, webView), "thirdPartAuth");
    }

    static void report(final MyWebView webView, String type, String state, String data) {
        if (webView == null) {
            return;
        }
        // JSONObject.quote turns each value into a quoted, escaped JavaScript string. For example,
        // type qq, state cancel and empty data give javascript:onThirdPartAuth("qq","cancel","").
        final String js = "javascript:onThirdPartAuth(" + JSONObject.quote(type) + "," + JSONObject.quote(state)
                + "," + JSONObject.quote(data == null ? "" : data) + ")";
        // post moves loadUrl onto the view's UI thread. This is needed because aliLogin reports
        // from its own thread.
        webView.post(new Runnable() {
            @Override
            public void run() {
                webView.loadUrl(js);
            }
        });
    }

    public static class Bridge {
        final Activity activity;
        final MyWebView webView;

        Bridge(Activity activity, MyWebView webView) {
            this.activity = activity;
            this.webView = webView;
        }

        @JavascriptInterface
        public void qqLogin() {
            // JavaScript interface methods are called off the UI thread, so the QQ login is
            // started from the activity's UI thread.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mTencent.login(activity, "all", iUiListener);
                }
            });
        }

        @JavascriptInterface
        public void aliLogin() {
            // authV2 blocks until the Alipay flow ends, so it runs on a new thread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Map<String, String> result = new AuthTask(activity).authV2(ALIPAY_AUTH_INFO, true);
                    String status = result.get("resultStatus");
                    if ("9000".equals(status)) {
                        report(webView, "alipay", "ok", result.get("result"));
                    } else {
                        // Status 6001 is reported as cancel and any other non-9000 status as
                        // error, with the memo as data.
                        report(webView, "alipay", "6001".equals(status) ? "cancel" : "error", result.get("memo"));
                    }
                }
            }).start();
        }
    }
}
