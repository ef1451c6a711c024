/*
 * Robolectric tests that drive the ECG screen through a simulated belt, checking status texts, the
 * start button's stop and start toggling, the byte size of the recorded zip, the alarm switch, the
 * Bluetooth refusal and the no-data warning. Each test opens the screen through the base with a
 * minimum duration, clicks start, streams simulated seconds from the belt and then idles the same
 * number of seconds so the screen handles them. Events that the helper posts are read back from
 * the base's host activity.
 */
package com.elsano.hblib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.taldario.net.gzchis.TestApp;

import ble.EcgBelt;

import java.util.zip.ZipFile;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The measurement with the belt; uploads are kept off (no a_cd), see HBUploadTest. */
public class HBActivityTest extends HBTestBase {

    @Test
    public void recordsFromTheBeltAndPostsTheResults() throws Exception {
        // A minimum of 0 minutes lets the second click on start stop the recording at once.
        HBActivity hb = open(TestApp.GUID, "", 0);
        assertEquals("连接成功", text(hb, R.id.tv_status));
        assertEquals("开始检测", text(hb, R.id.btn));

        hb.findViewById(R.id.start_btn).performClick();
        assertEquals("停止检测", text(hb, R.id.btn));
        // The first event after starting is the report id, collected by the host's subscriber.
        assertTrue(host.events.get(0) instanceof ReportIDMessage);

        belt.stream(10);
        idle(10);
        assertEquals("80%", text(hb, R.id.battery));
        assertEquals("平躺", text(hb, R.id.report));
        // 75 and 16 are what the belt simulates unless wearer() is called, as the alarm test does
        // with 130.
        assertEquals("75", text(hb, R.id.tvHeartRate));
        assertEquals("16", text(hb, R.id.tvRespRate));

        hb.findViewById(R.id.start_btn).performClick();
        // Stopping posts the averaged result as the host's latest event.
        InspectResultMessage result = (InspectResultMessage) host.events.get(host.events.size() - 1);
        assertEquals(75, result.getAvrHeartRate());
        assertEquals(16, result.getAvrRespRate());
        // Ten seconds at 75 beats per minute is 12.5 beats, so either rounding of the count is
        // accepted.
        assertTrue(result.getBeatNumber() >= 12 && result.getBeatNumber() <= 13);
        assertEquals("" + result.getBeatNumber(), text(hb, R.id.heart_beats));
        assertEquals(View.VISIBLE, hb.findViewById(R.id.layout_result).getVisibility());
        // 10 s of 16-bit samples in the zip, where the viewer reads them
        String name = hb.zipFile.getName().replace(".zip", "");
        // Each 16-bit sample takes 2 bytes, so 10 seconds at EcgBelt.RATE samples per second makes
        // 20 × RATE bytes.
        assertEquals(2 * EcgBelt.RATE * 10, new ZipFile(hb.zipFile).getEntry(name + "/raw_data.ecg").getSize());

        // the file-list button opens the list (nothing uploaded here)
        hb.findViewById(R.id.fileList).performClick();
        assertEquals("没有上传文件", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void stopBeforeTheMinimumTimeKeepsRecording() throws Exception {
        // A 5-minute minimum with almost no time recorded, so the stop click below is refused.
        HBActivity hb = open(TestApp.GUID, "", 5);
        hb.findViewById(R.id.start_btn).performClick();
        hb.findViewById(R.id.start_btn).performClick();
        assertEquals("低于5分钟不能停止检测", ShadowToast.getTextOfLatestToast());
        assertEquals("停止检测", text(hb, R.id.btn));
        assertTrue(hb.inspecting);
    }

    @Test
    public void alarmsAreListedOnlyWithTheSwitchOn() throws Exception {
        // A wearer at 130 beats per minute makes the belt raise a tachycardia exception while the
        // alarm switch is still off.
        belt.wearer(130, 16);
        HBActivity hb = open(TestApp.GUID, "", 0);
        hb.findViewById(R.id.start_btn).performClick();
        belt.stream(3);
        idle(3);
        assertTrue(host.events.contains("心动过速"));
        // The exception still reaches the host, but the screen lists nothing while the switch is
        // off.
        assertTrue(hb.alarmList.isEmpty());
        hb.findViewById(R.id.start_btn).performClick();

        hb.findViewById(R.id.alarm).performClick();
        Dialog settings = ShadowDialog.getLatestDialog();
        settings.findViewById(R.id.switchButton1).performClick();
        settings.findViewById(R.id.exit).performClick();
        // The switch's state persists in the Status preferences, so it survives into the next
        // recording.
        assertTrue(hb.getSharedPreferences("Status", 0).getBoolean("HB_ALARM_1", false));

        hb.findViewById(R.id.start_btn).performClick();
        belt.stream(3);
        idle(3);
        // With the switch on, the same stream now shows the alarm icon, and clicking it lists the
        // alarm.
        assertEquals(View.VISIBLE, hb.findViewById(R.id.alarm_gif).getVisibility());
        hb.findViewById(R.id.alarm_gif).performClick();
        ListView list = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.listview);
        assertEquals("心动过速", ((AlarmItem) list.getAdapter().getItem(0)).getName());
    }

    /** Bluetooth is switched on from the screen's request but is not up yet: the user is told. */
    @Test
    public void aScanBeforeBluetoothIsUpIsRefused() throws Exception {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        // Both calls keep the adapter reporting off, so the enable result arrives while Bluetooth
        // is still down.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setBleScanAlwaysAvailable(false);
        HBActivity hb = open(TestApp.GUID, "", 0);
        Intent enable = shadowOf(hb).getNextStartedActivityForResult().intent;
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, enable.getAction());
        shadowOf(hb).receiveResult(enable, Activity.RESULT_OK, null);
        assertEquals("蓝牙不可用", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void warnsWhenNoDataArrives() throws Exception {
        HBActivity hb = open(TestApp.GUID, "", 0);
        hb.findViewById(R.id.start_btn).performClick();
        // Ten seconds without any belt stream is enough for the screen's no-data check to show its
        // dialog.
        idle(10);
        assertTrue(hb.buttonDialog.isShowing());
        assertEquals("没有接收到数据，请尝试重新连接设备", hb.dialogText.getText().toString());
    }
}
