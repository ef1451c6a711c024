package com.taldario.net.gzchis.android.utils;

/**
 * Pages of the bundled web app.
 */
public class MyHtml {
    public static final String HTML_PARTICULARS = "file:///android_asset/apps/H58A629FC/www/particulars.html";
}
