/*
 * Drives consult booking end to end under Robolectric against the in-process Server. The consult
 * page's yuyue bridge call opens the time picker, and a picked slot leads to the order form.
 * Submitting the form posts an order and opens the payment page, whose alipay bridge call loads
 * the success page once paid. The static helpers selectTime, order and orderForm chain these
 * screens, and each waits until the next screen has its data, so a test can start at any step.
 * Every test starts from Server.reset and a signed-in user, and some edit Server's tables or
 * doctor data before opening a screen so that the screen's fetch sees the change.
 */
package com.taldario.net.gzchis.android.activity;

import static com.taldario.net.gzchis.TestApp.WWW;
import static com.taldario.net.gzchis.TestApp.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.luck.picture.lib.entity.LocalMedia;
import com.taldario.net.gzchis.R;
import com.taldario.net.gzchis.TestApp;
import com.taldario.net.gzchis.android.custom.MyCalendarView;
import com.taldario.net.gzchis.android.view.MyWebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import standin.Server;

/** Booking: the doctor's page → time → order form → payment → success; the form's checks and pickers. */
@RunWith(RobolectricTestRunner.class)
public class BookingTest {
    /**
     * Doctor id handed to the yuyue bridge call, and written into the injected order row so that
     * the booking lands on this doctor's schedule.
     */
    static final String DOC = "d1c4e8a2b6f0917";

    @Before
    public void setUp() throws Exception {
        // Reset first, so requests and rows from an earlier test can't shift counts such as
        // requests(...).get(0) or the size() == 3 wait below.
        Server.reset();
        TestApp.signIn();
        TestApp.allowClicks();
    }

    /** The doctor page's booking button (nativeMethod.yuyue) on the consult page, then the first free slot. */
    static SelectYuYueTimeActivity selectTime(HsjBaseWebActivity consult) throws Exception {
        ((MyWebView) consult.findViewById(R.id.HsjBaseWeb_webView)).yuyue(DOC, "视频咨询");
        // The yuyue call starts the time picker from the consult screen, and next hands back that
        // started screen.
        SelectYuYueTimeActivity select = TestApp.next(consult);
        TextView first = select.findViewById(R.id.SelectYuYueTime_time01_01);
        TextView money = select.findViewById(R.id.SelectYuYueTime_doc_money_time);
        // Waits on both the price text and the first slot being shown, because callers read the
        // price and tap slots at once.
        TestApp.waitFor(() -> money.length() > 0 && first.isShown());
        return select;
    }

    /**
     * Shortest way to a prefilled order form: open the heart-consult page and book its first slot
     * (time01_01).
     */
    static ConsultOrderActivity orderForm() throws Exception {
        HsjBaseWebActivity consult = open(HsjBaseWebActivity.class, new Intent().putExtra("TYPE_HTML_INT", HsjBaseWebActivity.TYPE_HTML_HEART_CONSULT));
        return order(selectTime(consult), R.id.SelectYuYueTime_time01_01);
    }

    /** Picks the time slot and goes on to the order form, once it is prefilled. */
    static ConsultOrderActivity order(SelectYuYueTimeActivity select, int slot) throws Exception {
        // A slot must be tapped before ensure, since ensure with no slot only shows a toast (see
        // the first test).
        TestApp.tap(select, slot);
        TestApp.tap(select, R.id.SelectYuYueTimeActivity_ensure);
        ConsultOrderActivity order = TestApp.next(select);
        EditText name = order.findViewById(R.id.ConsultOrderActivity_pat_name);
        // The name is prefilled from the signed-in user, so a non-empty name means the form has
        // finished loading.
        TestApp.waitFor(() -> name.length() > 0);
        return order;
    }

