/*
 * Edits one section of a user's health profile; the intent's "type" extra picks which panel is
 * shown: identity, height and weight, marital status, smoking, drinking or fertility. onCreate
 * builds a repository, two use cases and a UseCaseHandler, and passes them to
 * HealthBasicInfoPresenter together with this activity as the contract view and a shared
 * ProgressDialog. Every edit ends in save(). For types 1 and 2 it runs from the top-right button.
 * For the status panels, each option tap calls it at once. The presenter's replies arrive through
 * showBasicInfo, showLoadingDialog, procResponse and dismissLoadingDialog. procResponse records
 * success in saved, and the delayed dismissal reads that flag to decide whether to return result
 * 100 and close.
 */
package com.taldario.net.gzchis.android.module.health.layer;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.taldario.net.gzchis.AnimationActivity;
import com.taldario.net.gzchis.R;
import com.taldario.net.gzchis.android.module.UseCaseHandler;
import com.taldario.net.gzchis.android.module.UseCaseThreadPoolScheduler;
import com.taldario.net.gzchis.android.module.health.presenter.HealthBasicInfoContract;
import com.taldario.net.gzchis.android.module.health.presenter.HealthBasicInfoPresenter;
import com.taldario.net.gzchis.android.module.health.repository.HealthBasicInfoRep;
import com.taldario.net.gzchis.android.module.health.repository.impl.HealthInfoRepImpl;
import com.taldario.net.gzchis.android.module.health.usecase.GetBasicInfo;
import com.taldario.net.gzchis.android.module.health.usecase.SaveBasicUserInfo;
import com.taldario.net.gzchis.android.module.health.wapper.BaseResponse;
import com.taldario.net.gzchis.android.module.health.wapper.HealthBasicInfo;
import com.taldario.net.gzchis.android.utils.MySharedPreferencesUtils;

import java.util.Calendar;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 个人信息页面
 */
public class BasicInfoEditActivity extends AnimationActivity implements HealthBasicInfoContract.View, SeekBar.OnSeekBarChangeListener {
    String tag = "BasicInfoEditActivity";
    @BindView(R.id.text_btn_right1)
    TextView text_btn_right1;
    @BindView(R.id.text_title)
    TextView text_title;
    @BindView(R.id.edit_name)
    EditText edit_name;
    @BindView(R.id.edit_idcard)
    EditText edit_idcard;
    @BindView(R.id.edit_telphone)
    EditText edit_telphone;
    @BindView(R.id.ll1)
    View ll1;
    @BindView(R.id.ll2)
    View ll2;
    @BindView(R.id.ll3)
    View ll3;
    @BindView(R.id.ll4)
    View ll4;
    @BindView(R.id.ll_sex)
    View ll_sex;
    @BindView(R.id.text_sex)
    TextView text_sex;
    @BindView(R.id.edit_age)
    EditText edit_age;
    @BindView(R.id.seekBar)
    SeekBar seekBar;
    @BindView(R.id.seekBar2)
    SeekBar seekBar2;
    @BindView(R.id.text_height)
    TextView text_height;
    @BindView(R.id.text_weight)
    TextView text_weight;

    @Override
    protected int getAnimation() {
        return 2;
    }

    HealthBasicInfoPresenter presenter;
    GetBasicInfo getBasicInfo;
    SaveBasicUserInfo saveBasicUserInfo;
    HealthBasicInfoRep healthBasicInfoRep;
    UseCaseHandler useCaseHandler;

