/*
 * Stand-in for a Baidu mobstat internal (the Baidu SDK is not served): bytes as Base64 text.
 */
package com.baidu.mobstat;

import android.util.Base64;

class cp {
    static String b(byte[] bytes) {
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }
}
