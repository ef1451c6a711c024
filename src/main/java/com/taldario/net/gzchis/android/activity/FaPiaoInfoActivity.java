/*
 * Lets the user pick an invoice title and a mailing address for an order, then submit an invoice
 * request. onCreate starts two GET requests, one for the user's titles and one for the addresses,
 * and their replies reach the code through request on the main thread. The titles fill the
 * RecyclerView, selected tracks the chosen title and address holds the shown address. Child
 * activities return RESULT_OK to trigger a reload or to supply a new address. Submit posts the
 * chosen title and address, and finishes with RESULT_OK when the server's code is "0".
 */
package com.taldario.net.gzchis.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.taldario.net.gzchis.R;
import com.taldario.net.gzchis.android.constants.MyUrl;
import com.taldario.net.gzchis.android.utils.MyOkHttpHelp;
import com.taldario.net.gzchis.android.utils.MySharedPreferencesUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 开发票：为订单（extra "orderid"）选择发票抬头（新增、修改在 FaPiaoInfoAddActivity）和邮寄地址，提交开票申请。
 */
public class FaPiaoInfoActivity extends ActivityBaseCompat {

    /**
     * Request codes for the three child activities; onActivityResult branches on them.
     */
    private static final int REQUEST_FAPIAO = 1;
    private static final int REQUEST_ADDRESS = 2;
    private static final int REQUEST_ADDRESS_ADD = 3;

    @BindView(R.id.fapiao_info_add_)
    RelativeLayout textView_fapiao_info_add_;
    @BindView(R.id.fapiao_info_no_fapiao)
    RelativeLayout nofapiao;
    @BindView(R.id.fapiao_info_recycleView)
    RecyclerView recyclerView;
    @BindView(R.id.fapiao_info_to_address)
    RelativeLayout relativeLayout_fapiao_info_to_address;
    @BindView(R.id.fapiao_info_to_address_add_ll)
    LinearLayout fapiao_info_to_address_add_ll;
    @BindView(R.id.fapiao_info_name)
    TextView textView_fapiao_info_name;
    @BindView(R.id.fapiao_info_phone)
    TextView textView_fapiao_info_phone;
    @BindView(R.id.fapiao_info_adress)
    TextView textView_fapiao_info_adress;

