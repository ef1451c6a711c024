// Stand-in for Android-PickerView 3.x's TimePickerView (com.bigkoo.pickerview), which no registry
// serves: wheels for the fields setType enables (year, month, day, hour, minute, second); 确定
// hands the date to the listener.
package com.bigkoo.pickerview;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;

import java.util.Calendar;
import java.util.Date;

/**
 * Each date and time wheel here is a platform NumberPicker, which addWheel returns, not the
 * library's own drawn wheel view, so these wheels look and scroll the way NumberPicker does.
 */
public class TimePickerView extends BasePickerView implements NumberPicker.OnValueChangeListener {
    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }

    public static class Builder {
        private final Context context;
        private final OnTimeSelectListener listener;
        private String[] labels = {"年", "月", "日", "时", "分", "秒"};
        private boolean[] type = {true, true, true, false, false, false};

        public Builder(Context context, OnTimeSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setLabel(String year, String month, String day, String hours, String mins, String seconds) {
            labels = new String[]{year, month, day, hours, mins, seconds};
            return this;
        }

        public Builder setType(boolean[] type) {
            this.type = type;
            return this;
        }

        public TimePickerView build() {
            return new TimePickerView(this);
        }
    }

    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private static final int START_YEAR = 1900;
    private static final int END_YEAR = 2100;

    private final OnTimeSelectListener listener;
    private final NumberPicker[] pickers = new NumberPicker[FIELDS.length];
    private final Calendar calendar = Calendar.getInstance();

    TimePickerView(Builder builder) {
        super(builder.context, 0, 0);
        listener = builder.listener;
        content.addView(defaultBar());
        for (int i = 0; i < FIELDS.length; i++) {
            if (builder.type[i]) {
                pickers[i] = addWheel(builder.labels[i]);
                pickers[i].setOnValueChangedListener(this);
            }
        }
        update();
    }

    public void setDate(Calendar date) {
        calendar.setTimeInMillis(date.getTimeInMillis());
        update();
    }

    /** Sets each wheel's range and value from the calendar; the day range follows the month. */
    private void update() {
        int[] min = {START_YEAR, 1, 1, 0, 0, 0};
        int[] max = {END_YEAR, 12, calendar.getActualMaximum(Calendar.DAY_OF_MONTH), 23, 59, 59};
        for (int i = 0; i < FIELDS.length; i++) {
            if (pickers[i] == null) continue;
            pickers[i].setMinValue(min[i]);
            pickers[i].setMaxValue(max[i]);
            pickers[i].setValue(calendar.get(FIELDS[i]) + (i == 1 ? 1 : 0));
        }
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        for (int i = 0; i < FIELDS.length; i++) {
            if (pickers[i] == null) continue;
            int value = pickers[i].getValue() - (i == 1 ? 1 : 0);
            if (i == 2) day = value;
            else calendar.set(FIELDS[i], value);
        }
        calendar.set(Calendar.DAY_OF_MONTH, Math.min(day, calendar.getActualMaximum(Calendar.DAY_OF_MONTH)));
        update();
    }

    @Override
    protected void submit(View v) {
        listener.onTimeSelect(calendar.getTime(), v);
    }
}
