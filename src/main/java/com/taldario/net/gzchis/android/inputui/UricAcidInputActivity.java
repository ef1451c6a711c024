package com.taldario.net.gzchis.android.inputui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.TimePickerView;
import com.bigkoo.pickerview.listener.CustomListener;
import com.taldario.net.gzchis.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Manual entry screen for one uric acid reading. It returns the time and the value without its
 * unit as type 5.
 */
public class UricAcidInputActivity extends Activity {

    @BindView(R.id.text_title)
    TextView text_title;
    @BindView(R.id.text_btn_right1)
    TextView text_btn_right1;
    @BindView(R.id.text_date)
    TextView text_date;
    @BindView(R.id.text_value)
    TextView text_value;
    @BindView(R.id.text_value_label)
    TextView text_value_label;

    String unit = "mmol/L";

    SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm");

    OptionsPickerView pvOptions;
    List<String> items1 = new ArrayList<>();
    List<String> items2 = new ArrayList<>();
    List<String> items3 = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_uric_acid_input);
        ButterKnife.bind(this);

        text_title.setText("手动录入");
        text_value_label.setText("尿酸");
        text_btn_right1.setVisibility(View.VISIBLE);
        text_btn_right1.setText(getString(R.string.str_btn_save));
        text_date.setText(sf.format(new Date()));

        // 0.00 to 2.99 mmol/L: a whole part, a fixed "." and two decimal digits.
        for (int i = 0; i <= 2; i++) {
            items1.add(String.valueOf(i));
        }
        items2.add(".");
        for (int i = 0; i < 100; i++) {
            items3.add(String.format("%02d", i));
        }
    }

    @OnClick(R.id.text_date)
    void onDateClick() {
        TimePickerView pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                text_date.setText(sf.format(date));
            }
        })
        .setLabel("", "", "", "", "", "")
        .setType(new boolean[]{ true, true, true, true, true, false})
        .build();
        pvTime.setDate(Calendar.getInstance());
        pvTime.show();
    }

    @OnClick(R.id.text_value)
    void onValueClick() {
        pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                text_value.setText(items1.get(options1) + items2.get(option2) + items3.get(options3) + unit);
            }
        })
         .setTextColorCenter(getResources().getColor(R.color.text_item_weather))
         .setDividerColor(getResources().getColor(R.color.text_item_weather))
         .setLayoutRes(R.layout.pickerview_custom_options, new CustomListener() {
             @Override
             public void customLayout(View v) {
                 ((TextView) v.findViewById(R.id.text_unit)).setText(unit);
                 v.findViewById(R.id.btnSubmit).setOnClickListener(new View.OnClickListener() {
                     @Override
                     public void onClick(View v) {
                         pvOptions.returnData();
                         pvOptions.dismiss();
                     }
                 });
                 v.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
                     @Override
                     public void onClick(View v) {
                         pvOptions.dismiss();
                     }
                 });
             }
         })
         .setSelectOptions(0, 0, 35)
         .build();
        pvOptions.setNPicker(items1, items2, items3);
        pvOptions.show();
    }

    @OnClick(R.id.img_back)
    void onBack() {
        finish();
    }

    @OnClick(R.id.text_btn_right1)
    void onSave() {
        String time = String.valueOf(text_date.getText());
        String value = String.valueOf(text_value.getText()).replace(unit, "");
        if (TextUtils.isEmpty(time)) {
            Toast.makeText(this, "时间不能为空", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(value)) {
            Toast.makeText(this, "尿酸值不能为空", Toast.LENGTH_SHORT).show();
        } else {
            Intent intent = new Intent();
            // type 5 marks a uric acid result (3 blood sugar, 4 blood pressure).
            intent.putExtra("type", 5);
            intent.putExtra("date", time);
            intent.putExtra("value", value);
            setResult(0, intent);
            finish();
        }
    }
}
