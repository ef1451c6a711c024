/*
 * Lists the signed-in user's addresses in a RecyclerView, and a tap on a row either edits the
 * address or picks it, depending on how the screen was opened. loadAddresses fetches the list for
 * the user id stored in shared preferences and posts the body to the main thread. showAddresses
 * then refills the shared addresses list that the adapter reads. Adding and editing both open
 * MyAddressAddActivity under REQUEST_EDIT, and an OK result from it triggers a fresh load.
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
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的收货地址：列出用户的地址，新增、编辑（MyAddressAddActivity）。以 startActivityForResult 打开时，
 * 点一行即选中该地址，以 extras consignee、phone、area、address 返回。
 */
public class MyAddressActivity extends ActivityBaseCompat {

    /**
     * One request code covers both the new and the modify launch, since either outcome is handled
     * the same way, by reloading.
     */
    private static final int REQUEST_EDIT = 1;

    @BindView(R.id.fapiao_address_add_relative)
    RelativeLayout relativeLayout;
    @BindView(R.id.fapiao_address_recycleView)
    RecyclerView recyclerView;
    @BindView(R.id.fapiao_address_no)
    LinearLayout linearLayout_fapiao_address_no;

    /**
     * Backing list for AddressAdapter, changed only in showAddresses on the main thread.
     */
    private final List<JSONObject> addresses = new ArrayList<>();
    /**
     * Created on the main thread during construction, so posts from the OkHttp callbacks run
     * there.
     */
    private final Handler handler = new Handler();
    private AddressAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_address);
        ButterKnife.bind(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new AddressAdapter();
        recyclerView.setAdapter(adapter);
        loadAddresses();
    }

    private void loadAddresses() {
        Map<String, String> params = new HashMap<>();
        // The user id is read from the USERINFO preferences under USERGUIDSS, with an empty string
        // as the default.
        params.put("usrid", MySharedPreferencesUtils.getValue(this, "USERINFO", "USERGUIDSS", ""));
        MyOkHttpHelp.getOkHttpClient().newCall(MyOkHttpHelp.okhttpRequestGet(MyUrl.HEART_CONSULT_ADDRESS_SELECT, params))
                .enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        // A Toast is shown on the main thread, so the failure message is posted
                        // through the handler.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(MyAddressActivity.this, "加载失败", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        // The body is read on the callback thread; only the string is passed on.
                        final String res = response.body().string();
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                showAddresses(res);
                            }
                        });
                    }
                });
    }

    private void showAddresses(String res) {
        // Cleared before parsing, so a reply that fails to parse leaves an empty list and shows
        // the empty-state view.
        addresses.clear();
        try {
            JSONArray data = new JSONObject(res).optJSONArray("data");
            // The null check in the loop condition handles a reply without a data array. If a row
            // fails partway through, the rows already added are kept.
            for (int i = 0; data != null && i < data.length(); i++) {
                addresses.add(data.getJSONObject(i));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        adapter.notifyDataSetChanged();
        // After each load exactly one of the placeholder and the list is visible.
        linearLayout_fapiao_address_no.setVisibility(addresses.isEmpty() ? View.VISIBLE : View.GONE);
        recyclerView.setVisibility(addresses.isEmpty() ? View.GONE : View.VISIBLE);
    }

    @OnClick(R.id.fapiao_address_add_relative)
    void add_address() {
        Intent intent = new Intent(this, MyAddressAddActivity.class);
        // The type extra "new" distinguishes this launch from the "modify" launch in edit.
        intent.putExtra("type", "new");
        startActivityForResult(intent, REQUEST_EDIT);
    }

    @OnClick(R.id.fapiao_address_back)
    void imageView_fapiao_address_back() {
        finish();
    }

    /**
     * Copies the row's fields into extras, with id sent as addressid, and waits for a result under
     * the same REQUEST_EDIT code.
     */
    private void edit(JSONObject address) {
        Intent intent = new Intent(this, MyAddressAddActivity.class);
        intent.putExtra("type", "modify");
        intent.putExtra("usrid", address.optString("usrid"));
        intent.putExtra("addressid", address.optString("id"));
        intent.putExtra("consignee", address.optString("consignee"));
        intent.putExtra("phone", address.optString("phone"));
        intent.putExtra("area", address.optString("area"));
        intent.putExtra("address", address.optString("address"));
        intent.putExtra("label", address.optString("label"));
        intent.putExtra("defaultaddr", address.optString("defaultaddr"));
        startActivityForResult(intent, REQUEST_EDIT);
    }

    /**
     * Returns the chosen address to the caller as RESULT_OK with four extras and closes this
     * screen. The label and default flag are not passed back.
     */
    private void choose(JSONObject address) {
        Intent data = new Intent();
        data.putExtra("consignee", address.optString("consignee"));
        data.putExtra("phone", address.optString("phone"));
        data.putExtra("area", address.optString("area"));
        data.putExtra("address", address.optString("address"));
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled editor leaves the current list as it is.
        if (requestCode == REQUEST_EDIT && resultCode == RESULT_OK) {
            loadAddresses();
        }
    }

    class AddressAdapter extends RecyclerView.Adapter<AddressAdapter.Holder> {

        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_address, parent, false));
        }

        @Override
        public void onBindViewHolder(Holder holder, int position) {
            // Captured for the listeners set below. Each bind replaces the holder's listeners, so
            // a recycled row never acts on an earlier address.
            final JSONObject address = addresses.get(position);
            holder.name.setText(address.optString("consignee") + "  " + address.optString("phone"));
            // For example, a default address with label L shows as "[默认] [L] area address". Rows
            // that are not the default drop the first tag.
            holder.area.setText(("1".equals(address.optString("defaultaddr")) ? "[默认] " : "")
                    + "[" + address.optString("label") + "] " + address.optString("area") + " " + address.optString("address"));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 被调用者要求返回结果时为选择地址，否则为编辑
                    if (getCallingActivity() != null) {
                        choose(address);
                    } else {
                        edit(address);
                    }
                }
            });
            // The edit button always edits, even when the screen was opened to pick an address.
            holder.edit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    edit(address);
                }
            });
        }

        @Override
        public int getItemCount() {
            return addresses.size();
        }

        class Holder extends RecyclerView.ViewHolder {
            TextView name;
            TextView area;
            TextView edit;

            Holder(View itemView) {
                super(itemView);
                name = (TextView) itemView.findViewById(R.id.item_address_name);
                area = (TextView) itemView.findViewById(R.id.item_address_area);
                edit = (TextView) itemView.findViewById(R.id.item_address_edit);
            }
        }
    }
}
