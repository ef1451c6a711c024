/*
 * Drives the health-report upload screen end to end under Robolectric against the standin Server.
 * The test opens the upload screen from the main activity's home entry, then picks a report type
 * and today's date. It adds two gallery images and one camera photo by passing activity results by
 * hand through the in-between picker and camera activities. It then saves and checks the requests
 * the Server recorded, and finally feeds the result back to the main activity so the home list
 * reloads. The image helper writes each picked file from the Server's blob data.
 */
package com.taldario.net.gzchis.android.activity;

import static com.taldario.net.gzchis.TestApp.tap;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.graphics.Bitmap;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.taldario.net.gzchis.R;
import com.taldario.net.gzchis.TestApp;
import com.taldario.net.gzchis.android.module.health.layer.HealthRecordTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import standin.Server;

@RunWith(RobolectricTestRunner.class)
public class HealthReportUploadTest {

    /**
     * The Server data is reset before signing in, so the request counts checked later come from
     * this test's run only.
     */
    @Before
    public void setUp() throws Exception {
        Server.reset();
        TestApp.signIn();
    }

    /** type, date, two gallery images and a photo; each image is uploaded, then the report is written and the home tab lists it. */
    @Test
    public void reportWithImagesIsUploadedAndListedOnTheHomeTab() throws Exception {
        ActivityController<AndroidMainActivity> controller = Robolectric.buildActivity(AndroidMainActivity.class).setup();
        AndroidMainActivity main = controller.get();
        HealthReportUploadActivity upload = TestApp.next(HealthRecordTest.entry(main, R.id.new_shouye_fragment_upload_report));

        // The type popup is used twice: the first choice only checks that the label changes. The
        // second choice, "体检报告", is the one sent as REPORTTYPE.
        tap(upload.text_report_type);
        tap(upload.reportTypePopupWindow.getContentView().findViewById(R.id.btn_medical_record));
        assertEquals("就医病历", upload.text_report_type.getText().toString());
        tap(upload.text_report_type);
        tap(upload.reportTypePopupWindow.getContentView().findViewById(R.id.btn_health_report));

        // Confirming the date dialog without moving it keeps today's date. The same yyyy年MM月dd日
        // pattern must match both the label and the REPORTTIME value sent to the Server.
        tap(upload.text_report_time);
        TestApp.tapDialogText("确定");
        String today = new SimpleDateFormat("yyyy年MM月dd日").format(new Date());
        assertEquals(today, upload.text_report_time.getText().toString());

        // Picking from the gallery starts an in-between activity that itself starts the gallery.
        // The result therefore has to be handed on twice: gallery to picker, then the picker's own
        // result to the upload screen.
        tap(upload.img_select_pic);
        tap(upload.selectPicPopupWindow.getContentView().findViewById(R.id.btn_pick_photo));
        Activity picker = TestApp.next(upload);
        Intent gallery = shadowOf(picker).getNextStartedActivity();
        // A ClipData with two URIs exercises the multi-select path; both files hold the same
        // bytes.
        ClipData clip = ClipData.newRawUri("", image(upload, "a.png"));
        clip.addItem(new ClipData.Item(image(upload, "b.png")));
        Intent picked = new Intent();
        picked.setClipData(clip);
        shadowOf(picker).receiveResult(gallery, Activity.RESULT_OK, picked);
        // The picker's launching intent serves as the request so the upload screen matches the
        // result to its own request.
        shadowOf(upload).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertEquals(2, upload.selectImgList.size());

        // Camera permission is granted first so that the tap below goes straight on to start the
        // camera activity that the next line expects.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        tap(upload.selectPicPopupWindow.getContentView().findViewById(R.id.btn_take_photo));
        Activity camera = TestApp.next(upload);
        Intent capture = shadowOf(camera).getNextStartedActivity();
        // The photo comes back as an 8×8 bitmap under the "data" extra, the key the platform's
        // image-capture result uses for its thumbnail.
        shadowOf(camera).receiveResult(capture, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));
        shadowOf(upload).receiveResult(camera.getIntent(), shadowOf(camera).getResultCode(), shadowOf(camera).getResultIntent());
        assertEquals(3, upload.selectImgList.size());

        // Saving uploads and writes asynchronously, so the test waits for the screen to finish
        // before reading its result code.
        tap(upload.text_btn_right1);
        TestApp.waitFor(upload::isFinishing);
        assertEquals(10, shadowOf(upload).getResultCode());
        // One blob upload per image gives three requests, and the written record lists their three
        // ids comma-separated in PICTURE.
        assertEquals(3, Server.requests("EAFormBlobUpload.sp").size());
        Map<String, String> written = Server.requests("WriteGZJKphyRecord").get(0);
        assertEquals(today, written.get("REPORTTIME"));
        assertEquals("体检报告", written.get("REPORTTYPE"));
        assertEquals(3, written.get("PICTURE").split(",").length);

        // The main activity gets the same result code 10 that the upload screen set. Pausing and
        // resuming it then lets the home tab reload its report list.
        shadowOf(main).receiveResult(upload.getIntent(), 10, null);
        controller.pause().resume();
        RecyclerView list = main.findViewById(R.id.new_shouye_fragment_my_health_report_recycle);
        TestApp.waitFor(() -> list.getAdapter().getItemCount() == 3);
        // The row is created and bound by hand at position 0, so the check does not depend on the
        // list having laid out any children. The first row shows today's date.
        RecyclerView.ViewHolder row = list.getAdapter().createViewHolder(list, 0);
        list.getAdapter().bindViewHolder(row, 0);
        assertEquals(today, ((TextView) row.itemView.findViewById(R.id.text1)).getText().toString());
    }

    /**
     * Copies the bytes stored under blob key "img-rp1" in Server.data into the activity's cache
     * directory and returns a file URI, so every name yields an identical image.
     */
    private static Uri image(Activity a, String name) throws Exception {
        File f = new File(a.getCacheDir(), name);
        Files.write(f.toPath(), (byte[]) ((Map<?, ?>) Server.data().get("blobs")).get("img-rp1"));
        return Uri.fromFile(f);
    }
}
