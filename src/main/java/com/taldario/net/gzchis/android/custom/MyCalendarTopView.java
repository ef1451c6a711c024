package com.taldario.net.gzchis.android.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 日历的星期栏：日 一 二 三 四 五 六，列宽与 MyCalendarView 的日期格相同。
 */
public class MyCalendarTopView extends LinearLayout {

    public MyCalendarTopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        for (char c : "日一二三四五六".toCharArray()) {
            TextView textView = new TextView(context);
            textView.setText(String.valueOf(c));
            textView.setGravity(Gravity.CENTER);
            addView(textView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }
}