    /**
     * Writes the text straight into the view, bypassing pickers, so the form's checks see exactly
     * this string.
     */
    static void set(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    @Test
    public void bookPayAndSeeTheSuccessPage() throws Exception {
        HsjBaseWebActivity consult = open(HsjBaseWebActivity.class, new Intent().putExtra("TYPE_HTML_INT", HsjBaseWebActivity.TYPE_HTML_HEART_CONSULT));
        // The heart-consult type loads the mentality consult page into the shared web view.
        assertEquals(WWW + "mentalityConsult.html", shadowOf((MyWebView) consult.findViewById(R.id.HsjBaseWeb_webView)).getLastLoadedUrl());
        SelectYuYueTimeActivity select = selectTime(consult);
        // The price is shown with two decimals and a per-visit suffix, matching the orderamount
        // "80.00" sent later.
        assertEquals("80.00元/次", ((TextView) select.findViewById(R.id.SelectYuYueTime_doc_money_time)).getText().toString());
        assertEquals("王建国", ((TextView) select.findViewById(R.id.SelectYuYueTime_docname)).getText().toString());
        TestApp.tap(select, R.id.SelectYuYueTimeActivity_ensure);
        // Ensure before any slot is picked is refused with a toast and starts nothing; the real
        // booking below reuses this same picker.
        assertEquals("请选择预约时间", ShadowToast.getTextOfLatestToast());

        // Books the second-row slot, which the submitted reserstarttime below shows to be 09:30.
        ConsultOrderActivity order = order(select, R.id.SelectYuYueTime_time02_01);
        assertEquals("张三", ((TextView) order.findViewById(R.id.ConsultOrderActivity_pat_name)).getText().toString());
        assertEquals("男", ((TextView) order.findViewById(R.id.ConsultOrderActivity_pat_sex)).getText().toString());
        assertEquals(TestApp.USRID, ((TextView) order.findViewById(R.id.ConsultOrderActivity_pat_phone)).getText().toString());
        set(order, R.id.ConsultOrderActivity_pat_comment, "头痛三天了晚上睡不好");
        order.findViewById(R.id.ConsultOrderActivity_ensure).performClick();
        TestApp.waitFor(order::isFinishing);
        // A successful submit closes both the order form and the time picker behind it.
        assertTrue(select.isFinishing());
        // get(0) is this test's only submission, since setUp reset the request log.
        Map<String, String> sent = Server.requests("consultaion/ordersubmitted").get(0);
        // A booking started as "视频咨询" is expected to be sent as consultation method "4".
        assertEquals("4", sent.get("consultationmethod"));
        assertEquals("80.00", sent.get("orderamount"));
        assertEquals("09:30", sent.get("reserstarttime"));
        assertEquals(TestApp.GUID, sent.get("usrid"));

        HsjBaseWebActivity pay = TestApp.next(order);
        MyWebView page = pay.findViewById(R.id.HsjBaseWeb_webView);
        // The payment page gets the new order's id as an extra and puts it in the page URL.
        String orderid = pay.getIntent().getStringExtra("orderid");
        assertEquals(WWW + "indentPay.html?orderid=" + orderid, shadowOf(page).getLastLoadedUrl());
        // the page's pay button: unpaid first (the stand-in's answer), then paid
        String payOrder = "biz_content=" + URLEncoder.encode("{\"out_trade_no\":\"" + orderid + "\",\"total_amount\":\"80.00\"}", "UTF-8");
        // First pay attempt with PayTask not marked paid: idle, a real sleep for background work,
        // then idle again to run posted callbacks, after which the page must still be the payment
        // page.
        page.alipay(payOrder, orderid);
        TestApp.idle(500);
        Thread.sleep(500);
        TestApp.idle(0);
        assertEquals(WWW + "indentPay.html?orderid=" + orderid, shadowOf(page).getLastLoadedUrl());
        // Marks payment as succeeding; the finally block clears it so later tests start unpaid
        // even if the wait below fails.
        PayTask.setTestPaid(true);
        try {
            page.alipay(payOrder, orderid);
            TestApp.waitFor(() -> shadowOf(page).getLastLoadedUrl().contains("yuyueSucceed"));
        } finally {
            PayTask.setTestPaid(false);
        }
        assertEquals(WWW + "yuyueSucceed.html?orderid=" + orderid, shadowOf(page).getLastLoadedUrl());
        // On success the screen's title changes along with the URL.
        assertEquals("预约成功", ((TextView) pay.findViewById(R.id.HsjBaseWeb_title)).getText().toString());
    }

    @Test
    public void theFormChecksEachFieldBeforeSending() throws Exception {
        ConsultOrderActivity order = orderForm();
        // Each row breaks one field of an otherwise valid form. The baseline comment has exactly
        // 10 characters and passes, while "头痛三天" has 4 and is too short. A comment of only spaces
        // counts as empty.
        String[][] cases = {
                // field, value, toast
                {"name", "", "姓名不能为空"},
                {"name", "张 三", "姓名只能输入中、英文、数字"},
                {"sex", "", "请选择性别"},
                {"birthday", "", "请选择出生年月"},
                {"phone", "", "联系方式不能为空"},
                {"comment", "   ", "请输入您的困扰和症状"},
                {"comment", "头痛三天", "请输入10个字以上的困扰和症状"},
        };
        // All five fields are reset to valid values each round, so the toast names the one check
        // that failed.
        for (String[] c : cases) {
            set(order, R.id.ConsultOrderActivity_pat_name, "张三");
            set(order, R.id.ConsultOrderActivity_pat_sex, "男");
            set(order, R.id.ConsultOrderActivity_pat_birthday, "1990-01-01");
            set(order, R.id.ConsultOrderActivity_pat_phone, TestApp.USRID);
            set(order, R.id.ConsultOrderActivity_pat_comment, "头痛三天了晚上睡不好");
            // Maps the field name to its view; any name not matched falls through to the comment
            // field.
            int id = c[0].equals("name") ? R.id.ConsultOrderActivity_pat_name : c[0].equals("sex") ? R.id.ConsultOrderActivity_pat_sex
                    : c[0].equals("birthday") ? R.id.ConsultOrderActivity_pat_birthday : c[0].equals("phone") ? R.id.ConsultOrderActivity_pat_phone
                    : R.id.ConsultOrderActivity_pat_comment;
            set(order, id, c[1]);
            TestApp.tap(order, R.id.ConsultOrderActivity_ensure);
            assertEquals(c[2], ShadowToast.getTextOfLatestToast());
        }
        // Gives any asynchronous submit time to reach the Server before checking that none was
        // recorded.
        Thread.sleep(300);
        assertEquals(0, Server.requests("consultaion/ordersubmitted").size());
        assertFalse(order.isFinishing());
    }

    @Test
    public void pickersAndPhotosGoWithTheOrder() throws Exception {
        ConsultOrderActivity order = orderForm();
        TestApp.tap(order, R.id.ConsultOrderActivity_select_sex_relative);
        // The sex picker is a popup window; its "girl" button fills the field with "女".
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.btn_select_sex_girl).performClick();
        assertEquals("女", ((TextView) order.findViewById(R.id.ConsultOrderActivity_pat_sex)).getText().toString());
        TestApp.tap(order, R.id.ConsultOrderActivity_pat_birthday_relative);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestApp.idle(0);
        assertEquals("2020-12-31", ((TextView) order.findViewById(R.id.ConsultOrderActivity_pat_birthday)).getText().toString());

        // two pictures from the gallery
        TestApp.tap(order, R.id.ConsultOrderActivity_img_select_pic);
        // The popup's pick-photo button starts the gallery for a result, captured on the next
        // line.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.btn_pick_photo).performClick();
        Intent gallery = shadowOf(order).getNextStartedActivityForResult().intent;
        ArrayList<LocalMedia> picked = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            File f = File.createTempFile("pic", ".jpg");
            try (FileOutputStream out = new FileOutputStream(f)) {
                // Writes a three-byte file whose last byte is i, so the two pictures differ in
                // content.
                out.write(new byte[]{(byte) 0xff, (byte) 0xd8, (byte) i});
            }
            LocalMedia m = new LocalMedia();
            m.setPath(f.getPath());
            // Path and compress path name the same file, so whichever one the form reads exists.
            m.setCompressPath(f.getPath());
            picked.add(m);
        }
        // Delivers the picks as the "selectList" extra against the captured gallery intent.
        shadowOf(order).receiveResult(gallery, Activity.RESULT_OK, new Intent().putExtra("selectList", picked));
        // the two and the add tile
        assertEquals(3, ((GridView) order.findViewById(R.id.ConsultOrderActivity_grid_imgs)).getAdapter().getCount());

