/*
 * Fetches and saves a user's basic health record through one remote endpoint, using GET requests
 * whose query is built from a parameter map by OkHttpClientHelper.buildUrl. Both methods put the
 * same sytid and mwid values, choose the operation by funcid, and send the call asynchronously on
 * the shared OkHttp client. Results come back through the caller's ResponseListener on OkHttp's
 * callback thread. A 200 body is parsed with Gson, while a network failure or any other status
 * goes to onError.
 */
package com.taldario.net.gzchis.android.module.health.repository.impl;

import android.util.Log;

import com.google.gson.Gson;
import com.taldario.net.gzchis.android.module.health.repository.HealthBasicInfoRep;
import com.taldario.net.gzchis.android.module.health.usecase.SaveBasicUserInfo;
import com.taldario.net.gzchis.android.module.health.wapper.BaseResponse;
import com.taldario.net.gzchis.android.module.health.wapper.HealthBasicInfo;
import com.taldario.net.gzchis.android.module.utils.ResponseListener;
import com.taldario.net.gzchis.android.utils.OkHttpClientHelper;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

public class HealthInfoRepImpl implements HealthBasicInfoRep {
    /**
     * Log tag used for the request traces in both methods below.
     */
    String tag="HealthInfoRepImpl";

    @Override
    public void getBasicInfo(String userGuid, final ResponseListener<HealthBasicInfo> listener) {
        // These four entries make up the whole query: funcid selects the read operation, and
        // USRGUID carries the caller's userGuid unchanged.
        Map<String, Object> params = new HashMap<>();
        params.put("sytid", "CHIS");
        params.put("mwid", "GZJKinterface03");
        params.put("funcid", "GetGZJKpermsgRecord");
        params.put("USRGUID", userGuid);
        String url= OkHttpClientHelper.buildUrl(null, params);
        // enqueue returns at once and the listener is invoked later on an OkHttp worker thread, so
        // callers that touch views must switch threads themselves.
        OkHttpClientHelper.getOkHttpClient().newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                listener.onError(e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // string() reads the whole body into memory and closes it, so it is read here
                // before the status is checked; the text is simply unused when the status is not
                // 200.
                String res = response.body().string();
                Log.e(tag,"getBasicInfo HTTP " + response.code());
                // Only an exact 200 counts as success; for example, a 204 or 500 becomes an
                // IOException whose message is "HTTP 204" or "HTTP 500".
                if (response.code()==200){
                    HealthBasicInfo report = new Gson().fromJson(res, HealthBasicInfo.class);
                    listener.onResponse(report);
                } else {
                    listener.onError(new IOException("HTTP " + response.code()));
                }
            }
        });
    }
    @Override
    public void saveBasicUserInfo(SaveBasicUserInfo.RequestValues requestValues, final ResponseListener<BaseResponse> listener) {
        // The sytid and mwid values are the same as in getBasicInfo, funcid names the write
        // operation, and TYPE decides which extra fields are added below.
        Map<String, Object> params = new HashMap<>();
        params.put("sytid", "CHIS");
        params.put("mwid", "GZJKinterface03");
        params.put("funcid", "WriteGZJKpermsgRecord");
        params.put("USRGUID", requestValues.userGuid);
        params.put("TYPE", requestValues.type);
        // TYPE picks the field group: 1 sends Name, IDcard, Sex, age and Mobile; 2 sends Height
        // and Weight; 9, 10, 11 and 13 send one field each; any other value sends only the fixed
        // keys, USRGUID and TYPE.
        if(requestValues.type==1) {
            try {
                // Free-text values are percent-encoded in GBK before going into the map, so "a b"
                // becomes "a+b"; if GBK were unsupported, the stack trace is printed and the key
                // is left out of the request.
                params.put("Name",URLEncoder.encode(requestValues.name,"GBK"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            params.put("IDcard", requestValues.idcard);
            params.put("Sex", requestValues.sex);
            params.put("age", requestValues.age);
            params.put("Mobile", requestValues.telphone);
        }else if(requestValues.type==2){
            params.put("Height",requestValues.Height);
            params.put("Weight",requestValues.Weight);
        }else if(requestValues.type==9){
            try {
                params.put("Marsta",URLEncoder.encode( requestValues.Marsta,"GBK"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }else if(requestValues.type==10){
            try {
                params.put("Smoke",URLEncoder.encode( requestValues.Smoke,"GBK"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }else if(requestValues.type==11){
            try {
                params.put("Drink",URLEncoder.encode(requestValues.Drink,"GBK"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }else if(requestValues.type==13){
            try {
                params.put("Fertility",URLEncoder.encode( requestValues.Fertility,"GBK"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        String url= OkHttpClientHelper.buildUrl(null, params);
        // Only TYPE is logged before sending, not the field values; the server's reply body is
        // logged in onResponse instead.
        Log.e(tag,"saveBasicUserInfo TYPE=" + requestValues.type);
        OkHttpClientHelper.getOkHttpClient().newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                listener.onError(e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String res = response.body().string();
                Log.e(tag,res);
                // The status rule matches getBasicInfo: a 200 is parsed into BaseResponse, and
                // anything else becomes an IOException carrying the code.
                if (response.code()==200){
                    BaseResponse report = new Gson().fromJson(res, BaseResponse.class);
                    listener.onResponse(report);
                } else {
                    listener.onError(new IOException("HTTP " + response.code()));
                }
            }
                });
}

}
