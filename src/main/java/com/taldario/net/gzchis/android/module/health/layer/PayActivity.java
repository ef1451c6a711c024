/*
 * Runs the health-service payment page in the base web activity, then switches to a success page
 * when a payment completes. onCreate appends the order extras from the launching intent to the
 * page URL, which getWebUrl returns. Two paths report success: a broadcast with the action
 * "ACTION_WX_PAY_SUCCESS", and an Alipay message handled in doHandMessage. Both add the order id,
 * price and a time in milliseconds to filePaySuccess, change the title and load that page. The
 * Alipay path also reports the paid order through HealthPressent.
 */
package com.taldario.net.gzchis.android.module.health.layer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;

import com.google.gson.Gson;
import com.taldario.net.gzchis.android.activity.home.BaseWebActivity;
import com.taldario.net.gzchis.android.auth.AliPayResponse;
import com.taldario.net.gzchis.android.pressent.HealthPressent;
import com.taldario.net.gzchis.android.view.MyWebView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import org.json.JSONObject;

public class PayActivity extends BaseWebActivity {

    String tag = "PayActivity";

    String path = "file:///android_asset/apps/H58A629FC/www/health_management_pay.html";

    String filePaySuccess = "file:///android_asset/apps/H58A629FC/www/Successful_purchase.html";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        String PACKAGEID = intent.getStringExtra("PACKAGEID");
        String ORDERNAME = intent.getStringExtra("ORDERNAME");
        String ORDERMON = intent.getStringExtra("ORDERMON");
        String ORDERID = intent.getStringExtra("ORDERID");
        // The values are joined into the query unencoded, and a missing extra shows up as the text
        // "null" through string concatenation.
        path = path + "?PACKAGEID=" + PACKAGEID;
        path = path + "&ORDERNAME=" + ORDERNAME;
        path = path + "&ORDERMON=" + ORDERMON;
        path = path + "&ORDERID=" + ORDERID;
        super.onCreate(savedInstanceState);

        // 微信支付成功
        wxPayReceiver = new WXPayReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("ACTION_WX_PAY_SUCCESS");
        // The receiver is registered here and unregistered in onDestroy, so it hears success
        // broadcasts only while this activity exists.
        registerReceiver(wxPayReceiver, filter);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (wxPayReceiver != null) {
            unregisterReceiver(wxPayReceiver);
        }
    }

    WXPayReceiver wxPayReceiver;

    class WXPayReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.e(tag, "WXPayReceiver onReceive");
            String orderId = intent.getStringExtra("orderId");
            intent.getStringExtra("productName");
            String amount = intent.getStringExtra("amount");
            // With orderId "A1" and amount "0.01", the URL becomes
            // Successful_purchase.html?dingdanId=A1&dingdanPrice=0.01&dingdanTime= followed by the
            // current time in milliseconds.
            filePaySuccess = filePaySuccess + "?dingdanId=" + orderId;
            filePaySuccess = filePaySuccess + "&dingdanPrice=" + amount;
            // This path uses the device clock at the moment of receipt, while the Alipay path uses
            // the timestamp from the payment response.
            filePaySuccess = filePaySuccess + "&dingdanTime=" + System.currentTimeMillis();
            text_title.setText("订单详情");
            webView.loadUrl(filePaySuccess);
        }
    }

    @Override
    protected String getPageTitle() {
        return "健康管理服务";
    }

    @Override
    protected String getWebUrl() {
        return path;
    }

    @Override
    protected boolean hasToolBar() {
        return true;
    }

    @Override
    protected void doHandMessage(Message msg) {
        // The base class handles the message first, and only then is the Alipay case checked here.
        super.doHandMessage(msg);
        switch (msg.what) {
            case MyWebView.MSG_ALIPAY:
                // msg.obj is cast unchecked to a string map. Its "result" entry must hold the JSON
                // text that Gson turns into AliPayResponse.
                Map<String, String> result = (Map<String, String>) msg.obj;
                JSONObject jo_ = new JSONObject(result);
                Log.e(tag, jo_.toString());
                String res = null;
                try {
                    res = jo_.getString("result");

                    Gson gson = new Gson();
                    AliPayResponse aliPayResponse = gson.fromJson(res, AliPayResponse.class);
                    AliPayResponse.AlipayTradeAppPayResponseBean payResp = aliPayResponse.getAlipay_trade_app_pay_response();
                    // Only code "10000" leads to the success page. Any other code does nothing,
                    // and any exception in this block (missing key, bad JSON, null field,
                    // unparsable time) is only printed, so the page stays as it was.
                    if (payResp.getCode().equals("10000")) {
                        Log.e(tag, "pay result-->" + payResp.getMsg());
                        String time = payResp.getTimestamp();
                        // The timestamp must match "yyyy-MM-dd HH:mm:ss". It is read in the
                        // device's default time zone and then turned into milliseconds for
                        // dingdanTime.
                        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        Date date = sf.parse(time);
                        filePaySuccess = filePaySuccess + "?dingdanId=" + payResp.getOut_trade_no();
                        filePaySuccess = filePaySuccess + "&dingdanPrice=" + payResp.getTotal_amount();
                        filePaySuccess = filePaySuccess + "&dingdanTime=" + date.getTime();
                        text_title.setText("订单详情");
                        webView.loadUrl(filePaySuccess);

                        // This runs after the success page starts loading. It sends the
                        // out_trade_no of the paid order to requestPaySuccess along with the value
                        // 1.
                        HealthPressent healthPressent = new HealthPressent(this);
                        healthPressent.requestPaySuccess(1, payResp.getOut_trade_no());
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }


}
