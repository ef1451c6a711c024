/*
 * Stand-in for Tencent open SDK's Tencent (QQ sign-in; the SDK and QQ are not here).
 * A sign-in can't be had, so login answers "cancelled".
 */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class Tencent {
    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    public void login(Activity activity, String scope, final IUiListener listener) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                listener.onCancel();
            }
        });
    }

    /** Hands a sign-in screen's result to listener; this stand-in opens no such screen, so none is its own. */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }
}
