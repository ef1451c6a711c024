/*
 * Enters three manual readings and checks that they reach Server. setUp signs in and builds the
 * main screen. Each reading screen is opened, its pickers are confirmed with 确定, and the screen is
 * saved. save then forwards its result to main, as a finished activity's result would be
 * delivered. The test waits for three WriteGZJKtestRecord uploads and checks their values by type.
 */
package com.taldario.net.gzchis.android.inputui;

import static com.taldario.net.gzchis.TestApp.tap;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.taldario.net.gzchis.R;
import com.taldario.net.gzchis.TestApp;
import com.taldario.net.gzchis.android.activity.AndroidMainActivity;
import com.taldario.net.gzchis.android.module.health.layer.HealthRecordTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import standin.Server;

@RunWith(RobolectricTestRunner.class)
public class ReadingInputTest {
    private AndroidMainActivity main;

    @Before
    public void setUp() throws Exception {
        Server.reset();
        TestApp.signIn();
        main = Robolectric.buildActivity(AndroidMainActivity.class).setup().get();
    }

    /** Saves the screen and hands its result back to the main screen, as Android does. */
    private void save(Activity input) {
        // Saving sets the screen's result, but Robolectric does not pass it back to main, so
        // receiveResult delivers it by hand with the screen's starting intent, result code and
        // data.
        tap(input, R.id.text_btn_right1);
        shadowOf(main).receiveResult(input.getIntent(), shadowOf(input).getResultCode(), shadowOf(input).getResultIntent());
    }

    /** blood pressure and blood sugar from the home tab, uric acid started by itself; each reaches the health tab and is stored. */
    @Test
    public void manualReadingsReachTheHealthTabAndAreStored() throws Exception {
        HealthRecordTest.entry(main, R.id.new_shouye_fragment_xyjl);
        Activity bp = TestApp.next(main);
        tap(bp, R.id.text_blood_pressure_ss);
        // Confirming accepts the picker's value as shown, so the stored 120 and 80 are the values
        // the pickers open at.
        TestApp.tapDialogText("确定");
        tap(bp, R.id.text_blood_pressure_sz);
        TestApp.tapDialogText("确定");
        save(bp);

        HealthRecordTest.entry(main, R.id.new_shouye_fragment_xtjl);
        Activity sugar = TestApp.next(main);
        tap(sugar, R.id.text_value);
        TestApp.tapDialogText("确定");
        tap(sugar, R.id.text_food_time);
        TestApp.tapDialogText("确定");
        save(sugar);

        // Uric acid is started for result by hand, with request code 0.
        main.startActivityForResult(new Intent(main, UricAcidInputActivity.class), 0);
        Activity uric = TestApp.next(main);
        tap(uric, R.id.text_value);
        TestApp.tapDialogText("确定");
        save(uric);

        TestApp.waitFor(() -> Server.requests("WriteGZJKtestRecord").size() == 3);
        // TestApp.readings groups the uploads by their type field: 4 for blood pressure, 3 for
        // blood sugar, 5 for uric acid.
        Map<String, Map<String, String>> sent = TestApp.readings();
        assertEquals("120", sent.get("4").get("blood_pressure_ss"));
        assertEquals("80", sent.get("4").get("blood_pressure_sz"));
        assertEquals("6.9", sent.get("3").get("value"));
        assertEquals("1", sent.get("3").get("foottime"));
        assertEquals("0.35", sent.get("5").get("value"));
    }
}
