/*
 * Hosts a local HTML page in a custom web view and lets native code react to it. onCreateView
 * inflates the layout, runs init() to wire the web view, title bar and back image, then creates
 * the presenter used after payments. The web view posts messages to the handler field. A payment
 * message whose code matches loads a local result page, with the order details in its query
 * string, and reports the order to the presenter. The back key and the back image both step back
 * through web history first and fall through to the activity only when there is none.
 */
package com.taldario.net.gzchis.android.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.taldario.net.gzchis.R;
import com.taldario.net.gzchis.android.activity.AndroidMainActivity;
import com.taldario.net.gzchis.android.auth.AliPayResponse;
import com.taldario.net.gzchis.android.pressent.HealthPressent;
import com.taldario.net.gzchis.android.view.MyWebView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import org.json.JSONObject;

public class MineFragment extends Fragment {
    /**
     * Serves as the log tag for every Log.e call in this class.
     */
    static String tag = MineFragment.class.getSimpleName();
    public MyWebView webView;

    AndroidMainActivity androidMainActivity;
    String filePath = "file:///android_asset/apps/H58A629FC/www/my_new.html";
    String loginUrl = "file:///android_asset/apps/H58A629FC/www/login.html";
    String registURL = "file:///android_asset/apps/H58A629FC/www/register.html";
    String forgetURL = "file:///android_asset/apps/H58A629FC/www/forget_pwd.html";
    View rootview;
    HealthPressent pressent;
    private LinearLayout linearLayout;
    TextView textViewtitle;
    ImageView imageViewback;
    RelativeLayout relativeLayoutbar;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootview = inflater.inflate(R.layout.layout_android_tab_mine_fragment, container, false);
        // The cast throws ClassCastException under any other host activity; the stored reference
        // is later used for the native login redirect.
        androidMainActivity = (AndroidMainActivity) getActivity();
        // init() must run after rootview is inflated, because every view lookup goes through it.
        init();
        // The handler's payment branch calls requestPaySuccess on this presenter, so it has to
        // exist before a payment message is handled.
        pressent = new HealthPressent(new HealthPressent.InputCallBack() {
            @Override
            public void onPostSuccess(boolean isNeedToast) {
                Log.e(tag, "onPostSuccess");
            }
        });
        return rootview;
    }



    private void init() {

        webView = (MyWebView) rootview.findViewById(R.id.webview_mine_fragment);
        // The handler field already exists here because field initializers run before
        // onCreateView.
        webView.setHandler(handler);
        webView.setTargetURL(filePath);
        textViewtitle = (TextView) rootview.findViewById(R.id.myfragment_title);
        imageViewback = (ImageView) rootview.findViewById(R.id.img_back_myfragment);
        relativeLayoutbar = (RelativeLayout) rootview.findViewById(R.id.myfragment_bar);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                // This is an exact string match, so only the bare login page URL is intercepted
                // and a URL with a query or hash falls through. Returning true cancels the load
                // and switches to the native login page; returning false lets the web view load
                // the URL itself.
                if (loginUrl.equals(url)) {
                    androidMainActivity.changeToLoginPg();
                    return true;
                }
                return false;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                Log.e(tag, "url-->" + url);
            }
        });

        webView.loadUrl(filePath);
        webView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                // Checking ACTION_DOWN keeps one press from going back twice, once on down and
                // once on up. Without history the method returns false, so the key reaches the
                // activity.
                if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_DOWN && webView.canGoBack()) {  //表示按返回键
                    webView.goBack();   //后退
                    return true;    //已处理
                }
                return false;
            }
        });
        imageViewback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The check is posted to the handler, so it runs later on the handler's thread
                // rather than inside the click callback.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (webView.canGoBack()) {
                            webView.goBack();   //后退
                        } else {
                            getActivity().onBackPressed();
                        }
                    }
                });

            }
        });
    }

    /**
     * The handler is created without a Looper, so it binds to the looper of the thread that
     * constructs the fragment.
     */
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MyWebView.MSG_ALIPAY:
                    // This URL is a local, so each message starts from the bare page and query
                    // parameters never pile up across payments.
                    String filePaySuccess = "file:///android_asset/apps/H58A629FC/www/Successful_purchase.html";
                    Map<String, String> result = (Map<String, String>) msg.obj;
                    JSONObject jsonObject = new JSONObject(result);
                    Log.e(tag, jsonObject.toString());
                    try {
                        // The "result" entry is itself a JSON string and is parsed a second time
                        // with Gson. A missing key, malformed JSON or a null bean throws and lands
                        // in the catch, so nothing loads.
                        String res = jsonObject.getString("result");
                        AliPayResponse response = new Gson().fromJson(res, AliPayResponse.class);
                        AliPayResponse.AlipayTradeAppPayResponseBean bean = response.getAlipay_trade_app_pay_response();
                        // Only the code string "10000" takes this branch; any other code leaves
                        // the page as it is and sends no report.
                        if (bean.getCode().equals("10000")) {
                            Log.e(tag, "pay result-->" + bean.getMsg());
                            String time = bean.getTimestamp();
                            SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");// 注意月份是MM
                            Date date = null;
                            // A timestamp not in yyyy-MM-dd HH:mm:ss form throws ParseException
                            // here, before the URL is built, so neither the page load nor the
                            // report happens.
                            date = sf.parse(time);
                            // The result is, for example,
                            // Successful_purchase.html?dingdanId=<out_trade_no>&dingdanPrice=<total_amount>&dingdanTime=<epoch
                            // milliseconds of the parsed timestamp>.
                            filePaySuccess += "?dingdanId=" + bean.getOut_trade_no();
                            filePaySuccess += "&dingdanPrice=" + bean.getTotal_amount();
                            filePaySuccess += "&dingdanTime=" + date.getTime();
                            webView.loadUrl(filePaySuccess);
                            // The order number is reported only after the page load has been
                            // started.
                            pressent.requestPaySuccess(1, bean.getOut_trade_no());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    };

    public void onAttach(Context context) {
        super.onAttach(context);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result codes 100 and 10000 trigger a reload. reload() reloads the current page
        // rather than returning to filePath. webView stays null until init() has run.
        if (resultCode == 100 || resultCode == 10000) {
            if (webView != null) {
                webView.reload();
            }
        }
    }

    /**
     * Lays a full-size guide image over the web view; one tap on the image removes it again.
     */
    private void lead() {
        ImageView imageView = new ImageView(getActivity());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        imageView.setLayoutParams(params);
        imageView.setImageResource(R.drawable.lead_function_my);
        webView.addView(imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                webView.removeView(imageView);
            }
        });
    }
}
