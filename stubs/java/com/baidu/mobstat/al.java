/*
 * Stand-in for a Baidu mobstat internal (the Baidu SDK is not served): the app channel,
 * set by the first commit's am and kept in the app's preferences.
 */
package com.baidu.mobstat;

import android.content.Context;

class al {
    static final al instance = new al();
    String channel;

    static void access$4900(al owner, String channel) {
        owner.channel = channel;
    }

    static void access$4400(al owner, Context context) {
        context.getSharedPreferences("baidu_mobstat", Context.MODE_PRIVATE).edit().putString("channel", owner.channel).apply();
    }
}
