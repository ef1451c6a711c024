package com.taldario.net.gzchis.android.module.utils;

/**
 * Result of a repository request. Repositories call it on OkHttp's thread.
 */
public interface ResponseListener<T> {
    void onResponse(T response);

    void onError(Exception e);
}
