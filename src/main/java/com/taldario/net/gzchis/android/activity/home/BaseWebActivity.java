/*
 * Base activity for screens that each show one web page. Subclasses supply the title, URL and
 * whether the toolbar starts visible, and onCreate binds the views, applies these, installs a
 * WebViewClient and loads the URL. Each time a page finishes loading, substring checks on its URL
 * retitle the screen, show or hide the toolbar, and may start a tap-through guide drawn in an
 * overlay image. Whether a guide has been seen is stored in shared preferences under the "IsFirst"
 * group, so a guide is skipped once its flag is set. Messages the web view posts to the handler
 * reach the doHandMessage hook, and pending ones are dropped in onDestroy.
 */
package com.taldario.net.gzchis.android.activity.home;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.taldario.net.gzchis.R;
import com.taldario.net.gzchis.android.module.health.layer.DeviceDataCallBackActivity;
import com.taldario.net.gzchis.android.utils.MySharedPreferencesUtils;
import com.taldario.net.gzchis.android.view.MyWebView;

public abstract class BaseWebActivity extends DeviceDataCallBackActivity {
    String tag = "BaseWebActivity";
    @BindView(R.id.webView)
    protected MyWebView webView;
    @BindView(R.id.text_title)
    protected TextView text_title;
    @BindView(R.id.ll_toolbar)
    RelativeLayout ll_toolbar;
    @BindView(R.id.text_loading)
    TextView text_loading;

