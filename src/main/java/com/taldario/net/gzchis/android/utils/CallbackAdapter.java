/*
 * Forwards OkHttp Callback events to a FunCallback: a failed call passes its IOException to
 * funClk.onFailure and a completed response goes unread to funClk.onCallback, both with null as
 * the second argument.
 */
package com.taldario.net.gzchis.android.utils;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

final class CallbackAdapter implements Callback{
    final FunCallback funClk;

    CallbackAdapter(FunCallback funClk) {
        this.funClk = funClk;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        if (funClk!=null) {
            funClk.onFailure(e, null);
        }
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        funClk.onCallback(response,null);
    }
}
