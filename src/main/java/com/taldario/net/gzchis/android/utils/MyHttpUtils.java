package com.taldario.net.gzchis.android.utils;

import okhttp3.Request;
import okhttp3.Response;

public class MyHttpUtils {

    /** Synchronous GET of the url: the reply body, or null when the request fails. */
    public static String geturlresult(String url) {
        try (Response response = MyOkHttpHelp.getOkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            return response.isSuccessful() ? response.body().string() : null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
