/*
 * Edits one invoice record, made of a title, a tax number and a company or personal type. The
 * intent's "type" extra chooses between creating a new record and modifying or deleting an
 * existing one. onCreate binds the views, reads the user id from shared preferences and lets
 * whoGotoFaPiaoInfoAddActivity set up the form. The save and delete handlers validate the inputs
 * and build a URL-encoded form body from a HashMap, then hand it to submit, which posts it with
 * OkHttp. Results come back off the UI thread and are posted through the Handler; on success the
 * screen returns RESULT_OK and finishes.
 */
package com.taldario.net.gzchis.android.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.taldario.net.gzchis.R;
import com.taldario.net.gzchis.android.custom.MyAlertDialog;
import com.taldario.net.gzchis.android.utils.MySharedPreferencesUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

@SuppressLint("WrongConstant")
public class FaPiaoInfoAddActivity extends ActivityBaseCompat {

    private final String tag = "MyAddressActivity";
    @BindView(R.id.fapiao_add_info_title)
    TextView textView_fapiao_add_info_title;
    @BindView(R.id.fapiao_add_info_save)
    TextView button_save;
    @BindView(R.id.fapiao_add_info_delete)
    ImageView imageView_fapiao_add_info_delete;
    @BindView(R.id.fapiao_add_info_type_company)
    CheckBox checkBox_company;
    @BindView(R.id.fapiao_add_info_type_person)
    CheckBox checkBox_person;
    @BindView(R.id.fapiaoadd_info_taitou_edit)
    EditText editText_taitou;
    @BindView(R.id.fapiaoadd_info_shuihao_edit)
    EditText editText_shuihao;
    @BindView(R.id.fapiao_add_info_know)
    TextView textView_know;
    @BindView(R.id.fapiao_add_info_warn_relative)
    RelativeLayout relativeLayout_warn_relative;
    @BindView(R.id.fapiao_address_view07)
    TextView fapiao_address_view07;
    @BindView(R.id.fapiao_address_view08)
    TextView fapiao_address_view08;
    @BindView(R.id.fapiao_address_view09)
    TextView fapiao_address_view09;
    @BindView(R.id.fapiao_address_view10)
    TextView fapiao_address_view10;
    @BindView(R.id.fapiao_add_info_view02)
    View fapiao_add_info_view02;
    @BindView(R.id.fapiaoadd_info_shuihao_relative)
    RelativeLayout relativeLayout_shuihao;
    /**
     * Intent that launched the screen. It is stored so Button_save can read the same "type" extra
     * again.
     */
    private Intent getIntent;
    /**
     * Filled only in modify mode. It becomes the "id" sent by both update and delete.
     */
    private String fapiaoid;
    private String userid;
    /**
     * User id read in onCreate from the USERINFO preferences with an empty default. It is sent as
     * "usrid" only when creating a record.
     */
    private String userguid;
    /**
     * Holds whether the warning panel is shown. It changes together with the panel's visibility,
     * so the know toggle stays in step.
     */
    private int fapiao_warning_stat = 0;//0=warn_gone,1=warn_visiable;
    /**
     * Created with the activity on the main thread, so runnables posted to it from network
     * callbacks run on that thread.
     */
    private Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fa_piao_add_info);
        // Views must be bound before whoGotoFaPiaoInfoAddActivity touches them.
        ButterKnife.bind(this);
        userguid = MySharedPreferencesUtils.getValue(FaPiaoInfoAddActivity.this, "USERINFO", "USERGUIDSS", "");
        whoGotoFaPiaoInfoAddActivity();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MyAlertDialog.getInstace().setDialogNull();
    }

    private void whoGotoFaPiaoInfoAddActivity() {
        getIntent = getIntent();
        String type = getIntent.getStringExtra("type");
        // The "type" extra picks the mode. "new" starts with the company box checked and hides the
        // delete icon, while "modify" fills the form from extras. Any other value leaves the
        // layout as inflated.
        if (type.equals("new")) {
            textView_fapiao_add_info_title.setText("新增发票信息");
            checkBox_company.setChecked(true);
            textView_know.setVisibility(View.GONE);
            imageView_fapiao_add_info_delete.setVisibility(View.GONE);

        } else if (type.equals("modify")) {
            textView_fapiao_add_info_title.setText("修改发票信息");
            fapiao_add_info_view02.setVisibility(View.VISIBLE);
            textView_know.setVisibility(View.GONE);
            fapiao_address_view07.setVisibility(View.GONE);
            fapiao_address_view08.setVisibility(View.GONE);
            fapiao_address_view09.setVisibility(View.GONE);
            fapiao_address_view10.setVisibility(View.GONE);
            relativeLayout_warn_relative.setVisibility(View.GONE);
            // Modify mode hides the warning panel, so the flag is reset to 0 to match.
            fapiao_warning_stat = 0;
            imageView_fapiao_add_info_delete.setVisibility(View.VISIBLE);
            fapiaoid = getIntent.getStringExtra("fapiaoid");
            userid = getIntent.getStringExtra("userid");
            // Invoicetype "1" means company and "2" means personal. Personal also hides the tax
            // number row.
            if (getIntent.getStringExtra("Invoicetype").equals("1")) {
                checkBox_company.setChecked(true);
                checkBox_person.setChecked(false);
            } else if (getIntent.getStringExtra("Invoicetype").equals("2")) {
                checkBox_company.setChecked(false);
                checkBox_person.setChecked(true);
                relativeLayout_shuihao.setVisibility(View.GONE);
            }
            // The taxnumber and rise extras prefill the edit fields, so saving without changes
            // resends the stored values.
            editText_shuihao.setText(getIntent.getStringExtra("taxnumber"));
            editText_taitou.setText(getIntent.getStringExtra("rise"));
        }
    }

    @OnClick(R.id.fapiao_add_info_type_person)
    void checkBox_person() {
        checkBox_person.setChecked(true);
        checkBox_company.setChecked(false);
        if (!checkBox_person.isChecked()) {
            editText_shuihao.getText().clear();
            editText_taitou.getText().clear();
        }
        relativeLayout_shuihao.setVisibility(View.GONE);
    }

    @OnClick(R.id.fapiao_add_info_type_company)
    void checkBox_company() {
        checkBox_person.setChecked(false);
        checkBox_company.setChecked(true);
        if (!checkBox_company.isChecked()) {
            editText_shuihao.getText().clear();
            editText_taitou.getText().clear();
        }
        relativeLayout_shuihao.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.fapiao_add_info_save)
    void Button_save() {
        // Save branches on the same "type" extra as the setup, so a screen opened with "modify"
        // updates the record rather than inserting a new one.
        if (getIntent.getStringExtra("type").equals("new")) {
            newfapiao();
        } else if (getIntent.getStringExtra("type").equals("modify")) {
            modifyfapiao();
        }

    }

    @OnClick(R.id.fapiao_add_info_back)
    void fapiao_add_info_back() {
        this.finish();
    }

    @OnClick(R.id.fapiao_add_info_delete)
    void fapiao_add_info_delete() {
        // Asks for confirmation first. Only the ensure button calls deletefapiao, and it dismisses
        // the dialog before doing so.
        MyAlertDialog.getInstace().setContext(FaPiaoInfoAddActivity.this).setMsg("是否删除该张发票？").setEnsureText("是").setCancelText("否").build(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.cancel://点击取消按钮后要做的事情
                        MyAlertDialog.getInstace().dismiss();
                        break;
                    case R.id.ensure://点击确定按钮后要做的事情
                        MyAlertDialog.getInstace().dismiss();
                        deletefapiao();
                        break;
                }
            }
        });
    }

    @OnClick(R.id.fapiao_add_info_know)
    void fapiao_add_info_know() {
        // Each click flips the panel: state 0 shows it and sets 1, and state 1 hides it and sets
        // 0.
        if (fapiao_warning_stat == 0) {
            relativeLayout_warn_relative.setVisibility(View.VISIBLE);
            fapiao_warning_stat = 1;
        } else if (fapiao_warning_stat == 1) {
            relativeLayout_warn_relative.setVisibility(View.GONE);
            fapiao_warning_stat = 0;
        }
    }

    /**
     * Returns the tax number text, or null after a toast. For example, 18 characters passes, 16
     * characters shows the length toast and returns null, and an empty field shows the prompt to
     * enter one.
     */
    private String shuihao() {
        String shuihaoresult = null;
        if (TextUtils.isEmpty(editText_shuihao.getText())) {
            Toast.makeText(FaPiaoInfoAddActivity.this, "请输入纳税号", Toast.LENGTH_SHORT).show();
        } else if (!(editText_shuihao.getText().length() == 0 || editText_shuihao.getText().length() == 15 || editText_shuihao.getText().length() == 18 || editText_shuihao.getText().length() == 20)) {
            Toast.makeText(FaPiaoInfoAddActivity.this, "纳税号为15或18或20位", Toast.LENGTH_SHORT).show();
        } else {
            shuihaoresult = editText_shuihao.getText().toString();
        }
        return shuihaoresult;
    }

    /**
     * Returns the title text, or null after a toast when the field is empty.
     */
    private String taitou() {
        String taitouresult = null;
        if (TextUtils.isEmpty(editText_taitou.getText())) {
            Toast.makeText(FaPiaoInfoAddActivity.this, "请输入抬头", Toast.LENGTH_SHORT).show();
        } else {
            taitouresult = editText_taitou.getText().toString();
        }
        return taitouresult;
    }

    /**
     * Maps the checked box to the type code, checking company first. With neither box checked it
     * shows a toast and returns null.
     */
    private String getfapiao_type() {
        String fapiao_type = null;
        if (checkBox_company.isChecked()) {
            fapiao_type = "1";
        } else if (checkBox_person.isChecked()) {
            fapiao_type = "2";
        } else {
            Toast.makeText(FaPiaoInfoAddActivity.this, "请选择发票类型", Toast.LENGTH_SHORT).show();
        }
        return fapiao_type;
    }

    private void newfapiao() {
        Map<String, String> map = new HashMap<String, String>();
        StringBuffer request = new StringBuffer();
        try {
            if (getfapiao_type() != null) {
                if (getfapiao_type().equals("1")) {
                    // taitou() runs first, and && skips shuihao() when the title is empty, so the
                    // user sees one toast at a time. The getters are called again while filling
                    // the map and read the same field text.
                    if (taitou() != null && shuihao() != null) {
                        map.put("usrid", userguid);
                        map.put("invoicetype", getfapiao_type());
                        map.put("rise", taitou());
                        map.put("taxnumber", shuihao());
                        map.put("createname", MySharedPreferencesUtils.getValue(FaPiaoInfoAddActivity.this, "USERINFO", "USERNAMES", ""));
                        // Each pair becomes key=value& in HashMap order, leaving a trailing &.
                        // Spaces are stripped from the values, so a title "A B" is sent as "AB";
                        // the values are URL-encoded.
                        for (String key : map.keySet()) {
                            request.append(key + "=" + Uri.encode(map.get(key).replace(" ", "")) + "&");
                        }
                        submit(request, "https://invoice.example/GZ/v1/usrApp/insertHealthInvoiceInfo", "保存");
                    }
                } else if (getfapiao_type().equals("2")) {
                    if (taitou() != null) {
                        map.put("usrid", userguid);
                        map.put("invoicetype", getfapiao_type());
                        map.put("rise", taitou());
                        // Personal records send an empty tax number and do not validate the hidden
                        // field.
                        map.put("taxnumber", "");
                        map.put("createname", MySharedPreferencesUtils.getValue(FaPiaoInfoAddActivity.this, "USERINFO", "USERNAMES", ""));
                        for (String key : map.keySet()) {
                            request.append(key + "=" + Uri.encode(map.get(key).replace(" ", "")) + "&");
                        }
                        submit(request, "https://invoice.example/GZ/v1/usrApp/insertHealthInvoiceInfo", "保存");
                    }
                }
            }
        } catch (Exception e) {
            // Any exception while building the body is printed and swallowed, so nothing is sent
            // and no toast appears.
            e.printStackTrace();
        }
    }

    /**
     * Uses the same validation and encoding as newfapiao. It is keyed by the record id instead of
     * the user id and is posted to the update endpoint.
     */
    private void modifyfapiao() {
        Map<String, String> map = new HashMap<String, String>();
        StringBuffer request = new StringBuffer();
        if (getfapiao_type() != null) {
            if (getfapiao_type().equals("1")) {
                if (taitou() != null && shuihao() != null) {
                    map.put("id", fapiaoid);
                    map.put("invoicetype", getfapiao_type());
                    map.put("rise", taitou());
                    map.put("taxnumber", shuihao());
                    map.put("updatename", "张三");
                    for (String key : map.keySet()) {
                        request.append(key + "=" + Uri.encode(map.get(key).replace(" ", "")) + "&");
                    }
                    submit(request, "https://invoice.example/GZ/v1/usrApp/updateHealthInvoiceInfo", "修改");
                }
            } else if (getfapiao_type().equals("2")) {
                if (taitou() != null) {
                    map.put("id", fapiaoid);
                    map.put("invoicetype", getfapiao_type());
                    map.put("rise", taitou());
                    map.put("taxnumber", "");
                    map.put("updatename", "张三");
                    for (String key : map.keySet()) {
                        request.append(key + "=" + Uri.encode(map.get(key).replace(" ", "")) + "&");
                    }
                    submit(request, "https://invoice.example/GZ/v1/usrApp/updateHealthInvoiceInfo", "修改");
                }
            }
        }

    }

    /**
     * Deletion posts state "0" with the record id to the update endpoint. No form validation runs,
     * since only fapiaoid is needed.
     */
    private void deletefapiao() {
        Map<String, String> map = new HashMap<String, String>();
        StringBuffer request = new StringBuffer();
        map.put("id", fapiaoid);
        map.put("state", "0");
        map.put("updatename", "张三");
        for (String key : map.keySet()) {
            request.append(key + "=" + Uri.encode(map.get(key).replace(" ", "")) + "&");
        }
        submit(request, "https://invoice.example/GZ/v1/usrApp/updateHealthInvoiceInfo", "删除");
    }

    /**
     * submit_type is the label shown in both toasts, with the success or failure suffix appended.
     */
    private void submit(StringBuffer request, String url, String submit_type) {
        MediaType FORM_CONTENT_TYPE
                = MediaType.parse("application/x-www-form-urlencoded; charset=utf-8");
        RequestBody requestBody = RequestBody.create(FORM_CONTENT_TYPE, request.toString());
        // A new OkHttpClient is built for each submission.
        OkHttpClient okHttpClient = new OkHttpClient();
        Request request1 = new Request.Builder().url(url).post(requestBody).build();
        Call call = okHttpClient.newCall(request1);
        //加入队列 异步操作
        call.enqueue(new Callback() {
            //执行请求 如果执行失败会在onFailure上有所提示 解析数据时可以在onResponse方法下进行
            @Override
            public void onFailure(Call call, IOException e) {
                // onFailure runs on an OkHttp worker thread, so the toast is posted to the main
                // thread through handler.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(FaPiaoInfoAddActivity.this, submit_type + "失败", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read once as a string, before the status check, so the JSON can be
                // parsed in the same expression.
                String res = response.body().string();
                boolean saved = false;
                try {
                    // Success needs both a 2xx status and a JSON "code" of "0"; optString also
                    // turns a numeric 0 into "0". A 200 with code "1" leaves saved false. So does
                    // a body that is not JSON, through the caught JSONException. A non-2xx status
                    // short-circuits before any parsing.
                    saved = response.isSuccessful() && "0".equals(new JSONObject(res).optString("code"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Copied into a final local so the Runnable can read it.
                final boolean ok = saved;
                try {
                    // A successful status with code "0" counts as success. The screen returns
                    // RESULT_OK to its caller and closes.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // On failure the screen stays open with the form intact, so the user
                            // can correct the input and save again.
                            if (!ok) {
                                Toast.makeText(FaPiaoInfoAddActivity.this, submit_type + "失败", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            Toast.makeText(FaPiaoInfoAddActivity.this, submit_type + "成功", Toast.LENGTH_SHORT).show();
                            // Setting RESULT_OK before finish lets the caller know the record
                            // changed.
                            setResult(RESULT_OK);
                            finish();
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