    /**
     * Panel selector read from the intent by buildRequest, 0 when the extra is absent; save()
     * validates input only when it is 1.
     */
    int type = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_basicinfo_edit);
        ButterKnife.bind(this);
        text_btn_right1.setText(getString(R.string.str_btn_save));
        text_btn_right1.setVisibility(View.VISIBLE);
        // Must follow ButterKnife.bind, since buildRequest changes bound views and would hit null
        // fields before binding.
        buildRequest(getIntent());
        healthBasicInfoRep = new HealthInfoRepImpl();
        useCaseHandler = new UseCaseHandler(new UseCaseThreadPoolScheduler());
        getBasicInfo = new GetBasicInfo(healthBasicInfoRep);
        saveBasicUserInfo = new SaveBasicUserInfo(healthBasicInfoRep);

        // Null when the key was never stored; the value goes to the presenter unchecked.
        String userGuid = sharedPreferences.getString("USERGUIDSS", null);
        // This one dialog goes to the presenter, which later hands it back through
        // showLoadingDialog and dismissLoadingDialog.
        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle("");
        progressDialog.setMessage("提交中...");
        presenter = new HealthBasicInfoPresenter(userGuid, this,
                getBasicInfo, saveBasicUserInfo, useCaseHandler, progressDialog);

        // One listener serves both bars; onProgressChanged tells them apart by comparing against
        // the bound fields.
        seekBar.setOnSeekBarChangeListener(this);
        seekBar2.setOnSeekBarChangeListener(this);


    }


    /**
     * [1 : 个人信息], [2: 身高体重 ]
     * [9: 婚姻]
     * [10: 吸烟]
     * [11: 饮酒]
     * [13: 生育]
     */
    void buildRequest(Intent intent) {
        // Any value not listed above leaves every panel as laid out. For 9, 10, 11 and 13 the save
        // button is hidden, because there each option tap saves by itself.
        type = intent.getIntExtra("type", 0);
        Log.e(tag, "type-->" + type);
        if (type == 1) {
            ll1.setVisibility(View.VISIBLE);
            text_title.setText("个人信息");
        } else if (type == 2) {
            ll2.setVisibility(View.VISIBLE);
            text_title.setText("身高体重");
        } else if (type == 9) {
            ll3.setVisibility(View.VISIBLE);
            text_title.setText("婚姻状况");
            text_btn_right1.setVisibility(View.GONE);
        } else if (type == 10) {
            ll_smoke.setVisibility(View.VISIBLE);
            text_title.setText("吸烟状况");
            text_btn_right1.setVisibility(View.GONE);
        } else if (type == 11) {
            ll_drink.setVisibility(View.VISIBLE);
            text_title.setText("饮酒状况");
            text_btn_right1.setVisibility(View.GONE);
        } else if (type == 13) {
            ll4.setVisibility(View.VISIBLE);
            text_title.setText("生育状况");
            text_btn_right1.setVisibility(View.GONE);
        }

    }

    @OnClick(R.id.back0)
    void back() {
        finishAnim();
    }


    /**
     * Swaps the identity panel for the sex picker and hides the save button, so no save can start
     * until one of the two options restores it.
     */
    @OnClick(R.id.text_sel_sex)
    void selectSex() {
        ll1.setVisibility(View.GONE);
        ll_sex.setVisibility(View.VISIBLE);
        text_btn_right1.setVisibility(View.GONE);
    }

    @OnClick(R.id.ll_sex1)
    void sex1Selected() {
        ll1.setVisibility(View.VISIBLE);
        ll_sex.setVisibility(View.GONE);
        // The label written here is what save() later turns into the "1" code.
        text_sex.setText("男");
        text_btn_right1.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.ll_sex2)
    void sex2Selected() {
        ll1.setVisibility(View.VISIBLE);
        ll_sex.setVisibility(View.GONE);
        text_sex.setText("女");
        text_btn_right1.setVisibility(View.VISIBLE);
    }

    /**
     * 婚姻状况 ll3
     */
    @BindView(R.id.text_marry_unknow)
    TextView text_marry_unknow;
    @BindView(R.id.text_marry_undo)
    TextView text_marry_undo;
    @BindView(R.id.text_marry_had)
    TextView text_marry_had;
    @BindView(R.id.text_marry_half)
    TextView text_marry_half;
    /**
     * Holds the tapped option's label text exactly as displayed, and save() sends it unchanged. It
     * stays empty until an option is tapped.
     */
    String Marsta = "";

    /**
     * Each status handler copies its label into the field and saves at once, since these panels
     * have no save button.
     */
    @OnClick(R.id.text_marry_unknow)
    void text_marry_unknow() {
        Marsta = text_marry_unknow.getText().toString();
        save();
    }

    @OnClick(R.id.text_marry_undo)
    void text_marry_undo() {
        Marsta = text_marry_undo.getText().toString();
        save();

    }

    @OnClick(R.id.text_marry_had)
    void text_marry_had() {
        Marsta = text_marry_had.getText().toString();
        save();
    }

    @OnClick(R.id.text_marry_half)
    void text_marry_half() {
        Marsta = text_marry_half.getText().toString();
        save();
    }


    /**
     * 生育 ll4
     */
    @BindView(R.id.text_wsy)
    TextView text_wsy;
    @BindView(R.id.text_hy)
    TextView text_hy;
    @BindView(R.id.text_sy)
    TextView text_sy;
    /**
     * Filled by any of four options, including text_by, which is bound further down; the
     * annotation order does not matter to ButterKnife.
     */
    String Fertility = "";

    @OnClick(R.id.text_wsy)
    void text_wsy() {
        Fertility = text_wsy.getText().toString();
        save();
    }
    @OnClick(R.id.text_by)
    void text_by() {
        Fertility = text_by.getText().toString();
        save();
    }
    @BindView(R.id.text_by)
    TextView text_by;

    @OnClick(R.id.text_hy)
    void text_hy() {
        Fertility = text_hy.getText().toString();
        save();
    }

    @OnClick(R.id.text_sy)
    void text_sy() {
        Fertility = text_sy.getText().toString();
        save();
    }

    /**
     * 吸烟 ll_smoke
     */
    @BindView(R.id.ll_smoke)
    View ll_smoke;
    @BindView(R.id.text_smoke1)
    TextView text_smoke1;
    @BindView(R.id.text_smoke2)
    TextView text_smoke2;
    @BindView(R.id.text_smoke3)
    TextView text_smoke3;
    /**
     * Label of the tapped smoking option, sent by save() as is; empty until one is chosen.
     */
    String Smoke = "";


    @OnClick(R.id.text_smoke1)
    void text_smoke1() {
        Smoke = text_smoke1.getText().toString();
        save();
    }

    @OnClick(R.id.text_smoke2)
    void text_smoke2() {
        Smoke = text_smoke2.getText().toString();
        save();
    }

    @OnClick(R.id.text_smoke3)
    void text_smoke3() {
        Smoke = text_smoke3.getText().toString();
        save();
    }

    /**
     * 饮酒 ll_drink
     */
    @BindView(R.id.ll_drink)
    View ll_drink;
    @BindView(R.id.text_drink1)
    TextView text_drink1;
    @BindView(R.id.text_drink2)
    TextView text_drink2;
    @BindView(R.id.text_drink3)
    TextView text_drink3;

    /**
     * Label of the tapped drinking option, sent by save() as is; empty until one is chosen.
     */
    String Drink = "";

    @OnClick(R.id.text_drink1)
    void text_drink1() {
        Drink = text_drink1.getText().toString();
        save();
    }

    @OnClick(R.id.text_drink2)
    void text_drink2() {
        Drink = text_drink2.getText().toString();
        save();
    }

    @OnClick(R.id.text_drink3)
    void text_drink3() {
        Drink = text_drink3.getText().toString();
        save();
    }


    /**
     * Starts the presenter it is given but does not store it; save() keeps using the field set in
     * onCreate.
     */
    @Override
    public void setPresenter(HealthBasicInfoContract.Presenter presenter) {
        presenter.start();
    }

    @Override
    public void showBasicInfo(HealthBasicInfo.ContentBean info) {
        // A null info leaves every field as it was.
        if (info != null) {
            edit_name.setText(info.getName());
            // Moves the cursor to the end of the loaded name.
            edit_name.setSelection(info.getName().length());
            edit_idcard.setText(info.getIDcard());
            //默认得到年龄
            ages(info);
            //默认得到性别
            sexs(info);
            //默认得手机号码
            tels(info);
            //默认得到用户输入的身高
            seekBar.setProgress(TextUtils.isEmpty(info.getHeight()) ? 0 : Integer.parseInt(info.getHeight()));
            //默认得到体重
            seekBar2.setProgress(TextUtils.isEmpty(info.getWeight()) ? 0 : Integer.parseInt(info.getWeight()));
        }
    }

    /**
     * Derives a fallback age from characters 6 to 9 of an 18-character ID card, read as the birth
     * year and subtracted from the current calendar year. If those digits are 1990 and the
     * calendar year is 30 later, the age is 30. A non-empty stored age always wins. The computed
     * age is used only when the stored one is empty and the result is positive; otherwise the
     * field is cleared. An ID of any other length clears the field even if an age was stored.
     */
    private void ages(HealthBasicInfo.ContentBean info) {
        Log.e("sss","s"+info.getAge().length());
        if (info.getIDcard().length() == 18) {
            int birthYear = Integer.parseInt(info.getIDcard().substring(6, 10));
            int year = Calendar.getInstance().get(Calendar.YEAR);
            int age = year - birthYear;
            if(age>0 && info.getAge().length()>0){
                edit_age.setText(info.getAge());
            }else if(age>0 && info.getAge().length()==0){
                edit_age.setText(age + "");
            }
            else if(age<0 && info.getAge().length()>0){
                edit_age.setText(info.getAge());
            }
            else if(age<0 && info.getAge().length()==0){
                edit_age.setText("");
            }
            else if(age==0 && info.getAge().length()>0){
                edit_age.setText(info.getAge());
            }
            else if(age==0 && info.getAge().length()==0){
                edit_age.setText("");
            }
        } else {
            edit_age.setText("");
        }
    }


    /**
     * Maps the stored code to a label: "1" gives 男, "2" gives 女, anything else gives the 请选择
     * placeholder, which save() sends back as "".
     */
    private void sexs(HealthBasicInfo.ContentBean info) {
        if (info.getSex().equals("1")) {
            text_sex.setText("男");
        } else if (info.getSex().equals("2")) {
            text_sex.setText("女");
        } else {
            text_sex.setText("请选择");
        }
    }
    private void tels(HealthBasicInfo.ContentBean info) {
        // A server mobile is used only when non-null, non-empty and free of spaces. Otherwise the
        // value comes from MySharedPreferencesUtils under "USERINFO"/"USERIDSS", with the server
        // value passed as the last argument.
        if (info.getMobile() != null && !info.getMobile().isEmpty() && !info.getMobile().contains(" ")) {
            edit_telphone.setText(info.getMobile());
        } else {
            edit_telphone.setText(MySharedPreferencesUtils.getValue(this, "USERINFO", "USERIDSS", info.getMobile()));
        }
    }



    /**
     * Reads every field whatever the panel, so one call can send data from panels the user never
     * opened. Name and age are trimmed, but phone and ID card are not, so a trailing space counts
     * toward their required lengths.
     */
    void save() {
        String sex = String.valueOf(text_sex.getText()).trim();
        String age = String.valueOf(edit_age.getText()).trim();
        String usrnam = String.valueOf(edit_name.getText()).trim();
        String tel = String.valueOf(edit_telphone.getText());
        String idcard = String.valueOf(edit_idcard.getText());
        String height = String.valueOf(seekBar.getProgress());
        String weight = String.valueOf(seekBar2.getProgress());

        // Checks run in order and stop at the first failure, showing a single toast. For example,
        // a 10-digit phone number passes the empty check and fails the length check. Other types
        // skip validation entirely.
        if (type == 1) {
            if (TextUtils.isEmpty(usrnam)) {
                Toast.makeText(this, "姓名不能为空", Toast.LENGTH_SHORT).show();
                return;
            } else if (usrnam.contains(" ")) {
                Toast.makeText(this, "姓名不能包含空格", Toast.LENGTH_SHORT).show();
                return;
            } else if (TextUtils.isEmpty(tel)) {
                Toast.makeText(this, "手机号不能为空", Toast.LENGTH_SHORT).show();
                return;
            } else if (tel.length() != 11) {
                Toast.makeText(this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
                return;
            } else if (TextUtils.isEmpty(idcard)) {
                Toast.makeText(this, "身份证号不能为空", Toast.LENGTH_SHORT).show();
                return;
            } else if (idcard.length() != 18) {
                Toast.makeText(this, "身份证号码位数不正确", Toast.LENGTH_SHORT).show();
                return;
            } else if (TextUtils.isEmpty(age)) {
                Toast.makeText(this, "年龄不能为空", Toast.LENGTH_SHORT).show();
                return;
            } else if (!isNumeric(age)) {
                Toast.makeText(this, "年龄只能为数字", Toast.LENGTH_SHORT).show();
                return;
            }
        }

        // "男" maps to "1", "女" to "2", and the "请选择" placeholder to "", which leaves the sex unset.
        // All four status fields are sent whatever the type; untouched ones stay empty.
        presenter.saveBasicUserInfo(type, usrnam, idcard, sex.equals("男") ? "1" : sex.equals("女") ? "2" : "", age, tel, height, weight,
                Marsta, Fertility, Smoke, Drink);
    }

    @OnClick(R.id.text_btn_right1)
    void saveClick() {
        save();
    }


    @Override
    public void showLoadingDialog(final ProgressDialog dialog) {
        dialog.show();
    }

    @Override
    public void dismissLoadingDialog(final ProgressDialog dialog) {
        // Dismissal waits 500 ms. The dialog then closes; only a save that procResponse reported
        // as done sets the result code and finishes, so a failed one keeps the edits on screen.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                dialog.dismiss();
                if (saved) {
                    setResult(BasicInfoEditActivity.UPDATE_BASIC_USER_INFO_SUCCESS);
                    finishAnim();
                }
            }
        }, 500);
    }

    ProgressDialog progressDialog;
    /**
     * Written only by procResponse: true after a response with code 0, and set back to false by
     * any later failed or null response.
     */
    private boolean saved;

    @Override
    public void procResponse(BaseResponse response) {
        // A null response counts as a failure.
        saved = response != null && response.getCode() == 0;
        if (saved) {
            Toast.makeText(this, "修改成功", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, "修改失败", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Result code returned to the caller only after a successful save, once the delayed dismissal
     * runs.
     */
    public static final int UPDATE_BASIC_USER_INFO_SUCCESS = 100;

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress is shown unscaled, so a value of 65 reads "65Kg" on the weight bar or "65cm" on
        // the height bar.
        if (seekBar.equals(this.seekBar)) {
            text_height.setText(progress + "cm");
        } else if (seekBar.equals(this.seekBar2)) {
            text_weight.setText(progress + "Kg");
        }

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    /**
     * Recompiles the pattern on each call; matches() requires the whole string to be digits.
     */
    private boolean isNumeric(String str) {
        Pattern pattern = Pattern.compile("[0-9]*");
        Matcher isNum = pattern.matcher(str);
        return isNum.matches();
    }

}
