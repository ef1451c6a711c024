/*
 * Hands page JavaScript, through the @JavascriptInterface method recomenddoc, the data string
 * given to the constructor, unchanged on each call.
 */
package com.taldario.net.gzchis.android.jscallback;

import android.content.Context;
import android.webkit.JavascriptInterface;

public class recommenddoccallback {
    private Context context;
    private String data;

    public recommenddoccallback(Context context, String data) {
        this.context = context;
        this.data = data;
    }

    @JavascriptInterface
    public String recomenddoc() {
        return data;
    }
}
