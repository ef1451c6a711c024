/*
 * Stand-in for a Baidu mobstat internal (the Baidu SDK is not served): logs errors.
 */
package com.baidu.mobstat;

import android.util.Log;

class cw {
    static void a(Throwable e) {
        Log.e("StatService", "", e);
    }

    static void b(Throwable e) {
        Log.w("StatService", e);
    }
}
