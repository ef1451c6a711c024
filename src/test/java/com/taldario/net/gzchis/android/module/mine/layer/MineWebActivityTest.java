/*
 * Signs in and opens the Mine tab of the main screen, then taps entries there and takes the
 * MineWebActivity each one starts, checking its title and loaded page. The refund and cancel
 * screens are opened directly with a "type" and an "ORDERID" extra. The cancel test calls the
 * bridge's cancelsuccess as the page would. It then checks that the cancel screen closes, that the
 * orders screen reloads once and that the refund screen does not reload.
 */
package com.taldario.net.gzchis.android.module.mine.layer;

import static com.taldario.net.gzchis.TestApp.WWW;
import static com.taldario.net.gzchis.TestApp.title;
import static com.taldario.net.gzchis.TestApp.web;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.taldario.net.gzchis.R;
import com.taldario.net.gzchis.TestApp;
import com.taldario.net.gzchis.android.activity.AndroidMainActivity;
import com.taldario.net.gzchis.android.fragment.MineFragmentOriginalTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The Mine tab's web pages: my orders, feedback, and an order's cancel and refund pages. */
@RunWith(RobolectricTestRunner.class)
public class MineWebActivityTest {
    AndroidMainActivity main;

    @Before
    public void openTheMineTab() throws Exception {
        TestApp.signIn();
        main = MineFragmentOriginalTest.mineTab();
    }

    <T extends Activity> T open(int entry) throws Exception {
        TestApp.tap(main, entry);
        return TestApp.next(main);
    }

    @Test
    public void feedbackOpensItsPage() throws Exception {
        MineWebActivity feedback = open(R.id.mine_fragment_original_opinion);
        assertEquals("意见反馈", title(feedback));
        assertEquals(WWW + "user_feedback.html", shadowOf(web(feedback)).getLastLoadedUrl());
    }

    @Test
    public void cancellingAnOrderClosesItsPageAndReloadsMyOrders() throws Exception {
        MineWebActivity orders = open(R.id.mine_fragment_original_my_order);
        assertEquals("我的订单", title(orders));
        assertEquals(WWW + "My_order_details.html", shadowOf(web(orders)).getLastLoadedUrl());
        // nothing in the app opens these two: started with the extras their code reads
        MineWebActivity refund = TestApp.open(MineWebActivity.class,
                new Intent().putExtra("type", 5).putExtra("ORDERID", "20240320004"));
        assertEquals("退款详情", title(refund));
        assertEquals(WWW + "refundDetails.html?dingdanBianhao=20240320004", shadowOf(web(refund)).getLastLoadedUrl());
        MineWebActivity cancel = TestApp.open(MineWebActivity.class,
                new Intent().putExtra("type", 4).putExtra("ORDERID", "20240415003"));
        assertEquals("取消订单", title(cancel));
        assertEquals(WWW + "cancelOrder.html?dingdanBianhao=20240415003", shadowOf(web(cancel)).getLastLoadedUrl());

        // cancelOrder.html, once the platform has taken the cancellation
        web(cancel).cancelsuccess();
        // Runs the work that cancelsuccess posted before the results are checked.
        TestApp.idle(100);
        assertTrue(cancel.isFinishing());
        // Only the orders screen reloads; the refund screen's count of zero shows that the reload
        // is not sent to every open web screen.
        assertEquals(1, shadowOf(web(orders)).getReloadInvocations());
        assertEquals(0, shadowOf(web(refund)).getReloadInvocations());
    }
}
