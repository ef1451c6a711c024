/*
 * Covers the invoice screens of a finished order. FaPiaoInfoActivity lists invoice headers and a
 * mailing address, and FaPiaoInfoAddActivity adds, edits or deletes a header. MyAddressActivity
 * supplies the address, and FapiaoAlreadyActivity shows the submitted invoice and its courier
 * state. Robolectric only records activities started for a result, so started builds such a screen
 * by hand and closed later hands its result back; closed must follow started for the same screen.
 * Before each test the Server is reset and the info screen is opened and waited on.
 */
package com.taldario.net.gzchis.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.taldario.net.gzchis.R;
import com.taldario.net.gzchis.TestApp;

import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import standin.Server;

/**
 * Invoices of a finished order. Nothing in the app starts these screens: they are started here
 * with the extra their code reads (orderid).
 */
@RunWith(RobolectricTestRunner.class)
public class FaPiaoInfoActivityTest {
    /**
     * Order id passed as the "orderid" extra to both the info screen and the already-submitted
     * screen.
     */
    static final String ORDER = "20240301001";
    FaPiaoInfoActivity info;

    @Before
    public void open() throws Exception {
        Server.reset();
        TestApp.signIn();
        info = TestApp.open(FaPiaoInfoActivity.class, new Intent().putExtra("orderid", ORDER));
        // Waits for exactly one header row and a filled name. The short idle then lets the list
        // lay out rows before tests read them with getChildAt.
        TestApp.waitFor(() -> info.recyclerView.getAdapter().getItemCount() == 1 && info.textView_fapiao_info_name.length() > 0);
        TestApp.idle(100);
    }

    @SuppressWarnings("unchecked")
    static List<Map<String, Object>> table(String name) {
        // Tests edit rows through this list and expect screens opened afterwards to see the edits.
        return (List<Map<String, Object>>) Server.data().get(name);
    }

    /** The screen started for a result, created; then its result handed back once it has closed. */
    static <T extends Activity> T started(Activity from, Class<T> type) {
        // Peek leaves the start intent queued, so closed can later take the same intent.
        return TestApp.open(type, shadowOf(from).peekNextStartedActivityForResult().intent);
    }

