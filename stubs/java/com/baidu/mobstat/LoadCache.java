/*
 * Stand-in for a Baidu mobstat internal (the Baidu SDK is not served): loads the kept app
 * channel once; hasFinished tells the first commit's cd whether that has happened.
 */
package com.baidu.mobstat;

import android.content.Context;

class LoadCache {
    private static final LoadCache instance = new LoadCache();
    private boolean finished;

    static LoadCache instance() {
        return instance;
    }

    void load(Context context) {
        if (al.instance.channel == null) {
            al.instance.channel = context.getSharedPreferences("baidu_mobstat", Context.MODE_PRIVATE).getString("channel", null);
        }
        finished = true;
    }

    boolean hasFinished() {
        return finished;
    }
}
