// Stand-in for feezu's TimeSelector (org.feezu.liuli.timeselector), which no registry serves: a
// dialog of date wheels (the YMD mode, the one the app sets) kept within [startDate, endDate]; 确定
// hands the choice, at startHour, to the ResultHandler as "yyyy-MM-dd HH:mm".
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
        YMD
    }

    private static final String FORMAT = "yyyy-MM-dd HH:mm";
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH};

    private final Context context;
    private final ResultHandler handler;
    private final Calendar start;
    private final Calendar end;
    private final Calendar selected = Calendar.getInstance();
    /** The time of day of every choice, in minutes. */
    private final int startMinutes;
    private final NumberPicker[] pickers = new NumberPicker[FIELDS.length];

    public TimeSelector(Context context, ResultHandler resultHandler, String startDate, String endDate,
                        String startHour, String endHour) {
        this.context = context;
        handler = resultHandler;
        start = parse(startDate);
        end = parse(endDate);
        // endHour is not kept, so every choice takes startHour as its time of day; the library
        // also uses endHour to bound its hour wheel.
        startMinutes = minutes(startHour);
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

    /**
     * The mode is ignored and the wheels are always year, month and day; the library's YMDHM mode
     * adds hour and minute wheels.
     */
    public void setMode(MODE mode) {
    }

    public void show() {
        LinearLayout row = new LinearLayout(context);
        for (int i = 0; i < pickers.length; i++) {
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
        clamp();
    }

    /** Brings the choice to the time of day and within the range, then shows it on the wheels. */
    private void clamp() {
        for (int pass = 0; pass < 2; pass++) {
            if (selected.before(start)) selected.setTimeInMillis(start.getTimeInMillis());
            if (selected.after(end)) selected.setTimeInMillis(end.getTimeInMillis());
            if (pass == 1) break;
            selected.set(Calendar.HOUR_OF_DAY, startMinutes / 60);
            selected.set(Calendar.MINUTE, startMinutes % 60);
            selected.set(Calendar.SECOND, 0);
            selected.set(Calendar.MILLISECOND, 0);
        }
        boolean startYear = selected.get(Calendar.YEAR) == start.get(Calendar.YEAR);
        boolean endYear = selected.get(Calendar.YEAR) == end.get(Calendar.YEAR);
        boolean startMonth = startYear && selected.get(Calendar.MONTH) == start.get(Calendar.MONTH);
        boolean endMonth = endYear && selected.get(Calendar.MONTH) == end.get(Calendar.MONTH);
        int[] min = {start.get(Calendar.YEAR), startYear ? start.get(Calendar.MONTH) + 1 : 1,
                startMonth ? start.get(Calendar.DAY_OF_MONTH) : 1};
        int[] max = {end.get(Calendar.YEAR), endYear ? end.get(Calendar.MONTH) + 1 : 12,
                endMonth ? end.get(Calendar.DAY_OF_MONTH) : selected.getActualMaximum(Calendar.DAY_OF_MONTH)};
        for (int i = 0; i < FIELDS.length; i++) {
            pickers[i].setMinValue(min[i]);
            pickers[i].setMaxValue(max[i]);
            pickers[i].setValue(selected.get(FIELDS[i]) + (i == 1 ? 1 : 0));
        }
    }
}