    static void closed(Activity from, Activity screen) {
        TestApp.waitFor(screen::isFinishing);
        // Pops the intent that started the screen and delivers the screen's result code and data
        // to `from` against it.
        ShadowActivity.IntentForResult started = shadowOf(from).getNextStartedActivityForResult();
        shadowOf(from).receiveResult(started.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }

    String rise(int row) {
        // row is a child index of the laid-out list, not an adapter position.
        return ((TextView) info.recyclerView.getChildAt(row).findViewById(R.id.item_fapiao_rise)).getText().toString();
    }

    @Test
    public void requestsTheInvoiceWithANewCompanyHeaderAndShowsItsCourierNumber() {
        // Starting data: one personal header and a default address.
        assertEquals("● 个人  张三", rise(0));
        assertEquals("上海市徐汇区 漕溪北路100号", info.textView_fapiao_info_adress.getText().toString());
        TestApp.tap(info, R.id.fapiao_info_add_);
        FaPiaoInfoAddActivity add = started(info, FaPiaoInfoAddActivity.class);
        add.editText_taitou.setText("示例科技有限公司");
        add.editText_shuihao.setText("91310000MA1K000012");
        TestApp.tap(add, R.id.fapiao_add_info_save);
        closed(info, add);
        // After the add screen returns, the list is fetched again and holds the new company header
        // as row 1.
        TestApp.waitFor(() -> info.recyclerView.getAdapter().getItemCount() == 2);
        TestApp.idle(100);
        // Clicking row 1 selects it as the header to submit.
        info.recyclerView.getChildAt(1).performClick();
        TestApp.idle(100);
        assertEquals("● 单位  示例科技有限公司  91310000MA1K000012", rise(1));

        TestApp.tap(info, R.id.fapiao_info_submit);
        TestApp.waitFor(info::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        Map<String, String> sent = Server.requests("v1/usrApp/insertHealthInvoiceRecord").get(0);
        // The selected header is the new row in the invoices table, and a company header is sent
        // as invoicetype "1".
        assertEquals(table("invoices").get(1).get("id"), sent.get("invoiceid"));
        assertEquals("1", sent.get("invoicetype"));
        assertEquals("上海市徐汇区 漕溪北路100号", sent.get("address"));

        FapiaoAlreadyActivity already = TestApp.open(FapiaoAlreadyActivity.class, new Intent().putExtra("orderid", ORDER));
        TestApp.waitFor(() -> already.textView_express00.length() > 0 && already.textView_taitou.length() > 0);
        assertEquals("示例科技有限公司", already.textView_taitou.getText().toString());
        assertEquals(View.VISIBLE, already.textView_type_company.getVisibility());
        // Before shipping, the courier field shows a not-yet-sent message.
        assertEquals("发票尚未寄出", already.textView_express00.getText().toString());
        // the invoice is sent
        table("invoiceRecords").get(0).put("expresscompany", "顺丰速运");
        table("invoiceRecords").get(0).put("expressno", "SF1234567890");
        FapiaoAlreadyActivity sentAlready = TestApp.open(FapiaoAlreadyActivity.class, new Intent().putExtra("orderid", ORDER));
        TestApp.waitFor(() -> sentAlready.textView_express_no.length() > 0);
        assertEquals("顺丰速运", sentAlready.textView_express00.getText().toString());
        assertEquals("SF1234567890", sentAlready.textView_express_no.getText().toString());
    }

    @Test
    public void withoutHeadersTheEmptyStateShowsAndNothingIsSubmitted() {
        // The row's edit icon opens the add screen prefilled with that header.
        info.recyclerView.getChildAt(0).findViewById(R.id.item_fapiao_edit).performClick();
        FaPiaoInfoAddActivity modify = started(info, FaPiaoInfoAddActivity.class);
        assertEquals("张三", modify.editText_taitou.getText().toString());
        TestApp.tap(modify, R.id.fapiao_add_info_delete);
        // Deleting asks for confirmation in a dialog before anything is sent.
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.ensure).performClick();
        closed(info, modify);
        // The deleted header stays in the table with state "0".
        assertEquals("0", table("invoices").get(0).get("state"));
        TestApp.waitFor(() -> info.nofapiao.getVisibility() == View.VISIBLE);
        TestApp.tap(info, R.id.fapiao_info_submit);
        // With no header to choose, submit only shows a toast and sends nothing.
        assertEquals("请选择发票抬头", ShadowToast.getTextOfLatestToast());
        assertTrue(Server.requests("v1/usrApp/insertHealthInvoiceRecord").isEmpty());
    }

    @Test
    public void theMailingAddressIsChosenFromMyAddresses() {
        TestApp.tap(info, R.id.fapiao_info_to_address);
        MyAddressActivity addresses = started(info, MyAddressActivity.class);
        // Gives the address screen a calling activity, as when started for a result, so tapping a
        // row returns it.
        shadowOf(addresses).setCallingActivity(new ComponentName(info, FaPiaoInfoActivity.class));
        TestApp.waitFor(() -> addresses.recyclerView.getChildCount() == 1);
        addresses.recyclerView.getChildAt(0).performClick();
        closed(info, addresses);
        assertEquals("上海市徐汇区 漕溪北路100号", info.textView_fapiao_info_adress.getText().toString());
    }

    @Test
    public void aHeaderWithAnAmpersandIsSavedWhole() {
        TestApp.tap(info, R.id.fapiao_info_add_);
        FaPiaoInfoAddActivity add = started(info, FaPiaoInfoAddActivity.class);
        add.editText_taitou.setText("示例科技&贸易有限公司");
        add.editText_shuihao.setText("91310000MA1K000012");
        TestApp.tap(add, R.id.fapiao_add_info_save);
        TestApp.waitFor(add::isFinishing);
        // The ampersand reaches the Server inside the rise value, not cut off there.
        assertEquals("示例科技&贸易有限公司", Server.requests("v1/usrApp/insertHealthInvoiceInfo").get(0).get("rise"));
    }

    @Test
    public void aCompanyHeaderNeedsATaxNumberOf15Or18Or20Characters() {
        TestApp.tap(info, R.id.fapiao_info_add_);
        FaPiaoInfoAddActivity add = started(info, FaPiaoInfoAddActivity.class);
        add.editText_taitou.setText("示例科技有限公司");
        // Empty, 17 and 19 characters are refused; the valid form used elsewhere has 18.
        String[][] cases = {{"", "请输入纳税号"}, {"91310000MA1K00001", "纳税号为15或18或20位"}, {"91310000MA1K0000123", "纳税号为15或18或20位"}};
        for (String[] c : cases) {
            add.editText_shuihao.setText(c[0]);
            TestApp.tap(add, R.id.fapiao_add_info_save);
            assertEquals(c[1], ShadowToast.getTextOfLatestToast());
        }
        // None of the refused entries reached the Server.
        assertTrue(Server.requests("v1/usrApp/insertHealthInvoiceInfo").isEmpty());
        // a person's header goes without one
        TestApp.tap(add, R.id.fapiao_add_info_type_person);
        TestApp.tap(add, R.id.fapiao_add_info_save);
        TestApp.waitFor(add::isFinishing);
        assertEquals("", Server.requests("v1/usrApp/insertHealthInvoiceInfo").get(0).get("taxnumber"));
    }
}
