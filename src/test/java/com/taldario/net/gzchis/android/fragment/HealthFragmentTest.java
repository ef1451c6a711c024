/*
 * Checks that readings handed to the health tab by four routes are each uploaded as a
 * WriteGZJKtestRecord for the signed-in user, and that each upload reloads the tab's page. Blood
 * sugar comes in through the fragment's onActivityResult and blood pressure through yreresult. A
 * heart-rate result and an exception message come in through onEventMainThread.
 */
package com.taldario.net.gzchis.android.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.elsano.hblib.ExceptionMessage;
import com.elsano.hblib.InspectResultMessage;
import com.taldario.net.gzchis.TestApp;
import com.taldario.net.gzchis.android.activity.AndroidMainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

import standin.Server;

@RunWith(RobolectricTestRunner.class)
public class HealthFragmentTest {

    @Before
    public void setUp() throws Exception {
        Server.reset();
        TestApp.signIn();
    }

    /** readings of types 3, 4, 6 and 7 handed to the health tab are stored for the user, each followed by a reload. */
    @Test
    public void readingsHandedToTheTabAreUploadedAndThePageReloads() {
        AndroidMainActivity main = Robolectric.buildActivity(AndroidMainActivity.class).setup().get();
        HealthFragment tab = main.healthFragment;
        assertEquals(TestApp.WWW + "health_service.html", shadowOf(tab.webView).getLastLoadedUrl());
        // Type 3 marks the sugar reading; its value and foottime extras are what the upload is
        // expected to carry.
        Intent sugar = new Intent().putExtra("type", 3).putExtra("date", "2024-05-01 08:00").putExtra("value", "5.6").putExtra("foottime", 1);
        tab.onActivityResult(0, 0, sugar);
        main.yreresult("121", "79", "70", "1714521600000");
        // The fourth argument, 72, is the value expected as AvrHeartRate in the type 6 upload.
        main.onEventMainThread(new InspectResultMessage(60, 1, 2, 72, 16, 60, 90, 1714521600000L));
        main.onEventMainThread(new ExceptionMessage("室早"));
        // Four reloads, one per reading; uploads may finish in any order, so the requests are
        // keyed by their type rather than by position.
        TestApp.waitFor(() -> shadowOf(tab.webView).getReloadInvocations() == 4);
        Map<String, Map<String, String>> sent = new HashMap<>();
        for (Map<String, String> r : Server.requests("WriteGZJKtestRecord")) {
            assertEquals(TestApp.GUID, r.get("USRGUID"));
            sent.put(r.get("type"), r);
        }
        assertEquals("5.6", sent.get("3").get("value"));
        assertEquals("121", sent.get("4").get("blood_pressure_ss"));
        assertEquals("72", sent.get("6").get("AvrHeartRate"));
        // The exception message is stored as a type 7 reading whose value is "1".
        assertEquals("1", sent.get("7").get("value"));
    }
}
