/*
 * Opens PayActivity with the order extras that its code reads, and checks the pay page address
 * built from them. Each test then calls the web view's alipay bridge method, as the page's pay
 * button does. The outcome is set by PayTask's static test flag, which the paid test sets and the
 * @After method clears. An unpaid result must leave the page and Server untouched. A paid one must
 * load the purchase page and send one WriteGZJKpayRecord request.
 */
package com.taldario.net.gzchis.android.module.health.layer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.alipay.sdk.app.PayTask;
import com.taldario.net.gzchis.R;
import com.taldario.net.gzchis.TestApp;
import com.taldario.net.gzchis.android.view.MyWebView;

import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.Server;

/**
 * Buying a health-management service. Nothing in the app starts PayActivity: it is started here
 * with the extras its code reads.
 */
@RunWith(RobolectricTestRunner.class)
public class PayActivityTest {
    /**
     * The query carries the four extras in the order PACKAGEID, ORDERNAME, ORDERMON, ORDERID.
     */
    static final String PAGE = TestApp.WWW + "health_management_pay.html"
            + "?PACKAGEID=pk1&ORDERNAME=健康管理&ORDERMON=99.00&ORDERID=hm001";
    PayActivity pay;
    MyWebView web;

    @Before
    public void open() throws Exception {
        Server.reset();
        TestApp.signIn();
        pay = TestApp.open(PayActivity.class, new Intent().putExtra("PACKAGEID", "pk1")
                .putExtra("ORDERNAME", "健康管理").putExtra("ORDERMON", "99.00").putExtra("ORDERID", "hm001"));
        web = TestApp.web(pay);
        assertEquals(PAGE, shadowOf(web).getLastLoadedUrl());
    }

    @After
    public void unpaid() {
        // The flag is static, so it is cleared after each test to keep a paid result from reaching
        // the next one.
        PayTask.setTestPaid(false);
    }

    /** What the page's pay button does. */
    void payWithAlipay() {
        // The second argument repeats the order id that the purchase page and the pay record must
        // carry.
        web.alipay("app_id=YOUR_ALIPAY_APP_ID&method=alipay.trade.app.pay&charset=utf-8&biz_content="
                + "%7B%22out_trade_no%22%3A%22hm001%22%2C%22total_amount%22%3A%2299.00%22%7D", "hm001");
    }

    @Test
    public void anUnpaidPaymentLeavesThePage() throws Exception {
        payWithAlipay();
        // the payment's answer, on its own thread, then the screen's handler
        Thread.sleep(500);
        TestApp.idle(100);
        assertEquals(PAGE, shadowOf(web).getLastLoadedUrl());
        assertEquals(0, Server.requests("WriteGZJKpayRecord").size());
    }

    @Test
    public void aPaidPaymentShowsThePurchaseAndRecordsIt() {
        PayTask.setTestPaid(true);
        payWithAlipay();
        TestApp.waitFor(() -> Server.requests("WriteGZJKpayRecord").size() == 1);
        assertEquals("订单详情", TestApp.title(pay));
        // Only the prefix is compared, because the order time at the end of the address varies.
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith(
                TestApp.WWW + "Successful_purchase.html?dingdanId=hm001&dingdanPrice=99.00&dingdanTime="));
        Map<String, String> record = Server.requests("WriteGZJKpayRecord").get(0);
        assertEquals("hm001", record.get("ORDERID"));
        // The pay record is sent with PAYTYPE "1" and the signed-in user's GUID.
        assertEquals("1", record.get("PAYTYPE"));
        assertEquals(TestApp.GUID, record.get("USRGUID"));
    }
}
