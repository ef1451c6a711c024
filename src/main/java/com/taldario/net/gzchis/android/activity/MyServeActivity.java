/*
 * Shows the user's service orders with two drop-down filters: consultation type and order state.
 * Picking an item in either ListView stores its index in type or state, updates the header titles,
 * closes the drop-downs through showList and refetches with getHttpInfo. The state filter is sent
 * to the server as orderstate, while the type filter is applied to the reply. Matching rows fill
 * the shared list that MyServeAdapter reads, and tapping a row opens that order's page in
 * HsjBaseWebActivity.
 */
package com.taldario.net.gzchis.android.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.taldario.net.gzchis.R;
import com.taldario.net.gzchis.android.bean.ConsultServiceBean;
import com.taldario.net.gzchis.android.constants.MyUrl;
import com.taldario.net.gzchis.android.utils.GlideCircleTransform;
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

/**
 * 我的服务：服务订单列表（queryPageMyOrderForV2），两个下拉筛选：服务类型（咨询方式）和订单状态。
 * 打开的下拉标题为橙色、箭头朝上，收起的为黑色、箭头朝下。点订单进入订单详情。
 */
public class MyServeActivity extends ActivityBaseCompat {
    /**
     * Each header has a pair of titles (orange and black) plus orange and black up and down
     * arrows. The _01 views belong to the state header and the others to the type header; header()
     * decides which view of each pair is visible.
     */
    @BindView(R.id.my_serve_text_servetype_chengse)
    TextView textView_chengse;
    @BindView(R.id.my_serve_text_servetype_chengse_01)
    TextView textView_chengse_01;
    @BindView(R.id.my_serve_text_servetype_heise)
    TextView textView_heise;
    @BindView(R.id.my_serve_text_servetype_heise_01)
    TextView textView_heise_01;
    @BindView(R.id.my_serve_type)
    RelativeLayout relativeLayout_type;
    @BindView(R.id.my_serve_state)
    RelativeLayout relativeLayout_state;
    @BindView(R.id.my_serve_img_servetype_chengse_shang)
    ImageView imageView_chengse_shang;
    @BindView(R.id.my_serve_img_servetype_chengse_shang_01)
    ImageView imageView_chengse_shang_01;
    @BindView(R.id.my_serve_img_servetype_chengse_xia)
    ImageView imageView_chengse_xia;
    @BindView(R.id.my_serve_img_servetype_chengse_xia_01)
    ImageView imageView_chengse_xia_01;
    @BindView(R.id.my_serve_img_servetype_heise_shang)
    ImageView imageView_heise_shang;
    @BindView(R.id.my_serve_img_servetype_heise_shang_01)
    ImageView imageView_heise_shang_01;
    @BindView(R.id.my_serve_img_servetype_heise_xia)
    ImageView imageView_heise_xia;
    @BindView(R.id.my_serve_img_servetype_heise_xia_01)
    ImageView imageView_heise_xia_01;
    @BindView(R.id.my_serve_linear_recycle)
    LinearLayout linearLayout_recycle;
    @BindView(R.id.my_serve_recycle)
    RecyclerView recyclerView;
    @BindView(R.id.my_serve_listview_type)
    ListView listView_type;
    @BindView(R.id.my_serve_listview_state)
    ListView listView_state;

