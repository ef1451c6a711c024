package com.taldario.net.gzchis.android.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.elsano.hblib.HBhelper;
import com.taldario.net.gzchis.android.activity.AndroidMainActivity;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 心电监护入口：只有最近打开测量的 Activity 持有 HBhelper（它把该 Activity 注册到 EventBus，接收测量结果）。
 */
public class AppManager {
    public static AndroidMainActivity androidMainActivity;

    private static HashMap<Activity, HBhelper> hbHelpers = new HashMap<>();

    /**
     * 打开心电检测页，参数取自当前登录用户
     */
    public static void showHB(Activity activity) {
        // 结果只交给打开本次测量的页面：先放开其他页面的 HBhelper
        for (Activity other : new ArrayList<>(hbHelpers.keySet())) {
            if (other != activity) {
                destoryHB(other);
            }
        }
        HBhelper helper = hbHelpers.get(activity);
        if (helper == null) {
            helper = new HBhelper(activity);
            hbHelpers.put(activity, helper);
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
        helper.show(params, 5);
    }

    /**
     * Activity onDestroy 时调用
     */
    public static void destoryHB(Activity activity) {
        HBhelper helper = hbHelpers.remove(activity);
        if (helper != null) {
            helper.onDestroy();
        }
    }
}
