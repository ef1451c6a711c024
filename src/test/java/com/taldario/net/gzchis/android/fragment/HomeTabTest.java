/*
 * Exercises the home tab of the main screen against Server data. setUp resets Server, allows
 * clicks and drops MyAlertDialog's shared instance before each test. The report test pages to the
 * end of the report list and previews a report's images. The reminder test rewrites the first
 * order so its slot covers the current hour and expects the start dialog. The entries test checks
 * the login redirect, then each entry's target screen once signed in.
 */
package com.taldario.net.gzchis.android.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;


import com.luck.picture.lib.PicturePreviewActivity;
import com.luck.picture.lib.entity.LocalMedia;
import com.taldario.net.gzchis.R;
import com.taldario.net.gzchis.TestApp;
import com.taldario.net.gzchis.android.custom.MyAlertDialog;
import com.taldario.net.gzchis.android.activity.AndroidMainActivity;
import com.taldario.net.gzchis.android.activity.HealthReportUploadActivity;
import com.taldario.net.gzchis.android.activity.HeartConsultServiceActivity;
import com.taldario.net.gzchis.android.activity.HsjBaseWebActivity;
import com.taldario.net.gzchis.android.activity.MyBaseWebActivity;
import com.taldario.net.gzchis.android.activity.MyMessageActivity;
import com.taldario.net.gzchis.android.activity.NurseDaoYiActivity;
import com.taldario.net.gzchis.android.activity.RecycleViewActivity;
import com.taldario.net.gzchis.android.activity.SeekDocActivity;
import com.taldario.net.gzchis.android.activity.XinDianActivity;
import com.taldario.net.gzchis.android.activity.home.HomePgDepActivity;
import com.taldario.net.gzchis.android.activity.home.LoginActivity;
import com.taldario.net.gzchis.android.inputui.BloodPressureInputActivity;
import com.taldario.net.gzchis.android.inputui.BloodSugarInputActivity;
import com.taldario.net.gzchis.android.module.health.layer.HealthRecordNewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

import standin.Server;

/** The home tab: reports with "load more" and preview, the consult-start reminder, the entries. */
@RunWith(RobolectricTestRunner.class)
public class HomeTabTest {

    @Before
    public void setUp() throws Exception {
        Server.reset();
        TestApp.allowClicks();
        // the shared dialog outlives a test (its static instance); the app drops it the same way
        MyAlertDialog.getInstace().setDialogNull();
    }

    /**
     * Builds a fresh main screen through its whole start-up; tests call it only after editing
     * Server data and signing in, since the tab reads both on start.
     */
    private static AndroidMainActivity main() {
        return Robolectric.buildActivity(AndroidMainActivity.class).setup().get();
    }

    @Test
    @SuppressWarnings("unchecked")
    public void reportsLoadToTheLastPageAndPreviewTheirImages() throws Exception {
        TestApp.signIn();
        AndroidMainActivity main = main();
        RecyclerView list = main.findViewById(R.id.new_shouye_fragment_my_health_report_recycle);
        // The first page holds two reports; the wait ends once both are in the adapter.
        TestApp.waitFor(() -> list.getAdapter().getItemCount() == 2);
        // the banner turns to its second page, whose dot lights
        TestApp.idle(3500);
        assertEquals(View.VISIBLE, main.findViewById(R.id.new_shouye_fragment_lunbo_dot01_white).getVisibility());

        TextView more = main.findViewById(R.id.new_shouye_fragment_report_load_more);
        // The click asks for page 2; the server has no more, so the row's text turns to 没有更多了 and
        // the count stays at 2.
        main.findViewById(R.id.new_shouye_fragment_report_load_more_relative).performClick();
        TestApp.waitFor(() -> "没有更多了".contentEquals(more.getText()));
        // Index 1 is the second GetGZJKphyRecord request, the one sent by load-more.
        assertEquals("2", Server.requests("GetGZJKphyRecord").get(1).get("page"));
        assertEquals(2, list.getAdapter().getItemCount());
        // past the end the row asks no more
        TestApp.idle(1000);
        main.findViewById(R.id.new_shouye_fragment_report_load_more_relative).performClick();
        Thread.sleep(300);
        TestApp.idle(0);
        assertEquals(2, Server.requests("GetGZJKphyRecord").size());

        // the newest report first; the older one has two images
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        // Child 1 is the older report; its preview must list two images, the second pointing at
        // the records blob address.
        list.getChildAt(1).findViewById(R.id.newShouye_recycle_item).performClick();
        Intent preview = shadowOf(main).getNextStartedActivity();
        assertEquals(PicturePreviewActivity.class.getName(), preview.getComponent().getClassName());
        List<LocalMedia> images = (List<LocalMedia>) preview.getSerializableExtra("medias");
        assertEquals(2, images.size());
        assertEquals("https://records.example/chis/EAFormBlob.sp?guid=img-rp2", images.get(1).getPath());
    }

