/*
 * Keeps the running Application in a static field for getInstance and, at startup, registers the
 * device with Umeng push, logging the device token it gets back.
 */
package com.taldario.net.gzchis.android;

import android.app.Application;
import android.util.Log;

import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;

public class MyApplication extends Application {
    private static MyApplication instance;

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // getInstance returns null until this line has run.
        instance = this;
        // Umeng push: registers the device; its token is bound to the user by MyUmengHelp.umengBindPost
        PushAgent.getInstance(this).register(new IUmengRegisterCallback() {
            @Override
            public void onSuccess(String deviceToken) {
                Log.i("MyApplication", "umeng device token: " + deviceToken);
            }
        });
    }
}
