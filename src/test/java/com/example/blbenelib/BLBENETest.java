package com.example.blbenelib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.os.Looper;
import android.widget.TextView;

import ble.GlucoseMeter;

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
public class BLBENETest {

    /** The page's host activity as the app hands it in. */
    public static class Host extends Activity implements DataCallback {
        String[] reading;

        @Override
        public void beneresult(String title, String str1, String str2, String mTime) {
            reading = new String[]{title, str1, str2, mTime};
        }
    }

    private Host host;
    private GlucoseMeter meter;
    private BLBENE blbene;

    @Before
    public void setUp() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        host = Robolectric.buildActivity(Host.class).setup().get();
        meter = new GlucoseMeter();
        blbene = BLBENE.getIntance(host, null);
    }

    @After
    public void tearDown() {
        blbene.DestroyPlugin();
        idle(0);
    }

    private static void idle(long seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /** Opens the dialog, connects to the switched-on meter and waits for the measuring screen. */
    private Dialog openMeasuring() {
        meter.powerOn();
        blbene.open(true);
        idle(1);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("连接成功", text(dialog, R.id.bene_text));
        idle(2);
        assertEquals("正在检测中...", text(dialog, R.id.bene_text));
        return dialog;
    }

    @Test
    public void glucoseReadingIsShownWithItsRangeAndHandedOn() {
        Dialog dialog = openMeasuring();
        meter.strip(GlucoseMeter.GLUCOSE, "5.6", true);
        idle(0);
        assertEquals("血糖检测结果", text(dialog, R.id.bene_title));
        assertEquals("5.6", text(dialog, R.id.view1));
        assertEquals("正常血糖参考值：", text(dialog, R.id.bene_common_tv));
        assertEquals("3.9-5.6", text(dialog, R.id.bene_common_data));
        assertEquals("血糖检测结果", host.reading[0]);
        assertEquals("5.6", host.reading[1]);
        assertEquals("mmol/L", host.reading[2]);
        assertTrue(Long.parseLong(host.reading[3]) > 0);

        // 连接中关闭只隐藏界面；销毁后重新打开会再次连接
        blbene.close();
        assertFalse(dialog.isShowing());
        blbene.open(true);
        assertTrue(dialog.isShowing());
        blbene.DestroyPlugin();
        idle(0);
        openMeasuring();
    }

    @Test
    public void uricAcidAndCholesterolInBothUnits() {
        Dialog dialog = openMeasuring();
        meter.strip(GlucoseMeter.URIC_ACID, "0.35", true);
        idle(0);
        assertEquals("尿酸检测结果", host.reading[0]);
        assertEquals("0.35", host.reading[1]);
        assertEquals("mmol/L", host.reading[2]);
        assertEquals("0.208-0.428", text(dialog, R.id.bene_common_data));

        meter.strip(GlucoseMeter.CHOLESTEROL, "180", false);
        idle(0);
        assertEquals("总胆固醇检测结果", host.reading[0]);
        assertEquals("180.0", host.reading[1]);
        assertEquals("mg/dl", host.reading[2]);
        assertEquals("<5.20", text(dialog, R.id.bene_common_data));
    }

    @Test
    public void scanTimeoutShowsNoDeviceFound() {
        blbene.open(true);
        Dialog dialog = ShadowDialog.getLatestDialog();
        idle(10);
        assertEquals("扫描超时", ShadowToast.getTextOfLatestToast());
        assertEquals("未搜索到设备", text(dialog, R.id.bene_text));
        assertEquals("开始连接", text(dialog, R.id.start_btn));

        blbene.close();
        assertFalse(dialog.isShowing());
    }
}
