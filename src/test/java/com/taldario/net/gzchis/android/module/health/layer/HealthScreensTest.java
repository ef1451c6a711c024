/*
 * Opens screens of the health module directly with TestApp.open, after resetting Server and
 * signing in. For each screen the tests check the page it loads, its title and what it starts or
 * sends. TemperatureOrOthersActivity is opened through page with a type and an XBSSub extra. The
 * device test feeds it a meter reading, belt messages and an activity result, then reads what
 * reached WriteGZJKtestRecord. The health manager and daily test screens are checked by clicking
 * entries and reading the type extra of the intent each one starts.
 */
package com.taldario.net.gzchis.android.module.health.layer;

import static com.taldario.net.gzchis.TestApp.WWW;
import static com.taldario.net.gzchis.TestApp.open;
import static com.taldario.net.gzchis.TestApp.title;
import static com.taldario.net.gzchis.TestApp.web;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.elsano.hblib.ExceptionMessage;
import com.elsano.hblib.InspectResultMessage;
import com.taldario.net.gzchis.R;
import com.taldario.net.gzchis.TestApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import standin.Server;

/** Job 5 (and job 1's device screens): the screens of the health module that pages and hosts open. */
@RunWith(RobolectricTestRunner.class)
public class HealthScreensTest {
    @Before
    public void setUp() throws Exception {
        Server.reset();
        TestApp.signIn();
    }

    private static TemperatureOrOthersActivity page(int type) {
        // XBSSub is passed for every type, but only the history types add it to the page's
        // address.
        return open(TemperatureOrOthersActivity.class, new Intent().putExtra("type", type).putExtra("XBSSub", "无"));
    }

    /** each type opens its page under its title; the history pages (7-12) get XBSSub and no toolbar. */
    @Test
    public void temperatureOrOthersShowsThePageOfEachType() {
        // pages and titles are indexed by type - 1, so type 7 loads Family_history.html with title
        // 家族病史.
        String[] pages = {"tiwen", "xueya", "xuetang", "danguchun", "online_Record", "offline_Record", "Family_history",
                "Past_medical_history", "Operation_and_trauma", "Drug_allergy", "Food_allergy", "Other_lifestyle", "xindian",
                "health_physical_reading_consult", "health_case_reading_consult", "health_assessment_reading_consult",
                "health_particulars_reading_consult", "health_service"};
        String[] titles = {"体温", "血压", "血糖", "总胆固醇", "线上病历", "线下病历", "家族病史", "既往病史", "手术和外伤", "药物过敏",
                "食物或接触过敏", "其他生活习惯", "心电监护", "体检报告解读", "病历解读", "健康评估", "健康方案", "健康管理服务订购"};
        for (int type = 1; type <= 18; type++) {
            TemperatureOrOthersActivity a = page(type);
            boolean history = type >= 7 && type <= 12;
            // For type 7 the expected address is WWW + "Family_history.html?XBSSub=无", and for
            // type 1 it is WWW + "tiwen.html" with no query.
            assertEquals(WWW + pages[type - 1] + ".html" + (history ? "?XBSSub=无" : ""), shadowOf(web(a)).getLastLoadedUrl());
            assertEquals(titles[type - 1], title(a));
            assertEquals(history ? View.GONE : View.VISIBLE, a.findViewById(R.id.ll_toolbar).getVisibility());
        }
    }

    /** a screen built on DeviceDataCallBackActivity uploads a meter's reading, the belt's events and a returned result, then reloads. */
    @Test
    public void deviceScreenUploadsReadingsAndReloads() {
        TemperatureOrOthersActivity a = page(2);
        // The assertions below find this reading among the records sent under type 4, with 118 as
        // blood_pressure_ss.
        a.yreresult("118", "76", "66", "1714521600000");
        a.onEventMainThread(new InspectResultMessage(60, 0, 1, 70, 15, 58, 88, 1714521600000L));
        a.onEventMainThread(new ExceptionMessage("心动过缓"));
        // The returned type 3 and value "6.1" are sent as they are, under type 3.
        a.onActivityResult(0, 0, new Intent().putExtra("type", 3).putExtra("date", "2024-05-01 08:00").putExtra("value", "6.1").putExtra("foottime", 0));
        // Both counts are checked together on each check, so the wait ends only when the four
        // uploads and five reloads have all happened.
        TestApp.waitFor(() -> Server.requests("WriteGZJKtestRecord").size() == 4 && shadowOf(web(a)).getReloadInvocations() == 5);
        // The sent readings are keyed by each record's type.
        Map<String, Map<String, String>> sent = TestApp.readings();
        assertEquals("118", sent.get("4").get("blood_pressure_ss"));
        assertEquals("70", sent.get("6").get("AvrHeartRate"));
        assertEquals("1", sent.get("7").get("TYPE"));
        assertEquals("2", sent.get("7").get("value"));
        assertEquals("6.1", sent.get("3").get("value"));
    }

    private static int clicked(Activity a, int id) {
        TestApp.tap(a, id);
        // The "type" extra of the intent that the tap started, or -1 if it has none.
        return shadowOf(a).getNextStartedActivity().getIntExtra("type", -1);
    }

    /** health management opens a bought service's page (14-17) and the buy page (18) for the others. */
    @Test
    public void healthManagerOpensBoughtServicesElseTheBuyPage() {
        HealthManagerActivity a = open(HealthManagerActivity.class, new Intent());
        assertEquals("健康管理", title(a));
        int[] ids = {R.id.ll1, R.id.ll2, R.id.ll3, R.id.ll4, R.id.ll5};
        // ll1 and ll3 open their services' pages (14 and 16); ll2, ll4 and ll5 open the buy page,
        // 18.
        int[] types = {14, 18, 16, 18, 18};
        for (int i = 0; i < ids.length; i++) {
            a.findViewById(ids[i]).performClick();
            // The start can come later than the click, so the check waits for an intent before
            // reading it.
            TestApp.waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
            assertEquals(types[i], shadowOf(a).getNextStartedActivity().getIntExtra("type", -1));
            TestApp.idle(1000);
        }
    }

    /** daily tests open the ECG, temperature, blood pressure, blood sugar and cholesterol pages. */
    @Test
    public void normalTestOpensTheTestPages() {
        NormalTestActivity a = open(NormalTestActivity.class, new Intent());
        assertEquals("日常检测", title(a));
        int[] ids = {R.id.btn_1, R.id.text_1, R.id.text_2, R.id.text_3, R.id.text_4};
        // The same five entries and types as on the record screen's test tab.
        int[] types = {13, 1, 2, 3, 4};
        for (int i = 0; i < ids.length; i++) assertEquals(types[i], clicked(a, ids[i]));
    }
}
