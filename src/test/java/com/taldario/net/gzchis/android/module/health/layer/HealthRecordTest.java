/*
 * Drives the health record screen under Robolectric, reached by tapping its entry on the home tab
 * of a freshly built main screen, after Server is reset and a user is signed in. The report-tab
 * helpers add exam reports to Server's "reports" list and then refresh, page or upload through the
 * fragment's own swipe listener, list footer and activity result, waiting on the adapter's rows.
 * The basic-info helpers tap a row, take the editor it starts, wait for the editor to close with
 * result code 100 and hand that result back. Each edit then goes through Server and shows its
 * saved value on the tab.
 */
package com.taldario.net.gzchis.android.module.health.layer;

import static com.taldario.net.gzchis.TestApp.tap;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.luck.picture.lib.entity.LocalMedia;
import com.taldario.net.gzchis.R;
import com.taldario.net.gzchis.TestApp;
import com.taldario.net.gzchis.android.activity.AndroidMainActivity;
import com.taldario.net.gzchis.android.module.health.wapper.Report;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import standin.Server;

@RunWith(RobolectricTestRunner.class)
public class HealthRecordTest {
    private HealthRecordNewActivity record;

    @Before
    public void setUp() throws Exception {
        // The request count asserted at the end of the basic info test counts from this reset, so
        // it must run before anything in the test sends a request.
        Server.reset();
        TestApp.signIn();
        AndroidMainActivity main = Robolectric.buildActivity(AndroidMainActivity.class).setup().get();
        // entry hands main back, so TestApp.next takes the activity that main started, which is
        // the record screen.
        record = TestApp.next(entry(main, R.id.new_shouye_fragment_health_record));
    }

    /** Taps an entry of the home tab, with the static click guards let go first. */
    public static Activity entry(Activity main, int id) throws Exception {
        TestApp.allowClicks();
        tap(main.findViewById(id));
        return main;
    }

    /**
     * Robolectric's getNextStartedActivity removes the intent it returns, so each call reads the
     * next start; -1 shows an intent with no "type" extra.
     */
    private int typeStarted() {
        return shadowOf(record).getNextStartedActivity().getIntExtra("type", -1);
    }

    /** the test tab opens the five test pages, the medical record tab the online and offline records. */
    @Test
    public void testAndRecordTabsOpenTheirPages() {
        View tests = record.fragments.get(0).getView(), records = record.fragments.get(1).getView();
        // ids and types pair by index: the first five entries are on the test tab and the last two
        // on the records tab, so i = 5 taps ll1 on the records tab and expects type 5.
        int[] ids = {R.id.btn_1, R.id.text_1, R.id.text_2, R.id.text_3, R.id.text_4, R.id.ll1, R.id.ll2};
        int[] types = {13, 1, 2, 3, 4, 5, 6};
        for (int i = 0; i < ids.length; i++) {
            tap((i < 5 ? tests : records).findViewById(ids[i]));
            assertEquals(types[i], typeStarted());
        }
        assertEquals("健康档案", TestApp.title(record));
    }

    /** Adds n exam reports of the user to the server's store, dated on days 11.. of the month, the last added newest. */
    @SuppressWarnings("unchecked")
    static void addReports(String month, int n) {
        // The list is changed in place, so the fragment's next load sees the added reports.
        List<Object> reports = (List<Object>) Server.data().get("reports");
        for (int i = 1; i <= n; i++) {
            Map<String, Object> r = new HashMap<>();
            r.put("kind", "phy");
            r.put("USRGUID", TestApp.GUID);
            // GUID joins the month and the index, so month "06" with i = 3 gives "063".
            r.put("GUID", month + i);
            r.put("REPORTTYPE", "健康报告");
            // The day is 10 + i, so n = 10 gives days 11 to 20; after a refresh the tenth report,
            // day 20, is the first row.
            r.put("REPORTTIME", "2024年" + month + "月" + (10 + i) + "日");
            r.put("PICTURE", "img-rp" + i);
            reports.add(r);
        }
    }

    static String firstReportTime(PhysicalReportFragment tab) {
        return ((Report.ContentBean) tab.reportAdapter.getItem(0)).getREPORTTIME();
    }

    /** Taps the list's load-more footer. */
    static void loadMore(PhysicalReportFragment tab) {
        ListView list = tab.listView;
        // The footer comes right after the last report, so its position equals the report
        // adapter's count, which leaves the footer out; the list's own adapter includes it.
        int footer = tab.reportAdapter.getCount();
        // The footer view is built with no convertView and passed to performItemClick, so the
        // list's item listener runs as it would on a tap.
        list.performItemClick(list.getAdapter().getView(footer, null, list), footer, 0);
    }