    /**
     * These are the titles in the server's order; selected is an index into this list, -1 when
     * none is chosen, and the adapter reads both.
     */
    private final List<JSONObject> fapiaos = new ArrayList<>();
    private int selected = -1;
    /**
     * This is the address that submit sends; null means none, and the add-address row is then
     * shown instead.
     */
    private JSONObject address;
    private String orderid;
    private String usrid;
    /**
     * The handler is created while the activity is built on the main thread, so posting to it
     * brings OkHttp callbacks back to the UI thread.
     */
    private final Handler handler = new Handler();
    private FapiaoAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fa_piao_info);
        ButterKnife.bind(this);
        orderid = getIntent().getStringExtra("orderid");
        // An empty string is used when no user id is stored; every request sends this value as
        // usrid.
        usrid = MySharedPreferencesUtils.getValue(this, "USERINFO", "USERGUIDSS", "");
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new FapiaoAdapter();
        recyclerView.setAdapter(adapter);
        // Both loads run at the same time; their replies can arrive in either order, since each
        // one only touches its own views and fields.
        loadFapiaos();
        loadAddress();
    }

    /** Runs the request and hands the reply's JSON to onJson on the main thread. */
    private void request(Request request, final JsonCallback onJson) {
        // enqueue runs the call on OkHttp's threads, so both outcomes are posted to handler before
        // any view or toast is touched.
        MyOkHttpHelp.getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(FaPiaoInfoActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read on the network thread; a reply that is not a JSON object, or a
                // callback that throws JSONException, ends in a toast rather than a crash.
                final String res = response.body().string();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            onJson.onJson(new JSONObject(res));
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(FaPiaoInfoActivity.this, "数据异常", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        });
    }

    interface JsonCallback {
        void onJson(JSONObject json) throws JSONException;
    }

    private Map<String, String> user() {
        Map<String, String> params = new HashMap<>();
        params.put("usrid", usrid);
        return params;
    }

    private void loadFapiaos() {
        request(MyOkHttpHelp.okhttpRequestGet(MyUrl.HEART_CONSULT_FAPIAO_QUERY, user()), new JsonCallback() {
            @Override
            public void onJson(JSONObject json) throws JSONException {
                fapiaos.clear();
                JSONArray data = json.optJSONArray("data");
                // A reply without a data array leaves the list empty.
                for (int i = 0; data != null && i < data.length(); i++) {
                    fapiaos.add(data.getJSONObject(i));
                }
                // Each reload selects the first title again, so an earlier choice is not kept; -1
                // on an empty list makes submit refuse.
                selected = fapiaos.isEmpty() ? -1 : 0;
                adapter.notifyDataSetChanged();
                nofapiao.setVisibility(fapiaos.isEmpty() ? View.VISIBLE : View.GONE);
            }
        });
    }

    /** 邮寄地址：默认地址，没有默认时为第一个 */
    private void loadAddress() {
        request(MyOkHttpHelp.okhttpRequestGet(MyUrl.HEART_CONSULT_ADDRESS_SELECT, user()), new JsonCallback() {
            @Override
            public void onJson(JSONObject json) {
                // The first address is chosen unless one has defaultaddr "1", and with several
                // such addresses the last one wins; a missing or empty array gives null.
                JSONArray data = json.optJSONArray("data");
                JSONObject chosen = data == null ? null : data.optJSONObject(0);
                for (int i = 0; data != null && i < data.length(); i++) {
                    if ("1".equals(data.optJSONObject(i).optString("defaultaddr"))) {
                        chosen = data.optJSONObject(i);
                    }
                }
                showAddress(chosen);
            }
        });
    }

    /**
     * Makes chosen the address that submit uses and switches between the address row and the
     * add-address row; null shows the add row.
     */
    private void showAddress(JSONObject chosen) {
        address = chosen;
        relativeLayout_fapiao_info_to_address.setVisibility(chosen == null ? View.GONE : View.VISIBLE);
        fapiao_info_to_address_add_ll.setVisibility(chosen == null ? View.VISIBLE : View.GONE);
        if (chosen != null) {
            textView_fapiao_info_name.setText(chosen.optString("consignee"));
            textView_fapiao_info_phone.setText(chosen.optString("phone"));
            textView_fapiao_info_adress.setText(chosen.optString("area") + " " + chosen.optString("address"));
        }
    }

    @OnClick(R.id.fapiao_info_add_)
    void fapiao_info_add() {
        Intent intent = new Intent(this, FaPiaoInfoAddActivity.class);
        intent.putExtra("type", "new");
        startActivityForResult(intent, REQUEST_FAPIAO);
    }

    private void modify(JSONObject fapiao) {
        Intent intent = new Intent(this, FaPiaoInfoAddActivity.class);
        intent.putExtra("type", "modify");
        intent.putExtra("fapiaoid", fapiao.optString("id"));
        // Some extra names differ from the JSON fields (userid for usrid, Invoicetype for
        // invoicetype), so FaPiaoInfoAddActivity has to read these exact names.
        intent.putExtra("userid", fapiao.optString("usrid"));
        intent.putExtra("Invoicetype", fapiao.optString("invoicetype"));
        intent.putExtra("taxnumber", fapiao.optString("taxnumber"));
        intent.putExtra("rise", fapiao.optString("rise"));
        startActivityForResult(intent, REQUEST_FAPIAO);
    }

    @OnClick(R.id.fapiao_info_to_address)
    void fapiao_info_to_address() {
        startActivityForResult(new Intent(this, MyAddressActivity.class), REQUEST_ADDRESS);
    }

    @OnClick(R.id.fapiao_info_to_address_add)
    void fapiao_info_to_address_add() {
        Intent intent = new Intent(this, MyAddressAddActivity.class);
        intent.putExtra("type", "new");
        startActivityForResult(intent, REQUEST_ADDRESS_ADD);
    }

    @OnClick(R.id.fapiao_info_back)
    void fapiao_info_back() {
        finish();
    }

    @OnClick(R.id.fapiao_info_submit)
    void fapiao_info_submit() {
        // Both a title and an address are required; if either is missing, a toast is shown and
        // nothing is sent.
        if (selected < 0) {
            Toast.makeText(this, "请选择发票抬头", Toast.LENGTH_SHORT).show();
            return;
        }
        if (address == null) {
            Toast.makeText(this, "请填写邮寄地址", Toast.LENGTH_SHORT).show();
            return;
        }
        JSONObject fapiao = fapiaos.get(selected);
        Map<String, String> params = user();
        params.put("orderid", orderid);
        params.put("invoiceid", fapiao.optString("id"));
        params.put("invoicetype", fapiao.optString("invoicetype"));
        params.put("rise", fapiao.optString("rise"));
        params.put("taxnumber", fapiao.optString("taxnumber"));
        params.put("consignee", address.optString("consignee"));
        params.put("phone", address.optString("phone"));
        // The address is sent as area and street joined by a space, the same text that showAddress
        // displays.
        params.put("address", address.optString("area") + " " + address.optString("address"));
        request(MyOkHttpHelp.okhttpRequestPost(MyUrl.HEART_CONSULT_FAPIAO_INSERT_RECORD, params), new JsonCallback() {
            @Override
            public void onJson(JSONObject json) {
                // Only code "0" counts as success; otherwise the server's message is shown, or
                // 提交失败 when the reply has none.
                if ("0".equals(json.optString("code"))) {
                    Toast.makeText(FaPiaoInfoActivity.this, "提交成功", Toast.LENGTH_SHORT).show();
                    setResult(RESULT_OK);
                    finish();
                } else {
                    Toast.makeText(FaPiaoInfoActivity.this, json.optString("message", "提交失败"), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled child activity changes nothing.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == REQUEST_FAPIAO) {
            loadFapiaos();
        } else if (requestCode == REQUEST_ADDRESS_ADD) {
            loadAddress();
        } else if (requestCode == REQUEST_ADDRESS && data != null) {
            // The picked address comes back as four string extras and is wrapped in a JSONObject,
            // so that showAddress and submit can read it the same way as an address from the
            // server.
            Map<String, String> chosen = new HashMap<>();
            for (String key : new String[]{"consignee", "phone", "area", "address"}) {
                chosen.put(key, data.getStringExtra(key));
            }
            showAddress(new JSONObject(chosen));
        }
    }

    class FapiaoAdapter extends RecyclerView.Adapter<FapiaoAdapter.Holder> {

        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_fa_piao_info, parent, false));
        }

        @Override
        public void onBindViewHolder(Holder holder, final int position) {
            final JSONObject fapiao = fapiaos.get(position);
            // An invoicetype of "1" is shown as a company title (单位) with its tax number; any
            // other value is shown as a personal title (个人) without one.
            boolean company = "1".equals(fapiao.optString("invoicetype"));
            holder.rise.setText((position == selected ? "● " : "○ ") + (company ? "单位" : "个人") + "  " + fapiao.optString("rise")
                    + (company ? "  " + fapiao.optString("taxnumber") : ""));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is captured at bind time; notifyDataSetChanged rebinds every row so
                    // the ● mark moves to the tapped row.
                    selected = position;
                    notifyDataSetChanged();
                }
            });
            holder.edit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    modify(fapiao);
                }
            });
        }

        @Override
        public int getItemCount() {
            return fapiaos.size();
        }

        class Holder extends RecyclerView.ViewHolder {
            TextView rise;
            TextView edit;

            Holder(View itemView) {
                super(itemView);
                rise = (TextView) itemView.findViewById(R.id.item_fapiao_rise);
                edit = (TextView) itemView.findViewById(R.id.item_fapiao_edit);
            }
        }
    }
}
