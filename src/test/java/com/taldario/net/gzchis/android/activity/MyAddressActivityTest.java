/*
 * Tests the address list that the signed-in user opens from the Mine tab, with the standin
 * Server's "addresses" table as the data. The @Before method opens the list and waits for its
 * single stored address. The tests then add and edit through MyAddressAddActivity, delete after a
 * confirm dialog, and check the save-time field validation. The started, closed and table helpers
 * come from FaPiaoInfoActivityTest. tapText reaches dialog buttons that have no ids by their text.
 */
package com.taldario.net.gzchis.android.activity;

import static com.taldario.net.gzchis.android.activity.FaPiaoInfoActivityTest.closed;
import static com.taldario.net.gzchis.android.activity.FaPiaoInfoActivityTest.started;
import static com.taldario.net.gzchis.android.activity.FaPiaoInfoActivityTest.table;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taldario.net.gzchis.R;
import com.taldario.net.gzchis.TestApp;
import com.taldario.net.gzchis.android.fragment.MineFragmentOriginalTest;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.Server;

/** My addresses, opened from the Mine tab by the signed-in user: list, add, edit, delete. */
@RunWith(RobolectricTestRunner.class)
public class MyAddressActivityTest {
    MyAddressActivity list;

    @Before
    public void openFromTheMineTab() throws Exception {
        Server.reset();
        TestApp.signIn();
        AndroidMainActivity main = MineFragmentOriginalTest.mineTab();
        TestApp.tap(main, R.id.mine_fragment_original_my_address);
        list = TestApp.next(main);
        // The list fills asynchronously; every test assumes exactly the one seeded address is
        // shown before it starts.
        TestApp.waitFor(() -> list.recyclerView.getAdapter().getItemCount() == 1);
    }

    /** Taps the view showing text (a button of a dialog without ids). */
    static boolean tapText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view.performClick();
        }
        // The instanceof test sits in the loop condition, so a view that is not a group ends the
        // search with no children visited.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (tapText(((ViewGroup) view).getChildAt(i), text)) return true;
        }
        return false;
    }

    @Test
    public void addsAnAddressWithItsRegionAndEditsIt() {
        // The short idle lets the list lay out its rows before getChildAt reads one.
        TestApp.idle(100);
        // The row joins name and phone with two spaces.
        assertEquals("张三  13800138000", ((TextView) list.recyclerView.getChildAt(0).findViewById(R.id.item_address_name)).getText().toString());

        TestApp.tap(list, R.id.fapiao_address_add_relative);
        MyAddressAddActivity add = started(list, MyAddressAddActivity.class);
        add.editText_fapiao_add_address_name01.setText("李雷");
        add.editText_fapiao_add_address_phone01.setText("13912345678");
        TestApp.tap(add, R.id.fapiao_add_address_three_level_address);
        // Confirming the region dialog without scrolling takes its default, "上海市-上海市-徐汇区".
        assertTrue(tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));
        assertEquals("上海市-上海市-徐汇区", add.textView_three_level_address01.getText().toString());
        // The street is typed with a space ("天钥桥路 1号") and is expected back without it ("天钥桥路1号"),
        // so saving drops the space.
        add.editText_fapiao_add_address_particular_address01.setText("天钥桥路 1号");
        TestApp.tap(add, R.id.fapiao_add_address_label_company00);
        TestApp.tap(add, R.id.fapiao_add_address_isDefault);
        TestApp.tap(add, R.id.fapiao_add_address_rightTop_save);
        closed(list, add);
        // The new address is the second row of the table, after the seeded one.
        Map<String, Object> added = table("addresses").get(1);
        assertEquals("上海市-上海市-徐汇区", added.get("area"));
        assertEquals("天钥桥路1号", added.get("address"));
        assertEquals("公司", added.get("label"));
        assertEquals("1", added.get("defaultaddr"));
        TestApp.waitFor(() -> list.recyclerView.getAdapter().getItemCount() == 2);

        TestApp.idle(100);
        // Tapping the row itself, not its edit button, opens the same screen filled with that
        // address.
        list.recyclerView.getChildAt(1).performClick();
        MyAddressAddActivity edit = started(list, MyAddressAddActivity.class);
        assertEquals("李雷", edit.editText_fapiao_add_address_name01.getText().toString());
        edit.editText_fapiao_add_address_particular_address01.setText("天钥桥路2号");
        // The bottom save button must keep the fields that were not touched, which is why the
        // label is checked again afterwards.
        TestApp.tap(edit, R.id.fapiao_add_address_bottom_save);
        closed(list, edit);
        assertEquals("天钥桥路2号", table("addresses").get(1).get("address"));
        assertEquals("公司", table("addresses").get(1).get("label"));
    }

    @Test
    public void deletesAnAddress() {
        TestApp.idle(100);
        // The row's edit button opens the edit screen. Its delete button asks for confirmation,
        // and the dialog's ensure view confirms it.
        list.recyclerView.getChildAt(0).findViewById(R.id.item_address_edit).performClick();
        MyAddressAddActivity edit = started(list, MyAddressAddActivity.class);
        TestApp.tap(edit, R.id.fapiao_add_address_rightTop_delete);
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.ensure).performClick();
        closed(list, edit);
        assertTrue(table("addresses").isEmpty());
        // With no address left, the list shows its empty-state layout.
        TestApp.waitFor(() -> list.linearLayout_fapiao_address_no.getVisibility() == View.VISIBLE);
    }

    @Test
    public void savingChecksEachField() {
        TestApp.tap(list, R.id.fapiao_address_add_relative);
        MyAddressAddActivity add = started(list, MyAddressAddActivity.class);
        // Each case fills one more field correctly than the one before, so the toast names the
        // first rule broken. The rules run in this order: empty name, a name with a space, a
        // 7-character name over the 6 limit, empty phone, a number starting 12, a 10-digit number,
        // and finally no region.
        String[][] cases = {{"", "13912345678", "请输入收货人姓名"}, {"李 雷", "13912345678", "收货人姓名不能包含空格"},
                {"欧阳李雷韩梅梅", "13912345678", "收货人姓名不能超过6个字"}, {"李雷", "", "请输入联系方式"},
                {"李雷", "12912345678", "请输入正确的手机号码"}, {"李雷", "1391234567", "请输入正确的手机号码"},
                {"李雷", "13912345678", "请选择所在区域"}};
        for (String[] c : cases) {
            add.editText_fapiao_add_address_name01.setText(c[0]);
            add.editText_fapiao_add_address_phone01.setText(c[1]);
            TestApp.tap(add, R.id.fapiao_add_address_rightTop_save);
            assertEquals(c[2], ShadowToast.getTextOfLatestToast());
        }
        // The region is written straight into its text view, skipping the dialog, to reach the
        // street and label checks.
        add.textView_three_level_address01.setText("上海市-上海市-徐汇区");
        TestApp.tap(add, R.id.fapiao_add_address_rightTop_save);
        assertEquals("请输入详细地址", ShadowToast.getTextOfLatestToast());
        add.editText_fapiao_add_address_particular_address01.setText("天钥桥路1号");
        TestApp.tap(add, R.id.fapiao_add_address_rightTop_save);
        assertEquals("请选择标签", ShadowToast.getTextOfLatestToast());
        // After all the failed saves, no result was set and no insert request reached the Server.
        assertNull(shadowOf(add).getResultIntent());
        assertEquals(0, Server.requests("address/insert").size());
    }
}
