package com.taldario.net.gzchis.android.utils;

import android.app.Activity;

import org.apache.cordova.CordovaWebView;

/**
 * What the background socket host publishes for the plugins and the other screens.
 */
public class MyAppManager {
    /** HeartSocketActivity, which hosts the socket page. */
    public static Activity heartSocketActivity;
    /** The socket page's web view: the plugins run its JavaScript functions. */
    public static CordovaWebView testWebview;
    public static Activity heartZhenshiActivity;
    /** True while a KurentoAudioVideoActivity call screen is open. */
    public static boolean KurentoAVActivityExist;
}
