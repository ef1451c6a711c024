/*
 * Shows the refund progress of one order. onCreate reads the "orderid" extra and requests that
 * order's details; the response is parsed into RefundInfo with Gson. Each data entry with state
 * "6" or "7" then switches four step markers on or off and fills in the date and amount fields.
 * isRefundSuccess carries over between entries, so once a "7" entry has been seen, a "6" entry
 * only updates its two dates. A network failure shows a toast, and a parsing failure is only
 * logged.
 */
package com.taldario.net.gzchis.android.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.taldario.net.gzchis.R;
import com.taldario.net.gzchis.android.utils.MyOkHttpHelp;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Response;

/**
 * Turns off Lint's WrongConstant check for the whole class.
 */
@SuppressLint("WrongConstant")
public class RefundActivity extends ActivityBaseCompat {
    private String orderid;

    @OnClick(R.id.RefundActivity_back) void RefundActivity_back(){
        // Closes the screen directly with finish.
        RefundActivity.this.finish();
    }

    /**
     * One marker per refund step; each branch below leaves exactly one of the four visible.
     */
    @BindView(R.id.RefundActivity_red_round01)
    View RefundActivity_red_round01;

    @BindView(R.id.RefundActivity_red_round02)
    View RefundActivity_red_round02;

    @BindView(R.id.RefundActivity_red_round03)
    View RefundActivity_red_round03;

    @BindView(R.id.RefundActivity_red_round04)
    View RefundActivity_red_round04;

    @BindView(R.id.RefundActivity_order_cancel_time)
    TextView RefundActivity_order_cancel_time;

    @BindView(R.id.RefundActivity_order_audit_ing_time)
    TextView RefundActivity_order_audit_ing_time;

    @BindView(R.id.RefundActivity_order_audit_ed_time)
    TextView RefundActivity_order_audit_ed_time;

    @BindView(R.id.RefundActivity_refund_success_time)
    TextView RefundActivity_refund_success_time;

    @BindView(R.id.RefundActivity_refund_success_money)
    TextView RefundActivity_refund_success_money;
    /**
     * Becomes true once a state "7" entry is handled, so later "6" entries leave the visibility of
     * the completed steps unchanged. For example, with entries [7, 6] all fields stay visible, and
     * with [6, 7] the "7" entry shows them again, so both orders end with the same layout.
     */
    private boolean isRefundSuccess;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refund);
        ButterKnife.bind(RefundActivity.this);
        orderid=getIntent().getStringExtra("orderid");
        getHttpInfo();
    }

    private void getHttpInfo(){
        Map map=new HashMap<>();
        map.put("orderid",orderid);

        OkHttpClient client= MyOkHttpHelp.getOkHttpClient();
        client.newCall(MyOkHttpHelp.okhttpRequestGet("https://api.example/GZ/order/getdetails",map)).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                RefundActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // On failure only a toast is shown, and the views keep the state the
                        // layout gave them.
                        Toast.makeText(RefundActivity.this, "网络请求失败", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read on the OkHttp worker thread because reading it does I/O.
                final String res=response.body().string();

                // Only the parsing is covered by this try; the Runnable runs later on the UI
                // thread, outside it.
                try {
                    Gson gson=new Gson();
                    final RefundInfo refundInfo=gson.fromJson(res,RefundInfo.class);

                    RefundActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // With no data list, the server's message is shown instead and the
                            // views are left unchanged.
                            if (refundInfo.getData() == null) {
                                Toast.makeText(RefundActivity.this, refundInfo.getMessage(), Toast.LENGTH_SHORT).show();
                                return;
                            }
                            for (int i = 0; i < refundInfo.getData().size(); i++) {
                                // States are compared as strings; entries with any state other
                                // than "6" or "7" are skipped.
                                if (refundInfo.getData().get(i).getOrderstate().equals("6")){
                                    if (!isRefundSuccess) {
                                        RefundActivity_red_round01.setVisibility(View.GONE);
                                        RefundActivity_red_round02.setVisibility(View.VISIBLE);
                                        RefundActivity_red_round03.setVisibility(View.GONE);
                                        RefundActivity_red_round04.setVisibility(View.GONE);

                                        RefundActivity_order_audit_ed_time.setVisibility(View.GONE);
                                        RefundActivity_refund_success_time.setVisibility(View.GONE);
                                        RefundActivity_refund_success_money.setVisibility(View.GONE);
                                    }
                                    // Both the cancel time and the audit-in-progress time show
                                    // this entry's createdate.
                                    RefundActivity_order_cancel_time.setText(refundInfo.getData().get(i).getCreatedate());
                                    RefundActivity_order_audit_ing_time.setText(refundInfo.getData().get(i).getCreatedate());
                                }else if (refundInfo.getData().get(i).getOrderstate().equals("7")){
                                    isRefundSuccess=true;

                                    RefundActivity_red_round01.setVisibility(View.GONE);
                                    RefundActivity_red_round02.setVisibility(View.GONE);
                                    RefundActivity_red_round03.setVisibility(View.GONE);
                                    RefundActivity_red_round04.setVisibility(View.VISIBLE);

                                    RefundActivity_order_cancel_time.setVisibility(View.VISIBLE);
                                    RefundActivity_order_audit_ing_time.setVisibility(View.VISIBLE);
                                    RefundActivity_order_audit_ed_time.setVisibility(View.VISIBLE);
                                    RefundActivity_refund_success_time.setVisibility(View.VISIBLE);
                                    RefundActivity_refund_success_money.setVisibility(View.VISIBLE);

                                    // The audit-done time and the success time both come from the
                                    // "7" entry's createdate.
                                    RefundActivity_order_audit_ed_time.setText(refundInfo.getData().get(i).getCreatedate());
                                    RefundActivity_refund_success_time.setText(refundInfo.getData().get(i).getCreatedate());
                                    // For example, an orderamount of "50.00" is shown as
                                    // 退款金额：50.00元.
                                    RefundActivity_refund_success_money.setText("退款金额："+refundInfo.getData().get(i).getOrderamount()+"元");
                                }
                            }

                        }
                    });

                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Gson model of the order-details response; Gson matches the field names to the JSON keys. The
     * class is static, so Gson can create it without an outer activity instance.
     */
    static class RefundInfo{
        private String code;
        private String message;
        private List<DataBean> data;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public List<DataBean> getData() {
            return data;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        /**
         * One order-state record; every value is kept as a string, including the amount and the
         * state code.
         */
        public static class DataBean {
            private String orderamount;
            private String createdate;
            private String orderstate;

            public String getOrderamount() {
                return orderamount;
            }

            public void setOrderamount(String orderamount) {
                this.orderamount = orderamount;
            }

            public String getCreatedate() {
                return createdate;
            }

            public void setCreatedate(String createdate) {
                this.createdate = createdate;
            }

            public String getOrderstate() {
                return orderstate;
            }

            public void setOrderstate(String orderstate) {
                this.orderstate = orderstate;
            }
        }
    }
}
