package com.taldario.net.gzchis.android.utils;

import android.os.Build;
import android.text.TextUtils;

/**
 * Tells the vendor system (Huawei EMUI, Xiaomi MIUI, Meizu Flyme) from the build properties.
 */
public class OSUtil {
    public static final String SYS_EMUI = "sys_emui";
    public static final String SYS_MIUI = "sys_miui";
    public static final String SYS_FLYME = "sys_flyme";

    /** One of the SYS_ names, or null for another system. */
    public static String getSystem() {
        if (!TextUtils.isEmpty(getProp("ro.build.version.emui"))) {
            return SYS_EMUI;
        }
        if (!TextUtils.isEmpty(getProp("ro.miui.ui.version.name"))) {
            return SYS_MIUI;
        }
        if (Build.DISPLAY.toLowerCase().contains("flyme")) {
            return SYS_FLYME;
        }
        return null;
    }

    private static String getProp(String key) {
        try {
            return (String) Class.forName("android.os.SystemProperties").getMethod("get", String.class).invoke(null, key);
        } catch (Exception e) {
            return null;
        }
    }
}
