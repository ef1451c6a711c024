package com.taldario.net.gzchis.android.utils;

import java.io.File;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * Builds the OkHttp requests of the screens; they run on the app's one client.
 */
public class MyOkHttpHelp {

    public static OkHttpClient getOkHttpClient() {
        return OkHttpClientHelper.getOkHttpClient();
    }

    /** GET url with the params added to its query; params may be null. */
    public static Request okhttpRequestGet(String url, Map<String, String> params) {
        HttpUrl.Builder builder = HttpUrl.get(url).newBuilder();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                builder.addQueryParameter(entry.getKey(), entry.getValue());
            }
        }
        return new Request.Builder().url(builder.build()).get().build();
    }

    /** POST of the params as a form. */
    public static Request okhttpRequestPost(String url, Map<String, String> params) {
        FormBody.Builder body = new FormBody.Builder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            body.add(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
        }
        return new Request.Builder().url(url).post(body.build()).build();
    }

    /** POST of one image file as the multipart part "file". */
    public static Request okhttpRequestPhoto(String url, String filePath) {
        File file = new File(filePath);
        RequestBody body = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("file", file.getName(), RequestBody.create(OkHttpClientHelper.JPEG, file))
                .build();
        return new Request.Builder().url(url).post(body).build();
    }
}
