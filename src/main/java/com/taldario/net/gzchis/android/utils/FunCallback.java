/*
 * Callback base class: subclasses must implement onCallback, while onSuccess and onFailure do
 * nothing unless overridden.
 */
package com.taldario.net.gzchis.android.utils;

import java.util.List;

/**
 * Result callback of OkHttpClientHelper.call and CallbackAdapter.
 */
public abstract class FunCallback {

    public abstract void onCallback(Object result, List object);

    public void onSuccess(Object result, List object) {
    }

    public void onFailure(Object result, List object) {
    }
}
