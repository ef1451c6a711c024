/*
 * Returns the string given to the constructor to page JavaScript through keshiback, unchanged on
 * every call.
 */
package com.taldario.net.gzchis.android.jscallback;

import android.content.Context;
import android.webkit.JavascriptInterface;

public class keshicallback {
    private Context context;
    private String data;

    public keshicallback(Context context, String data) {
        this.context = context;
        this.data = data;
    }

    @JavascriptInterface
    public String keshiback() {
        return data;
    }
}
