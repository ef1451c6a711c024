package com.taldario.net.gzchis.android.parser;

import android.os.AsyncTask;

import com.google.gson.Gson;
import com.taldario.net.gzchis.android.bean.RecommendDocBean;
import com.taldario.net.gzchis.android.callback.RecomDocCallback;
import com.taldario.net.gzchis.android.utils.MyHttpUtils;

import java.util.List;

/**
 * GETs the recommended doctors from the url given to execute and hands them to the callback on
 * the UI thread (null when the request or its reply fails).
 */
public class RecommendDocJsonTask extends AsyncTask<String, Void, List<RecommendDocBean.BodyBean3>> {
    private RecomDocCallback callback;

    public RecommendDocJsonTask(RecomDocCallback callback) {
        this.callback = callback;
    }

    @Override
    protected List<RecommendDocBean.BodyBean3> doInBackground(String... urls) {
        try {
            return new Gson().fromJson(MyHttpUtils.geturlresult(urls[0]), RecommendDocBean.class).getBody();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    protected void onPostExecute(List<RecommendDocBean.BodyBean3> list) {
        callback.getjsonrecomdoc(list);
    }
}
