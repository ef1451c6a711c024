/*
 * WebView that is its own JavaScript bridge. Bridge calls arrive on a WebView background thread,
 * so calls that touch views or activities post to mainHandler. alipay runs the blocking PayTask on
 * a thread of its own and hands the result to the handler set by the hosting screen. The signed-in
 * user lives in the USERINFO preferences: loginsuccess writes them, and isLogin and userinfo read
 * them.
 */
package com.taldario.net.gzchis.android.view;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.alipay.sdk.app.PayTask;
import com.example.blbenelib.BLBENE;
import com.example.blyrelib.BLYRE;
import com.taldario.net.gzchis.android.activity.SelectYuYueTimeActivity;
import com.taldario.net.gzchis.android.activity.home.BaseWebActivity;
import com.taldario.net.gzchis.android.activity.home.LoginActivity;
import com.taldario.net.gzchis.android.module.mine.layer.MineWebActivity;
import com.taldario.net.gzchis.android.utils.AppManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * WebView of the app's local H5 pages. Its bridge "nativeMethod" lets a page store the signed-in
 * user (loginsuccess), read it (userinfo), pay with Alipay (alipay: the result goes to the handler
 * as message 20 with the order id in its data) and report a cancelled order (cancelsuccess).
 */
public class MyWebView extends WebView {

    /**
     * The message what value that alipay sends; the hosting screen's handler checks it to
     * recognise a payment result.
     */
    public static final int MSG_ALIPAY = 20;

    /**
     * Set by the hosting screen; while it is null, Alipay results are dropped.
     */
    private Handler handler;
    /** The view's own start page, loaded again after a sign-in on a screen that stays open. */
    private String targetURL;
    /**
     * Bridge methods don't run on the main thread, so UI work is posted here.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public MyWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        WebSettings settings = getSettings();
        // The pages and the bridge need JavaScript; DOM storage gives the pages localStorage.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setAllowFileAccess(true);
        // the local pages call the platform's hosts
        settings.setAllowUniversalAccessFromFileURLs(true);
        // Pages reach every @JavascriptInterface method of this view as window.nativeMethod.
        addJavascriptInterface(this, "nativeMethod");
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    public void setTargetURL(String url) {
        this.targetURL = url;
    }

    /** Signed in: a user guid is stored. */
    public boolean isLogin() {
        // A stored empty guid also counts as signed out.
        return !TextUtils.isEmpty(prefs().getString("USERGUIDSS", null));
    }

    public boolean isLoginOrNot() {
        return isLogin();
    }

    public void doLogin() {
        getContext().startActivity(new Intent(getContext(), LoginActivity.class));
    }

    /**
     * 登录成功：保存用户，广播 action.login.success，关闭登录页
     */
    @JavascriptInterface
    public void loginsuccess(String userguidss, String usridss, String usrpwds, String usrnams, String usrImgs) {
        // commit writes synchronously, so the values are already stored when the broadcast tells
        // other screens to read them.
        prefs().edit()
                .putString("USERGUIDSS", userguidss)
                .putString("USERIMGS", usrImgs)
                .putString("USERNAMES", usrnams)
                .putString("USERIDSS", usridss)
                .putString("USERPWDS", usrpwds)
                .commit();
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Sent before the screen closes, so screens listening for this action can refresh
                // their user state.
                getContext().sendBroadcast(new Intent(LoginActivity.ACTION_LOGIN_SUCCESS));
                Activity activity = activity();
                // In a BaseWebActivity, the screen reports LOGIN_SUCCESS to its caller and closes.
                // Any other host reloads the view's start page; with no targetURL set, nothing
                // more happens.
                if (activity instanceof BaseWebActivity) {
                    activity.setResult(LoginActivity.LOGIN_SUCCESS);
                    activity.finish();
                } else if (targetURL != null) {
                    loadUrl(targetURL);
                }
            }
        });
    }

    /** The stored user: {usrguid, usrid, usrnam, usrImg, usrpwd} (the pages hand it to the consult room). */
    @JavascriptInterface
    public String userinfo() {
        SharedPreferences sp = prefs();
        // Missing values become empty strings, so the page always receives all five keys.
        Map<String, String> user = new HashMap<>();
        user.put("usrguid", sp.getString("USERGUIDSS", ""));
        user.put("usrid", sp.getString("USERIDSS", ""));
        user.put("usrnam", sp.getString("USERNAMES", ""));
        user.put("usrImg", sp.getString("USERIMGS", ""));
        user.put("usrpwd", sp.getString("USERPWDS", ""));
        return new JSONObject(user).toString();
    }

    /**
     * 支付宝支付：orderInfo 为订单串，结果 Map 以 what=20 发给 handler，data 中带 orderid
     */
    @JavascriptInterface
    public void alipay(final String orderInfo, final String orderid) {
        final Activity activity = activity();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // payV2 blocks until the payment ends, which is why it runs on this separate
                // thread.
                Map<String, String> result = new PayTask(activity).payV2(orderInfo, true);
                if (handler != null) {
                    // obj carries the result Map; the order id travels in the data Bundle instead.
                    Message msg = handler.obtainMessage(MSG_ALIPAY, result);
                    Bundle data = new Bundle();
                    data.putString("orderid", orderid);
                    msg.setData(data);
                    handler.sendMessage(msg);
                }
            }
        }).start();
    }

    /** 订单已取消：通知订单列表刷新，关闭本页 */
    @JavascriptInterface
    public void cancelsuccess() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Order lists listening for this action reload themselves before this page closes.
                getContext().sendBroadcast(new Intent(MineWebActivity.ACTION_CANCEL_ORDER_SUCCESS));
                Activity activity = activity();
                if (activity != null) {
                    activity.finish();
                }
            }
        });
    }

    private SharedPreferences prefs() {
        return getContext().getSharedPreferences("USERINFO", Context.MODE_APPEND);
    }

    private Activity activity() {
        Context context = getContext();
        // Unwraps ContextWrapper layers, such as a theme wrapper, until an Activity is found; if
        // the chain ends at a non-wrapper, the result is null.
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return (Activity) (context instanceof Activity ? context : null);
    }

    /** 优瑞恩腕式血压计：打开测量界面并搜索连接，读数交给本页所在界面（DataCallback） */
    @JavascriptInterface
    public void openyre() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Posted to the main thread because the device library opens a measurement screen
                // over this activity.
                BLYRE.getIntance(activity(), null).open(true);
            }
        });
    }

    /** 血糖仪（血糖/尿酸/总胆固醇）：打开测量界面并搜索连接，读数交给本页所在界面（DataCallback） */
    @JavascriptInterface
    public void openbene() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                BLBENE.getIntance(activity(), null).open(true);
            }
        });
    }

    /** 心电监护：打开胸带检测界面，结果经 EventBus 交给本页所在界面 */
    @JavascriptInterface
    public void bindxd() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // showHB makes this page's activity the owner of the helper, releasing any helper
                // another screen held.
                AppManager.showHB(activity());
            }
        });
    }

    /** 医生页预约：选择预约时间（docDetails.html） */
    @JavascriptInterface
    public void yuyue(String docid, String consultationmethod) {
        // The doctor id and consultation method go to the time picker as extras of the same names.
        Intent i = new Intent(getContext(), SelectYuYueTimeActivity.class);
        i.putExtra("docid", docid);
        i.putExtra("consultationmethod", consultationmethod);
        getContext().startActivity(i);
    }
}
