/*
 * Tests consultation screens by starting each directly with TestApp.open and its intent extras,
 * against standin Server data that the tests read and edit through table(). The tests cover the
 * order tabs of HeartConsultServiceActivity, the paged summary list and its LookParticularActivity
 * detail, and RefundActivity at two refund steps. They also cover MyServeActivity's state filter
 * and several web pages. The layout helper gives a RecyclerView a fixed size so that it creates
 * child rows the tests can read and click.
 */
package com.taldario.net.gzchis.android.activity;

import static com.taldario.net.gzchis.android.activity.FaPiaoInfoActivityTest.table;
import static com.taldario.net.gzchis.android.activity.FindDoctorTest.url;
import static com.taldario.net.gzchis.TestApp.WWW;
import static com.taldario.net.gzchis.TestApp.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.m7.imkfsdk.chat.PeerDialog;
import com.taldario.net.gzchis.R;
import com.taldario.net.gzchis.TestApp;
import com.taldario.net.gzchis.android.view.MyWebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import standin.Server;

/** My consultations: the order tabs, the summaries with their detail, refunds, my services, and the plain pages. */
@RunWith(RobolectricTestRunner.class)
public class MyConsultationsTest {

    /**
     * Clicks are allowed through TestApp after signing in, because the screens under test are
     * driven by taps and performClick.
     */
    @Before
    public void setUp() throws Exception {
        Server.reset();
        TestApp.signIn();
        TestApp.allowClicks();
    }

