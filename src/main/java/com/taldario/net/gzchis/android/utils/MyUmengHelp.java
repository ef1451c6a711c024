package com.taldario.net.gzchis.android.utils;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.taldario.net.gzchis.android.constants.MyUrl;
import com.umeng.message.PushAgent;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * The app server's side of Umeng push: binds this device to the user and asks the server to push
 * a message to a doctor.
 */
public class MyUmengHelp {
    private static final String TAG = "MyUmengHelp";

    /** Binds the device's Umeng token to the logged-in user (nothing when nobody is logged in). */
    public static void umengBindPost(Activity activity) {
        String userid = MySharedPreferencesUtils.getValue(activity, "USERINFO", "USERGUIDSS", "");
        String deviceToken = PushAgent.getInstance(activity).getRegistrationId();
        if (TextUtils.isEmpty(userid) || TextUtils.isEmpty(deviceToken)) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("userid", userid);
        map.put("devicetoken", deviceToken);
        post(MyUrl.HEART_UMENG_BINF, map);
    }

    /**
     * Pushes text from the logged-in user to the doctor docid; the receiving app reads the extras text, PushType and
     * Parameters.
     */
    public static void sendMessageToUmeng(Context context, String text, String pushType, String type, String orderid, String parameters, String docid, String consultationid) {
        Map<String, String> map = new HashMap<>();
        map.put("text", text);
        map.put("PushType", pushType);
        map.put("type", type);
        map.put("orderid", orderid);
        map.put("Parameters", parameters);
        map.put("docid", docid);
        map.put("consultationid", consultationid);
        map.put("userid", MySharedPreferencesUtils.getValue(context, "USERINFO", "USERGUIDSS", ""));
        post(MyUrl.HEART_UMENG_SEND, map);
    }

    private static void post(String url, Map<String, String> map) {
        MyOkHttpHelp.getOkHttpClient().newCall(MyOkHttpHelp.okhttpRequestPost(url, map)).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e(TAG, url + " failed: " + e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                Log.e(TAG, url + " -->" + response.body().string());
            }
        });
    }
}
