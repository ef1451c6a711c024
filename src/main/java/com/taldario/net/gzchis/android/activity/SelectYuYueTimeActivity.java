/*
 * Lets the user pick an appointment slot with a doctor and hands it to the order screen. onCreate
 * sends two parallel GETs with the doctor id. One fills the doctor header and price; the other
 * returns the schedule, which is grouped by date, marked on the calendar and opened on its first
 * free day. Picking a day redraws fifteen slot views from that day's rows, and tapping a free slot
 * stores it as selectedSlot, which the confirm button requires. A static listener lets the order
 * screen close this one.
 */
package com.taldario.net.gzchis.android.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.taldario.net.gzchis.R;
import com.taldario.net.gzchis.android.constants.MyUrl;
import com.taldario.net.gzchis.android.custom.MyCalendarTopView;
import com.taldario.net.gzchis.android.custom.MyCalendarView;
import com.taldario.net.gzchis.android.utils.GlideCircleTransform;
import com.taldario.net.gzchis.android.utils.MyOkHttpHelp;
import com.taldario.net.gzchis.android.utils.MySharedPreferencesUtils;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 选择预约时间：医生的排班（consultaion/doctorscheduling）显示在月历上，选一天、再选一个时段，
 * 确定后进入提交订单（ConsultOrderActivity）。
 * Extras: docid（医生 guid），consultationmethod（图文咨询 / 语音咨询 / 视频咨询）。
 */
public class SelectYuYueTimeActivity extends ActivityBaseCompat {
    @BindView(R.id.SelectYuYueTime_doc_select_number)
    TextView textView_SelectYuYueTime_doc_select_number;
    @BindView(R.id.SelectYuYueTimeActivity_CalendarView_year_month)
    TextView textView_CalendarView_year_month;
    @BindView(R.id.SelectYuYueTimeActivity_CalendarView_top)
    MyCalendarTopView myCalendarTopView;
    @BindView(R.id.SelectYuYueTimeActivity_CalendarView)
    MyCalendarView myCalendarView;
    @BindView(R.id.SelectYuYueTime_time01_01)
    TextView textView_SelectYuYueTime_time01_01;
    @BindView(R.id.SelectYuYueTime_time02_01)
    TextView textView_SelectYuYueTime_time02_01;
    @BindView(R.id.SelectYuYueTime_time03_01)
    TextView textView_SelectYuYueTime_time03_01;
    @BindView(R.id.SelectYuYueTime_time04_01)
    TextView textView_SelectYuYueTime_time04_01;
    @BindView(R.id.SelectYuYueTime_time05_01)
    TextView textView_SelectYuYueTime_time05_01;
    @BindView(R.id.SelectYuYueTime_time06_01)
    TextView textView_SelectYuYueTime_time06_01;
    @BindView(R.id.SelectYuYueTime_time07_01)
    TextView textView_SelectYuYueTime_time07_01;
    @BindView(R.id.SelectYuYueTime_time08_01)
    TextView textView_SelectYuYueTime_time08_01;
    @BindView(R.id.SelectYuYueTime_time09_01)
    TextView textView_SelectYuYueTime_time09_01;
    @BindView(R.id.SelectYuYueTime_time10_01)
    TextView textView_SelectYuYueTime_time10_01;
    @BindView(R.id.SelectYuYueTime_time11_01)
    TextView textView_SelectYuYueTime_time11_01;
    @BindView(R.id.SelectYuYueTime_time12_01)
    TextView textView_SelectYuYueTime_time12_01;
    @BindView(R.id.SelectYuYueTime_time13_01)
    TextView textView_SelectYuYueTime_time13_01;
    @BindView(R.id.SelectYuYueTime_time14_01)
    TextView textView_SelectYuYueTime_time14_01;
    @BindView(R.id.SelectYuYueTime_time15_01)
    TextView textView_SelectYuYueTime_time15_01;
    @BindView(R.id.SelectYuYueTimeActivity_tuwen_yuyin_shipin)
    TextView textView_tuwen_yuyin_shipin;
    @BindView(R.id.SelectYuYueTime_docname)
    TextView textView_SelectYuYueTime_docname;
    @BindView(R.id.SelectYuYueTime_doc_post)
    TextView textView_SelectYuYueTime_doc_post;
    @BindView(R.id.SelectYuYueTime_doc_money_time)
    TextView textView_SelectYuYueTime_doc_money_time;
    @BindView(R.id.SelectYuYueTime_doctx)
    ImageView SelectYuYueTime_doctx;