    /**
     * Passed to the web view at setHandler so it can post messages back; each message is forwarded
     * to doHandMessage. The no-argument Handler constructor binds it to the looper of the thread
     * that creates the activity.
     */
    protected Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            doHandMessage(msg);
        }
    };

    /**
     * Full-screen overlay used by every guide below; looked up with findViewById rather than bound
     * by ButterKnife, and starts without a click listener until a guide sets one.
     */
    private ImageView imageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e(tag, "onCreate");
        setContentView(R.layout.activty_headth_record);
        ButterKnife.bind(this);

        // Sets only the starting toolbar state; onPageFinished and the guides can show or hide it
        // again after any page load.
        if (hasToolBar()) {
            enableToolBar();
        } else {
            disabledToolBar();
        }

        imageView = (ImageView) findViewById(R.id.lead_function_baseactivity_img);

        // WebView加载web资源
        webView.setHandler(handler);
        // getPageTitle is called twice here; a null or empty title shows as an empty string.
        text_title.setText(TextUtils.isEmpty(getPageTitle()) ? "" : getPageTitle());

        webView.setTargetURL(getWebUrl());

        // The client must be installed before loadUrl at the end of onCreate, otherwise the first
        // page's onPageFinished would not reach the checks below.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String request) {
                // Every navigation is loaded into this same view, and returning true tells the
                // WebView the app has handled it, so links never leave the activity.
                view.loadUrl(request);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The checks are separate ifs run in this order, so a URL matching several runs
                // each branch and the last one wins. For example "turgoscopeBinding" also contains
                // "turgoscope": the title is first set to 选择血压计, then to 优瑞恩血压计.
                if (url.contains("docbriefnew")) {
                    disabledToolBar();
                }
                if (url.contains("findDOCTOR_sub3")) {
                    enableToolBar();
                }
                if (url.endsWith("online_Record.html")) {
                    text_title.setText("线上病历");
                }
                if (url.contains("online_Record_details")) {
                    text_title.setText("电子病历");
                }
                // The guide hides the toolbar first. The title for the same URL is only set
                // further down, at the second "xueya" check.
                if (url.contains("xueya")) {
                    //血压界面 引导
                    leadFunctionXueya();
                }
                if (url.contains("danguchun")) {
                    //血脂界面 引导
                    leadFunctionDanguchun();
                }
                if (url.contains("xuetang")) {
                    //血糖界面 引导
                    leadFunctionXuetang();
                }
                if (url.contains("tiwen")) {
                    //体温界面 引导
                    leadFunctionTiwen();
                }
                if (url.contains("offline_Record")) {
                    leadFunctionOffline_Record();
                }
                if (url.contains("forget_pwd")) {
                    //忘记密码
                    enableToolBar();
                    text_title.setText("忘记密码");
                }
                if (url.contains("alliance_up")) {
                    //绑定手机号
                    enableToolBar();
                    text_title.setText("绑定手机号");

                }
                //登录页，不显示标题，
                if (url.contains("login")) {
                    // Comes after forget_pwd and alliance_up, so a URL that also contains "login"
                    // ends with the toolbar hidden.
                    disabledToolBar();
                }
                if (url.contains("xueya")) {
                    text_title.setText("血压");
                }
                //血压计列表
                if (url.contains("turgoscope")) {
                    text_title.setText("选择血压计");
                }
                //关联优瑞恩血压计
                if (url.contains("turgoscopeBinding")) {
                    text_title.setText("优瑞恩血压计");
                }

            }
        });

        // Loading happens last, after the handler, target URL and client are all in place.
        webView.loadUrl(getWebUrl());

    }

    @Override
    protected WebView getWebView() {
        return webView;
    }

    @OnClick(R.id.back)
    void backClick() {
        // Steps back through the web view's own history first; only when there is none does it
        // call finishAnim.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finishAnim();
        }
    }

    @Override
    protected int getAnimation() {
        return 2;
    }

    /**
     * Empty hook that subclasses override to react to messages from the web view; it runs on the
     * handler's thread.
     */
    protected void doHandMessage(Message message) {

    }

    /**
     * 标题
     *
     * @return title
     */
    protected abstract String getPageTitle();

    /**
     * 页面路径
     *
     * @return url
     */
    protected abstract String getWebUrl();

    /**
     * 子类是否需要toolbar
     *
     * @return true：需要toolbar，false：不需要toolbar
     */
    protected abstract boolean hasToolBar();

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any messages still queued, so doHandMessage is not called after the activity is
        // destroyed.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * 显示toolbar
     */
    private void enableToolBar() {
        ll_toolbar.setVisibility(View.VISIBLE);

    }

    /**
     * 隐藏toolbar
     */
    private void disabledToolBar() {
        ll_toolbar.setVisibility(View.GONE);

    }

    /**
     * 血压界面 引导
     */
    private void leadFunctionXueya() {
        // The toolbar stays hidden until this method either finds the guide already seen or the
        // user taps through it.
        ll_toolbar.setVisibility(View.GONE);
        // A missing key reads as false, so on first use the guide is shown.
        isfirst_lead_function_xueya = MySharedPreferencesUtils.getValue(this, "IsFirst", "lead_function_xueya", false);
        if (!isfirst_lead_function_xueya) {
            // All four vital-sign keys are set together, so whichever of those guides appears
            // first stops the other three from ever showing.
            MySharedPreferencesUtils.putValue(this, "IsFirst", "lead_function_xueya", true);
            MySharedPreferencesUtils.putValue(this, "IsFirst", "lead_function_danguchun", true);
            MySharedPreferencesUtils.putValue(this, "IsFirst", "lead_function_xuetang", true);
            MySharedPreferencesUtils.putValue(this, "IsFirst", "lead_function_tiwen", true);

            imageView.setImageResource(R.mipmap.lead_function_xueya01);
            imageView.setVisibility(View.VISIBLE);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Four taps finish this guide. Tap 1 shows image 02, tap 2 shows 03, tap 3
                    // shows the connect image, and tap 4 hides the overlay and shows the toolbar.
                    if (xueyaStep == 0) {
                        imageView.setImageResource(R.mipmap.lead_function_xueya02);
                        xueyaStep = 1;
                    } else if (xueyaStep == 1) {
                        imageView.setImageResource(R.mipmap.lead_function_xueya03);
                        xueyaStep = 2;
                    } else if (xueyaStep == 2) {
                        imageView.setImageResource(R.mipmap.lead_function_xueya_connect);
                        xueyaStep = 3;
                    } else if (xueyaStep == 3) {
                        imageView.setVisibility(View.GONE);
                        ll_toolbar.setVisibility(View.VISIBLE);
                    }
                }
            });
        } else {
            // The guide was already seen, so the toolbar hidden above is shown again.
            if (isfirst_lead_function_xueya) {
                Log.e(tag, "isfirst_lead_function_xueya：true");
                ll_toolbar.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * Never reset, so if the page loads again in the same activity the guide keeps its last step;
     * taps after the end only hide the overlay again. The flag below keeps the value last read
     * from preferences.
     */
    private int xueyaStep = 0;
    private boolean isfirst_lead_function_xueya = false;

    /**
     * 血脂界面 引导
     */
    private void leadFunctionDanguchun() {
        ll_toolbar.setVisibility(View.GONE);
        // Same pattern as the blood-pressure guide, but only two images.
        isfirst_lead_function_danguchun = MySharedPreferencesUtils.getValue(this, "IsFirst", "lead_function_danguchun", false);
        // Also marks the blood-pressure, blood-sugar and temperature guides as seen.
        if (!isfirst_lead_function_danguchun) {
            MySharedPreferencesUtils.putValue(this, "IsFirst", "lead_function_xueya", true);
            MySharedPreferencesUtils.putValue(this, "IsFirst", "lead_function_danguchun", true);
            MySharedPreferencesUtils.putValue(this, "IsFirst", "lead_function_xuetang", true);
            MySharedPreferencesUtils.putValue(this, "IsFirst", "lead_function_tiwen", true);

            imageView.setImageResource(R.mipmap.lead_function_danguchun01);
            imageView.setVisibility(View.VISIBLE);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tap 1 shows image 02, and tap 2 hides the overlay and restores the toolbar.
                    if (danguchunStep == 0) {
                        imageView.setImageResource(R.mipmap.lead_function_danguchun02);
                        danguchunStep = 1;
                    } else if (danguchunStep == 1) {
                        imageView.setVisibility(View.GONE);
                        ll_toolbar.setVisibility(View.VISIBLE);
                    }
                }
            });
        } else {
            if (isfirst_lead_function_danguchun) {
                Log.e(tag, "isfirst_lead_function_danguchun：true");
                ll_toolbar.setVisibility(View.VISIBLE);
            }
        }
    }

    private int danguchunStep = 0;
    private boolean isfirst_lead_function_danguchun = false;

    /**
     * 血糖界面 引导
     */
    private void leadFunctionXuetang() {
        ll_toolbar.setVisibility(View.GONE);
        // Same two-step pattern as the blood-lipid guide, and it also sets all four shared keys.
        isfirst_lead_function_xuetang = MySharedPreferencesUtils.getValue(this, "IsFirst", "lead_function_xuetang", false);
        if (!isfirst_lead_function_xuetang) {
            MySharedPreferencesUtils.putValue(this, "IsFirst", "lead_function_xueya", true);
            MySharedPreferencesUtils.putValue(this, "IsFirst", "lead_function_danguchun", true);
            MySharedPreferencesUtils.putValue(this, "IsFirst", "lead_function_xuetang", true);
            MySharedPreferencesUtils.putValue(this, "IsFirst", "lead_function_tiwen", true);
            imageView.setImageResource(R.mipmap.lead_function_xuetang01);
            imageView.setVisibility(View.VISIBLE);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (xuetangStep == 0) {
                        imageView.setImageResource(R.mipmap.lead_function_xuetang02);
                        xuetangStep = 1;
                    } else if (xuetangStep == 1) {
                        imageView.setVisibility(View.GONE);
                        ll_toolbar.setVisibility(View.VISIBLE);
                    }

                }
            });
        } else {
            if (isfirst_lead_function_xuetang) {
                Log.e(tag, "isfirst_lead_function_xuetang：true");
                ll_toolbar.setVisibility(View.VISIBLE);
            }
        }
    }

    private int xuetangStep = 0;
    private boolean isfirst_lead_function_xuetang = false;

    /**
     * 体温界面 引导
     */
    private void leadFunctionTiwen() {
        ll_toolbar.setVisibility(View.GONE);
        // Same two-step pattern as the blood-lipid guide, and it also sets all four shared keys.
        isfirst_lead_function_tiwen = MySharedPreferencesUtils.getValue(this, "IsFirst", "lead_function_tiwen", false);
        if (!isfirst_lead_function_tiwen) {
            MySharedPreferencesUtils.putValue(this, "IsFirst", "lead_function_xueya", true);
            MySharedPreferencesUtils.putValue(this, "IsFirst", "lead_function_danguchun", true);
            MySharedPreferencesUtils.putValue(this, "IsFirst", "lead_function_xuetang", true);
            MySharedPreferencesUtils.putValue(this, "IsFirst", "lead_function_tiwen", true);
            imageView.setImageResource(R.mipmap.lead_function_tiwen01);
            imageView.setVisibility(View.VISIBLE);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (tiwenStep == 0) {
                        imageView.setImageResource(R.mipmap.lead_function_tiwen02);
                        tiwenStep = 1;
                    } else if (tiwenStep == 1) {
                        imageView.setVisibility(View.GONE);
                        ll_toolbar.setVisibility(View.VISIBLE);
                    }
                }
            });
        } else {
            if (isfirst_lead_function_tiwen) {
                Log.e(tag, "isfirst_lead_function_tiwen：true");
                ll_toolbar.setVisibility(View.VISIBLE);
            }
        }
    }

    private int tiwenStep = 0;
    private boolean isfirst_lead_function_tiwen = false;

    /**
     * 线下病历界面 引导
     */
    private void leadFunctionOffline_Record() {
        ll_toolbar.setVisibility(View.GONE);
        // Uses a key of its own and leaves the four vital-sign keys alone, so this guide shows
        // independently of them.
        isfirst_lead_function_offline_Record = MySharedPreferencesUtils.getValue(this, "IsFirst", "isfirst_lead_function_offline_Record", false);
        if (!isfirst_lead_function_offline_Record) {
            MySharedPreferencesUtils.putValue(this, "IsFirst", "isfirst_lead_function_offline_Record", true);
            imageView.setImageResource(R.mipmap.lead_function_offline_record);
            imageView.setVisibility(View.VISIBLE);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // One tap closes this single-image guide.
                    imageView.setVisibility(View.GONE);
                    ll_toolbar.setVisibility(View.VISIBLE);
                }
            });
        } else {
            if (isfirst_lead_function_offline_Record) {
                Log.e(tag, "isfirst_lead_function_offline_Record：true");
                ll_toolbar.setVisibility(View.VISIBLE);
            }
        }
    }

    private boolean isfirst_lead_function_offline_Record = false;
}
