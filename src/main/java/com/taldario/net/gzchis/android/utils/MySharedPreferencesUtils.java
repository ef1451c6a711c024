package com.taldario.net.gzchis.android.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads and writes one key of a named preferences file. The files are the ones the screens also
 * open directly: "USERINFO" with MODE_APPEND, the others ("IsFirst", ...) with MODE_PRIVATE.
 */
public class MySharedPreferencesUtils {

    private static SharedPreferences prefs(Context context, String file) {
        return context.getSharedPreferences(file, "USERINFO".equals(file) ? Context.MODE_APPEND : Context.MODE_PRIVATE);
    }

    public static String getValue(Context context, String file, String key, String defValue) {
        return prefs(context, file).getString(key, defValue);
    }

    public static boolean getValue(Context context, String file, String key, boolean defValue) {
        return prefs(context, file).getBoolean(key, defValue);
    }

    public static void putValue(Context context, String file, String key, String value) {
        prefs(context, file).edit().putString(key, value).apply();
    }

    public static void putValue(Context context, String file, String key, boolean value) {
        prefs(context, file).edit().putBoolean(key, value).apply();
    }
}
