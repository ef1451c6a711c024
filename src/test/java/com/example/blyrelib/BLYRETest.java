/*
 * Drives the wrist blood-pressure dialog that the blood-pressure page opens through its web view's
 * openyre bridge call, using a simulated WristBpMeter and the recording Server. Unlike the glucose
 * dialog, connecting does not start a reading: start_btn does, and the result arrives after
 * WristBpMeter.MEASURING_MS of looper time. setUp and tearDown give each test an empty request
 * log, the signed-in user, Bluetooth on, a fresh page and a destroyed plugin. openConnected and
 * measure cover the connect and measure steps. The tests cover a good reading and its upload, an
 * error packet with retry, and rescanning after a scan timeout.
 */
package com.example.blyrelib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import ble.WristBpMeter;

import com.taldario.net.gzchis.TestApp;
import com.taldario.net.gzchis.android.module.health.layer.TemperatureOrOthersActivity;

import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.Server;

@RunWith(RobolectricTestRunner.class)
public class BLYRETest {

    /**
     * Reassigned when the first test reopens the page, so tearDown destroys the plugin of the
     * latest page.
     */
    private ActivityController<TemperatureOrOthersActivity> page;
    private WristBpMeter meter;

    @Before
    public void setUp() throws Exception {
        Server.reset();
        TestApp.signIn();
        TestApp.bluetoothOn();
        page = openPage();
        meter = new WristBpMeter();
    }

    @After
    public void tearDown() {
        // idle(0) runs the tasks that DestroyPlugin posted before the next test builds its page.
        BLYRE.getIntance(page.get(), null).DestroyPlugin();
        TestApp.idle(0);
    }

    /** The blood-pressure page as the health tests tab opens it (text_2: type 2). */
    private static ActivityController<TemperatureOrOthersActivity> openPage() {
        return Robolectric.buildActivity(TemperatureOrOthersActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                TemperatureOrOthersActivity.class).putExtra("type", TemperatureOrOthersActivity.TYPE_BLOOD_PRESSURE)).setup();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /** The page's 开始测量 button (bridge openyre): the dialog finds the switched-on meter and connects. */
    private Dialog openConnected() {
        // The meter must be on before openyre, because the scan starts when the dialog opens.
        meter.powerOn();
        TestApp.web(page.get()).openyre();
        // One second of looper time is enough for the scan to find the meter and connect.
        TestApp.idle(1000);
        return ShadowDialog.getLatestDialog();
    }

    /** Measures from the dialog; the blood-pressure uploads the server has, once it has count of them. */
    private List<Map<String, String>> measure(Dialog dialog, int count) {
        // One click plus MEASURING_MS of looper time produces one reading. waitFor then allows up
        // to 10 s for the HTTP upload.
        dialog.findViewById(R.id.start_btn).performClick();
        TestApp.idle(WristBpMeter.MEASURING_MS);
        TestApp.waitFor(() -> Server.requests("WriteGZJKtestRecord").size() >= count);
        // The whole request log is returned, so the second call in a test reads its new record at
        // index 1.
        return Server.requests("WriteGZJKtestRecord");
    }

    @Test
    public void measuresFromTheBloodPressurePageAndUploadsTheReading() {
        // The reading is set before connecting. 128 and 84 show as "(128/84)" and 70 as the pulse
        // rate in the result text.
        meter.wrist(128, 84, 70);
        Dialog dialog = openConnected();
        assertTrue(dialog.isShowing());

        dialog.findViewById(R.id.start_btn).performClick();
        // idle(0) is enough for the measuring text and the animated gif to appear before any
        // result.
        TestApp.idle(0);
        assertEquals("正在检测中...", text(dialog, R.id.yre_text));
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.inspecting_gif).getVisibility());
        TestApp.idle(WristBpMeter.MEASURING_MS);
        // The result text is matched exactly, including the "; ；" between the two parts.
        assertEquals("手腕血压：(128/84); ；脉率：70", text(dialog, R.id.yre_result_text));
        TestApp.waitFor(() -> "录入成功".equals(ShadowToast.getTextOfLatestToast()));
        Map<String, String> upload = Server.requests("WriteGZJKtestRecord").get(0);
        // The upload is type 4 with systolic and diastolic in separate fields. The pulse rate is
        // not asserted.
        assertEquals("4", upload.get("type"));
        assertEquals("128", upload.get("blood_pressure_ss"));
        assertEquals("84", upload.get("blood_pressure_sz"));
        assertEquals(TestApp.GUID, upload.get("USRGUID"));

        // 连接中退出只隐藏界面；离开页面后新页面重新打开并连接
        dialog.findViewById(R.id.exit).performClick();
        assertFalse(dialog.isShowing());
        page.pause().stop().destroy();
        page = openPage();
        // A new reading set before reconnecting lets the second upload be told apart from the
        // first (118 against 128).
        meter.wrist(118, 76, 66);
        // The old dialog is kept so the new page's dialog can be shown to be a different object.
        Dialog left = dialog;
        dialog = openConnected();
        assertNotSame(left, dialog);
        assertEquals("118", measure(dialog, 2).get(1).get("blood_pressure_ss"));
    }

    @Test
    public void errorPacketShowsRetryPageAndRetryMeasuresAgain() {
        // The meter answers the next measurement with an error packet, shown as the "请保持手腕伸直不要晃动"
        // hint.
        meter.moving(1);
        Dialog dialog = openConnected();
        dialog.findViewById(R.id.start_btn).performClick();
        TestApp.idle(WristBpMeter.MEASURING_MS);
        assertEquals("请保持手腕伸直不要晃动", text(dialog, R.id.yre_result_text));
        // The start button turns into "重 试" (with a space), and measure clicks that same button
        // again.
        assertEquals("重 试", text(dialog, R.id.start_btn));

        // 错误包不上传；重试测得的读数是唯一的上传
        meter.wrist(118, 76, 66);
        List<Map<String, String>> uploads = measure(dialog, 1);
        // A single record, holding the retried 118 reading, shows that the error packet was not
        // uploaded.
        assertEquals(1, uploads.size());
        assertEquals("118", uploads.get(0).get("blood_pressure_ss"));
    }

    @Test
    public void scanTimeoutEndsTheScan() {
        // With the meter off, the dialog's scan can only end by timing out.
        TestApp.web(page.get()).openyre();
        TestApp.idle(0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        TestApp.idle(10000);
        // No registered LE scan callbacks after 10 s means the timeout stopped the scan, not just
        // the dialog text.
        assertTrue(shadowOf(BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner()).getScanCallbacks().isEmpty());

        // 超时后可重新搜索：打开的设备被找到并连接
        meter.powerOn();
        // The first click after a timeout starts a new scan, announced by the "扫描中..." toast.
        dialog.findViewById(R.id.start_btn).performClick();
        assertEquals("扫描中...", ShadowToast.getTextOfLatestToast());
        TestApp.idle(1000);
        // Once the meter is connected, the same button starts a measurement.
        dialog.findViewById(R.id.start_btn).performClick();
        TestApp.idle(0);
        assertEquals("正在检测中...", text(dialog, R.id.yre_text));
    }
}
