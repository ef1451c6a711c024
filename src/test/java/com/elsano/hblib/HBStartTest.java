package com.elsano.hblib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.taldario.net.gzchis.TestApp;
import com.taldario.net.gzchis.android.activity.AndroidMainActivity;
import com.taldario.net.gzchis.android.activity.XinDianActivity;
import com.taldario.net.gzchis.android.module.health.layer.TemperatureOrOthersActivity;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import standin.Server;

/** The ECG entries of the home tab and of the health pages, as the signed-in user: the results reach the upload of readings. */
public class HBStartTest extends HBTestBase {

    /** The readings of the type that the health upload sent, oldest first. */
    private static List<Map<String, String>> readings(String type) {
        return Server.requests("WriteGZJKtestRecord").stream().filter(r -> type.equals(r.get("type"))).collect(Collectors.toList());
    }

    /** Home tab → 心电监护 → the page's 开始监护 button, through the first visit's guide: the ECG screen opens. */
    private XinDianActivity openFromHomeTab(AndroidMainActivity main) throws Exception {
        TestApp.allowClicks();
        main.findViewById(com.taldario.net.gzchis.R.id.new_shouye_fragment_xdjh).performClick();
        XinDianActivity page = TestApp.next(main);
        page.bindxd();
        TestApp.idle(10);
        View guide = page.findViewById(com.taldario.net.gzchis.R.id.xdxy_img);
        for (int i = 0; i < 6; i++) {
            guide.performClick();
        }
        screen = Robolectric.buildActivity(HBActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        return page;
    }

    /** Starts, measures the 5 minutes the app asks for, and stops. */
    private void measure(HBActivity hb) throws Exception {
        hb.findViewById(R.id.start_btn).performClick();
        belt.stream(10);
        idle(10);
        ElapsedUiTask tick = new ElapsedUiTask(new ElapsedTimerTask(hb));
        for (int s = 0; s < 5 * 60; s++) {
            tick.run();
        }
        hb.findViewById(R.id.start_btn).performClick();
    }

    @Test
    public void startsFromTheHomeTabAndHandsOnTheResults() throws Exception {
        TestApp.signIn();
        ActivityController<AndroidMainActivity> app = Robolectric.buildActivity(AndroidMainActivity.class).setup();
        AndroidMainActivity main = app.get();
        XinDianActivity page = openFromHomeTab(main);
        HBActivity hb = screen.get();
        idle(1);
        measure(hb);

        TestApp.waitFor(() -> !readings("6").isEmpty() && hb.reportFiles.size() == 1);
        assertEquals("75", readings("6").get(0).get("AvrHeartRate"));
        assertEquals(TestApp.GUID, readings("6").get(0).get("USRGUID"));
        // the recording went up to the HB service under the stored user
        assertEquals("数据上传成功", hb.loadingText.getText().toString());
        assertEquals(TestApp.GUID, Server.requests("uploadHB").get(0).get("aid"));

        page.bindxd();    // later visits start the screen straight away, with the same helper
        TestApp.idle(10);
        assertEquals(HBActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        app.destroy();
        assertFalse(EventBus.getDefault().isRegistered(main));
    }

    @Test
    public void startsFromTheHealthPageAfterTheHomeTabAndUploadsOnce() throws Exception {
        TestApp.signIn();
        // opened from the home tab and closed first: the results still go up once, from the health page
        openFromHomeTab(Robolectric.buildActivity(AndroidMainActivity.class).setup().get());
        idle(1);
        screen.destroy();
        ActivityController<TemperatureOrOthersActivity> health = Robolectric.buildActivity(TemperatureOrOthersActivity.class,
                new Intent().putExtra("type", TemperatureOrOthersActivity.TYPE_XINDIAN)).setup();
        TestApp.web(health.get()).bindxd();    // the page's 开始监护 button
        TestApp.idle(10);
        screen = Robolectric.buildActivity(HBActivity.class, shadowOf(health.get()).getNextStartedActivity()).setup();
        belt.wearer(130, 16);
        idle(1);
        measure(screen.get());

        TestApp.waitFor(() -> !readings("6").isEmpty() && !readings("7").isEmpty());
        Thread.sleep(1000);
        TestApp.idle(0);
        assertEquals(1, readings("6").size());
        assertEquals(1, readings("7").size());
        health.destroy();
        assertFalse(EventBus.getDefault().isRegistered(health.get()));
    }
}
