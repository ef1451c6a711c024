/*
 * Tests the Mine tab and provides mineTab and orders, which other test classes use as well.
 * ENTRIES lists the tab's tappable views in the order that eachEntryOpensItsScreen's expected
 * table follows, index by index. Signed in, the tab must show the user's name and pending-order
 * counts matching Server's orders, and each entry must open its screen; customer service needs a
 * group picked first. Signed out, every entry must start LoginActivity.
 */
package com.taldario.net.gzchis.android.fragment;

import static com.taldario.net.gzchis.TestApp.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.m7.imkfsdk.chat.ChatActivity;
import com.taldario.net.gzchis.R;
import com.taldario.net.gzchis.TestApp;
import com.taldario.net.gzchis.android.activity.AndroidMainActivity;
import com.taldario.net.gzchis.android.activity.HeartConsultServiceActivity;
import com.taldario.net.gzchis.android.activity.MyAddressActivity;
import com.taldario.net.gzchis.android.activity.MyMessageActivity;
import com.taldario.net.gzchis.android.activity.UserInfoActivity;
import com.taldario.net.gzchis.android.activity.home.LoginActivity;
import com.taldario.net.gzchis.android.activity.home.MyRecordActivity;
import com.taldario.net.gzchis.android.module.mine.layer.MineWebActivity;
import com.taldario.net.gzchis.android.module.mine.layer.SettingActivity;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import standin.Server;

/** The Mine tab: the user's name and badges, and each entry, behind the login check. */
@RunWith(RobolectricTestRunner.class)
public class MineFragmentOriginalTest {

    /**
     * Adding, removing or moving an entry here means doing the same to its row in
     * eachEntryOpensItsScreen's expected table.
     */
    static final int[] ENTRIES = {R.id.mine_fragment_original_tx, R.id.mine_fragment_original_all_order,
            R.id.mine_fragment_original_wait_pay, R.id.mine_fragment_original_wait_consult,
            R.id.mine_fragment_original_already_finish, R.id.mine_fragment_original_my_record,
            R.id.mine_fragment_original_my_order, R.id.mine_fragment_original_my_address,
            R.id.mine_fragment_original_my_message, R.id.mine_fragment_original_online_kefu,
            R.id.mine_fragment_original_opinion, R.id.mine_fragment_original_set};

    AndroidMainActivity main;

    /** The main screen on its Mine tab. */
    public static AndroidMainActivity mineTab() throws Exception {
        // allowClicks runs here, so callers from other classes get it before the screen is built
        // without calling it themselves.
        TestApp.allowClicks();
        AndroidMainActivity main = Robolectric.buildActivity(AndroidMainActivity.class).setup().get();
        main.findViewById(R.id.tab_mine_slide).performClick();
        // Idling lets the tab switch and its start-up work run before the caller touches its
        // views.
        TestApp.idle(100);
        return main;
    }

    @Test
    public void showsTheUserAndHerPendingOrders() throws Exception {
        Server.reset();
        TestApp.signIn();
        main = mineTab();
        TextView waitPay = (TextView) main.findViewById(R.id.mine_fragment_original_wait_pay_num);
        TextView waitConsult = (TextView) main.findViewById(R.id.mine_fragment_original_wait_consult_num);
        // The counts are read only after at least two order queries and both badges are visible.
        TestApp.waitFor(() -> Server.requests("v1/usrApp/queryPageMyOrderForV2").size() >= 2
                && waitPay.getVisibility() == View.VISIBLE && waitConsult.getVisibility() == View.VISIBLE);
        assertEquals("张三", ((TextView) main.findViewById(R.id.mine_fragment_original_name)).getText().toString());
        // The expected numbers come from Server's own order table through orders: state "1" feeds
        // the wait-pay badge and state "2" the wait-consult badge.
        assertEquals(String.valueOf(orders("1")), waitPay.getText().toString());
        assertEquals(String.valueOf(orders("2")), waitConsult.getText().toString());
        // the avatar, fetched for the signed-in user
        TestApp.waitFor(() -> !Server.requests("images/getimages").isEmpty());
        assertEquals(TestApp.GUID, Server.requests("images/getimages").get(0).get("guid"));
    }

    /**
     * Counts Server orders owned by TestApp.GUID in the given state; equals is called on the known
     * strings, so orders with a missing usrid or state are simply skipped.
     */
    @SuppressWarnings("unchecked")
    static int orders(String state) {
        int n = 0;
        for (Object o : (Iterable<Object>) Server.data().get("orders")) {
            Map<String, Object> order = (Map<String, Object>) o;
            if (TestApp.GUID.equals(order.get("usrid")) && state.equals(order.get("orderstate"))) n++;
        }
        return n;
    }

    @Test
    public void eachEntryOpensItsScreen() throws Exception {
        TestApp.signIn();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        main = mineTab();
        // Each row holds the expected activity and, where the entry passes one, the extra's key
        // and value; rows with a null key check the class alone.
        Object[][] expected = {{UserInfoActivity.class, null, null}, {HeartConsultServiceActivity.class, "mineType", "allOrder"},
                {HeartConsultServiceActivity.class, "mineType", "waitPay"}, {HeartConsultServiceActivity.class, "mineType", "waitConsult"},
                {HeartConsultServiceActivity.class, "mineType", "alreadyFinish"}, {MyRecordActivity.class, null, null},
                {MineWebActivity.class, "type", 2}, {MyAddressActivity.class, null, null}, {MyMessageActivity.class, null, null},
                {ChatActivity.class, null, null}, {MineWebActivity.class, "type", 3}, {SettingActivity.class, null, null}};
        for (int i = 0; i < ENTRIES.length; i++) {
            tap(main, ENTRIES[i]);
            if (ENTRIES[i] == R.id.mine_fragment_original_online_kefu) {
                // customer service: its SDK starts (on a thread of its own), then the user picks a group
                TestApp.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
            }
            // peek leaves the intent queued, so TestApp.next can launch that screen and take it
            // off the queue before the next entry is tapped.
            Intent started = shadowOf(main).peekNextStartedActivity();
            assertEquals(((Class<?>) expected[i][0]).getName(), started.getComponent().getClassName());
            if (expected[i][1] != null) {
                assertEquals(expected[i][2], started.getExtras().get((String) expected[i][1]));
            }
            TestApp.next(main);
        }
    }

    @Test
    public void everyEntryAsksWhoeverIsNotSignedInToLogIn() throws Exception {
        // This test never signs in, so every tap must lead to LoginActivity;
        // getNextStartedActivity consumes each intent, so assertNotNull checks that this tap
        // started something.
        main = mineTab();
        for (int id : ENTRIES) {
            tap(main, id);
            Intent started = shadowOf(main).getNextStartedActivity();
            assertNotNull(started);
            assertEquals(LoginActivity.class.getName(), started.getComponent().getClassName());
        }
    }
}
