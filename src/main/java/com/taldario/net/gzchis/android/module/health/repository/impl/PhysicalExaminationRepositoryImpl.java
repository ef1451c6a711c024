/*
 * Wraps five read calls for examination data on one remote endpoint. Every method fills a map with
 * the fixed sytid and mwid, its own funcid and the caller's user id under USRGUID, then turns the
 * map into a URL with OkHttpClientHelper.buildUrl. It enqueues a GET on the shared OkHttp client,
 * so results arrive later on OkHttp's callback thread. getReport, getTJJD and getBLJD map the body
 * straight onto a class with Gson, while getJKPG and getJKFA copy only code and content from the
 * JSON by hand. Every response body is logged under tag.
 */
package com.taldario.net.gzchis.android.module.health.repository.impl;

import android.util.Log;

import com.google.gson.Gson;
import com.taldario.net.gzchis.android.module.health.repository.PhysicalExaminationRepository;
import com.taldario.net.gzchis.android.module.health.wapper.BaseResponse;
import com.taldario.net.gzchis.android.module.health.wapper.Report;
import com.taldario.net.gzchis.android.module.utils.ResponseListener;
import com.taldario.net.gzchis.android.utils.OkHttpClientHelper;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

public class PhysicalExaminationRepositoryImpl implements PhysicalExaminationRepository {
    /**
     * Log tag shared by all five callbacks.
     */
    String tag = "PhysicalRepository";

    @Override
    public void getReport(String guid, int page, final ResponseListener<Report> listener) {
        Map<String, Object> params = new HashMap<>();
        params.put("sytid", "CHIS");
        params.put("mwid", "GZJKinterface03");
        params.put("funcid", "GetGZJKphyRecord");
        params.put("USRGUID", guid);
        // page goes into the Object map as an Integer and is passed on unchanged; no range check
        // is done here, so 0 or a negative value reaches the server as given.
        params.put("page", page);
        String url = OkHttpClientHelper.buildUrl(null, params);
        OkHttpClientHelper.getOkHttpClient().newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Connection failures, timeouts and cancellations arrive here rather than in
                // onResponse.
                listener.onError(e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read fully before the status is known so that it can be logged;
                // string() can be called only once per response.
                String res = response.body().string();
                Log.e(tag, res);
                // A 200 is parsed into Report with Gson, and any other status reaches onError as
                // an IOException such as "HTTP 404".
                if (response.code() == 200) {
                    Report report = new Gson().fromJson(res, Report.class);
                    listener.onResponse(report);
                } else {
                    listener.onError(new IOException("HTTP " + response.code()));
                }
            }
        });
    }

    @Override
    public void getTJJD(String uid, final ResponseListener<BaseResponse> listener) {
        Map<String, Object> params = new HashMap<>();
        params.put("sytid", "CHIS");
        params.put("mwid", "GZJKinterface03");
        // Differs from getBLJD only in funcid; both deliver the whole body mapped onto
        // BaseResponse by Gson.
        params.put("funcid", "GetTJInterpretationList");
        params.put("USRGUID", uid);
        String url = OkHttpClientHelper.buildUrl(null, params);
        OkHttpClientHelper.getOkHttpClient().newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                listener.onError(e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String res = response.body().string();
                Log.e(tag, res);
                if (response.code() == 200) {
                    BaseResponse baseResponse = new Gson().fromJson(res, BaseResponse.class);
                    listener.onResponse(baseResponse);
                }
            }
        });
    }

    @Override
    public void getBLJD(String uid, final ResponseListener<BaseResponse> listener) {
        Map<String, Object> params = new HashMap<>();
        params.put("sytid", "CHIS");
        params.put("mwid", "GZJKinterface03");
        params.put("funcid", "GetBLInterpretationList");
        params.put("USRGUID", uid);
        String url = OkHttpClientHelper.buildUrl(null, params);
        OkHttpClientHelper.getOkHttpClient().newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                listener.onError(e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String res = response.body().string();
                Log.e(tag, res);
                if (response.code() == 200) {
                    BaseResponse baseResponse = new Gson().fromJson(res, BaseResponse.class);
                    listener.onResponse(baseResponse);
                }
            }
        });
    }

    @Override
    public void getJKPG(String uid, final ResponseListener<BaseResponse> listener) {
        Map<String, Object> params = new HashMap<>();
        params.put("sytid", "CHIS");
        params.put("mwid", "GZJKinterface03");
        // Unlike the methods above, this reply is not handed to Gson; only its code and content
        // keys are copied into a fresh BaseResponse.
        params.put("funcid", "heaAssList");
        params.put("USRGUID", uid);
        String url = OkHttpClientHelper.buildUrl(null, params);
        OkHttpClientHelper.getOkHttpClient().newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                listener.onError(e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String res = response.body().string();
                Log.e(tag, res);
                if (response.code() == 200) {
                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject(res);
                        // getInt also accepts a numeric string, and getString turns an array or
                        // object under content into its JSON text. A missing key, or a body that
                        // is not a JSON object, throws and is caught below and passed to the
                        // listener's onError.
                        int code = jsonObject.getInt("code");
                        // Building the result by hand puts content into msgcode as text whatever
                        // its JSON shape; for example, {"code":1,"content":[{"a":2}]} gives code 1
                        // and msgcode [{"a":2}].
                        BaseResponse baseResponse = new BaseResponse();
                        baseResponse.setCode(code);
                        baseResponse.setMsgcode(jsonObject.getString("content"));
                        listener.onResponse(baseResponse);
                    } catch (Exception e) {
                        e.printStackTrace();
                        // The parse error is wrapped as the cause of an IOException, so the
                        // listener only ever receives one error type.
                        listener.onError(new IOException(e));
                    }
                }
            }

        });
    }

    @Override
    public void getJKFA(String uid, final ResponseListener<BaseResponse> listener) {
        Map<String, Object> params = new HashMap<>();
        params.put("sytid", "CHIS");
        params.put("mwid", "GZJKinterface03");
        // funcid is the only request difference from getJKPG.
        params.put("funcid", "heaPlanList");
        params.put("USRGUID", uid);
        String url = OkHttpClientHelper.buildUrl(null, params);
        OkHttpClientHelper.getOkHttpClient().newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                listener.onError(e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String res = response.body().string();
                Log.e(tag, res);
                if (response.code() == 200) {
                    // Same parsing as getJKPG, with content stored as msgcode; parse failures are
                    // caught here too and passed to the listener's onError.
                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject(res);
                        int code = jsonObject.getInt("code");
                        BaseResponse baseResponse = new BaseResponse();
                        baseResponse.setCode(code);
                        baseResponse.setMsgcode(jsonObject.getString("content"));
                        listener.onResponse(baseResponse);
                    } catch (Exception e) {
                        e.getMessage();
                        listener.onError(new IOException(e));
                    }
                }
            }
        });
    }
}
