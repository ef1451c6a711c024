/*
 * Shows the app's bundled HTML pages in a MyWebView and picks the page from the launching Intent.
 * init() takes one of two paths. An Intent with the ACTION_WX_PAY_SUCCESS action opens the success
 * page, using the order id stored in the static mOrderid. Any other Intent is routed by a "url"
 * extra and/or a TYPE_HTML_INT code, and a WebViewClient shows or hides the toolbar for each
 * loaded page. The handler is given to the web view so that MSG_ALIPAY messages can come back
 * here, and a successful payment response loads the success page.
 */
package com.taldario.net.gzchis.android.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.taldario.net.gzchis.AnimationActivity;
import com.taldario.net.gzchis.R;
import com.taldario.net.gzchis.android.auth.AliPayResponse;
import com.taldario.net.gzchis.android.view.MyWebView;

import java.util.Map;

import org.json.JSONObject;

@SuppressLint("WrongConstant")
public class HsjBaseWebActivity extends AnimationActivity {
    /**
     * Static, so a later instance started with the success action can read the order id that the
     * payment-page case of init stored earlier.
     */
    public static String mOrderid;
    @BindView(R.id.HsjBaseWeb_webView)
    MyWebView myWebView;
    /**
     * Any "url" extra that does not start with this prefix gets it prepended in init.
     */
    private String root = "file:///android_asset/apps/H58A629FC/www/";
    /**
     * The switch in init matches the literal values 0 to 3, not these fields.
     */
    public static int TYPE_HTML_PARTICULAR = 0;
    public static int TYPE_HTML_INDENTPAY = 1;
    public static int TYPE_HTML_HEART_CONSULT = 2;
    public static int TYPE_HTML_SERVICE_CLAUSE = 3;
    public static String tmporderid = "";
    private String particulars_0 = "file:///android_asset/apps/H58A629FC/www/particulars.html";
    private String indentPay = "file:///android_asset/apps/H58A629FC/www/indentPay.html";
    private String mentalityConsult = "file:///android_asset/apps/H58A629FC/www/mentalityConsult.html";
    private String serviceClause = "file:///android_asset/apps/H58A629FC/www/phyServiceClause.html";
    @BindView(R.id.HsjBaseWeb_toolbar)
    RelativeLayout relativeLayout_HsjBaseWeb_toolbar;

    /**
     * The no-argument Handler binds to the looper of the thread building the activity, the main
     * thread, so handleMessage may touch views directly.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MyWebView.MSG_ALIPAY:
                    // The sender must put a Map<String,String> in obj and the order id under
                    // "orderid" in the message's data bundle.
                    Map<String, String> result = (Map<String, String>) msg.obj;
                    String orderid = msg.getData().getString("orderid");

                    // The map's "result" entry holds a JSON string, and Gson parses it into
                    // AliPayResponse.
                    JSONObject jsonObject = new JSONObject(result);
                    Log.e("OkHttpClient", jsonObject.toString());
                    try {
                        String res = jsonObject.getString("result");
                        Gson gson = new Gson();
                        com.taldario.net.gzchis.android.auth.AliPayResponse response = gson.fromJson(res, com.taldario.net.gzchis.android.auth.AliPayResponse.class);
                        AliPayResponse.AlipayTradeAppPayResponseBean bean = response.getAlipay_trade_app_pay_response();
                        // Only code "10000" changes the screen; any other code does nothing
                        // visible. A missing "result" key, a parse error or a null bean is caught
                        // below and only printed.
                        if (bean.getCode().equals("10000")) {
                            Log.e("OkHttpClient", "pay result-->" + bean.getMsg());
                            String filePaySuccess = "file:///android_asset/apps/H58A629FC/www/yuyueSucceed.html";
                            // The order id here comes from the message, not from mOrderid.
                            filePaySuccess += "?orderid=" + orderid;
                            myWebView.loadUrl(filePaySuccess);
                            TextView textView = (TextView) findViewById(R.id.HsjBaseWeb_title);
                            textView.setText("预约成功");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }

        }

    };

    @Override
    protected int getAnimation() {
        return 2;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hsj_base_web);
        // Binding must come after setContentView and before init, because init uses myWebView and
        // the toolbar.
        ButterKnife.bind(this);
        init();
    }

    @Override
    public void onBackPressed() {
        // Steps back through the web history first and leaves the activity only when there is
        // none.
        if (myWebView.canGoBack()) {
            myWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 100 together with result code 100 reloads the current page; every
        // other result is ignored.
        if (requestCode == 100) {
            switch (resultCode) {
                case 100:
                    myWebView.reload();
                    break;
            }
        }
    }


    private void init() {
        Intent intent = getIntent();
        if (intent.getAction() != null && intent.getAction().equals("ACTION_WX_PAY_SUCCESS")) {
            TextView textView = (TextView) findViewById(R.id.HsjBaseWeb_title);
            textView.setText("预约成功");
            String filePaySuccess = "file:///android_asset/apps/H58A629FC/www/yuyueSucceed.html";
            // If no payment page stored an id earlier, the query ends in "orderid=null".
            filePaySuccess += "?orderid=" + mOrderid;
            myWebView.loadUrl(filePaySuccess);
        } else {

            String url = intent.getStringExtra("url");
            String title = intent.getStringExtra("title");
            if (url != null) {
                // Example: "a.html" becomes root + "a.html". "/a.html" first gives
                // "…/www//a.html", and replacing "w//" with "w/" turns it into "…/www/a.html".
                if (!url.startsWith(root)) {
                    url = (root + url).replace("w//", "w/");
                }
                myWebView.loadUrl(url);
                // The toolbar is shown and titled only when a title comes with a url.
                if (title != null) {
                    relativeLayout_HsjBaseWeb_toolbar.setVisibility(View.VISIBLE);
                    TextView textView = (TextView) findViewById(R.id.HsjBaseWeb_title);
                    textView.setText(title);
                }
            }
            // Runs even after a url was loaded, so a type code (missing means -1) loads its page
            // on top of it.
            switch (intent.getIntExtra("TYPE_HTML_INT", -1)) {
                case 0:
                    myWebView.loadUrl(particulars_0);
                    break;
                case 1:
                    TextView textView = (TextView) findViewById(R.id.HsjBaseWeb_title);
                    textView.setText("订单支付");
                    String orderid = intent.getStringExtra("orderid");
                    mOrderid = orderid;
                    // Stores the id in the static field so the success branch of init can append
                    // it later.
                    myWebView.loadUrl(indentPay + "?orderid=" + orderid);
                    break;
                case 2:
                    myWebView.loadUrl(mentalityConsult);
                    break;
                case 3:
                    TextView textView1 = (TextView) findViewById(R.id.HsjBaseWeb_title);
                    textView1.setText("咨询服务协议");
                    myWebView.loadUrl(serviceClause);
                    break;
                default:
                    break;
            }

            // Hides the toolbar for the three listed page names and shows it for every other page,
            // which overrides the visibility set from the title extra.
            myWebView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);

                    if (url.contains("mentalityConsult") || url.contains("docDetails") || url.contains("evaluationDetails")) {
                        relativeLayout_HsjBaseWeb_toolbar.setVisibility(View.GONE);
                    } else {
                        relativeLayout_HsjBaseWeb_toolbar.setVisibility(View.VISIBLE);
                    }

                }

            });
            // Only this branch gives the handler to the web view.
            myWebView.setHandler(handler);
        }

    }

    @OnClick(R.id.HsjBaseWeb_back)
    void HsjBaseWeb_back() {
        finish();
    }

}
