package com.taldario.net.gzchis.android.pressent;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.google.gson.Gson;
import com.taldario.net.gzchis.android.MyApplication;
import com.taldario.net.gzchis.android.module.health.wapper.BaseResponse;
import com.taldario.net.gzchis.android.utils.MySharedPreferencesUtils;
import com.taldario.net.gzchis.android.utils.OkHttpClientHelper;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sends what the user measured or paid to the health platform (rcall.jsp, GZJKinterface03) and
 * tells the caller, on OkHttp's thread, once the platform has stored it (code 0).
 */
public class HealthPressent {
    String tag = "HealthPressent";
    InputCallBack inputCallBack;

    public HealthPressent(InputCallBack inputCallBack) {
        this.inputCallBack = inputCallBack;
    }

    public interface InputCallBack {
        void onPostSuccess(boolean isNeedToast);
    }

    /**
     * Uploads a reading by its int extra "type": 3 blood sugar, 4 blood pressure, 5 uric acid, 6 ECG
     * result, 7 ECG alarm. Every extra goes as a parameter of its own name. Other intents carry no
     * reading and are not sent.
     */
    public void request(String userGuid, Intent data) {
        int type = data.getIntExtra("type", 0);
        if (type < 3 || type > 7) return;
        Map<String, Object> params = params("WriteGZJKtestRecord", userGuid);
        Bundle extras = data.getExtras();
        for (String key : extras.keySet()) {
            params.put(key, extras.get(key));
        }
        // Alarms arrive without the user asking, so they are stored without a toast.
        send(params, type != 7);
    }

    /**
     * Records a paid order of the stored user; payType 1 is Alipay.
     */
    public void requestPaySuccess(int payType, String orderNo) {
        Map<String, Object> params = params("WriteGZJKpayRecord", MySharedPreferencesUtils.getValue(
                MyApplication.getInstance(), "USERINFO", "USERGUIDSS", ""));
        params.put("PAYTYPE", payType);
        params.put("ORDERID", orderNo);
        send(params, false);
    }

    Map<String, Object> params(String funcid, String userGuid) {
        Map<String, Object> params = new HashMap<>();
        params.put("sytid", "CHIS");
        params.put("mwid", "GZJKinterface03");
        params.put("funcid", funcid);
        params.put("USRGUID", userGuid);
        return params;
    }

    void send(Map<String, Object> params, final boolean isNeedToast) {
        String url = OkHttpClientHelper.buildUrl(null, params);
        OkHttpClientHelper.getOkHttpClient().newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e(tag, "send onFailure-->" + e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    String res = response.body().string();
                    Log.e(tag, res);
                    BaseResponse baseResponse = new Gson().fromJson(res, BaseResponse.class);
                    if (response.code() == 200 && baseResponse != null && baseResponse.code == 0) {
                        inputCallBack.onPostSuccess(isNeedToast);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
