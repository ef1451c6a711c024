/*
 * Stand-in for Baidu mobile statistics' StatService (the Baidu SDK is not served).
 * Nothing is sent to Baidu: the session start is logged and the app channel is kept (al).
 */
package com.baidu.mobstat;

import android.content.Context;
import android.util.Log;

public class StatService {
    public static void start(Context context) {
        LoadCache.instance().load(context);
        Log.i("StatService", "start " + context.getClass().getSimpleName() + ", channel " + al.instance.channel);
    }

    public static void setAppChannel(Context context, String channel, boolean saveChannel) {
        if (saveChannel) {
            new am(al.instance, channel, context).run();
        } else {
            al.access$4900(al.instance, channel);
        }
    }
}
