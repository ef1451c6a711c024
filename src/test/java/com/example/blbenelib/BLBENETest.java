/*
 * Drives the glucose-meter dialog that the blood-sugar page opens through its web view's openbene
 * bridge call, using a simulated GlucoseMeter and the recording Server. setUp gives each test an
 * empty request log, the signed-in user, Bluetooth on with its permissions, and a freshly resumed
 * page. tearDown destroys the plugin that BLBENE.getIntance returns for the current page.
 * openMeasuring takes a switched-on meter from connection to the measuring screen. The tests then
 * feed strips, read the dialog's labels, and use uploads to wait for the readings posted to
 * WriteGZJKtestRecord.
 */
package com.example.blbenelib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import ble.GlucoseMeter;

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
public class BLBENETest {

    /**
     * Replaced mid-test when the glucose test reopens the page, so tearDown always works on the
     * latest page.
     */
    private ActivityController<TemperatureOrOthersActivity> page;
    private GlucoseMeter meter;

    @Before
    public void setUp() throws Exception {
        // Clearing the request log means uploads(count) counts only this test's records.
        Server.reset();
        // signIn stores TestApp.GUID, which the upload's USRGUID must carry.
        TestApp.signIn();
        TestApp.bluetoothOn();
        page = openPage();
        meter = new GlucoseMeter();
    }

    @After
    public void tearDown() {
        // The idle(0) after DestroyPlugin runs whatever it posted to the main looper, so nothing
        // carries into the next test.
        BLBENE.getIntance(page.get(), null).DestroyPlugin();
        TestApp.idle(0);
    }

    /** The glucose page as the health tests tab opens it (text_3: type 3). */
    private static ActivityController<TemperatureOrOthersActivity> openPage() {
        // setup() takes the activity through create, start and resume, so the web bridge is ready
        // when the test calls it.
        return Robolectric.buildActivity(TemperatureOrOthersActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                TemperatureOrOthersActivity.class).putExtra("type", TemperatureOrOthersActivity.TYPE_BLOOD_SUGAR)).setup();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /** The page's 连接血糖仪测量 button (bridge openbene): connects to the switched-on meter, waits for the measuring screen. */
    private Dialog openMeasuring() {
        // The meter must be powered before openbene, or the scan finds nothing (see
        // scanTimeoutShowsNoDeviceFound).
        meter.powerOn();
        TestApp.web(page.get()).openbene();
        // The dialog shows "连接成功" one second in, and "正在检测中..." two seconds after that.
        TestApp.idle(1000);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("连接成功", text(dialog, R.id.bene_text));
        TestApp.idle(2000);
        assertEquals("正在检测中...", text(dialog, R.id.bene_text));
        return dialog;
    }

    /** The readings the server has, once it has count of them. */
    private static List<Map<String, String>> uploads(int count) {
        // waitFor polls for at most 10 s. The full list is returned, so callers that need an exact
        // count check its size themselves.
        TestApp.waitFor(() -> Server.requests("WriteGZJKtestRecord").size() >= count);
        return Server.requests("WriteGZJKtestRecord");
    }

    @Test
    public void glucoseFromTheGlucosePageIsShownWithItsRangeAndUploaded() {
        Dialog dialog = openMeasuring();
        // This glucose strip "5.6" sits at the top of the shown range 3.9-5.6.
        meter.strip(GlucoseMeter.GLUCOSE, "5.6", true);
        TestApp.idle(0);
        assertEquals("血糖检测结果", text(dialog, R.id.bene_title));
        assertEquals("5.6", text(dialog, R.id.view1));
        assertEquals("正常血糖参考值：", text(dialog, R.id.bene_common_tv));
        assertEquals("3.9-5.6", text(dialog, R.id.bene_common_data));
        TestApp.waitFor(() -> "录入成功".equals(ShadowToast.getTextOfLatestToast()));
        Map<String, String> upload = uploads(1).get(0);
        assertEquals("3", upload.get("type"));
        assertEquals("5.6", upload.get("value"));
        assertEquals("2", upload.get("foottime"));
        assertEquals(TestApp.GUID, upload.get("USRGUID"));

        // 连接中退出只隐藏界面；离开页面后新页面重新打开并连接
        dialog.findViewById(R.id.exit).performClick();
        assertFalse(dialog.isShowing());
        page.pause().stop().destroy();
        page = openPage();
        assertNotSame(dialog, openMeasuring());
    }

    @Test
    public void uricAcidIsUploadedAsType5AndCholesterolOnlyShown() {
        Dialog dialog = openMeasuring();
        meter.strip(GlucoseMeter.CHOLESTEROL, "180", false);
        TestApp.idle(0);
        assertEquals("总胆固醇检测结果", text(dialog, R.id.bene_title));
        // The value is reformatted as a number, so "180" reads back as "180.0".
        assertEquals("180.0", text(dialog, R.id.view1));
        assertEquals("<5.20", text(dialog, R.id.bene_common_data));

        // A second strip on the same open dialog replaces the result and its reference range.
        meter.strip(GlucoseMeter.URIC_ACID, "0.35", true);
        TestApp.idle(0);
        assertEquals("0.208-0.428", text(dialog, R.id.bene_common_data));
        List<Map<String, String>> uploads = uploads(1);
        // Exactly one record, of type 5, shows that the earlier cholesterol strip was not
        // uploaded.
        assertEquals(1, uploads.size());
        assertEquals("5", uploads.get(0).get("type"));
        assertEquals("0.35", uploads.get(0).get("value"));
    }

    @Test
    public void scanTimeoutShowsNoDeviceFound() {
        // The meter is left off, so the scan runs until its timeout.
        TestApp.web(page.get()).openbene();
        TestApp.idle(0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // After 10 s, the scan timeout's toast and the "未搜索到设备" text have appeared, and the button
        // is reset to "开始连接".
        TestApp.idle(10000);
        assertEquals("扫描超时", ShadowToast.getTextOfLatestToast());
        assertEquals("未搜索到设备", text(dialog, R.id.bene_text));
        assertEquals("开始连接", text(dialog, R.id.start_btn));

        dialog.findViewById(R.id.exit).performClick();
        assertFalse(dialog.isShowing());
    }
}
