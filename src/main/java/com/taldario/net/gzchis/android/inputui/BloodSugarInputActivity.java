/*
 * Lets the user enter one blood-glucose reading by hand, together with a time and a meal context,
 * and returns it to the caller as a result intent. onCreate binds the views, stamps the current
 * time and builds the option lists. The value picker combines three columns (a whole part, a fixed
 * ".", and one decimal digit) into text such as "6.3mmol/L", and the meal picker chooses one of
 * three labels. onSave strips the unit, rejects empty fields with a toast and encodes the meal
 * label as a number.
 */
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

public class BloodSugarInputActivity extends Activity {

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
    @BindView(R.id.text_food_time)
    TextView text_food_time;

    /**
     * Appended to the displayed value and shown as the value picker's unit label; onSave removes
     * this exact text to get the number.
     */
    String unit = "mmol/L";

    SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm");

    /**
     * A field so that the value picker's custom buttons can reach it after build();
     * onFoodTimeClick declares a local of the same name and does not touch this one.
     */
    OptionsPickerView pvOptions;
    /**
     * Columns of the value picker: whole numbers 0 to 33, a single ".", and the digits 0 to 9.
     */
    List<String> items1 = new ArrayList<>();
    List<String> items2 = new ArrayList<>();
    List<String> items3 = new ArrayList<>();
    /**
     * Meal-context labels; onSave maps them to the numbers 1, 0 and 2 in list order.
     */
    List<String> itemsFoodTime = new ArrayList<>();
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blood_sugar_input);
        ButterKnife.bind(this);

        text_title.setText("手动录入");
        text_value_label.setText("血糖");
        text_btn_right1.setVisibility(View.VISIBLE);
        text_btn_right1.setText(getString(R.string.str_btn_save));
        String str = sf.format(new Date());
        text_date.setText(str);

        for (int i = 0; i <= 33; i ++){
            items1.add(String.valueOf(i));
        }
        items2.add(".");
        for (int i = 0; i < 10; i++){
            items3.add(i + "");
        }
        itemsFoodTime.add("空腹");
        itemsFoodTime.add("饭后");
        itemsFoodTime.add("随机");
    }

    @OnClick(R.id.text_date)
    void onDateClick(){
        // Works like the date picker on the blood-pressure screen: year to minute are shown, it
        // starts at the current time, and the result is written through sf.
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
        pvTime.setDate(Calendar.getInstance());
        pvTime.show();
    }

    @OnClick(R.id.text_food_time)
    void onFoodTimeClick(){
        // Uses the picker's default layout without custom buttons, so no field reference to the
        // picker is needed here.
        OptionsPickerView pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                String tx = itemsFoodTime.get(options1);
                text_food_time.setText(tx);
            }
        })
                .setTextColorCenter(getResources().getColor(R.color.text_item_weather))
                .setDividerColor(getResources().getColor(R.color.text_item_weather))
                .build();
        pvOptions.setNPicker(itemsFoodTime, null, null);
        pvOptions.show();
    }

    @OnClick(R.id.text_value)
    void onValueClick(){
        pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // Joins the three columns. For selections 6, 0 and 3 the text is "6" + "." + "3",
                // displayed as "6.3mmol/L".
                String tx = items1.get(options1) + items2.get(option2) + items3.get(options3);
                text_value.setText(tx + unit);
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
                 // Submit must call returnData() so the selection listener runs; Cancel closes
                 // without changing text_value.
                 btnSubmit.setOnClickListener(new View.OnClickListener() {
                     @Override
                     public void onClick(View v) {
                         pvOptions.returnData();
                         pvOptions.dismiss();
                     }
                 });
                 btnCancel.setOnClickListener(new View.OnClickListener() {
                     @Override
                     public void onClick(View v) {
                         pvOptions.dismiss();
                     }
                 });
             }
         })
         .setSelectOptions(6, 0, 10)
         .build();
        // All three columns are set, and each column's list is independent of the others.
        pvOptions.setNPicker(items1, items2, items3);
        pvOptions.show();
    }

    @OnClick(R.id.img_back)
    void onBack(){
        finish();
    }

    /**
     * Validates time, value and meal context in that order and shows a toast for the first empty
     * one. Otherwise it returns type 3 with the reading and finishes.
     */
    @OnClick(R.id.text_btn_right1)
    void onSave(){
        String time = String.valueOf(text_date.getText());
        String value = String.valueOf(text_value.getText()).replace(unit, "");
        String foottime = String.valueOf(text_food_time.getText());
        if (TextUtils.isEmpty(time)){
            Toast.makeText(BloodSugarInputActivity.this, "时间不能为空", Toast.LENGTH_SHORT).show();
        }else if (TextUtils.isEmpty(value)){
            Toast.makeText(BloodSugarInputActivity.this, "血糖值不能为空", Toast.LENGTH_SHORT).show();
        }else if (TextUtils.isEmpty(foottime)){
            Toast.makeText(BloodSugarInputActivity.this, "参数不能为空", Toast.LENGTH_SHORT).show();
        }else {
            Intent intent = new Intent();
            intent.putExtra("type", 3);
            intent.putExtra("date", String.valueOf(text_date.getText()));
            // Strips the unit again from the current text, which gives the same string as the
            // local value, such as "6.3".
            intent.putExtra("value", String.valueOf(text_value.getText()).replace(unit, ""));
            int foottime1;
            // The first label gives 1, the second gives 0, and any other text, including the third
            // label, gives 2.
            if (String.valueOf(text_food_time.getText()).equals("空腹")){
                foottime1 = 1;
            }else if (String.valueOf(text_food_time.getText()).equals("饭后")){
                foottime1 = 0;
            }else {
                foottime1 = 2;
            }
            intent.putExtra("foottime", foottime1);

            // Result code 0 equals Activity.RESULT_CANCELED; the reading is carried only in the
            // extras.
            setResult(0, intent);
            finish();
        }
    }
}
