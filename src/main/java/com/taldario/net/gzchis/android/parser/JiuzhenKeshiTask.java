package com.taldario.net.gzchis.android.parser;

import android.os.AsyncTask;

import com.google.gson.Gson;
import com.taldario.net.gzchis.android.bean.JiuzhenKeshiBean;
import com.taldario.net.gzchis.android.callback.JiuzhenKeshiCallback;
import com.taldario.net.gzchis.android.utils.MyHttpUtils;

import java.util.List;

/**
 * GETs the hot departments from the url given to execute and hands them to the callback on the
 * UI thread (null when the request or its reply fails).
 */
public class JiuzhenKeshiTask extends AsyncTask<String, Void, List<JiuzhenKeshiBean.DataBean2>> {
    private JiuzhenKeshiCallback callback;

    public JiuzhenKeshiTask(JiuzhenKeshiCallback callback) {
        this.callback = callback;
    }

    @Override
    protected List<JiuzhenKeshiBean.DataBean2> doInBackground(String... urls) {
        try {
            return new Gson().fromJson(MyHttpUtils.geturlresult(urls[0]), JiuzhenKeshiBean.class).getData();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    protected void onPostExecute(List<JiuzhenKeshiBean.DataBean2> keshi) {
        callback.jiuzhenkeshi(keshi);
    }
}