    /**
     * Measures the view at exactly 1000×20000 and lays it out there. The tall height leaves room
     * for every loaded row to become a child view.
     */
    static void layout(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1000, 20000);
    }

    @Test
    public void orderTabsShowTheirPagesAndOpenAnOrder() throws Exception {
        // The "waitConsult" mineType opens the pager on page 2 with its third checkbox checked.
        HeartConsultServiceActivity service = open(HeartConsultServiceActivity.class, new Intent().putExtra("mineType", "waitConsult"));
        ViewPager pager = service.findViewById(R.id.HeartConsultService_viewpage);
        assertEquals(2, pager.getCurrentItem());
        assertTrue(((CheckBox) service.findViewById(R.id.HeartConsultService_checkbox03)).isChecked());
        TestApp.tap(service, R.id.HeartConsultService_checkbox02);
        assertEquals(1, pager.getCurrentItem());
        // instantiateItem returns the fragment that already backs page 1, and its root view is the
        // tab's web view.
        MyWebView unpaid = (MyWebView) ((android.support.v4.app.Fragment) pager.getAdapter().instantiateItem(pager, 1)).getView();
        assertEquals(WWW + "myOrderUnpaid.html", shadowOf(unpaid).getLastLoadedUrl());

        // an order of the list opens in the web screen, titled
        assertTrue(shadowOf(unpaid).getWebViewClient().shouldOverrideUrlLoading(unpaid, WWW + "particulars.html?orderid=20240410002"));
        HsjBaseWebActivity detail = TestApp.next(service);
        assertEquals("订单详情", ((TextView) detail.findViewById(R.id.HsjBaseWeb_title)).getText().toString());
        assertEquals(WWW + "particulars.html?orderid=20240410002", url(detail, R.id.HsjBaseWeb_webView));
    }

    @Test
    public void summariesPageToTheLastAndOpenTheirDetail() throws Exception {
        // The first order gets a score and a review. Fifteen copies of it with distinct ids and
        // consultationmethod "4" are then appended. The first page shows 15 rows, and loading more
        // must add a sixteenth.
        Map<String, Object> done = table("orders").get(0);
        done.put("score", "3");
        done.put("evaluationdescription", "很耐心");
        for (int i = 0; i < 15; i++) {
            Map<String, Object> o = new LinkedHashMap<>(done);
            o.put("orderid", "x" + i);
            o.put("ordercode", "x" + i);
            o.put("consultationmethod", "4");
            table("orders").add(o);
        }
        RecycleViewActivity summaries = open(RecycleViewActivity.class, new Intent().putExtra("whoSkip", "myConsultDetails"));
        RecyclerView list = summaries.findViewById(R.id.RecycleViewActivity_recycleView);
        TestApp.waitFor(() -> list.getAdapter().getItemCount() == 15);
        layout(list);
        // Calling onScrolled directly fires the list's scroll listener as a one-pixel scroll
        // would, which is what requests the next page.
        list.onScrolled(0, 1);
        TestApp.waitFor(() -> list.getAdapter().getItemCount() == 16);
        // The second summaries request asks for pageNo "2".
        assertEquals("2", Server.requests("consultaion/getconsultaion").get(1).get("pageNo"));
        // The list is laid out again so the rows added by the second page exist as children.
        layout(list);
        View first = list.getChildAt(0);
        assertEquals("王建国", ((TextView) first.findViewById(R.id.recycle_view_item_my_consult_brief_name)).getText().toString());
        assertEquals("2024-03-01 09:00-09:30", ((TextView) first.findViewById(R.id.recycle_view_item_yuyue_time)).getText().toString());
        assertEquals("图文咨询", ((TextView) first.findViewById(R.id.recycle_view_item_my_consult_brief_zixun_type)).getText().toString());

        first.findViewById(R.id.recycle_view_item_my_consult_look_details).performClick();
        LookParticularActivity look = TestApp.next(summaries);
        TextView score = look.findViewById(R.id.LookParticularActivity_score);
        TestApp.waitFor(() -> score.length() > 0);
        // The detail shows "4.9分" even though the order's own score was set to "3", while the
        // review text is the order's evaluationdescription. The five05/five04 visibility pair
        // fixes how many stars are lit.
        assertEquals("4.9分", score.getText().toString());
        assertEquals("注意休息，按时服药，两周后复查心电图。", ((TextView) look.findViewById(R.id.LookParticularActivity_consult_brief)).getText().toString());
        assertEquals("很耐心", ((TextView) look.findViewById(R.id.LookParticularActivity_myEvaluate)).getText().toString());
        assertEquals(View.VISIBLE, look.findViewById(R.id.LookParticularActivity_five03).getVisibility());
        assertEquals(View.GONE, look.findViewById(R.id.LookParticularActivity_five04).getVisibility());
        // Viewing the chat record opens HeartZhenshiActivity read-only ("onlyLook") for the
        // order's doctor guid.
        TestApp.tap(look, R.id.LookParticularActivity_look_chat_record);
        Intent chat = shadowOf(look).getNextStartedActivity();
        assertEquals(HeartZhenshiActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("d1c4e8a2b6f0917", chat.getStringExtra("docguid"));
        assertEquals("onlyLook", chat.getStringExtra("whoSkip"));
        TestApp.tap(look, R.id.LookParticularActivity_again_yuyue);
        // A default of -1 makes the check fail when the new intent carries no TYPE_HTML_INT extra.
        assertEquals(HsjBaseWebActivity.TYPE_HTML_HEART_CONSULT, shadowOf(look).getNextStartedActivity().getIntExtra("TYPE_HTML_INT", -1));
        // customer service: its groups to choose from
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        look.findViewById(R.id.chakan_kefu).performClick();
        TestApp.waitFor(() -> look.getFragmentManager().getFragments().stream().anyMatch(f -> f instanceof PeerDialog));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void refundShowsItsStep() throws Exception {
        // Order 20240320004 is fully refunded: the amount is shown and the fourth step is marked.
        RefundActivity refunded = open(RefundActivity.class, new Intent().putExtra("orderid", "20240320004"));
        TextView money = refunded.findViewById(R.id.RefundActivity_refund_success_money);
        TestApp.waitFor(() -> money.length() > 0);
        assertEquals("退款金额：30.00元", money.getText().toString());
        assertEquals(View.VISIBLE, refunded.findViewById(R.id.RefundActivity_red_round04).getVisibility());

        // under review: the second step, no amount yet
        Map<String, Object> review = new LinkedHashMap<>();
        review.put("orderstate", "6");
        review.put("createdate", "2024-04-16 08:00:00");
        ((List<Object>) table("orders").get(2).get("history")).add(review);
        RefundActivity pending = open(RefundActivity.class, new Intent().putExtra("orderid", "20240415003"));
        TextView audit = pending.findViewById(R.id.RefundActivity_order_audit_ing_time);
        TestApp.waitFor(() -> audit.length() > 0);
        assertEquals("2024-04-16 08:00:00", audit.getText().toString());
        assertEquals(View.VISIBLE, pending.findViewById(R.id.RefundActivity_red_round02).getVisibility());
        assertEquals(View.GONE, pending.findViewById(R.id.RefundActivity_refund_success_money).getVisibility());
    }

    @Test
    public void myServicesFilterByStateAndOpenAnOrder() throws Exception {
        MyServeActivity serve = open(MyServeActivity.class, new Intent());
        RecyclerView list = serve.findViewById(R.id.my_serve_recycle);
        // Unfiltered, the service list shows four orders.
        TestApp.waitFor(() -> list.getAdapter().getItemCount() == 4);
        TestApp.tap(serve, R.id.my_serve_state);
        ListView states = serve.findViewById(R.id.my_serve_listview_state);
        assertEquals(View.VISIBLE, states.getVisibility());
        // Choosing position 1 of the state list filters the orders down to one and relabels the
        // filter "待支付".
        states.performItemClick(null, 1, 1);
        TestApp.waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("待支付", ((TextView) serve.findViewById(R.id.my_serve_text_servetype_chengse_01)).getText().toString());
        layout(list);
        // Clicking the remaining row opens that order's particulars page in HsjBaseWebActivity.
        list.getChildAt(0).performClick();
        HsjBaseWebActivity order = TestApp.next(serve);
        assertEquals(WWW + "particulars.html?orderid=20240410002", url(order, R.id.HsjBaseWeb_webView));
    }

    @Test
    public void messagesAssessmentPreviewAndDevicePagesLoad() throws Exception {
        // NewsActivity picks its page from the title extra: "消息" loads message-index.html and
        // "健康评估" loads assess.html.
        NewsActivity news = open(NewsActivity.class, new Intent().putExtra("title", "消息"));
        assertEquals(WWW + "message-index.html", url(news, R.id.webview_news_fragment));
        // back() on the message page finishes the activity instead of navigating inside the web
        // view.
        news.back();
        assertTrue(news.isFinishing());
        NewsActivity assess = open(NewsActivity.class, new Intent().putExtra("title", "健康评估"));
        assertEquals(WWW + "assess.html", url(assess, R.id.webview_news_fragment));

        PreviewImageActivity preview = open(PreviewImageActivity.class, new Intent().putExtra("title", "体检报告"));
        assertEquals("体检报告", TestApp.title(preview));
        // The text-and-picture chat screen is only started, to check that it comes up with an
        // empty intent.
        open(MyServeTuWenChatActivity.class, new Intent());

        // The type extra chooses the page: "xindian" loads the ECG page and "xueya" the
        // blood-pressure page.
        XinDianActivity ecg = open(XinDianActivity.class, new Intent().putExtra("type", "xindian"));
        assertEquals(WWW + "ecgCustody.html", shadowOf(ecg.myWebView).getLastLoadedUrl());
        XinDianActivity bp = open(XinDianActivity.class, new Intent().putExtra("type", "xueya"));
        assertEquals(WWW + "turgoscope.html", shadowOf(bp.myWebView).getLastLoadedUrl());
    }
}