        set(order, R.id.ConsultOrderActivity_pat_comment, "头痛三天了晚上睡不好");
        order.findViewById(R.id.ConsultOrderActivity_ensure).performClick();
        TestApp.waitFor(order::isFinishing);
        // Each picture is uploaded by its own request, and the order then carries both returned
        // ids joined by commas.
        assertEquals(2, Server.requests("images/fileupload").size());
        Map<String, String> sent = Server.requests("consultaion/ordersubmitted").get(0);
        assertEquals(2, sent.get("reservationphotoid").split(",").length);
        // The picked sex and birthday are sent instead of the prefilled profile values.
        assertEquals("女", sent.get("usersex"));
        assertEquals("2020-12-31", sent.get("usrbirth"));
    }

    @Test
    public void aSlotTakenMeanwhileIsRefused() throws Exception {
        // The first submit books the first slot for real.
        ConsultOrderActivity order = orderForm();
        set(order, R.id.ConsultOrderActivity_pat_comment, "头痛三天了晚上睡不好");
        order.findViewById(R.id.ConsultOrderActivity_ensure).performClick();
        TestApp.waitFor(order::isFinishing);
        // the same slot again, booked a moment ago
        ConsultOrderActivity again = open(ConsultOrderActivity.class, order.getIntent());
        EditText name = again.findViewById(R.id.ConsultOrderActivity_pat_name);
        TestApp.waitFor(() -> name.length() > 0);
        set(again, R.id.ConsultOrderActivity_pat_comment, "头痛三天了晚上睡不好");
        again.findViewById(R.id.ConsultOrderActivity_ensure).performClick();
        // The Server refuses the already-booked slot, and the form stays open with a toast.
        TestApp.waitFor(() -> "该时段已被预约".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(again.isFinishing());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void theScheduleGreysBookedSlotsAndShowsOtherDays() throws Exception {
        HsjBaseWebActivity consult = open(HsjBaseWebActivity.class, new Intent().putExtra("TYPE_HTML_INT", HsjBaseWebActivity.TYPE_HTML_HEART_CONSULT));
        SelectYuYueTimeActivity select = selectTime(consult);
        TextView number = select.findViewById(R.id.SelectYuYueTime_doc_select_number);
        // The count text reads "<date> 可预约3个时段", so the part before the first space is the shown
        // date.
        String firstDay = number.getText().toString().split(" ")[0];
        assertEquals(firstDay + " 可预约3个时段", number.getText().toString());
        // its 09:00 slot is booked meanwhile
        Map<String, Object> booked = new LinkedHashMap<>(FaPiaoInfoActivityTest.table("orders").get(2));
        booked.put("docid", DOC);
        booked.put("reservationdate", firstDay);
        booked.put("reserstarttime", "09:00");
        FaPiaoInfoActivityTest.table("orders").add(booked);
        // A fresh picker fetches the schedule again and so sees the injected booking.
        select = selectTime(consult);
        TextView slot = select.findViewById(R.id.SelectYuYueTime_time01_01);
        assertEquals("09:00-09:30 已约", slot.getText().toString());
        assertFalse(slot.isEnabled());
        // Only the taken slot is greyed out and disabled, so the free count drops from 3 to 2.
        assertEquals(firstDay + " 可预约2个时段", ((TextView) select.findViewById(R.id.SelectYuYueTime_doc_select_number)).getText().toString());

        // another free day (blue), in this month or the next
        MyCalendarView calendar = select.findViewById(R.id.SelectYuYueTimeActivity_CalendarView);
        // Looks for another free day in the shown month; if none is there, it moves to the next
        // month and searches again.
        TextView day = freeDay(calendar, firstDay);
        if (day == null) {
            TestApp.tap(select, R.id.SelectYuYueTimeActivity_CalendarView_right);
            day = freeDay(calendar, firstDay);
        }
        day.performClick();
        assertEquals(day.getTag() + " 可预约3个时段", ((TextView) select.findViewById(R.id.SelectYuYueTime_doc_select_number)).getText().toString());
        // slot still refers to the current picker's view, which is refilled for the clicked day
        // without the booked mark.
        assertEquals("09:00-09:30", slot.getText().toString());

        // a doctor with no working days: nothing to book
        ((List<Map<String, Object>>) Server.data().get("doctors")).get(0).put("workdays", new ArrayList<>());
        ((MyWebView) consult.findViewById(R.id.HsjBaseWeb_webView)).yuyue(DOC, "图文咨询");
        SelectYuYueTimeActivity none = TestApp.next(consult);
        TextView money = none.findViewById(R.id.SelectYuYueTime_doc_money_time);
        // Three schedule fetches in total: the two selectTime calls above plus this picker.
        TestApp.waitFor(() -> money.length() > 0 && Server.requests("consultaion/doctorscheduling").size() == 3);
        TestApp.idle(100);
        assertEquals("暂无可预约时间", ((TextView) none.findViewById(R.id.SelectYuYueTime_doc_select_number)).getText().toString());
        assertFalse(none.findViewById(R.id.SelectYuYueTime_time01_01).isShown());
        // The price still shows, and for this consult type it is 30.00.
        assertEquals("30.00元/次", money.getText().toString());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aDayWithMoreSlotsThanRowsStillBooks() throws Exception {
        List<Object> slots = (List<Object>) ((List<Map<String, Object>>) Server.data().get("doctors")).get(0).get("slots");
        slots.clear();
        // Sixteen hourly slots from 06:00-06:30 to 21:00-21:30 (h from 6 to 21), more than the
        // picker's rows.
        for (int h = 6; h < 22; h++) slots.add(String.format("%02d:00-%02d:30", h, h));
        ConsultOrderActivity order = orderForm();
        // The first slot is still the one booked, so its start time 06:00 reaches the order form.
        assertEquals("06:00", order.getIntent().getStringExtra("reserstarttime"));
    }

    /**
     * Depth-first search that checks a child's descendants before the child itself. It returns the
     * first tagged TextView whose tag isn't `not` and whose text colour is the blue #2f9be8, or
     * null if there is none.
     */
    static TextView freeDay(ViewGroup view, String not) {
        for (int i = 0; i < view.getChildCount(); i++) {
            View v = view.getChildAt(i);
            TextView found = v instanceof ViewGroup ? freeDay((ViewGroup) v, not) : null;
            if (found != null) return found;
            if (v instanceof TextView && v.getTag() != null && !not.equals(v.getTag())
                    && ((TextView) v).getCurrentTextColor() == Color.parseColor("#2f9be8")) return (TextView) v;
        }
        return null;
    }

    @Test
    public void weChatPaySuccessShowsTheOrderJustPaid() throws Exception {
        // Opens a payment page for the order first; the success intent opened next carries no
        // orderid of its own.
        open(HsjBaseWebActivity.class, new Intent().putExtra("TYPE_HTML_INT", HsjBaseWebActivity.TYPE_HTML_INDENTPAY).putExtra("orderid", "20240410002"));
        HsjBaseWebActivity paid = open(HsjBaseWebActivity.class, new Intent("ACTION_WX_PAY_SUCCESS"));
        // The success page shows the order id from the earlier payment page.
        assertEquals(WWW + "yuyueSucceed.html?orderid=20240410002", shadowOf((MyWebView) paid.findViewById(R.id.HsjBaseWeb_webView)).getLastLoadedUrl());
        assertEquals("预约成功", ((TextView) paid.findViewById(R.id.HsjBaseWeb_title)).getText().toString());
    }
}
