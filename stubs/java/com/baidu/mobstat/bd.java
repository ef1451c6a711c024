/*
 * Stand-in for a Baidu mobstat internal (the Baidu SDK is not served): logs an error.
 */
package com.baidu.mobstat;

import android.util.Log;

class bd {
    static void b(Throwable e) {
        Log.w("StatService", e);
    }
}
