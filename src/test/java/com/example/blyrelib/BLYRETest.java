package com.example.blyrelib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import ble.WristBpMeter;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class) // the manifest's MyApplication is not written yet
public class BLYRETest {

    /** The page's host activity as the app hands it in. */
    public static class Host extends Activity implements DataCallback {
        String[] reading;

        @Override
        public void yreresult(String sbp, String dbp, String pul, String time) {
            reading = new String[]{sbp, dbp, pul, time};
        }

        @Override
        public void error(String code, String msg) {
        }
    }

    private Host host;
    private WristBpMeter meter;
    private BLYRE blyre;

    @Before
    public void setUp() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        host = Robolectric.buildActivity(Host.class).setup().get();
        meter = new WristBpMeter();
        blyre = BLYRE.getIntance(host, null);
    }

    @After
    public void tearDown() {
        blyre.DestroyPlugin();
        idle(0);
    }

    private static void idle(long seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /** Opens the dialog, finds the switched-on meter and connects to it. */
    private Dialog openConnected() {
        meter.powerOn();
        blyre.open(true);
        idle(1);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void measuresFromTheDialogAndHandsOnTheReading() {
        meter.wrist(128, 84, 70);
        Dialog dialog = openConnected();
        assertTrue(dialog.isShowing());

        dialog.findViewById(R.id.start_btn).performClick();
        idle(0);
        assertEquals("正在检测中...", text(dialog, R.id.yre_text));
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.inspecting_gif).getVisibility());

        idle(WristBpMeter.MEASURING_MS / 1000);
        assertEquals("手腕血压：(128/84); ；脉率：70", text(dialog, R.id.yre_result_text));
        assertEquals("128", host.reading[0]);
        assertEquals("84", host.reading[1]);
        assertEquals("70", host.reading[2]);
        assertTrue(Long.parseLong(host.reading[3]) > 0);

        // 连接中退出只隐藏界面；销毁后重新打开会再次连接
        dialog.findViewById(R.id.exit).performClick();
        assertFalse(dialog.isShowing());
        blyre.open(true);
        assertTrue(dialog.isShowing());
        blyre.DestroyPlugin();
        idle(0);
        dialog = openConnected();
        dialog.findViewById(R.id.start_btn).performClick();
        idle(0);
        assertEquals("正在检测中...", text(dialog, R.id.yre_text));
    }

    @Test
    public void errorPacketShowsRetryPageAndRetryMeasuresAgain() {
        meter.moving(1);
        Dialog dialog = openConnected();
        dialog.findViewById(R.id.start_btn).performClick();
        idle(WristBpMeter.MEASURING_MS / 1000);
        assertEquals("请保持手腕伸直不要晃动", text(dialog, R.id.yre_result_text));
        assertEquals("重 试", text(dialog, R.id.start_btn));
        assertNull(host.reading);

        meter.wrist(118, 76, 66);
        dialog.findViewById(R.id.start_btn).performClick();
        idle(WristBpMeter.MEASURING_MS / 1000);
        assertEquals("118", host.reading[0]);
    }

    @Test
    public void scanTimeoutEndsTheScan() {
        blyre.open(true);
        Dialog dialog = ShadowDialog.getLatestDialog();
        idle(10);
        assertTrue(shadowOf(BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner()).getScanCallbacks().isEmpty());

        // 超时后可重新搜索：打开的设备被找到并连接
        meter.powerOn();
        dialog.findViewById(R.id.start_btn).performClick();
        assertEquals("扫描中...", ShadowToast.getTextOfLatestToast());
        idle(1);
        dialog.findViewById(R.id.start_btn).performClick();
        idle(0);
        assertEquals("正在检测中...", text(dialog, R.id.yre_text));
    }
}
