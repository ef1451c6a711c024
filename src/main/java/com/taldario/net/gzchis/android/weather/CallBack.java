/*
 * Result callback for a weather query: either an OkHttp Response or an exception.
 */
package com.taldario.net.gzchis.android.weather;

import okhttp3.Response;

public interface CallBack {
    void onResponse(Response response);
    void onError(Exception e) ;

}
