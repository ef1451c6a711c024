/*
 * Checks connectivity through the application instance, so callers don't need to pass a context.
 */
package com.taldario.net.gzchis.android.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.taldario.net.gzchis.android.MyApplication;

public class NetUtils {

    /** True when a network (WIFI or mobile data) is connected. */
    public static boolean hasNet() {
        ConnectivityManager manager = (ConnectivityManager) MyApplication.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // With no active network the info is null, giving false; a network that is present but
        // still connecting also gives false.
        return info != null && info.isConnected();
    }
}