    /**
     * The fifteen slot views in display order. View i shows row i of daySlots, and i is the index
     * its click handler passes to selectTime.
     */
    private TextView[] times;
    private String docid;
    private String consultationmethod;
    /**
     * Price text for the chosen consultation method. It is set only when the doctor request
     * succeeds; until then it is null and is passed on as null.
     */
    private String orderamount;
    /** 日期 -> 当天的时段（reservationdate, reserstarttime, reserendtime, state 1 已约） */
    private Map<String, List<JSONObject>> schedule = new TreeMap<>();
    /**
     * Rows of the day currently shown. selectedSlot, when set, is one of these rows, and every
     * call to showDay resets both.
     */
    private List<JSONObject> daySlots = new ArrayList<>();
    private JSONObject selectedSlot;
    /**
     * Set in onDestroy so that network callbacks arriving later skip all UI work.
     */
    private boolean destroyed;

    /** 订单提交后由 ConsultOrderActivity 调用 yes()，本页随之关闭 */
    public interface SelectYuYueTimeIsPaySuccessListen {
        void yes();
    }

    public static class SelectYuYueTimeBean {
        /**
         * Holds one listener at a time, and setting a new one replaces the old. The activity
         * clears it on destroy so the static field stops referring to it.
         */
        private static SelectYuYueTimeIsPaySuccessListen selectYuYueTimeIsPaySuccessListen;

        public static SelectYuYueTimeIsPaySuccessListen getSelectYuYueTimeIsPaySuccessListen() {
            return selectYuYueTimeIsPaySuccessListen;
        }

        public static void setSelectYuYueTimeIsPaySuccessListen(SelectYuYueTimeIsPaySuccessListen listen) {
            selectYuYueTimeIsPaySuccessListen = listen;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_yu_yue_time);
        ButterKnife.bind(this);
        // Order matters here: the slot views exist only after ButterKnife.bind, and times must be
        // filled before showDay reads it.
        times = new TextView[]{textView_SelectYuYueTime_time01_01, textView_SelectYuYueTime_time02_01, textView_SelectYuYueTime_time03_01, textView_SelectYuYueTime_time04_01, textView_SelectYuYueTime_time05_01, textView_SelectYuYueTime_time06_01, textView_SelectYuYueTime_time07_01, textView_SelectYuYueTime_time08_01, textView_SelectYuYueTime_time09_01, textView_SelectYuYueTime_time10_01, textView_SelectYuYueTime_time11_01, textView_SelectYuYueTime_time12_01, textView_SelectYuYueTime_time13_01, textView_SelectYuYueTime_time14_01, textView_SelectYuYueTime_time15_01};
        docid = getIntent().getStringExtra("docid");
        consultationmethod = getIntent().getStringExtra("consultationmethod");
        textView_tuwen_yuyin_shipin.setText(consultationmethod);
        SelectYuYueTimeBean.setSelectYuYueTimeIsPaySuccessListen(new SelectYuYueTimeIsPaySuccessListen() {
            @Override
            public void yes() {
                finish();
            }
        });
        myCalendarView.setOnDaySelectListener(new MyCalendarView.OnDaySelectListener() {
            @Override
            public void onDaySelect(String date) {
                showDay(date);
            }
        });
        showMonth();
        // With the schedule still empty, this hides every slot view and shows the no-slots text
        // until the schedule reply arrives.
        showDay(null);
        get(MyUrl.HEART_CONSULT_DOC_PAIBAN);
        get(MyUrl.HEART_CONSULT_DOCTOR_SCHEDULING);
    }

