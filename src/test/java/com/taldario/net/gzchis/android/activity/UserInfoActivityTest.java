/*
 * Tests the personal-info screen that the signed-in user opens from the Mine tab's avatar, with
 * the standin Server's "users" table as the profile. The @Before method opens the screen and waits
 * until the profile has filled the fields. The tests cover saving edits with the result returned
 * to the Mine tab, and uploading a new avatar picked through PictureSelectorActivity and the
 * gallery. They also check the save-time validation, which must send no update.
 */
package com.taldario.net.gzchis.android.activity;

import static com.taldario.net.gzchis.android.activity.FaPiaoInfoActivityTest.closed;
import static com.taldario.net.gzchis.android.activity.FaPiaoInfoActivityTest.started;
import static com.taldario.net.gzchis.android.activity.FaPiaoInfoActivityTest.table;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.TextView;

import com.luck.picture.lib.PictureSelectorActivity;
import com.taldario.net.gzchis.R;
import com.taldario.net.gzchis.TestApp;
import com.taldario.net.gzchis.android.fragment.MineFragmentOriginalTest;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.Server;

/** Personal info, opened from the Mine tab's avatar by the signed-in user. */
@RunWith(RobolectricTestRunner.class)
public class UserInfoActivityTest {
    /**
     * Kept so the info screen's result can be handed back to it and its refreshed name checked.
     */
    AndroidMainActivity main;
    UserInfoActivity info;

    @Before
    public void openFromTheMineTab() throws Exception {
        Server.reset();
        TestApp.signIn();
        main = MineFragmentOriginalTest.mineTab();
        TestApp.tap(main, R.id.mine_fragment_original_tx);
        info = TestApp.next(main);
        // The fields fill only after the profile loads, so each test starts once the id card field
        // has text.
        TestApp.waitFor(() -> info.edit_idcard.length() > 0);
    }

    @Test
    public void loadsTheProfileAndSavesItsChanges() {
        assertEquals("张三", info.edit_name.getText().toString());
        assertEquals("11010519491231002X", info.edit_idcard.getText().toString());
        // The phone field shows TestApp.USRID, the id the user signed in with.
        assertEquals(TestApp.USRID, info.edit_telphone.getText().toString());
        assertEquals("男", info.text_sex.getText().toString());
        assertEquals("YB31000123", info.edit_ybcard.getText().toString());

        info.edit_name.setText("张小三");
        // Opening the sex choice and picking its second option is stored as sex "2".
        TestApp.tap(info, R.id.text_sex);
        TestApp.tap(info, R.id.text_sex_2);
        TestApp.tap(info, R.id.text_btn_right1);
        TestApp.waitFor(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("张小三", table("users").get(0).get("usrnam"));
        assertEquals("2", table("users").get(0).get("sex"));
        // The screen sets its result and finishes only some time after the success toast, hence
        // the idle before reading the result code.
        TestApp.idle(1000);
        assertEquals(UserInfoActivity.SAVE_USER_INFO_SUCCESS, shadowOf(info).getResultCode());
        assertTrue(info.isFinishing());
        // back on the Mine tab
        closed(main, info);
        assertEquals("张小三", ((TextView) main.findViewById(R.id.mine_fragment_original_name)).getText().toString());
    }

    @Test
    public void aNewAvatarFromTheGalleryIsUploadedAndSaved() throws Exception {
        TestApp.tap(info, R.id.img_header);
        // Picking a photo starts PictureSelectorActivity, which starts the system gallery. The
        // gallery's result goes to the selector, which finishes, and closed forwards the
        // selector's result to the info screen.
        info.selectPicPopupWindow.getContentView().findViewById(R.id.btn_pick_photo).performClick();
        // the picture selector, then the system's gallery, which hands back a picture
        PictureSelectorActivity selector = started(info, PictureSelectorActivity.class);
        // A real 40×40 PNG is written to the cache so the picked URI points at decodable image
        // bytes.
        File picture = new File(info.getCacheDir(), "avatar.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(selector).receiveResult(shadowOf(selector).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        assertTrue(selector.isFinishing());
        closed(info, selector);

        TestApp.waitFor(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        // The avatar is uploaded first and then saved. The id stored on the user is the one sent
        // in the update request, and it names a byte array among the Server's blobs.
        String id = (String) table("users").get(0).get("usrImg");
        assertEquals(id, Server.requests("UpdatePersonalInformation").get(0).get("usrImg"));
        assertTrue(((Map<String, Object>) Server.data().get("blobs")).get(id) instanceof byte[]);
    }

    @Test
    public void savingChecksTheNameAndTheIdCard() {
        // Each case breaks one rule, checked in this order: empty name, a name with "!", empty id
        // card, and an 18-character id card whose final character differs from the valid "…002X".
        String[][] cases = {{"", "11010519491231002X", "姓名不能为空"}, {"张三!", "11010519491231002X", "姓名只能输入中、英文、数字"},
                {"张三", "", "身份证号不能为空"}, {"张三", "110105194912310021", "请输入正确的身份证号码"}};
        for (String[] c : cases) {
            info.edit_name.setText(c[0]);
            info.edit_idcard.setText(c[1]);
            TestApp.tap(info, R.id.text_btn_right1);
            assertEquals(c[2], ShadowToast.getTextOfLatestToast());
        }
        // Phone emptiness is only reached once the name and id card both pass.
        info.edit_telphone.setText("");
        info.edit_idcard.setText("11010519491231002X");
        TestApp.tap(info, R.id.text_btn_right1);
        assertEquals("手机号不能为空", ShadowToast.getTextOfLatestToast());
        // No failed save reached the Server as an update request.
        assertEquals(0, Server.requests("UpdatePersonalInformation").size());
    }
}