    @Test
    public void noReportsShowTheEmptyView() throws Exception {
        ((List<?>) Server.data().get("reports")).clear();
        TestApp.signIn();
        AndroidMainActivity main = main();
        View empty = main.findViewById(R.id.new_shouye_fragment_my_health_report_no);
        TestApp.waitFor(() -> Server.requests("GetGZJKphyRecord").size() == 1);
        TestApp.waitFor(() -> empty.getVisibility() == View.VISIBLE);
        // With no reports, the load-more row is hidden as well as the list.
        assertEquals(View.GONE, main.findViewById(R.id.new_shouye_fragment_report_load_more_relative).getVisibility());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aConsultStartingNowIsAnnouncedAndOpened() throws Exception {
        // a slot's end minute is left out, so no slot of a day holds 23:59: the test waits for the next day
        while (new SimpleDateFormat("HH:mm").format(new Date()).equals("23:59")) {
            Thread.sleep(1000);
        }
        // The order is booked for today, from the top of the current hour to minute 59 of the next
        // hour, capped at hour 23; at 14:20 that gives 14:00 to 15:59, and at 23:10 it gives 23:00
        // to 23:59.
        Calendar c = Calendar.getInstance();
        Map<String, Object> order = ((List<Map<String, Object>>) Server.data().get("orders")).get(0);
        // orderstate 2 and consultationmethod 4 are the values this test gives the order so the
        // start reminder fires.
        order.put("orderstate", "2");
        order.put("consultationmethod", "4");
        order.put("reservationdate", new SimpleDateFormat("yyyy-MM-dd").format(c.getTime()));
        order.put("reserstarttime", String.format("%02d:00", c.get(Calendar.HOUR_OF_DAY)));
        order.put("reserendtime", String.format("%02d:59", Math.min(23, c.get(Calendar.HOUR_OF_DAY) + 1)));
        TestApp.signIn();
        AndroidMainActivity main = main();
        // The dialog follows an asynchronous order fetch, so the test polls until one is showing.
        TestApp.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("您的视频咨询已开始", ((TextView) dialog.findViewById(R.id.message)).getText().toString());
        // Confirming the dialog must open MyBaseWebActivity with the order's id and type 1.
        dialog.findViewById(R.id.ensure).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(MyBaseWebActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(order.get("orderid"), intent.getStringExtra("orderid"));
        assertEquals(1, intent.getIntExtra("type", 0));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void entriesOpenTheirScreensOnceSignedIn() throws Exception {
        // No user is signed in yet, so the first entry tap must start LoginActivity.
        AndroidMainActivity main = main();
        main.findViewById(R.id.new_shouye_fragment_seek_doc).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        TestApp.idle(1000);

        // The screen was built before signing in, so the taps below show the entries check the
        // sign-in state when tapped, not at start.
        TestApp.signIn();
        // Each row pairs an entry's view id with the activity it must start; the loop below relies
        // on the row order.
        Object[][] entries = {
                {R.id.new_shouye_fragment_messeage, MyMessageActivity.class},
                {R.id.new_shouye_fragment_seek_doc, SeekDocActivity.class},
                {R.id.new_shouye_fragment_online_inquiry, HomePgDepActivity.class},
                {R.id.new_shouye_fragment_nurse_daoyi, NurseDaoYiActivity.class},
                {R.id.new_shouye_fragment_psy_consult, HsjBaseWebActivity.class},
                {R.id.new_shouye_fragment_my_consult_service, HeartConsultServiceActivity.class},
                {R.id.new_shouye_fragment_my_consult_brief, RecycleViewActivity.class},
                {R.id.new_shouye_fragment_xdjh, XinDianActivity.class},
                // the health area's screens, opened here only
                {R.id.new_shouye_fragment_health_record, HealthRecordNewActivity.class},
                {R.id.new_shouye_fragment_my_health_report_more, HealthRecordNewActivity.class},
                {R.id.new_shouye_fragment_xyjl, BloodPressureInputActivity.class},
                {R.id.new_shouye_fragment_xtjl, BloodSugarInputActivity.class},
                {R.id.new_shouye_fragment_upload_report, HealthReportUploadActivity.class},
        };
        for (int i = 0; i < entries.length; i++) {
            TestApp.tap(main, (Integer) entries[i][0]);
            Intent intent = shadowOf(main).getNextStartedActivity();
            assertEquals(((Class<?>) entries[i][1]).getName(), intent.getComponent().getClassName());
            // Rows 0 to 7 are also launched with their intent to check the target screen can
            // start; the five health-area rows are checked by intent only.
            if (i < 8) {
                Robolectric.buildActivity((Class<Activity>) entries[i][1], intent).setup();
            }
        }
    }
}
