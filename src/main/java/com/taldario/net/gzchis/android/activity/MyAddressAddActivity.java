/*
 * Lets the user create, edit or delete a delivery address and sends the result to a web service.
 * onCreate reads the "type" extra. "new" shows an empty form with the top save button and the
 * default-address toggle, while "modify" fills the form from intent extras and shows the bottom
 * save and delete buttons. Saving runs the field validators in order, builds a form-encoded body
 * from a map, and passes it with an endpoint URL to submit, which sends it asynchronously with
 * OkHttp. Background callbacks post their toasts and the finish back to the main thread through
 * the Handler built in onCreate, and on success the activity closes with RESULT_OK.
 */
package com.taldario.net.gzchis.android.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lljjcoder.citypickerview.widget.CityPicker;
import com.taldario.net.gzchis.R;
import com.taldario.net.gzchis.android.custom.MyAlertDialog;
import com.taldario.net.gzchis.android.utils.CheckUtils;
import com.taldario.net.gzchis.android.utils.MySharedPreferencesUtils;

import org.json.JSONObject;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

@SuppressLint("WrongConstant")
public class MyAddressAddActivity extends ActivityBaseCompat {

    @BindView(R.id.fapiao_add_address_title)
    TextView textView_fapiao_add_address_title ;

    @BindView(R.id.fapiao_add_address_rightTop_delete)
    ImageView imageView_fapiao_add_address_rightTop_delete ;
    @BindView(R.id.fapiao_add_address_rightTop_save)
    TextView textView_fapiao_add_address_rightTop_save ;


    @BindView(R.id.fapiao_add_address_name01)
    EditText editText_fapiao_add_address_name01 ;
    @BindView(R.id.fapiao_add_address_phone01)
    EditText editText_fapiao_add_address_phone01 ;
    @BindView(R.id.fapiao_add_address_three_level_address01)
    TextView textView_three_level_address01 ;
    @BindView(R.id.fapiao_add_address_particular_address01)
    EditText editText_fapiao_add_address_particular_address01 ;
    /**
     * Each label (home, company, school) has a pair of views: the 00 view is shown while the label
     * is not chosen and the 01 view once it is. After a choice, only the chosen label's 01 view is
     * visible.
     */
    @BindView(R.id.fapiao_add_address_label_home00)
    TextView textView_fapiao_add_address_label_home00 ;
    @BindView(R.id.fapiao_add_address_label_home01)
    TextView textView_fapiao_add_address_label_home01 ;
    @BindView(R.id.fapiao_add_address_label_company00)
    TextView textView_fapiao_add_address_label_company00 ;
    @BindView(R.id.fapiao_add_address_label_company01)
    TextView textView_fapiao_add_address_label_company01 ;
    @BindView(R.id.fapiao_add_address_label_school00)
    TextView textView_fapiao_add_address_label_school00 ;
    @BindView(R.id.fapiao_add_address_label_school01)
    TextView textView_fapiao_add_address_label_school01 ;
    /**
     * Like the labels, default00 and default01 form a pair. default00 visible means not default
     * and default01 visible means default, and fapiao_add_address_isDefault swaps them.
     */
    @BindView(R.id.fapiao_add_address_default00)
    ImageView imageView_fapiao_add_address_default00 ;
    @BindView(R.id.fapiao_add_address_isDefault)
    RelativeLayout relativeLayout_fapiao_add_address_isDefault ;
    @BindView(R.id.fapiao_add_address_default01)
    ImageView imageView_fapiao_add_address_default01 ;
    @BindView(R.id.fapiao_add_address_bottom_save)
    TextView textView_fapiao_add_address_bottom_save ;

    private int is_school_home_company = 0; // 0表示未选择标签；1表示家；2表示公司；3表示学校；
    private int is_default_address = 0; // 0表示非默认地址；1表示默认地址；
    private int item_position = -1 ;

    /**
     * Both are filled only in modify mode, from the caller's extras. modifysubmit sends both, and
     * deletesubmit sends addressid as id.
     */
    private String usrid ;
    private String addressid ;

