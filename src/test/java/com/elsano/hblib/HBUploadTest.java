package com.elsano.hblib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;

import java.io.File;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import com.taldario.net.gzchis.TestApp;

import standin.Server;

/** Uploads to the HB upload service, i.e. the stand-in server (stubs/server), and reports from it. */
public class HBUploadTest extends HBTestBase {

    /** Records the given seconds from the belt, then stops, which zips and uploads the recording. */
    private HBActivity recordAndStop(String aid, String acd, int seconds) throws Exception {
        return recordAndStop(open(aid, acd, 0), seconds);
    }

    private HBActivity recordAndStop(HBActivity hb, int seconds) throws Exception {
        record(hb, seconds);
        TestApp.waitFor(() -> hb.reportFiles.size() == 1);
        return hb;
    }

    /** Records the given seconds, then stops, which starts the upload without waiting for it. */
    private void record(HBActivity hb, int seconds) {
        hb.findViewById(R.id.start_btn).performClick();
        belt.stream(seconds);
        idle(seconds);
        hb.findViewById(R.id.start_btn).performClick();
    }

    /** Runs a step with the phone's network down: its requests are refused. */
    private static void offline(Step step) throws Exception {
        String port = System.getProperty("http.proxyPort");
        System.setProperty("http.proxyPort", "9");
        try {
            step.run();
        } finally {
            System.setProperty("http.proxyPort", port);
        }
    }

    interface Step {
        void run() throws Exception;
    }

    private static Map<String, String> lastUpload() {
        List<Map<String, String>> posts = Server.requests("uploadHB");
        return posts.get(posts.size() - 1);
    }

    private static String status(HBActivity hb, int row) {
        return ((UploadItem) hb.reportFiles.get(row)).getStatus();
    }

    @Test
    public void showsWhyTheServiceRefused() throws Exception {
        HBActivity hb = recordAndStop("hb-a2", "hb-c2", 1);
        assertEquals("余额不足，数据上传失败", hb.loadingText.getText().toString());
        assertEquals("4", status(hb, 0));

        hb = recordAndStop("hb-nobody", "x", 1);
        assertEquals("用户信息不存在，数据上传失败", hb.loadingText.getText().toString());
        assertEquals("3", status(hb, 0));
    }

    /** Options without an age or height still give the account, so the recording goes up. */
    @Test
    public void optionsWithoutAgeOrHeightStillUpload() throws Exception {
        recordAndStop(open(new JSONObject().put("a_id", TestApp.GUID).put("a_cd", TestApp.PWD).put("mob", "13800138000")
                .put("t", "1").put("name", "张三"), 0), 1);
        assertEquals(TestApp.GUID, lastUpload().get("aid"));
    }

    /** The screen closes while its upload is under way: the reply finds it gone and the app goes on. */
    @Test
    public void anUploadThatEndsAfterTheScreenClosed() throws Exception {
        record(open(TestApp.GUID, TestApp.PWD, 0), 1);
        screen.destroy();
        screen = null;
        TestApp.waitFor(() -> Server.requests("uploadHB").size() == 1);
        Thread.sleep(500);
        idle(3);
    }

    @Test
    public void retriesAFailedUploadFromTheFileList() throws Exception {
        HBActivity[] hb = new HBActivity[1];
        offline(() -> hb[0] = recordAndStop(TestApp.GUID, TestApp.PWD, 1));
        assertEquals("数据上传失败", hb[0].loadingText.getText().toString());
        assertEquals("0", status(hb[0], 0));

        hb[0].findViewById(R.id.fileList).performClick();
        ListView list = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.listview);
        View row = list.getAdapter().getView(0, null, list);
        row.findViewById(R.id.file_options).performClick();
        TestApp.waitFor(() -> "1".equals(status(hb[0], 0)));
        assertEquals(hb[0].reportId, lastUpload().get("report_id"));
    }

    @Test
    public void pendingSegmentsGoUpTogetherAfterTheHint() throws Exception {
        HBActivity hb = open(TestApp.GUID, TestApp.PWD, 0);
        hb.findViewById(R.id.start_btn).performClick();
        belt.stream(2);
        idle(1);
        // the 10-minute segment comes due while the network is down
        offline(() -> {
            new InspectionTimerTask(hb).run();
            TestApp.waitFor(() -> hb.reportFiles.size() == 1);
        });
        idle(1);
        hb.findViewById(R.id.start_btn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        TestApp.waitFor(() -> "1".equals(status(hb, 0)) && "1".equals(status(hb, 1)));
        Map<String, String> post = lastUpload();
        for (Object item : hb.reportFiles) {
            assertTrue(post.containsKey(((UploadItem) item).getName().replace(".zip", "")));
        }
    }

    @Test
    public void reportFilesOpenInTheViewer() throws Exception {
        HBActivity hb = recordAndStop(TestApp.GUID, TestApp.PWD, 6);
        JSONObject[] reply = new JSONObject[1];
        helper.getReport(hb.reportId, TestApp.GUID, r -> reply[0] = r);
        TestApp.waitFor(() -> reply[0] != null);
        String url = reply[0].getJSONArray("files").getJSONObject(0).getString("url");

        helper.openECG(url);
        TestApp.waitFor(() -> shadowOf(host).peekNextStartedActivity() != null);
        showDialogActivity viewer = TestApp.next(host);
        TestApp.waitFor(() -> !viewer.dialog.isShowing());
        assertFalse(viewer.isFinishing());    // the trace is read, not refused
        // the bar moves the trace's window: half way is half of what lies past the first screen
        viewer.seekBar.setProgress(50);
        assertEquals(50, viewer.seekBar.getProgress());
        assertEquals(4000 + (viewer.buffer.length - 4000) / 2, viewer.collectView.windowEnd);

        viewer.findViewById(R.id.clean).performClick();
        assertFalse(new File(viewer.filePath).exists());
        assertTrue(viewer.isFinishing());
    }
}
