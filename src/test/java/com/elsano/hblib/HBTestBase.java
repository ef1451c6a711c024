/*
 * Shared setup for the ECG screen tests. Before each test it clears the server's records, turns
 * Bluetooth on, creates the downloads folder, reports the ECG screen as the running task, builds a
 * host activity whose subscribers collect what the helper posts, and powers on a simulated belt.
 * open() calls the helper's show with options and a minimum duration, then builds the activity
 * that the host was asked to start, and idles a second before handing it back. tearDown destroys
 * any open screen before the helper.
 */
package com.elsano.hblib;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.os.Environment;
import android.widget.TextView;

import ble.EcgBelt;

import com.taldario.net.gzchis.TestApp;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import standin.Server;

/** The phone with the belt switched on, and the app's activity that HBhelper registers. */
@RunWith(RobolectricTestRunner.class)
public abstract class HBTestBase {

    public static class Host extends Activity {
        /**
         * Events are kept in arrival order; exception messages are stored as their text, so tests
         * can match strings directly.
         */
        final List<Object> events = new ArrayList<>();

        @Subscribe
        public void onEvent(ReportIDMessage m) {
            events.add(m);
        }

        @Subscribe
        public void onEvent(InspectResultMessage m) {
            events.add(m);
        }

        @Subscribe
        public void onEvent(ExceptionMessage m) {
            events.add(m.getMsg());
        }
    }

    Host host;
    HBhelper helper;
    EcgBelt belt;
    /**
     * Kept so that tearDown and the next open can destroy it; subclasses also assign it and reset
     * it to null.
     */
    ActivityController<HBActivity> screen;

    @Before
    public void setUp() throws Exception {
        Server.reset();
        Context app = RuntimeEnvironment.getApplication();
        TestApp.bluetoothOn();
        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).mkdirs();
        // the phone reports the ECG screen as its running task
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(app, HBActivity.class);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
        host = Robolectric.buildActivity(Host.class).setup().get();
        helper = new HBhelper(host);
        belt = new EcgBelt();
        belt.powerOn();
    }

    @After
    public void tearDown() {
        // Null when a test never opened the screen or destroyed it and cleared the field itself.
        if (screen != null) {
            screen.destroy();
        }
        helper.onDestroy();
    }

    static void idle(long seconds) {
        // Converts seconds to milliseconds, so idle(10) passes 10000.
        TestApp.idle(seconds * 1000);
    }

    /** HBhelper.show as the app calls it, then the screen it starts, connected to the belt. */
    HBActivity open(String aid, String acd, int minutes) throws Exception {
        // A full option set with fixed contact, age and height values; tests that need other keys
        // pass their own JSON to the overload below.
        return open(new JSONObject().put("a_id", aid).put("a_cd", acd).put("mob", "13800138000")
                .put("t", "1").put("name", "张三").put("age", "40").put("height", "170").put("uploadFileUrl", ""), minutes);
    }

    HBActivity open(JSONObject params, int minutes) throws Exception {
        // Only one screen lives at a time, so a second open destroys the previous one first.
        if (screen != null) {
            screen.destroy();
        }
        helper.show(params, minutes);
        // Builds the screen from the exact intent that show() started from the host, so its extras
        // are the ones the helper set.
        screen = Robolectric.buildActivity(HBActivity.class, shadowOf(host).getNextStartedActivity()).setup();
        idle(1);
        return screen.get();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