    /**
     * Sends a GET with docid and routes the reply by url: the doctor-info url goes to showDoctor
     * and any other url goes to showSchedule. A body whose code is not "0" only shows its message.
     * Malformed JSON is logged and otherwise ignored.
     */
    private void get(final String url) {
        Map<String, String> params = new HashMap<>();
        params.put("docid", docid);
        MyOkHttpHelp.getOkHttpClient().newCall(MyOkHttpHelp.okhttpRequestGet(url, params)).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!destroyed) Toast.makeText(SelectYuYueTimeActivity.this, "网络连接失败", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read here on OkHttp's thread, because reading it does network I/O.
                // Only the parsed result is handled on the UI thread.
                final String res = response.body().string();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A reply can arrive after the user has left the screen, so views of a
                        // destroyed activity are not touched.
                        if (destroyed) return;
                        try {
                            JSONObject json = new JSONObject(res);
                            if (!"0".equals(json.optString("code"))) {
                                Toast.makeText(SelectYuYueTimeActivity.this, json.optString("message"), Toast.LENGTH_SHORT).show();
                            } else if (url.equals(MyUrl.HEART_CONSULT_DOC_PAIBAN)) {
                                showDoctor(json.getJSONObject("data"));
                            } else {
                                showSchedule(json.getJSONArray("data"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }

    private void showDoctor(JSONObject doctor) throws JSONException {
        textView_SelectYuYueTime_docname.setText(doctor.optString("docname"));
        textView_SelectYuYueTime_doc_post.setText(doctor.optString("titlename"));
        // 价格按咨询方式：图文 2，语音 3，视频 4
        int method = Arrays.asList("图文咨询", "语音咨询", "视频咨询").indexOf(consultationmethod) + 2;
        // The null fallback leaves orderamount null when the price object lacks that key, and the
        // label then reads null元/次.
        orderamount = doctor.getJSONObject("price").optString("" + method, null);
        textView_SelectYuYueTime_doc_money_time.setText(orderamount + "元/次");
        // The photo url is the image base plus the doctor's ftpurl, and the image is drawn through
        // a circle transform.
        Glide.with(this).load(MyUrl.HEART_CONSULT_DOCTXIMG + doctor.optString("ftpurl"))
                .transform(new GlideCircleTransform(this)).into(SelectYuYueTime_doctx);
    }

    private void showSchedule(JSONArray rows) throws JSONException {
        // Clearing first makes a repeated reply replace the schedule rather than add to it.
        schedule.clear();
        List<String> freeDays = new ArrayList<>();
        // Rows are grouped by reservationdate in a TreeMap. A date enters freeDays once, in row
        // order, as soon as one of its rows has state "0". For rows (d1, state 1), (d2, state 0),
        // (d2, state 0) this gives schedule {d1: one row, d2: two rows} and freeDays [d2], so d2
        // is shown.
        for (int i = 0; i < rows.length(); i++) {
            JSONObject row = rows.getJSONObject(i);
            String date = row.getString("reservationdate");
            if (!schedule.containsKey(date)) schedule.put(date, new ArrayList<JSONObject>());
            schedule.get(date).add(row);
            if ("0".equals(row.optString("state")) && !freeDays.contains(date)) freeDays.add(date);
        }
        myCalendarView.setMarkedDays(freeDays);
        // When no day has a free slot, showDay(null) shows no slots, even for days that have
        // booked rows.
        showDay(freeDays.isEmpty() ? null : freeDays.get(0));
    }

    /** 显示一天的时段：可约的可以点选，已约的置灰 */
    private void showDay(String date) {
        // Opening a new day drops any earlier choice, so confirm needs a fresh tap.
        selectedSlot = null;
        myCalendarView.setSelectedDay(date);
        // A null date, or a date with no rows, yields an empty list, which hides every slot view.
        daySlots = date == null || !schedule.containsKey(date) ? new ArrayList<JSONObject>() : schedule.get(date);
        int free = 0;
        // Only the first fifteen rows of a day get a view; further rows are neither shown nor
        // counted as free. For three rows where the second is booked: views 0 to 2 are visible,
        // and view 1 is grey, disabled and marked 已约. Views 3 to 14 are hidden, and the count is
        // 2.
        for (int i = 0; i < times.length; i++) {
            if (i >= daySlots.size()) {
                times[i].setVisibility(View.GONE);
                continue;
            }
            JSONObject slot = daySlots.get(i);
            boolean booked = !"0".equals(slot.optString("state"));
            if (!booked) free++;
            times[i].setVisibility(View.VISIBLE);
            times[i].setText(slot.optString("reserstarttime") + "-" + slot.optString("reserendtime") + (booked ? " 已约" : ""));
            // A disabled view receives no clicks, so selectTime is never reached for a booked
            // slot.
            times[i].setEnabled(!booked);
            times[i].setTextColor(booked ? Color.GRAY : Color.BLACK);
            // Resetting the background clears the highlight that selectTime left on the previous
            // day.
            times[i].setBackgroundColor(Color.TRANSPARENT);
        }
        textView_SelectYuYueTime_doc_select_number.setText(date == null ? "暂无可预约时间" : date + " 可预约" + free + "个时段");
    }

    /**
     * i comes from a click on a visible view, so it is below daySlots.size(). The chosen view
     * turns blue and the other fourteen turn transparent.
     */
    private void selectTime(int i) {
        selectedSlot = daySlots.get(i);
        for (int j = 0; j < times.length; j++) {
            times[j].setBackgroundColor(i == j ? Color.parseColor("#2f9be8") : Color.TRANSPARENT);
        }
    }

    /**
     * Shows the month the calendar view currently holds, formatted as year and month in Chinese.
     */
    private void showMonth() {
        textView_CalendarView_year_month.setText(new SimpleDateFormat("yyyy年MM月", Locale.CHINA).format(myCalendarView.getMonth().getTime()));
    }

    @Override
    protected void onDestroy() {
        // Both the flag and the listener are cleared before super.onDestroy, so later callbacks
        // and yes() no longer reach this activity's UI.
        destroyed = true;
        SelectYuYueTimeBean.setSelectYuYueTimeIsPaySuccessListen(null);
        super.onDestroy();
    }

    @OnClick(R.id.SelectYuYueTime_time01_01)
    void SelectYuYueTime_time01_01() {
        // Each of the fifteen handlers passes its view's zero-based index in times, from 0 here to
        // 14 for the last.
        selectTime(0);
    }

    @OnClick(R.id.SelectYuYueTime_time02_01)
    void SelectYuYueTime_time02_01() {
        selectTime(1);
    }

    @OnClick(R.id.SelectYuYueTime_time03_01)
    void SelectYuYueTime_time03_01() {
        selectTime(2);
    }

    @OnClick(R.id.SelectYuYueTime_time04_01)
    void SelectYuYueTime_time04_01() {
        selectTime(3);
    }

    @OnClick(R.id.SelectYuYueTime_time05_01)
    void SelectYuYueTime_time05_01() {
        selectTime(4);
    }

    @OnClick(R.id.SelectYuYueTime_time06_01)
    void SelectYuYueTime_time06_01() {
        selectTime(5);
    }

    @OnClick(R.id.SelectYuYueTime_time07_01)
    void SelectYuYueTime_time07_01() {
        selectTime(6);
    }

    @OnClick(R.id.SelectYuYueTime_time08_01)
    void SelectYuYueTime_time08_01() {
        selectTime(7);
    }

    @OnClick(R.id.SelectYuYueTime_time09_01)
    void SelectYuYueTime_time09_01() {
        selectTime(8);
    }

    @OnClick(R.id.SelectYuYueTime_time10_01)
    void SelectYuYueTime_time10_01() {
        selectTime(9);
    }

    @OnClick(R.id.SelectYuYueTime_time11_01)
    void SelectYuYueTime_time11_01() {
        selectTime(10);
    }

    @OnClick(R.id.SelectYuYueTime_time12_01)
    void SelectYuYueTime_time12_01() {
        selectTime(11);
    }

    @OnClick(R.id.SelectYuYueTime_time13_01)
    void SelectYuYueTime_time13_01() {
        selectTime(12);
    }

    @OnClick(R.id.SelectYuYueTime_time14_01)
    void SelectYuYueTime_time14_01() {
        selectTime(13);
    }

    @OnClick(R.id.SelectYuYueTime_time15_01)
    void SelectYuYueTime_time15_01() {
        selectTime(14);
    }

    @OnClick(R.id.SelectYuYueTimeActivity_CalendarView_left)
    void SelectYuYueTimeActivity_CalendarView_left() {
        // Paging only moves the calendar and redraws the header; no schedule request is sent.
        myCalendarView.addMonth(-1);
        showMonth();
    }

    @OnClick(R.id.SelectYuYueTimeActivity_CalendarView_right)
    void SelectYuYueTimeActivity_CalendarView_right() {
        myCalendarView.addMonth(1);
        showMonth();
    }

    @OnClick(R.id.SelectYuYueTime_back)
    void SelectYuYueTime_back() {
        finish();
    }

    @OnClick(R.id.SelectYuYueTimeActivity_ensure)
    void SelectYuYueTimeActivity_ensure() {
        // selectedSlot is null until a free slot is tapped on the day now shown.
        if (selectedSlot == null) {
            Toast.makeText(this, "请选择预约时间", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(this, ConsultOrderActivity.class);
        // The user id and name come from the USERINFO preferences with an empty-string default.
        // Without them the order screen still opens, with empty values.
        intent.putExtra("usrid", MySharedPreferencesUtils.getValue(this, "USERINFO", "USERGUIDSS", ""));
        intent.putExtra("docid", docid);
        intent.putExtra("consultationmethod", consultationmethod);
        intent.putExtra("orderamount", orderamount);
        intent.putExtra("createname", MySharedPreferencesUtils.getValue(this, "USERINFO", "USERNAMES", ""));
        intent.putExtra("reservationdate", selectedSlot.optString("reservationdate"));
        intent.putExtra("reserstarttime", selectedSlot.optString("reserstarttime"));
        intent.putExtra("reserendtime", selectedSlot.optString("reserendtime"));
        // This screen stays open under the order screen and closes only through the pay-success
        // listener or its back button.
        startActivity(intent);
    }
}
