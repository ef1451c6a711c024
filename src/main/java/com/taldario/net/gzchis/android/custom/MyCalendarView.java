package com.taldario.net.gzchis.android.custom;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collection;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/**
 * 一个月的日期表（6 行 7 列）。可预约的日期（setMarkedDays）显示为蓝色，可以点选；
 * 选中的日期蓝底白字，选中后回调 OnDaySelectListener（日期格式 yyyy-MM-dd）。
 */
public class MyCalendarView extends LinearLayout {

    public interface OnDaySelectListener {
        void onDaySelect(String date);
    }

    private final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
    private final TextView[] cells = new TextView[42];
    private final Calendar month = Calendar.getInstance();
    private Set<String> markedDays = new HashSet<>();
    private String selectedDay;
    private OnDaySelectListener onDaySelectListener;

    public MyCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        for (int row = 0; row < 6; row++) {
            LinearLayout line = new LinearLayout(context);
            for (int col = 0; col < 7; col++) {
                final TextView cell = new TextView(context);
                cell.setGravity(Gravity.CENTER);
                cell.setPadding(0, 16, 0, 16);
                cell.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String day = (String) v.getTag();
                        if (day != null && markedDays.contains(day)) {
                            setSelectedDay(day);
                            if (onDaySelectListener != null) onDaySelectListener.onDaySelect(day);
                        }
                    }
                });
                cells[row * 7 + col] = cell;
                line.addView(cell, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            }
            addView(line);
        }
        month.set(Calendar.DAY_OF_MONTH, 1);
        refresh();
    }

    /** 按 amount 个月前后翻页 */
    public void addMonth(int amount) {
        month.add(Calendar.MONTH, amount);
        refresh();
    }

    public Calendar getMonth() {
        return (Calendar) month.clone();
    }

    public void setMarkedDays(Collection<String> days) {
        markedDays = new HashSet<>(days);
        refresh();
    }

    public void setSelectedDay(String day) {
        selectedDay = day;
        refresh();
    }

    public void setOnDaySelectListener(OnDaySelectListener listener) {
        onDaySelectListener = listener;
    }

    private void refresh() {
        Calendar c = (Calendar) month.clone();
        int first = c.get(Calendar.DAY_OF_WEEK) - 1;
        int days = c.getActualMaximum(Calendar.DAY_OF_MONTH);
        for (int i = 0; i < cells.length; i++) {
            TextView cell = cells[i];
            int d = i - first + 1;
            if (d < 1 || d > days) {
                cell.setText("");
                cell.setTag(null);
                cell.setBackgroundColor(Color.TRANSPARENT);
                continue;
            }
            c.set(Calendar.DAY_OF_MONTH, d);
            String day = format.format(c.getTime());
            cell.setText(String.valueOf(d));
            cell.setTag(day);
            boolean selected = day.equals(selectedDay);
            cell.setBackgroundColor(selected ? Color.parseColor("#2f9be8") : Color.TRANSPARENT);
            cell.setTextColor(selected ? Color.WHITE : markedDays.contains(day) ? Color.parseColor("#2f9be8") : Color.GRAY);
        }
    }
}
