/*
 * Covers edge cases of the health record screens. These are the validation and save outcomes of
 * BasicInfoEditActivity, the report tab's empty, last-page and reload cases, and
 * TimeUtils.intToTime_dhms around one day. setUp resets Server and signs in, and reportTab builds
 * HealthRecordNewActivity and returns its report fragment, whose first page is requested on start.
 * The report cases page and simulate uploads through HealthRecordTest's helpers.
 */
package com.taldario.net.gzchis.android.module.health.layer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.taldario.net.gzchis.R;
import com.taldario.net.gzchis.TestApp;
import com.taldario.net.gzchis.android.utils.TimeUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import standin.Server;

/** The rules and branches the health record rests on. */
@RunWith(RobolectricTestRunner.class)
public class HealthBranchesTest {

    @Before
    public void setUp() throws Exception {
        Server.reset();
        TestApp.signIn();
    }

    private static PhysicalReportFragment reportTab() {
        HealthRecordNewActivity record = Robolectric.buildActivity(HealthRecordNewActivity.class).setup().get();
        return record.physicalReportFragment;
    }

    /** Personal info is checked field by field before anything is sent. */
    @Test
    public void basicInfoEditRejectsInvalidPersonalInfo() {
        // fields and cases are parallel arrays: each index sets one field to one bad value and
        // expects one toast; each field appears twice, first empty, then malformed, such as a
        // 10-digit phone number or a 17-character ID number.
        int[] fields = {R.id.edit_name, R.id.edit_name, R.id.edit_telphone, R.id.edit_telphone, R.id.edit_idcard,
                R.id.edit_idcard, R.id.edit_age, R.id.edit_age};
        String[][] cases = {{"", "姓名不能为空"}, {"张 三", "姓名不能包含空格"}, {"", "手机号不能为空"}, {"1380013800", "请输入正确的手机号"},
                {"", "身份证号不能为空"}, {"11010519491231002", "身份证号码位数不正确"}, {"", "年龄不能为空"}, {"3a", "年龄只能为数字"}};
        for (int i = 0; i < fields.length; i++) {
            // A fresh editor for each case leaves only one field bad; waiting for the age field to
            // fill means the stored info has loaded, so every other field holds a valid value.
            BasicInfoEditActivity editor = TestApp.open(BasicInfoEditActivity.class,
                    new Intent().putExtra("type", 1));
            TestApp.waitFor(() -> editor.edit_age.getText().length() > 0);
            ((EditText) editor.findViewById(fields[i])).setText(cases[i][0]);
            TestApp.tap(editor.text_btn_right1);
            assertEquals(cases[i][1], ShadowToast.getTextOfLatestToast());
        }
        // None of the eight refused saves may reach the server.
        assertTrue(Server.requests("WriteGZJKpermsgRecord").isEmpty());
    }

    /** A sex never set stays unset when personal info is saved; a refused save keeps the editor and its edits. */
    @Test
    @SuppressWarnings("unchecked")
    public void personalInfoSaveKeepsAnUnsetSexAndARefusedSaveStaysOpen() {
        Map<String, Object> user = ((List<Map<String, Object>>) Server.data().get("users")).get(0);
        ((Map<String, Object>) user.get("health")).put("Sex", "");
        BasicInfoEditActivity editor = TestApp.open(BasicInfoEditActivity.class, new Intent().putExtra("type", 1));
        TestApp.waitFor(() -> editor.edit_age.getText().length() > 0);
        assertEquals("请选择", editor.text_sex.getText().toString());
        TestApp.tap(editor.text_btn_right1);
        // The idle sits inside the wait, so posted work keeps running between checks until the
        // editor finishes after its save.
        TestApp.waitFor(() -> {
            TestApp.idle(100);
            return editor.isFinishing();
        });
        assertEquals("", Server.requests("WriteGZJKpermsgRecord").get(0).get("Sex"));

        BasicInfoEditActivity refused = TestApp.open(BasicInfoEditActivity.class, new Intent().putExtra("type", 1));
        TestApp.waitFor(() -> refused.edit_age.getText().length() > 0);
        // The user's guid is changed after the editor has loaded, so the server refuses the save;
        // the editor must show 修改失败 and still be open a second later.
        user.put("guid", "removed");
        TestApp.tap(refused.text_btn_right1);
        TestApp.waitFor(() -> "修改失败".equals(ShadowToast.getTextOfLatestToast()));
        TestApp.idle(1000);
        assertFalse(refused.isFinishing());
    }

    /** A user without reports sees the empty view and no footer. */
    @Test
    @SuppressWarnings("unchecked")
    public void reportTabShowsTheEmptyViewWithoutReports() {
        ((List<Object>) Server.data().get("reports")).clear();
        PhysicalReportFragment tab = reportTab();
        TestApp.waitFor(() -> tab.ll_empty.getVisibility() == View.VISIBLE);
        assertEquals(0, tab.reportAdapter.getCount());
        // With no rows, position 0 of the list's adapter is the footer, which must be hidden.
        assertEquals(View.GONE, tab.listView.getAdapter().getView(0, null, tab.listView).getVisibility());
    }

    /** Past the last page the rows stay, the footer goes and no further page is asked for. */
    @Test
    public void reportTabStopsAtTheLastPage() {
        PhysicalReportFragment tab = reportTab();
        TestApp.waitFor(() -> tab.reportAdapter.getCount() == 2);
        HealthRecordTest.loadMore(tab);
        // Position 2, just past the two report rows, is the footer; it hides once load-more finds
        // nothing further.
        View footer = tab.listView.getAdapter().getView(2, null, tab.listView);
        TestApp.waitFor(() -> footer.getVisibility() == View.GONE);
        assertEquals(2, tab.reportAdapter.getCount());
        assertEquals(View.GONE, tab.ll_empty.getVisibility());
        HealthRecordTest.loadMore(tab);
        TestApp.idle(1000);
        // The two requests are the first page and one load-more; the second loadMore sends
        // nothing.
        assertEquals(2, Server.requests("GetGZJKphyRecord").size());
    }

    /** Slips mended: the reload after an upload starts again at page 1 (it appended page 1 after a load-more); a day shows from 86400 s. */
    @Test
    public void reloadAfterUploadStartsOverAndADayShowsFrom86400Seconds() throws Exception {
        // Ten added reports make twelve in all, so page 1 holds 10 rows and page 2 the other 2.
        HealthRecordTest.addReports("06", 10);
        HealthRecordNewActivity record = Robolectric.buildActivity(HealthRecordNewActivity.class).setup().get();
        PhysicalReportFragment tab = record.physicalReportFragment;
        TestApp.waitFor(() -> tab.reportAdapter.getCount() == 10);
        HealthRecordTest.loadMore(tab);
        TestApp.waitFor(() -> tab.reportAdapter.getCount() == 12);
        // After the simulated upload, the reload must replace the list with page 1's 10 rows
        // rather than append them to the 12.
        HealthRecordTest.uploaded(record);
        assertEquals(10, tab.reportAdapter.getCount());
        HealthRecordTest.loadMore(tab);
        // 13 is the earlier 12 plus the one report the upload added.
        TestApp.waitFor(() -> tab.reportAdapter.getCount() == 13);

        // 86400 s is exactly one day and shows with a day part; 89999 is 86400 + 3599, so
        // 01天00:59:59; 86399 stays under a day and has none.
        assertEquals("01天00:00:00", TimeUtils.intToTime_dhms("86400"));
        assertEquals("01天00:59:59", TimeUtils.intToTime_dhms("89999"));
        assertEquals("23:59:59", TimeUtils.intToTime_dhms("86399"));
    }
}
