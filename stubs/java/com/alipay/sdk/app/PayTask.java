/*
 * Stand-in for Alipay's PayTask (the Alipay SDK and its server are not here).
 * A payment answers unpaid (resultStatus 6001, cancelled) unless a test has called
 * setTestPaid(true); then it answers paid (9000) with the order's out_trade_no and total_amount.
 */
package com.alipay.sdk.app;

import android.app.Activity;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class PayTask {
    private static boolean testPaid;

    public PayTask(Activity activity) {
    }

    /** For tests only: whether the following payments are paid. */
    public static void setTestPaid(boolean paid) {
        testPaid = paid;
    }

    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<String, String>();
        if (!testPaid) {
            result.put("resultStatus", "6001");
            result.put("result", "");
            result.put("memo", "用户中途取消");
            return result;
        }
        try {
            // orderInfo is "key=urlencoded&...", the order itself in biz_content as JSON
            JSONObject order = new JSONObject();
            for (String pair : orderInfo.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    order.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
            if (order.has("biz_content")) {
                order = new JSONObject(order.getString("biz_content"));
            }
            JSONObject response = new JSONObject()
                    .put("code", "10000")
                    .put("msg", "Success")
                    .put("out_trade_no", order.optString("out_trade_no"))
                    .put("total_amount", order.optString("total_amount"))
                    .put("timestamp", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()));
            result.put("resultStatus", "9000");
            result.put("result", new JSONObject().put("alipay_trade_app_pay_response", response).toString());
            result.put("memo", "");
        } catch (JSONException | UnsupportedEncodingException e) {
            result.put("resultStatus", "4000");
            result.put("result", "");
            result.put("memo", String.valueOf(e.getMessage()));
        }
        return result;
    }
}
