package com.taldario.net.gzchis.android.fragment;

import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.widget.SimpleAdapter;

import com.taldario.net.gzchis.android.constants.MyUrl;
import com.taldario.net.gzchis.android.utils.MyOkHttpHelp;
import com.taldario.net.gzchis.android.utils.MySharedPreferencesUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * The messages pushed to the user (docApp/queryPagePushMessage, newest first): text and time.
 * This one lists every type; MyMessageFragment02 lists the type picked in MyMessageActivity.
 */
public class MyMessageFragment01 extends ListFragment {
    /** null for every message, else "order", "consult" or "system". */
    String type;
    private final List<Map<String, String>> rows = new ArrayList<>();
    private SimpleAdapter adapter;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        adapter = new SimpleAdapter(getActivity(), rows, android.R.layout.simple_list_item_2,
                new String[]{"text", "createdate"}, new int[]{android.R.id.text1, android.R.id.text2});
        setListAdapter(adapter);
        setEmptyText("暂无消息");
        load();
    }

    /** The type of a push: PushType 2 is about an order, 6 and 7 about a consultation, the rest is the system's. */
    static String typeOf(String pushType) {
        return "2".equals(pushType) ? "order" : "6".equals(pushType) || "7".equals(pushType) ? "consult" : "system";
    }

    private void showError() {
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (getView() != null) {
                    setEmptyText("加载失败");
                }
            }
        });
    }

    void load() {
        Map<String, String> params = new HashMap<>();
        params.put("loginid", MySharedPreferencesUtils.getValue(getActivity(), "USERINFO", "USERGUIDSS", ""));
        params.put("pageNo", "1");
        params.put("pageSize", "15");
        final String wanted = type;
        MyOkHttpHelp.getOkHttpClient().newCall(MyOkHttpHelp.okhttpRequestGet(MyUrl.HEART_CONSULT_MYNESSAGE, params)).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                showError();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final List<Map<String, String>> list = new ArrayList<>();
                try {
                    JSONArray messages = new JSONObject(response.body().string()).getJSONObject("data").getJSONArray("parameterType");
                    for (int i = 0; i < messages.length(); i++) {
                        JSONObject message = messages.getJSONObject(i);
                        if (wanted == null || wanted.equals(typeOf(message.optString("PushType")))) {
                            Map<String, String> row = new HashMap<>();
                            row.put("text", message.optString("text"));
                            row.put("createdate", message.optString("createdate"));
                            list.add(row);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    showError();
                    return;
                }
                if (getActivity() == null) {
                    return;
                }
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        rows.clear();
                        rows.addAll(list);
                        adapter.notifyDataSetChanged();
                        if (getView() != null) {
                            setEmptyText("暂无消息");
                        }
                    }
                });
            }
        });
    }
}