    private Intent intent ;

    private Handler handler ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fa_piao_add_address);
        // Binds the @BindView fields and @OnClick methods, so no bound view may be touched before
        // this call.
        ButterKnife.bind(this);

        // Created on the main thread, so it posts to the main looper. submit's OkHttp callbacks
        // run off the UI thread and use it for toasts and finish().
        handler = new Handler();

        // Must run after ButterKnife.bind, because it sets visibility and text on the bound views.
        whoSkipCurrentActivity();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // MyAlertDialog is a shared object reached through getInstace(). The delete prompt gives
        // it this activity through setContext, and setDialogNull is called on every pause.
        MyAlertDialog.getInstace().setDialogNull();
    }

    @OnClick(R.id.fapiao_add_address_back)
    void fapiao_add_address_back(){
        // The caller gets RESULT_OK even when nothing was saved, which is the same code a
        // successful submit returns.
        setResult(RESULT_OK);
        finish();
    }

    @OnClick(R.id.fapiao_add_address_three_level_address)
    void relativeLayout_three_level_address(){
        // Hides the soft keyboard left open by an address EditText before the picker appears. The
        // focus and token checks skip the call when no view holds focus.
        InputMethodManager imm = (InputMethodManager) this.getSystemService(MyAddressAddActivity.this.INPUT_METHOD_SERVICE);
        if(imm.isActive()&&MyAddressAddActivity.this.getCurrentFocus()!=null){
            if (MyAddressAddActivity.this.getCurrentFocus().getWindowToken()!=null) {
                imm.hideSoftInputFromWindow(MyAddressAddActivity.this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
        selectAddress();
    }

    @OnClick(R.id.fapiao_add_address_rightTop_save)
    void fapiao_add_address_rightTop_save(){
        // Top save is visible only in new mode, so "top" leads to newsubmit and the insert
        // endpoint.
        save("top");
    }

    @OnClick(R.id.fapiao_add_address_rightTop_delete)
    void fapiao_add_address_rightTop_delete(){
        // The listener receives clicks from both dialog buttons. Only R.id.ensure deletes, and the
        // dialog is dismissed before the request is sent.
        MyAlertDialog.getInstace().setContext(this).setMsg("是否删除该条地址？").setEnsureText("是").setCancelText("否").build(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()){
                    case R.id.cancel:
                        MyAlertDialog.getInstace().dismiss();
                        break;
                    case R.id.ensure:
                        MyAlertDialog.getInstace().dismiss();
                        deletesubmit();
                        break;
                    default:
                        break;
                }
            }
        });
    }

    @OnClick(R.id.fapiao_add_address_label_home)
    void fapiao_add_address_label_home00(){
        select_home_company_school(1);
    }

    @OnClick(R.id.fapiao_add_address_label_company)
    void fapiao_add_address_label_company00(){
        select_home_company_school(2);
    }

    @OnClick(R.id.fapiao_add_address_label_school)
    void fapiao_add_address_label_school00(){
        select_home_company_school(3);
    }

    @OnClick(R.id.fapiao_add_address_isDefault)
    void fapiao_add_address_isDefault(){
        // Flips between 0 and 1 and swaps the two indicator images to match. This row is visible
        // only in new mode.
        if(is_default_address == 0){
            is_default_address = 1 ;
            imageView_fapiao_add_address_default00.setVisibility(View.INVISIBLE);
            imageView_fapiao_add_address_default01.setVisibility(View.VISIBLE);
        }else if(is_default_address == 1){
            is_default_address = 0 ;
            imageView_fapiao_add_address_default00.setVisibility(View.VISIBLE);
            imageView_fapiao_add_address_default01.setVisibility(View.INVISIBLE);
        }
    }

    @OnClick(R.id.fapiao_add_address_bottom_save)
    void fapiao_add_address_bottom_save(){
        // Bottom save is visible only in modify mode, so it leads to modifysubmit and the update
        // endpoint.
        save("bottom");
    }

    private void selectAddress() {
        // The picker opens on 上海市/上海市/徐汇区 with seven visible rows, and only the province wheel
        // wraps around.
        CityPicker cityPicker = new CityPicker.Builder(MyAddressAddActivity.this)
                .textSize(13)
                .title("选择省市区")
                .titleBackgroundColor("#FFFFFF")
                .confirTextColor("#696969")
                .cancelTextColor("#696969")
                .province("上海市")
                .city("上海市")
                .district("徐汇区")
                .textColor(Color.parseColor("#000000"))
                .provinceCyclic(true)
                .cityCyclic(false)
                .districtCyclic(false)
                .visibleItemsCount(7)
                .itemPadding(10)
                .onlyShowProvinceAndCity(false)
                .build();
        cityPicker.show();
        cityPicker.setOnCityItemClickListener(new CityPicker.OnCityItemClickListener() {
            @Override
            public void onSelected(String... citySelected) {
                // The picker passes province, city, district and zip code in indexes 0 to 3. Only
                // the first three are shown, trimmed and joined with hyphens. For example, 上海市,
                // 上海市 and 徐汇区 become 上海市-上海市-徐汇区, which three_level_address later sends as area.
                String province = citySelected[0];
                String city = citySelected[1];
                String district = citySelected[2];
                String zipCode = citySelected[3];
                textView_three_level_address01.setText(province.trim() + "-" + city.trim() + "-" + district.trim());
            }
        });
    }

    /**
     * Configures the screen from the "type" extra. In modify mode every field is prefilled from
     * extras, so the caller must pass consignee, phone, area, address, label and defaultaddr along
     * with usrid and addressid.
     */
    private void whoSkipCurrentActivity() {
        intent = getIntent();

        String type = intent.getStringExtra("type");

        if(type.equals("new")) {
            imageView_fapiao_add_address_rightTop_delete.setVisibility(View.INVISIBLE);
            textView_fapiao_add_address_bottom_save.setVisibility(View.INVISIBLE);
            relativeLayout_fapiao_add_address_isDefault.setVisibility(View.VISIBLE);
            textView_fapiao_add_address_rightTop_save.setVisibility(View.VISIBLE);
            textView_fapiao_add_address_title.setText("新增收货地址");
        }else if(type.equals("modify")){
            imageView_fapiao_add_address_rightTop_delete.setVisibility(View.VISIBLE);
            textView_fapiao_add_address_bottom_save.setVisibility(View.VISIBLE);
            relativeLayout_fapiao_add_address_isDefault.setVisibility(View.INVISIBLE);
            textView_fapiao_add_address_rightTop_save.setVisibility(View.INVISIBLE);
            textView_fapiao_add_address_title.setText("编辑收货地址");

            usrid = intent.getStringExtra("usrid");
            addressid = intent.getStringExtra("addressid");
            editText_fapiao_add_address_name01.setText(intent.getStringExtra("consignee"));
            editText_fapiao_add_address_phone01.setText(intent.getStringExtra("phone"));
            textView_three_level_address01.setText(intent.getStringExtra("area"));
            editText_fapiao_add_address_particular_address01.setText(intent.getStringExtra("address"));
            // The label text is the same Chinese word that newsubmit and modifysubmit send. An
            // unknown label leaves is_school_home_company at 0, so saving asks the user to pick a
            // label first.
            if(intent.getStringExtra("label").equals("家")){
                select_home_company_school(1);
            }else if(intent.getStringExtra("label").equals("公司")){
                select_home_company_school(2);
            }else if(intent.getStringExtra("label").equals("学校")){
                select_home_company_school(3);
            }

            // Only the flag is set here. The default row is hidden in this mode, so the indicator
            // images are not updated.
            if(intent.getStringExtra("defaultaddr").equals("1")){
                is_default_address = 1 ;
            }else if(intent.getStringExtra("defaultaddr").equals("0")){
                is_default_address = 0 ;
            }
        }
    }

    /**
     * Shows the 01 view of the chosen label and the 00 views of the other two, then records the
     * choice. For example, 2 shows company01, home00 and school00 and sets the field to 2. A type
     * outside 1 to 3 changes nothing.
     */
    private void select_home_company_school(int type) {
        switch (type){
            case 1:
                textView_fapiao_add_address_label_home00.setVisibility(View.INVISIBLE);
                textView_fapiao_add_address_label_home01.setVisibility(View.VISIBLE);
                textView_fapiao_add_address_label_company00.setVisibility(View.VISIBLE);
                textView_fapiao_add_address_label_company01.setVisibility(View.INVISIBLE);
                textView_fapiao_add_address_label_school00.setVisibility(View.VISIBLE);
                textView_fapiao_add_address_label_school01.setVisibility(View.INVISIBLE);
                is_school_home_company = type ;
                break;
            case 2:
                textView_fapiao_add_address_label_home00.setVisibility(View.VISIBLE);
                textView_fapiao_add_address_label_home01.setVisibility(View.INVISIBLE);
                textView_fapiao_add_address_label_company00.setVisibility(View.INVISIBLE);
                textView_fapiao_add_address_label_company01.setVisibility(View.VISIBLE);
                textView_fapiao_add_address_label_school00.setVisibility(View.VISIBLE);
                textView_fapiao_add_address_label_school01.setVisibility(View.INVISIBLE);
                is_school_home_company = type ;
                break;
            case 3:
                textView_fapiao_add_address_label_home00.setVisibility(View.VISIBLE);
                textView_fapiao_add_address_label_home01.setVisibility(View.INVISIBLE);
                textView_fapiao_add_address_label_company00.setVisibility(View.VISIBLE);
                textView_fapiao_add_address_label_company01.setVisibility(View.INVISIBLE);
                textView_fapiao_add_address_label_school00.setVisibility(View.INVISIBLE);
                textView_fapiao_add_address_label_school01.setVisibility(View.VISIBLE);
                is_school_home_company = type ;
                break;
            default:
                break;
        }
    }

    /**
     * Any value other than "top" or "bottom" does nothing.
     */
    private void save(String type) {
        if(type.equals("top")){
            newsubmit();
        }else if(type.equals("bottom")){
            modifysubmit();
        }
    }

    /**
     * Returns the name, or null after showing a toast for the first rule it breaks: empty,
     * containing a space, or longer than six chars by String length. So 张三丰 (length 3) passes and
     * a seven-char name fails.
     */
    private String name() {
        String name = null ;

        if(TextUtils.isEmpty(editText_fapiao_add_address_name01.getText()) && editText_fapiao_add_address_name01.getText().length() == 0){
            Toast.makeText(MyAddressAddActivity.this, "请输入收货人姓名", Toast.LENGTH_SHORT).show();
        }else if(editText_fapiao_add_address_name01.getText().toString().contains(" ")){
            Toast.makeText(MyAddressAddActivity.this, "收货人姓名不能包含空格", Toast.LENGTH_SHORT).show();
        }else if(editText_fapiao_add_address_name01.getText().length() > 6){
            Toast.makeText(MyAddressAddActivity.this, "收货人姓名不能超过6个字", Toast.LENGTH_SHORT).show();
        }else {
            name = editText_fapiao_add_address_name01.getText().toString();
        }

        return name;
    }

    /**
     * Returns the phone text only when CheckUtils.isMobile accepts it. An empty field and a
     * rejected number each show their own toast and return null.
     */
    private String phone() {
        String phone = null ;

        if(TextUtils.isEmpty(editText_fapiao_add_address_phone01.getText()) && editText_fapiao_add_address_phone01.getText().toString().length() == 0){
            Toast.makeText(MyAddressAddActivity.this, "请输入联系方式", Toast.LENGTH_SHORT).show();
        }else if(CheckUtils.isMobile(editText_fapiao_add_address_phone01.getText().toString())){
            phone = editText_fapiao_add_address_phone01.getText().toString();
        }else{
            Toast.makeText(MyAddressAddActivity.this, "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
        }

        return phone;
    }

    /**
     * The area text is set only by the picker or by the modify-mode extra, so empty means no area
     * was chosen.
     */
    private String three_level_address() {
        String three_level_address = null ;

        if(TextUtils.isEmpty(textView_three_level_address01.getText().toString())){
            Toast.makeText(MyAddressAddActivity.this, "请选择所在区域", Toast.LENGTH_SHORT).show();
        }else {
            three_level_address = textView_three_level_address01.getText().toString() ;
        }

        return three_level_address;
    }

    /**
     * Returns the detailed address, or null with a toast when it is empty. Whitespace-only text
     * counts as filled here, although encodeValue later strips the spaces.
     */
    private String particular_address01(){
        String particular_address01 = null ;

        if(TextUtils.isEmpty(editText_fapiao_add_address_particular_address01.getText().toString())){
            Toast.makeText(MyAddressAddActivity.this, "请输入详细地址", Toast.LENGTH_SHORT).show();
        }else {
            particular_address01 = editText_fapiao_add_address_particular_address01.getText().toString();
        }

        return particular_address01;
    }

    /**
     * Turns the label code into an internal key. Code 0 shows a toast and returns null, which
     * stops both save paths.
     */
    private String current_home_company_school(){
        String current_home_company_school = null ;
        if(is_school_home_company == 1){
            current_home_company_school = "home" ;
        }else if(is_school_home_company == 2){
            current_home_company_school = "company";
        }else if(is_school_home_company == 3){
            current_home_company_school = "school";
        }else {
            Toast.makeText(MyAddressAddActivity.this, "请选择标签", Toast.LENGTH_SHORT).show();
        }

        return current_home_company_school ;
    }

    /**
     * Any value other than 0 counts as default, so this never returns null.
     */
    private String isDefaultAddress(){
        String isDefaultAddress = null ;

        if(is_default_address == 0){
            isDefaultAddress = "no" ;
        }else{
            isDefaultAddress = "yes" ;
        }

        return isDefaultAddress ;
    }

    // Form-encodes a value after stripping its spaces, so that '&' or '=' in user input cannot split the form
    private String encodeValue(String value) {
        // String.valueOf turns a null value into the text "null". Example: "a & b=c" is stripped
        // to "a&b=c" and encoded to "a%26b%3Dc".
        String stripped = String.valueOf(value).replace(" ", "");
        try {
            return URLEncoder.encode(stripped, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is a charset every Java platform must support, so this branch is not expected
            // to run. It would send the stripped text unencoded.
            return stripped;
        }
    }

    /**
     * The validators short-circuit left to right, so only the first invalid field shows a toast,
     * and the label is checked only after the four fields pass. Each validator is then called
     * again to read its value, which repeats its checks on the unchanged text.
     */
    private void newsubmit(){
        Map<String,String> map = new HashMap<String,String>() ;
        StringBuffer sb = new StringBuffer() ;

        if(name()!=null && phone()!=null && three_level_address()!=null && particular_address01()!=null){
            if (current_home_company_school()!=null) {
                // The user id comes from shared preferences (USERINFO/USERGUIDSS, default empty),
                // because whoSkipCurrentActivity reads the usrid extra only in modify mode.
                map.put("usrid", MySharedPreferencesUtils.getValue(MyAddressAddActivity.this, "USERINFO", "USERGUIDSS", ""));
                map.put("consignee", name());
                map.put("phone", phone());
                map.put("area", three_level_address());
                map.put("address", particular_address01());
                String current = current_home_company_school();
                // Maps the internal key back to the Chinese label that the modify path parses, so
                // company becomes 公司. defaultaddr is sent as 1 or 0.
                map.put("label", current.equals("home") ? "家" : (current.equals("company") ? "公司" : (current.equals("school") ? "学校" : "空")) );
                map.put("defaultaddr", isDefaultAddress().equals("yes")? "1":"0");

                // HashMap order is unspecified, so the fields may appear in any order. Each pair
                // is written as key=value&, and the body ends with a trailing &.
                Iterator<String> it = map.keySet().iterator() ;

                while(it.hasNext()){
                    String key = it.next();
                    sb.append((key + "=" + encodeValue(map.get(key)) + "&").replace(" ", ""));
                }

                String url = "https://app.example/GZ/address/insert" ;
                submit(sb,url,"保存");
            }
        }
    }

    /**
     * Uses the same checks and body as newsubmit, plus id, posted to the update endpoint. usrid
     * comes from the intent extra instead of from preferences.
     */
    private void modifysubmit(){
        Map<String,String> map = new HashMap<String,String>() ;
        StringBuffer sb = new StringBuffer() ;
        if(name()!=null && phone()!=null && three_level_address()!=null && particular_address01()!=null){
            if (current_home_company_school()!=null) {
                map.put("usrid", usrid);
                map.put("id", addressid);
                map.put("consignee", name());
                map.put("phone", phone());
                map.put("area", three_level_address());
                map.put("address", particular_address01());
                String current = current_home_company_school();
                map.put("label", current.equals("home") ? "家" : (current.equals("company") ? "公司" : (current.equals("school") ? "学校" : "空")));
                map.put("defaultaddr", isDefaultAddress().equals("yes") ? "1" : "0");

                Iterator<String> it = map.keySet().iterator();

                while (it.hasNext()) {
                    String key = it.next();
                    sb.append((key + "=" + encodeValue(map.get(key)) + "&").replace(" ", ""));
                }

                String url = "https://app.example/GZ/address/update";
                submit(sb,url,"修改");
            }
        }
    }

    /**
     * Sends only id, with no validation. For addressid 42 the body is id=42&.
     */
    private void deletesubmit(){
        Map<String,String> map = new HashMap<String,String>() ;
        StringBuffer sb = new StringBuffer() ;

        map.put("id", addressid);

        Iterator<String> it = map.keySet().iterator() ;

        while(it.hasNext()){
            String key = it.next();
            sb.append((key + "=" + encodeValue(map.get(key)) + "&").replace(" ", ""));
        }

        String url = "https://app.example/GZ/address/delete" ;

        submit(sb,url,"刪除");
    }

    /**
     * Posts the body as UTF-8 form data with a new OkHttpClient for each call. submit_type (保存, 修改
     * or 刪除) only forms the toast text, such as 保存成功 or 保存失败.
     */
    private void submit(StringBuffer sb,String url ,final String submit_type) {
        MediaType FORM_CONTENT_TYPE = MediaType.parse("application/x-www-form-urlencoded; charset=utf-8");
        RequestBody body = RequestBody.create(FORM_CONTENT_TYPE, sb.toString());
        final OkHttpClient okHttpClient = new OkHttpClient();

        Request request = new Request.Builder()
                .url(url)
                .post(body)
                .build();

        Call call = okHttpClient.newCall(request);

        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(MyAddressAddActivity.this,submit_type + "失败" , Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    // string() reads the whole body once, so the JSON check and the error message
                    // share this copy.
                    String res = response.body().string();
                    // A request counts as done only when the HTTP status is 2xx and the JSON has
                    // code "0". Anything else, such as HTTP 200 with code "1", goes to onFailure
                    // and shows the failure toast.
                    if (!response.isSuccessful() || !"0".equals(new JSONObject(res).optString("code"))) {
                        onFailure(call, new IOException("HTTP " + response.code() + " " + res));
                        return;
                    }
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // A successful response with code "0" closes the screen with RESULT_OK.
                            Toast.makeText(MyAddressAddActivity.this,submit_type + "成功" , Toast.LENGTH_SHORT).show();
                            setResult(RESULT_OK);
                            finish();
                        }
                    });
                } catch (Exception e) {
                    // A body that is not JSON throws here and is only printed, so no toast appears
                    // and the screen stays open.
                    e.printStackTrace();
                } finally {
                    // Closes the body on every path, including the early return.
                    response.body().close();
                }
            }
        });
    }
}
