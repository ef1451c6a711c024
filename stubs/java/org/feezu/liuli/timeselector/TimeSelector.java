// Stand-in for feezu's TimeSelector (org.feezu.liuli.timeselector), which no registry serves: a
// dialog of date (and, in YMDHM mode, time) wheels kept within [startDate, endDate]; 确定 hands
// the choice to the ResultHandler as "yyyy-MM-dd HH:mm".
package org.feezu.liuli.timeselector;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class TimeSelector implements NumberPicker.OnValueChangeListener {
    public interface ResultHandler {
        void handle(String time);
    }

    public enum MODE {
        YMD, YMDHM
    }

    private static final String FORMAT = "yyyy-MM-dd HH:mm";
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE};

    private final Context context;
    private final ResultHandler handler;
    private final Calendar start;
    private final Calendar end;
    private final Calendar selected = Calendar.getInstance();
    /** Earliest and latest time of day, in minutes; in YMD mode the time is the earliest. */
    private final int startMinutes;
    private final int endMinutes;
    private MODE mode = MODE.YMDHM;
    private final NumberPicker[] pickers = new NumberPicker[FIELDS.length];

    public TimeSelector(Context context, ResultHandler resultHandler, String startDate, String endDate,
                        String startHour, String endHour) {
        this.context = context;
        handler = resultHandler;
        start = parse(startDate);
        end = parse(endDate);
        startMinutes = minutes(startHour);
        endMinutes = minutes(endHour);
    }

    private static Calendar parse(String date) {
        Calendar calendar = Calendar.getInstance();
        try {
            calendar.setTime(new SimpleDateFormat(FORMAT, Locale.CHINA).parse(date));
        } catch (ParseException e) {
            throw new IllegalArgumentException("not " + FORMAT + ": " + date);
        }
        return calendar;
    }

    private static int minutes(String hourMinute) {
        String[] parts = hourMinute.split(":");
        return Integer.parseInt(parts[0]) * 60 + Integer.parseInt(parts[1]);
    }

    public void setMode(MODE mode) {
        this.mode = mode;
    }

    public void show() {
        LinearLayout row = new LinearLayout(context);
        int count = mode == MODE.YMD ? 3 : 5;
        for (int i = 0; i < count; i++) {
            pickers[i] = new NumberPicker(context);
            pickers[i].setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            pickers[i].setWrapSelectorWheel(false);
            pickers[i].setOnValueChangedListener(this);
            row.addView(pickers[i], new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        selected.setTimeInMillis(System.currentTimeMillis());
        clamp();
        new AlertDialog.Builder(context)
                .setView(row)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        handler.handle(new SimpleDateFormat(FORMAT, Locale.CHINA).format(selected.getTime()));
                    }
                })
                .show();
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        int day = pickers[2].getValue();
        selected.set(Calendar.DAY_OF_MONTH, 1);
        selected.set(Calendar.YEAR, pickers[0].getValue());
        selected.set(Calendar.MONTH, pickers[1].getValue() - 1);
        selected.set(Calendar.DAY_OF_MONTH, Math.min(day, selected.getActualMaximum(Calendar.DAY_OF_MONTH)));
        if (pickers[3] != null) {
            selected.set(Calendar.HOUR_OF_DAY, pickers[3].getValue());
            selected.set(Calendar.MINUTE, pickers[4].getValue());
        }
        clamp();
    }

    /** Brings the choice within the range and the time of day, then shows it on the wheels. */
    private void clamp() {
        for (int pass = 0; pass < 2; pass++) {
            if (selected.before(start)) selected.setTimeInMillis(start.getTimeInMillis());
            if (selected.after(end)) selected.setTimeInMillis(end.getTimeInMillis());
            if (pass == 1) break;
            int time = selected.get(Calendar.HOUR_OF_DAY) * 60 + selected.get(Calendar.MINUTE);
            if (mode == MODE.YMD || time < startMinutes) time = startMinutes;
            if (time > endMinutes) time = endMinutes;
            selected.set(Calendar.HOUR_OF_DAY, time / 60);
            selected.set(Calendar.MINUTE, time % 60);
            selected.set(Calendar.SECOND, 0);
            selected.set(Calendar.MILLISECOND, 0);
        }
        boolean startYear = selected.get(Calendar.YEAR) == start.get(Calendar.YEAR);
        boolean endYear = selected.get(Calendar.YEAR) == end.get(Calendar.YEAR);
        boolean startMonth = startYear && selected.get(Calendar.MONTH) == start.get(Calendar.MONTH);
        boolean endMonth = endYear && selected.get(Calendar.MONTH) == end.get(Calendar.MONTH);
        int[] min = {start.get(Calendar.YEAR), startYear ? start.get(Calendar.MONTH) + 1 : 1,
                startMonth ? start.get(Calendar.DAY_OF_MONTH) : 1, startMinutes / 60, 0};
        int[] max = {end.get(Calendar.YEAR), endYear ? end.get(Calendar.MONTH) + 1 : 12,
                endMonth ? end.get(Calendar.DAY_OF_MONTH) : selected.getActualMaximum(Calendar.DAY_OF_MONTH),
                endMinutes / 60, 59};
        for (int i = 0; i < FIELDS.length && pickers[i] != null; i++) {
            pickers[i].setMinValue(min[i]);
            pickers[i].setMaxValue(max[i]);
            pickers[i].setValue(selected.get(FIELDS[i]) + (i == 1 ? 1 : 0));
        }
    }
}
