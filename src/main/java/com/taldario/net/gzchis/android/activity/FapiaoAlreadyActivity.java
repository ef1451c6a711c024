/*
 * Shows an invoice request already issued for one order. onCreate sends two GET requests with the
 * same orderid parameter: one for the invoice record and one for its shipping. Both go through
 * load, which reads the body on the OkHttp thread and passes it to the main thread through the
 * shared handler. There the record flag picks showRecord or showExpress. The two replies may
 * arrive in either order, since each fills its own set of views.
 */
package com.taldario.net.gzchis.android.activity;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.taldario.net.gzchis.R;
import com.taldario.net.gzchis.android.constants.MyUrl;
import com.taldario.net.gzchis.android.utils.MyOkHttpHelp;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 已开发票：订单（extra "orderid"）的开票申请，收件人、发票类型、抬头、税号和快递单号。
 */
public class FapiaoAlreadyActivity extends ActivityBaseCompat {

    @BindView(R.id.fapiao_already_name)
    TextView textView_name;
    @BindView(R.id.fapiao_already_phone)
    TextView textView_phone;
    @BindView(R.id.fapiao_already_adress)
    TextView textView_address;
    @BindView(R.id.fapiao_already_type_person)
    TextView textView_type_person;
    @BindView(R.id.fapiao_already_type_company)
    TextView textView_type_company;
    @BindView(R.id.fapiao_already_taitou)
    TextView textView_taitou;
    @BindView(R.id.fapiao_already_shuihao)
    TextView textView_shuihao;
    @BindView(R.id.fapiao_already_express_no)
    TextView textView_express_no;
    @BindView(R.id.fapiao_already_express00)
    TextView textView_express00;

    /**
     * Created while the activity is constructed on the main thread, so posting to it runs the UI
     * updates on that thread rather than on OkHttp's callback thread.
     */
    private final Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fapiao_already);
        ButterKnife.bind(this);
        Map<String, String> params = new HashMap<>();
        // Both requests reuse the same map. If the extra is missing, null is stored under orderid.
        params.put("orderid", getIntent().getStringExtra("orderid"));
        load(MyUrl.HEART_CONSULT_FAPIAO_QUERY_RECORD, params, true);
        load(MyUrl.HEART_CONSULT_FAPIAO_WULIU_QUERY_RECORD, params, false);
    }

    /**
     * The record flag is captured by the callbacks and fixed per request: true sends the parsed
     * data to showRecord, false to showExpress.
     */
    private void load(String url, Map<String, String> params, final boolean record) {
        MyOkHttpHelp.getOkHttpClient().newCall(MyOkHttpHelp.okhttpRequestGet(url, params)).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Network failures are only logged, so the views keep their layout defaults.
                e.printStackTrace();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read here, off the main thread, and only the resulting string
                // crosses to the handler.
                final String res = response.body().string();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            JSONObject data = new JSONObject(res).optJSONObject("data");
                            // A reply without a data object leaves the views untouched.
                            if (data == null) {
                                return;
                            }
                            if (record) {
                                showRecord(data);
                            } else {
                                showExpress(data);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }

    private void showRecord(JSONObject record) {
        textView_name.setText(record.optString("consignee"));
        textView_phone.setText(record.optString("phone"));
        textView_address.setText(record.optString("address"));
        // Only the exact string "1" selects company. Any other value, including a missing field,
        // shows the personal type.
        boolean company = "1".equals(record.optString("invoicetype"));
        // Exactly one of the two type labels is visible at a time.
        textView_type_company.setVisibility(company ? View.VISIBLE : View.GONE);
        textView_type_person.setVisibility(company ? View.GONE : View.VISIBLE);
        textView_taitou.setText(record.optString("rise"));
        textView_shuihao.setText(record.optString("taxnumber"));
    }

    private void showExpress(JSONObject express) {
        String no = express.optString("expressno");
        // With no express number, the company view shows the not-yet-mailed notice instead, and
        // the number view is left empty.
        textView_express00.setText(TextUtils.isEmpty(no) ? "发票尚未寄出" : express.optString("expresscompany"));
        textView_express_no.setText(no);
    }

    @OnClick(R.id.fapiao_already_back)
    void fapiao_already_back() {
        finish();
    }
}
