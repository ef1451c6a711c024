/*
 * Writes debug log lines under the app's single tag, gzchis.
 */
package com.taldario.net.gzchis.android.utils;

import android.util.Log;

public class MyLog {
    public static final String TAG = "gzchis";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }
}