    static void refresh(PhysicalReportFragment tab) throws Exception {
        // Refreshing is set first so that the wait below has a true state to see go false; the
        // listener is read from the private field "mListener" and called directly.
        tab.swipeRefreshLayout.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(tab.swipeRefreshLayout, "mListener")).onRefresh();
        // Returns only after the fragment's load has finished and cleared the refreshing state.
        TestApp.waitFor(() -> !tab.swipeRefreshLayout.isRefreshing());
    }

    /** Hands back an upload of one new report (dated 2024年07月11日), as the upload screen does. */
    static void uploaded(HealthRecordNewActivity record) {
        tap(record.physicalReportFragment.getView().findViewById(R.id.btn_upload));
        Intent upload = shadowOf(record).getNextStartedActivity();
        // The upload screen must be started with type 1.
        assertEquals(1, upload.getIntExtra("type", 0));
        // The new report is added before the result goes back, so the reload that the result
        // triggers finds it.
        addReports("07", 1);
        // Robolectric delivers result code 10 with no data to the record screen for the upload
        // intent.
        shadowOf(record).receiveResult(upload, 10, null);
        // Waits until the uploaded report, the newest, is the first row.
        TestApp.waitFor(() -> "2024年07月11日".equals(firstReportTime(record.physicalReportFragment)));
    }

    /** the report tab refreshes, reloads after an upload, loads the next page and previews a report's images. */
    @Test
    @SuppressWarnings("unchecked")
    public void reportTabRefreshesReloadsAfterUploadPagesAndPreviews() throws Exception {
        addReports("06", 10);
        PhysicalReportFragment tab = record.physicalReportFragment;
        refresh(tab);
        // Ten reports stored and ten rows shown, the newest first.
        assertEquals(10, tab.reportAdapter.getCount());
        assertEquals("2024年06月20日", firstReportTime(tab));

        uploaded(record);
        // Eleven reports are stored now, yet the reloaded list still shows ten rows.
        assertEquals(10, tab.reportAdapter.getCount());
        loadMore(tab);
        TestApp.waitFor(() -> tab.reportAdapter.getCount() == 13);

        ListView list = tab.listView;
        // Taps row 12, the last loaded row, which starts the image preview with a "medias" extra.
        list.performItemClick(list.getAdapter().getView(12, null, list), 12, 0);
        List<LocalMedia> shown = (List<LocalMedia>) shadowOf(record).getNextStartedActivity().getSerializableExtra("medias");
        assertEquals(2, shown.size());
        assertEquals("https://health.example/chis/EAFormBlob.sp?guid=img-rp2", shown.get(1).getPath());
    }

    private String text(int id) {
        return ((TextView) record.basicInfoFragment.getView().findViewById(id)).getText().toString();
    }

    /** Opens the editor of a basic info row, as the tab does. */
    private BasicInfoEditActivity edit(int row) throws Exception {
        // Each row of the basic info tab starts its own editor, which TestApp.next hands back.
        tap(record.basicInfoFragment.getView().findViewById(row));
        return TestApp.next(record);
    }

    /** Hands the editor's result back to the record screen once it has saved and closed. */
    private void done(BasicInfoEditActivity editor) {
        // Each check runs the looper for 100 ms before it asks, so the editor's save can complete
        // and close it.
        TestApp.waitFor(() -> {
            TestApp.idle(100);
            return editor.isFinishing();
        });
        // The editor must close with result code 100; its own intent is passed back as the
        // request.
        assertEquals(100, shadowOf(editor).getResultCode());
        shadowOf(record).receiveResult(editor.getIntent(), shadowOf(editor).getResultCode(), null);
    }

    /** the basic info tab shows the record; each row's editor (types 1, 2, 9, 10, 11, 13) saves and the tab shows the new value. */
    @Test
    public void basicInfoRowsAreEditedSavedAndShown() throws Exception {
        // Waits for the record to load before reading the other rows.
        TestApp.waitFor(() -> text(R.id.text1).equals("张三"));
        assertEquals("172cm/65Kg", text(R.id.text2));
        assertEquals("高血压、2019年确诊", text(R.id.text6));

        BasicInfoEditActivity editor = edit(R.id.text1);
        TestApp.waitFor(() -> editor.edit_name.getText().toString().equals("张三"));
        assertEquals("男", editor.text_sex.getText().toString());
        editor.edit_name.setText("张三丰");
        tap(editor.text_btn_right1);
        done(editor);
        TestApp.waitFor(() -> text(R.id.text1).equals("张三丰"));

        BasicInfoEditActivity sizes = edit(R.id.text2);
        // Waiting on the height bar reaching 172 shows the editor has loaded the stored height.
        TestApp.waitFor(() -> sizes.seekBar.getProgress() == 172);
        sizes.seekBar2.setProgress(70);
        // Moving the weight bar updates its label at once, with no save.
        assertEquals("70Kg", sizes.text_weight.getText().toString());
        tap(sizes.text_btn_right1);
        done(sizes);
        TestApp.waitFor(() -> text(R.id.text2).equals("172cm/70Kg"));

        // Each pair is a tab row and the option tapped in that row's editor; the row must then
        // show the option's text.
        int[][] choices = {{R.id.text3, R.id.text_marry_undo}, {R.id.text4, R.id.text_by}, {R.id.text10, R.id.text_smoke2},
                {R.id.text11, R.id.text_drink3}};
        for (int[] c : choices) {
            BasicInfoEditActivity choice = edit(c[0]);
            String option = ((TextView) choice.findViewById(c[1])).getText().toString();
            tap(choice.findViewById(c[1]));
            done(choice);
            TestApp.waitFor(() -> text(c[0]).equals(option));
        }
        assertEquals("未婚", text(R.id.text3));
        // Six writes: the name, the sizes and the four choices.
        assertEquals(6, Server.requests("WriteGZJKpermsgRecord").size());
    }
}
