/*
 * Lets the user enter one blood-pressure reading by hand and hands it back to the calling activity
 * as a result intent. onCreate binds the views, shows a one-time guide image, stamps the current
 * time into the date field and fills two option lists with the values 20 to 250. Tapping the date
 * or either pressure field opens a picker that writes its choice into that field, with the unit
 * appended to pressures. onSave strips the unit again, checks that no field is empty and finishes
 * with the values as extras.
 */
package com.taldario.net.gzchis.android.inputui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.TimePickerView;
import com.bigkoo.pickerview.listener.CustomListener;
import com.taldario.net.gzchis.R;
import com.taldario.net.gzchis.android.utils.MySharedPreferencesUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class BloodPressureInputActivity extends Activity{

    @BindView(R.id.text_title)
    TextView text_title;
    @BindView(R.id.text_btn_right1)
    TextView text_btn_right1;
    @BindView(R.id.text_date)
    TextView text_date;
    @BindView(R.id.text_blood_pressure_ss)
    TextView text_blood_pressure_ss;
    @BindView(R.id.text_blood_pressure_sz)
    TextView text_blood_pressure_sz;
    @BindView(R.id.lead_function_xueya_shoudong_img)
    ImageView imageView;

    /**
     * Appended to each chosen pressure in the text fields and shown as the picker's unit label;
     * onSave removes this exact text to get the bare number, so display and parsing must use the
     * same string.
     */
    String unit = "mmHg";

    /**
     * One pattern serves the initial time, the time picker's result and the "date" extra, down to
     * minutes; it uses the device's default locale and time zone.
     */
    SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm");

    /**
     * Kept as fields rather than locals because the custom Submit and Cancel buttons are wired
     * while the builder runs, and they must reach a picker that build() only returns afterwards.
     */
    OptionsPickerView pvOptions1;
    OptionsPickerView pvOptions2;
    /**
     * Option lists for systolic and diastolic pressure; in each, index i holds the value i + 20.
     */
    List<String> items1 = new ArrayList<>();
    List<String> items2 = new ArrayList<>();
    private String TAG = "BloodPressureInputActivity";
    /**
     * Filled from shared preferences by leadFunctionXueyaShoudong; it is true once the guide image
     * has been shown on an earlier start.
     */
    private boolean isfirst_lead_function_xueya_shoudong = false;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blood_pressure_input);
        ButterKnife.bind(this);
        // Runs after ButterKnife.bind, so imageView is already set when the guide image is
        // configured.
        leadFunctionXueyaShoudong();
        text_title.setText("手动录入");
        text_btn_right1.setVisibility(View.VISIBLE);
        text_btn_right1.setText(getString(R.string.str_btn_save));
        String str = sf.format(new Date());
        text_date.setText(str);

        // Builds 231 entries, "20" through "250" inclusive, so picker index 100 is "120" and index
        // 60 is "80".
        for (int i = 20; i <=250 ; i ++){
            items1.add(String.valueOf(i));
        }
        for (int i = 20; i <=250 ; i ++){
            items2.add(String.valueOf(i));
        }
    }

    @OnClick(R.id.text_date)
    void onDateClick(){
        // Each tap builds a new picker. The type array shows year through minute and hides
        // seconds, matching sf, and the empty labels drop the column captions. The listener
        // formats the chosen date with sf, so the field keeps the same text shape as the initial
        // value.
        TimePickerView pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                String str = sf.format(date);
                text_date.setText(str);
            }
        })
        .setLabel("", "", "", "", "", "")
        .setType(new boolean[]{ true, true, true, true, true, false})
        .build();
        // The picker always starts at the current time, not at the time already shown in
        // text_date.
        pvTime.setDate(Calendar.getInstance());
        pvTime.show();
    }

    /**
     * Opens the systolic picker preselected at index 100, which is the value 120. A confirmed
     * choice is written as, for example, "120mmHg" into text_blood_pressure_ss.
     */
    @OnClick(R.id.text_blood_pressure_ss)
    void onFoodTimeClick(){
        pvOptions1 = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                String tx = items1.get(options1);
                text_blood_pressure_ss.setText(tx + unit);
            }
        })
         .setTextColorCenter(getResources().getColor(R.color.text_item_weather))
         .setDividerColor(getResources().getColor(R.color.text_item_weather))
         .setLayoutRes(R.layout.pickerview_custom_options, new CustomListener() {
             @Override
             public void customLayout(View v) {
                 final TextView btnSubmit = (TextView) v.findViewById(R.id.btnSubmit);
                 final TextView btnCancel = (TextView) v.findViewById(R.id.btnCancel);
                 final TextView text_unit = (TextView) v.findViewById(R.id.text_unit);
                 text_unit.setText(unit);
                 // The custom layout replaces the picker's own buttons. Submit must therefore call
                 // returnData() to fire the OnOptionsSelectListener before closing. Cancel only
                 // dismisses and leaves the field unchanged.
                 btnSubmit.setOnClickListener(new View.OnClickListener() {
                     @Override
                     public void onClick(View v) {
                         pvOptions1.returnData();
                         pvOptions1.dismiss();
                     }
                 });
                 btnCancel.setOnClickListener(new View.OnClickListener() {
                     @Override
                     public void onClick(View v) {
                         pvOptions1.dismiss();
                     }
                 });
             }
         })
         .setSelectOptions(100)
         .build();
        // Only the first column is filled, so the listener ignores option2 and options3.
        pvOptions1.setNPicker(items1, null, null);
        pvOptions1.show();
    }

    /**
     * Works like onFoodTimeClick but for diastolic pressure: the picker is preselected at index 60
     * (the value 80) and writes into text_blood_pressure_sz.
     */
    @OnClick(R.id.text_blood_pressure_sz)
    void onValueClick(){
        pvOptions2 = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                String tx = items2.get(options1);
                text_blood_pressure_sz.setText(tx + unit);
            }
        })
                .setTextColorCenter(getResources().getColor(R.color.text_item_weather))
                .setDividerColor(getResources().getColor(R.color.text_item_weather))
                .setLayoutRes(R.layout.pickerview_custom_options, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        final TextView btnSubmit = (TextView) v.findViewById(R.id.btnSubmit);
                        final TextView btnCancel = (TextView) v.findViewById(R.id.btnCancel);
                        final TextView text_unit = (TextView) v.findViewById(R.id.text_unit);
                        text_unit.setText(unit);
                        btnSubmit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pvOptions2.returnData();
                                pvOptions2.dismiss();
                            }
                        });
                        btnCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pvOptions2.dismiss();
                            }
                        });
                    }
                })
                .setSelectOptions(60)
                .build();
        pvOptions2.setNPicker(items2, null, null);
        pvOptions2.show();
    }

    @OnClick(R.id.img_back)
    void back(){
        finish();
    }

    /**
     * Checks time, systolic and diastolic in that order and stops at the first empty one with a
     * toast. Only when all three are present does it return them and close the screen.
     */
    @OnClick(R.id.text_btn_right1)
    void onSave(){
        String time = String.valueOf(text_date.getText());
        // Removing unit turns "120mmHg" into "120"; a field whose text is only the unit therefore
        // counts as empty.
        String blood_pressure_ss = String.valueOf(text_blood_pressure_ss.getText()).replace(unit, "");
        String blood_pressure_sz = String.valueOf(text_blood_pressure_sz.getText()).replace(unit, "");
        if (TextUtils.isEmpty(time)){
            Toast.makeText(BloodPressureInputActivity.this, "时间不能为空", Toast.LENGTH_SHORT).show();
        }else if (TextUtils.isEmpty(blood_pressure_ss)){
            Toast.makeText(BloodPressureInputActivity.this, "收缩压不能为空", Toast.LENGTH_SHORT).show();
        }else if (TextUtils.isEmpty(blood_pressure_sz)){
            Toast.makeText(BloodPressureInputActivity.this, "舒张压不能为空", Toast.LENGTH_SHORT).show();
        }else {
            Intent intent = new Intent();
            // Type 4 marks the result as a blood-pressure entry; both pressures are returned as
            // strings, not numbers.
            intent.putExtra("type", 4);
            intent.putExtra("date", String.valueOf(text_date.getText()));
            intent.putExtra("blood_pressure_ss", blood_pressure_ss);
            intent.putExtra("blood_pressure_sz", blood_pressure_sz);

            // Result code 0 is the value of Activity.RESULT_CANCELED, so the receiver gets the
            // reading only from the intent's extras.
            setResult(0, intent);
            finish();
        }
    }
    /**
     * Shows the guide image the first time this screen opens on a device. The flag is read from
     * the "IsFirst" preference file with a default of false and written back as true at once, and
     * tapping the image hides it. On later starts the image is left as the layout defines it and
     * the flag is only logged.
     */
    private void leadFunctionXueyaShoudong() {
        isfirst_lead_function_xueya_shoudong = (boolean) MySharedPreferencesUtils.getValue(this, "IsFirst", "isfirst_lead_function_xueya_shoudong", false);
        if (!isfirst_lead_function_xueya_shoudong) {
            // The flag is stored before the image is shown, so leaving the screen without tapping
            // the image still counts as having seen it.
            MySharedPreferencesUtils.putValue(this, "IsFirst", "isfirst_lead_function_xueya_shoudong", true);
            imageView.setImageResource(R.mipmap.lead_function_xueya_shoudong);
            imageView.setVisibility(View.VISIBLE);

            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    imageView.setVisibility(View.GONE);
                }
            });
        } else if (isfirst_lead_function_xueya_shoudong) {
            Log.e(TAG, "isfirst_lead_function_xueya_shoudong：" + "true");
        }
    }
}
