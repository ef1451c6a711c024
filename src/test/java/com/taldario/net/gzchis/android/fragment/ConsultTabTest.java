/*
 * Checks the consult tab, which is fed by three Server lists: hot departments, recommended doctors
 * and star hospitals. The first test waits until all three lists have filled their views, then
 * taps each entry and reads the Intent the main activity started. The second test empties all
 * three tables and checks that taps start nothing. click pairs a tap with getNextStartedActivity,
 * so it returns null when the tap opened no screen.
 */
package com.taldario.net.gzchis.android.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taldario.net.gzchis.R;
import com.taldario.net.gzchis.TestApp;
import com.taldario.net.gzchis.android.activity.AndroidMainActivity;
import com.taldario.net.gzchis.android.activity.FreeConsultActivity;
import com.taldario.net.gzchis.android.activity.GoHosipitalActivity;
import com.taldario.net.gzchis.android.activity.KeshiActivity;
import com.taldario.net.gzchis.android.activity.NurseDaoYiActivity;
import com.taldario.net.gzchis.android.activity.RecommendDocActivity;
import com.taldario.net.gzchis.android.activity.SeekDocActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import standin.Server;

/** The consult tab: hot departments, recommended doctors and star hospitals from the server, and where each leads. */
@RunWith(RobolectricTestRunner.class)
public class ConsultTabTest {

    @Before
    public void setUp() throws Exception {
        // emptyListsOpenNothing clears tables inside Server.data() in place, so every test starts
        // from Server.reset.
        Server.reset();
        TestApp.allowClicks();
    }

    /**
     * getNextStartedActivity consumes the queued intent, so each call sees only what this one tap
     * started, and null when it started nothing.
     */
    private static Intent click(AndroidMainActivity main, android.view.View view) {
        TestApp.tap(view);
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void listsFromTheServerOpenTheirScreens() throws Exception {
        // Signing in before the activity is built makes the tab's first requests go out for the
        // signed-in user.
        TestApp.signIn();
        AndroidMainActivity main = Robolectric.buildActivity(AndroidMainActivity.class).setup().get();
        main.findViewById(R.id.tab_news_slide).performClick();
        TextView dept2 = main.findViewById(R.id.keshi_Htxt02);
        TextView doc2 = main.findViewById(R.id.home_recommend_text_Hname02);
        ViewGroup hospitals = main.findViewById(R.id.start_linearlayout);
        // The three lists arrive asynchronously; waiting for all of them, with exactly three
        // hospital rows, keeps the later taps from hitting empty slots.
        TestApp.waitFor(() -> dept2.length() > 0 && doc2.length() > 0 && hospitals.getChildCount() == 3);
        assertEquals("内分泌科", dept2.getText().toString());
        assertEquals("皮肤科", ((TextView) main.findViewById(R.id.keshi_Htxt07)).getText().toString());
        // by rating: 王建国 4.9, 赵丽娟 4.8, 陈晓梅 4.7, 刘海涛 4.5
        assertEquals("赵丽娟", doc2.getText().toString());
        assertEquals("内分泌科", ((TextView) main.findViewById(R.id.home_recommend_text_Hoffice03)).getText().toString());

        Intent intent = click(main, main.findViewById(R.id.keshi_Hln2));
        assertEquals(KeshiActivity.class.getName(), intent.getComponent().getClassName());
        // The extra packs id and name as "id,name"; the "more" entry passes "0,科室" instead of a
        // real department.
        assertEquals("k02,内分泌科", intent.getStringExtra("keshidata"));
        assertEquals("0,科室", click(main, main.findViewById(R.id.keshi_Hlnmore)).getStringExtra("keshidata"));

        intent = click(main, main.findViewById(R.id.home_recommend_Himg02));
        assertEquals(RecommendDocActivity.class.getName(), intent.getComponent().getClassName());
        // recommenddoc is a comma-joined triple; Himg02 holds the second doctor by rating, per the
        // order noted above, and Himg04 holds the fourth.
        assertEquals("d4f2c6e9a3b7158,h03,1004", intent.getStringExtra("recommenddoc"));
        assertEquals("d3e5b1a8c4d2f73,h02,1003", click(main, main.findViewById(R.id.home_recommend_Himg04)).getStringExtra("recommenddoc"));

        intent = click(main, hospitals.getChildAt(1));
        assertEquals(GoHosipitalActivity.class.getName(), intent.getComponent().getClassName());
        // The hospital row's intent splits its address: openUrl keeps it whole, hospitalurl holds
        // only the scheme, and signalurl holds the host and path up to the trailing slash; the
        // user's password and guid travel with it.
        assertEquals("https://hp.medplatform.example/chis2/L.sp?id=CHIS_CONSULTATION", intent.getStringExtra("openUrl"));
        assertEquals("https", intent.getStringExtra("hospitalurl"));
        assertEquals("hp.medplatform.example/chis2/", intent.getStringExtra("signalurl"));
        assertEquals(TestApp.PWD, intent.getStringExtra("usrpwd"));
        assertEquals(TestApp.GUID, intent.getStringExtra("sickguid"));

        assertEquals(SeekDocActivity.class.getName(), click(main, main.findViewById(R.id.home_search_Hdoc)).getComponent().getClassName());
        assertEquals(FreeConsultActivity.class.getName(), click(main, main.findViewById(R.id.home_consult_Hdoc)).getComponent().getClassName());
        assertEquals(NurseDaoYiActivity.class.getName(), click(main, main.findViewById(R.id.nurse_Hdaoyitai)).getComponent().getClassName());
    }

    @Test
    public void emptyListsOpenNothing() throws Exception {
        // Clearing the lists in place means the screen built afterwards reads empty tables.
        for (String table : new String[]{"departments", "doctors", "hospitals"}) {
            ((List<?>) Server.data().get(table)).clear();
        }
        TestApp.signIn();
        AndroidMainActivity main = Robolectric.buildActivity(AndroidMainActivity.class).setup().get();
        // Waiting for exactly one request per list shows each list was asked for once; the sleep
        // and idle then let the empty replies land and be handled before the checks.
        TestApp.waitFor(() -> Server.requests("RecommendDepartment").size() == 1 && Server.requests("Getrecomdoc").size() == 1
                && Server.requests("GetHospitalList01").size() == 1);
        Thread.sleep(300);
        TestApp.idle(0);
        assertEquals(0, ((ViewGroup) main.findViewById(R.id.start_linearlayout)).getChildCount());
        // A tap on a department slot with no data starts nothing and shows a toast instead; the
        // doctor slot likewise starts nothing.
        assertEquals(null, click(main, main.findViewById(R.id.keshi_Hln1)));
        assertEquals("网络不太好哦", ShadowToast.getTextOfLatestToast());
        assertEquals(null, click(main, main.findViewById(R.id.home_recommend_Himg01)));
    }
}
