/*
 * Hosts a web view screen whose toolbar buttons call JavaScript functions on the page. ButterKnife
 * binding in onCreate fills the view fields, so every handler relies on onCreate having run first.
 * Back navigation first steps through the web view's history. Once that history is used up, the
 * toolbar title decides whether RESULT_OK is set and whether the activity actually closes.
 * Returning from a child activity reloads the page for some titles when a network is available.
 */
package com.taldario.net.gzchis.android.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.webkit.ValueCallback;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.umeng.message.PushAgent;
import com.taldario.net.gzchis.R;
import com.taldario.net.gzchis.android.view.MyWebView;

public class BaseWebviewActivity extends ActivityBaseCompat {
    /**
     * Popover state for the more button: 0 means hidden and 1 means shown. Any other value makes
     * the button do nothing.
     */
    public int historyShow = 0;
    @BindView(R.id.BaseWebview_back)
    ImageView imageView_BaseWebview_back;
    @BindView(R.id.BaseWebview_title)
    TextView textView_BaseWebview_title;
    @BindView(R.id.BaseWebview_more)
    ImageView imageView_BaseWebview_more;
    @BindView(R.id.BaseWebview_webview)
    MyWebView myWebview_BaseWebview_webview;
    @BindView(R.id.BaseWebview_toolbar)
    RelativeLayout relativeLayout_BaseWebview_toolbar;
    @BindView(R.id.BaseWebview_statistic)
    TextView textView_BaseWebview_statistic;
    @BindView(R.id.BaseWebview_ensure)
    TextView textView_BaseWebview_ensure;
    private PushAgent mPushAgent;
    private String getKurentoSocketUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_webview);
        ButterKnife.bind(this);
        // Kept so onResume can turn on notifications while this screen is in the foreground.
        mPushAgent = PushAgent.getInstance(this);
        init();
        receiveInterface();
        // Because onCreate runs on the UI thread, runOnUiThread executes this reload immediately
        // rather than queuing it.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                myWebview_BaseWebview_webview.reload();
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        mPushAgent.setNotificaitonOnForeground(true);
    }


    private void init() {

    }


    private void receiveInterface() {
    }


    /**
     * Toolbar back button. It steps back in web history when possible. Otherwise it sets RESULT_OK
     * for any of the eight listed titles, then closes only for an empty title or, for "我的预约", when
     * the page agrees.
     */
    @OnClick(R.id.BaseWebview_back)
    void BaseWebview_back() {
        if (myWebview_BaseWebview_webview.canGoBack()) {
            myWebview_BaseWebview_webview.goBack();
        } else {
            if (textView_BaseWebview_title.getText().equals("咨询消息") ||
                    textView_BaseWebview_title.getText().equals("预约消息") ||
                    textView_BaseWebview_title.getText().equals("系统消息") ||
                    textView_BaseWebview_title.getText().equals("设置") ||
                    textView_BaseWebview_title.getText().equals("我的预约") ||
                    textView_BaseWebview_title.getText().equals("历史咨询") ||
                    textView_BaseWebview_title.getText().equals("我的评价") ||
                    textView_BaseWebview_title.getText().equals("我的排班")) {
                setResult(RESULT_OK);
            }
            if (textView_BaseWebview_title.getText().equals("我的预约")) {
                // Asks the page's _click function for an answer. The activity closes only when the
                // returned string contains "no", so any other reply keeps the screen open. For
                // every other non-empty title, the press is consumed without closing.
                myWebview_BaseWebview_webview.evaluateJavascript("javascript:_click()", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String s) {
                        if (s.contains("no")) {//无取消等待预约
                            BaseWebviewActivity.super.onBackPressed();
                        }
                    }
                });
            } else if (textView_BaseWebview_title.getText().equals("")) {
                super.onBackPressed();
            }
        }
    }

    @OnClick(R.id.BaseWebview_statistic)
    void BaseWebview_statistic() {
        // Below API 19 evaluateJavascript is unavailable, so the call falls back to a javascript:
        // URL. The result is ignored either way.
        if (Build.VERSION.SDK_INT < 19) {
            myWebview_BaseWebview_webview.loadUrl("javascript:statistic()");
        } else {
            //系统大于19
            myWebview_BaseWebview_webview.evaluateJavascript("javascript:statistic()", new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String value) {
                }
            });
        }
    }

    @OnClick(R.id.BaseWebview_more)
    void BaseWebview_more() {
        // Only the two listed titles react. Each press flips historyShow: from 0 it shows the
        // popover and sets 1, and the next press hides it and sets 0.
        if (textView_BaseWebview_title.getText().equals("历史咨询") ||
                textView_BaseWebview_title.getText().equals("我的预约")) {
            if (historyShow == 0) {
                myWebview_BaseWebview_webview.loadUrl("javascript:showPopover()");
                historyShow = 1;
            } else if (historyShow == 1) {
                myWebview_BaseWebview_webview.loadUrl("javascript:hidePopVer()");
                historyShow = 0;
            }

        }
    }

    @OnClick(R.id.BaseWebview_ensure)
    void BaseWebview_ensure() {
        // Triggers the page's ocCallJsForGetParam function. This method reads no return value.
        myWebview_BaseWebview_webview.loadUrl("javascript:ocCallJsForGetParam()");
    }

    /**
     * Same flow as the toolbar back button, except that RESULT_OK is set for only four of the
     * titles.
     */
    @Override
    public void onBackPressed() {
        if (myWebview_BaseWebview_webview.canGoBack()) {
            myWebview_BaseWebview_webview.goBack();
        } else {
            if (textView_BaseWebview_title.getText().equals("咨询消息") ||
                    textView_BaseWebview_title.getText().equals("预约消息") ||
                    textView_BaseWebview_title.getText().equals("系统消息") ||
                    textView_BaseWebview_title.getText().equals("我的预约")) {
                setResult(RESULT_OK);
            }
            if (textView_BaseWebview_title.getText().equals("我的预约")) {
                myWebview_BaseWebview_webview.evaluateJavascript("javascript:_click()", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String s) {
                        if (s.contains("no")) {//无取消等待预约
                            BaseWebviewActivity.super.onBackPressed();
                        }
                    }
                });
            } else if (textView_BaseWebview_title.getText().equals("")) {
                super.onBackPressed();
            }
        }
    }

    @Override
    @SuppressLint("WrongConstant")
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request and result codes are ignored. With a network, the page reloads for three
        // titles; without one, a short toast is shown and nothing reloads.
        if (isNetworkConnected(this)) {
            if (textView_BaseWebview_title.getText().equals("咨询消息") ||
                    textView_BaseWebview_title.getText().equals("预约消息") ||
                    textView_BaseWebview_title.getText().equals("我的预约")) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        myWebview_BaseWebview_webview.reload();
                    }
                });
            }
        } else {
            Toast.makeText(this, "网络断开了", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Returns false for a null context or when there is no active network. Otherwise it reports
     * whether the active network is available.
     */
    public boolean isNetworkConnected(Context context) {
        if (context != null) {
            ConnectivityManager mConnectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
            if (mNetworkInfo != null) {
                return mNetworkInfo.isAvailable();
            }
        }
        return false;
    }

}
