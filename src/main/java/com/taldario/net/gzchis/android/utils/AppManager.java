/*
 * Keeps one static HBhelper and the activity it was made for. showHB creates a new helper when a
 * different activity asks, releasing the previous one first, then opens the measurement with the
 * signed-in user's details from the USERINFO preferences. destoryHB releases the helper only when
 * the owning activity calls it.
 */
package com.taldario.net.gzchis.android.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.elsano.hblib.HBhelper;
import com.taldario.net.gzchis.android.activity.AndroidMainActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 心电监护入口：只有最近打开测量的 Activity 持有 HBhelper（它把该 Activity 注册到 EventBus，接收测量结果）。
 */
public class AppManager {
    public static AndroidMainActivity androidMainActivity;

    /**
     * The activity that the current hbHelper was created for; null while no helper is held.
     */
    private static Activity hbOwner;
    private static HBhelper hbHelper;

    /**
     * 打开心电检测页，参数取自当前登录用户
     */
    public static void showHB(Activity activity) {
        // 结果只交给打开本次测量的页面：先放开上一个页面的 HBhelper
        if (hbOwner != activity) {
            // Passing the old owner makes destoryHB's owner check match, so the previous helper is
            // destroyed; on the first call both are null and nothing happens.
            destoryHB(hbOwner);
            hbOwner = activity;
            hbHelper = new HBhelper(activity);
        }
        SharedPreferences user = activity.getSharedPreferences("USERINFO", Context.MODE_APPEND);
        JSONObject params = new JSONObject();
        try {
            params.put("a_id", user.getString("USERGUIDSS", ""));
            params.put("a_cd", user.getString("USERPWDS", ""));
            params.put("mob", user.getString("USERIDSS", ""));
            params.put("t", "1");
            params.put("name", user.getString("USERNAMES", ""));
            params.put("age", "");
            params.put("height", "");
            // 空地址时使用默认上传地址
            params.put("uploadFileUrl", "");
        } catch (JSONException e) {
        }
        hbHelper.show(params, 5);
    }

    /**
     * Activity onDestroy 时调用
     */
    public static void destoryHB(Activity activity) {
        // Any other activity, including an earlier one that has since been replaced as owner,
        // leaves the current helper untouched.
        if (activity == hbOwner && hbHelper != null) {
            hbHelper.onDestroy();
            hbOwner = null;
            hbHelper = null;
        }
    }
}