    /** 类型：咨询方式 2/3/4；状态：orderstate 1 待支付、2 待咨询、5 已完成、6 退款审核中、7 已退款 */
    private static final String[] TYPES = {"全部类型", "图文咨询", "语音咨询", "视频咨询"};
    private static final String[] STATES = {"全部状态", "待支付", "待咨询", "已完成", "退款审核中", "已退款"};
    /**
     * Indexed in step with STATES. The null at index 0 means no orderstate parameter is sent; for
     * example, state 3 sends orderstate 5.
     */
    private static final String[] STATE_CODES = {null, "1", "2", "5", "6", "7"};
    /**
     * Index into TYPES, with 0 meaning all types; it also drives the filter applied to the reply.
     */
    private int type;
    /**
     * Index into STATES and STATE_CODES, with 0 meaning all states.
     */
    private int state;
    /**
     * Rows shown by the adapter, replaced only on the main thread after each reply.
     */
    private List<ConsultServiceBean.DataBean.ParameterTypeBean> list = new ArrayList<>();
    private MyServeAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_serve);
        ButterKnife.bind(this);
        listView_type.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, TYPES));
        listView_state.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, STATES));
        listView_type.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Both titles get the text, so whichever one header() shows is up to date.
                type = position;
                textView_chengse.setText(TYPES[position]);
                textView_heise.setText(TYPES[position]);
                // Closing the lists also recolours the header: it turns orange with a down arrow
                // when any type other than all is picked.
                showList(false, false);
                getHttpInfo();
            }
        });
        listView_state.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                state = position;
                textView_chengse_01.setText(STATES[position]);
                textView_heise_01.setText(STATES[position]);
                showList(false, false);
                getHttpInfo();
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MyServeAdapter(this);
        recyclerView.setAdapter(adapter);
        // Starts with both drop-downs closed and the order list showing, then loads all orders.
        showList(false, false);
        getHttpInfo();
    }

    @OnClick(R.id.my_serve_type)
    void my_serve_type() {
        // Toggles the type list and always closes the state list, so at most one drop-down is
        // open.
        showList(listView_type.getVisibility() != View.VISIBLE, false);
    }

    @OnClick(R.id.my_serve_state)
    void my_serve_state() {
        // The same toggle for the state list, which also closes the type list.
        showList(false, listView_state.getVisibility() != View.VISIBLE);
    }

    @OnClick(R.id.my_serve_back)
    void my_serve_back() {
        finish();
    }

    /** 至多打开一个下拉。打开的或已筛选的标题为橙色（打开时箭头朝上），其余为黑色、箭头朝下 */
    private void showList(boolean typeOpen, boolean stateOpen) {
        listView_type.setVisibility(typeOpen ? View.VISIBLE : View.GONE);
        listView_state.setVisibility(stateOpen ? View.VISIBLE : View.GONE);
        // The order list is hidden while either drop-down is open.
        linearLayout_recycle.setVisibility(typeOpen || stateOpen ? View.GONE : View.VISIBLE);
        header(typeOpen, type > 0, textView_chengse, textView_heise, imageView_chengse_shang, imageView_chengse_xia, imageView_heise_shang, imageView_heise_xia);
        header(stateOpen, state > 0, textView_chengse_01, textView_heise_01, imageView_chengse_shang_01, imageView_chengse_xia_01, imageView_heise_shang_01, imageView_heise_xia_01);
    }

    /**
     * Open shows the orange title with the orange up arrow. Closed but filtered shows the orange
     * title with the orange down arrow. Closed and unfiltered shows the black title with the black
     * down arrow. The black up arrow is always hidden.
     */
    private void header(boolean open, boolean filtered, TextView chengse, TextView heise, ImageView chengseShang, ImageView chengseXia, ImageView heiseShang, ImageView heiseXia) {
        chengse.setVisibility(open || filtered ? View.VISIBLE : View.GONE);
        chengseShang.setVisibility(open ? View.VISIBLE : View.GONE);
        chengseXia.setVisibility(!open && filtered ? View.VISIBLE : View.GONE);
        heise.setVisibility(open || filtered ? View.GONE : View.VISIBLE);
        heiseShang.setVisibility(View.GONE);
        heiseXia.setVisibility(open || filtered ? View.GONE : View.VISIBLE);
    }

    private void getHttpInfo() {
        Map<String, String> map = new HashMap<>();
        map.put("usrid", MySharedPreferencesUtils.getValue(this, "USERINFO", "USERGUIDSS", ""));
        // Sent only when a specific state is chosen; the type filter is never sent.
        if (STATE_CODES[state] != null) map.put("orderstate", STATE_CODES[state]);
        // Asks for the first page only, of at most 100 orders.
        map.put("pageNo", "1");
        map.put("pageSize", "100");
        MyOkHttpHelp.getOkHttpClient().newCall(MyOkHttpHelp.okhttpRequestGet(MyUrl.HEART_CONSULT_SERVICE_ORDER, map)).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // The callback runs on an OkHttp thread, so the list and adapter changes go
                // through runOnUiThread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // On failure the list is emptied too, so orders from an earlier filter are
                        // not left on screen.
                        list.clear();
                        adapter.notifyDataSetChanged();
                        Toast.makeText(MyServeActivity.this, "网络请求失败，请稍后重试", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Parsing happens on the callback thread. An empty body makes Gson return null,
                // which the check below handles.
                final ConsultServiceBean bean = new Gson().fromJson(response.body().string(), ConsultServiceBean.class);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        list.clear();
                        // Any of these levels may be missing, in which case the list stays empty.
                        if (bean != null && bean.getData() != null && bean.getData().getParameterType() != null) {
                            for (ConsultServiceBean.DataBean.ParameterTypeBean row : bean.getData().getParameterType()) {
                                // Maps the type index to a consultationmethod code by adding one:
                                // type 1 matches "2", type 2 matches "3" and type 3 matches "4".
                                // Type 0 keeps every row.
                                if (type == 0 || row.getConsultationmethod().equals("" + (type + 1))) list.add(row);
                            }
                        }
                        adapter.notifyDataSetChanged();
                    }
                });
            }
        });
    }

    class MyServeAdapter extends RecyclerView.Adapter<MyServeAdapter.Viewholder> {
        private Context context;

        MyServeAdapter(Context context) {
            this.context = context;
        }

        @Override
        public Viewholder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new Viewholder(LayoutInflater.from(context).inflate(R.layout.recycle_view_item_my_consult_brief, parent, false));
        }

        @Override
        public void onBindViewHolder(Viewholder holder, int position) {
            final ConsultServiceBean.DataBean.ParameterTypeBean row = list.get(position);
            // The photo path from the row is appended to a fixed file prefix and drawn through
            // GlideCircleTransform into the avatar view.
            Glide.with(context).load("https://files.example/ftp/" + row.getFtpurl()).transform(new GlideCircleTransform(context)).into(holder.tx);
            holder.name.setText(row.getDocname());
            holder.type.setText(row.getConsultationmethodname());
            holder.time.setText(row.getReserstarttime());
            holder.state.setText(row.getOrderstatename());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 订单详情（待支付的可以在页中支付）
                    Intent intent = new Intent(context, HsjBaseWebActivity.class);
                    // Passes a relative page path carrying the row's orderid, plus a title, for
                    // HsjBaseWebActivity to open.
                    intent.putExtra("url", "particulars.html?orderid=" + row.getOrderid());
                    intent.putExtra("title", "订单详情");
                    startActivity(intent);
                }
            });
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        class Viewholder extends RecyclerView.ViewHolder {
            ImageView tx;
            TextView name, type, time, state;

            /**
             * Looks up each child view once per holder, so binding only sets text and images.
             */
            Viewholder(View itemView) {
                super(itemView);
                tx = itemView.findViewById(R.id.recycle_view_item_my_consult_brief_tx);
                name = itemView.findViewById(R.id.recycle_view_item_my_consult_brief_name);
                type = itemView.findViewById(R.id.recycle_view_item_my_consult_brief_zixun_type);
                time = itemView.findViewById(R.id.recycle_view_item_yuyue_time);
                state = itemView.findViewById(R.id.recycle_view_item_my_consult_look_details);
            }
        }
    }
}
