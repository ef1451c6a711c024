/*
 * Tests the message list and push handling. The message screen holds two list fragments, one with
 * all messages and one with a single type, switched by a popup picker. Pushes are delivered and
 * clicked through PushAgent. In these tests pushes of type 6 raise a dialog and the others do not.
 * Clicking a push reports it read to the Server under docApp/updateByPushMessage, with the user
 * and the push id.
 */
package com.taldario.net.gzchis.chat;

import android.app.Dialog;
import android.app.Instrumentation;
import android.content.Intent;
import android.support.v4.app.ListFragment;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.PopupWindow;

import com.taldario.net.gzchis.R;
import com.taldario.net.gzchis.TestApp;
import com.taldario.net.gzchis.android.activity.HsjBaseWebActivity;
import com.taldario.net.gzchis.android.activity.MyMessageActivity;
import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import standin.Server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MessagesAndPushTest extends ChatAppTest {
    /**
     * Joins the text of each row map, each one followed by a semicolon; rows a and b give a;b;.
     */
    static String texts(ListFragment fragment) {
        ListAdapter adapter = fragment.getListAdapter();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < adapter.getCount(); i++) {
            sb.append(((Map<?, ?>) adapter.getItem(i)).get("text")).append(';');
        }
        return sb.toString();
    }

    @Test
    public void messagesAreListedAndFilteredByType() throws Exception {
        click(main, R.id.tab_mine_slide);
        click(main, R.id.mine_fragment_original_my_message);
        MyMessageActivity messages = TestApp.next(main);
        List<?> fragments = messages.getSupportFragmentManager().getFragments();
        // Fragment 0 lists all messages and fragment 1 lists the chosen type.
        ListFragment all = (ListFragment) fragments.get(0), typed = (ListFragment) fragments.get(1);
        TestApp.waitFor(() -> all.getListAdapter().getCount() == 2);
        assertEquals("您的订单已退款;您好, 您的图文咨询服务即将开始;", texts(all));

        // The picker dims the window to 0.4. Choosing order messages closes it and restores alpha
        // 1, shows the triangle, sets the title and swaps the fragments. The typed list then
        // reloads with only the first message.
        click(messages, R.id.MyMessageActivity_fragment02);
        PopupWindow popup = shadowOf(messages.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        assertEquals(0.4f, messages.getWindow().getAttributes().alpha, 0);
        popup.getContentView().findViewById(R.id.MyMessageActivity_popupwindow_order_message).performClick();
        TestApp.idle(0);
        assertFalse(popup.isShowing());
        assertEquals(1f, messages.getWindow().getAttributes().alpha, 0);
        assertEquals(View.VISIBLE, messages.findViewById(R.id.MyMessageActivity_fragment02_triangle_top).getVisibility());
        assertEquals("订单消息", text(messages, R.id.MyMessageActivity_fragment02_title));
        assertTrue(typed.isVisible() && all.isHidden());
        TestApp.waitFor(() -> texts(typed).equals("您的订单已退款;"));

        // the filler closes the picker and changes nothing
        click(messages, R.id.MyMessageActivity_fragment02_triangle_top);
        popup.getContentView().findViewById(R.id.MyMessageActivity_popupwindow_view03).performClick();
        TestApp.idle(0);
        assertEquals(1f, messages.getWindow().getAttributes().alpha, 0);
        assertEquals("订单消息", text(messages, R.id.MyMessageActivity_fragment02_title));
        // The first header switches back to the list of all messages.
        click(messages, R.id.MyMessageActivity_fragment01);
        assertTrue(all.isVisible() && typed.isHidden());
    }

    /**
     * Builds a push whose extra map holds the three fields the app reads: text, PushType and
     * Parameters. Null arguments stay as null entries.
     */
    static UMessage push(String id, String text, String pushType, String parameters) {
        UMessage message = new UMessage();
        message.msg_id = id;
        message.extra = new HashMap<>();
        message.extra.put("text", text);
        message.extra.put("PushType", pushType);
        message.extra.put("Parameters", parameters);
        return message;
    }

    @Test
    public void pushesAskToJoinTheConsultationAndAreMarkedRead() throws Exception {
        // at the start: the device is bound to the user, and the unread marker shows the unread push
        TestApp.waitFor(() -> main.findViewById(R.id.unread).getVisibility() == View.VISIBLE);
        // The Server's first device record links the user to this installation's push registration
        // id.
        Map<String, Object> device = ((List<Map<String, Object>>) Server.data().get("devices")).get(0);
        assertEquals(TestApp.GUID, device.get("userid"));
        assertEquals(PushAgent.getInstance(main).getRegistrationId(), device.get("devicetoken"));
        // back on the main screen
        new Instrumentation().callActivityOnResume(main);
        TestApp.waitFor(() -> main.findViewById(R.id.unread).getVisibility() == View.GONE);

        PushAgent agent = PushAgent.getInstance(main);
        // A type 6 push shows a dialog with the push text. Its cancel button opens the order page
        // in HsjBaseWebActivity, with the url built from Parameters.
        agent.deliver(push("p1", "您好, 您的图文咨询服务即将开始", "6", "20240415003"));
        TestApp.idle(0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("前往", text(dialog, R.id.cancel));
        assertEquals("您好, 您的图文咨询服务即将开始", text(dialog, R.id.message));
        dialog.findViewById(R.id.cancel).performClick();
        Intent order = shadowOf(main).getNextStartedActivity();
        assertEquals(HsjBaseWebActivity.class.getName(), order.getComponent().getClassName());
        assertEquals("particulars.html?orderid=20240415003", order.getStringExtra("url"));

        // Pressing ensure on a second type 6 push does not open the order. Instead it shows a
        // further dialog, which its own ensure closes.
        agent.deliver(push("p3", "您好, 您的语音咨询服务即将开始", "6", "20240415003"));
        TestApp.idle(0);
        ShadowDialog.getLatestDialog().findViewById(R.id.ensure).performClick();
        TestApp.idle(0);
        Dialog second = ShadowDialog.getLatestDialog();
        assertTrue(second.isShowing());
        assertEquals("您可以在【咨询服务】中查看", text(second, R.id.message));
        second.findViewById(R.id.ensure).performClick();
        TestApp.idle(0);
        assertFalse(second.isShowing());

        // other pushes ask nothing
        agent.deliver(push("p2", "您的订单已退款", "2", ORDER));
        agent.deliver(push("p4", null, null, null));
        TestApp.idle(0);
        // The latest dialog is still the second one, so neither the type 2 push nor the push with
        // all fields null showed a dialog.
        assertEquals(second, ShadowDialog.getLatestDialog());

        agent.click(push("p2", "您的订单已退款", "2", ORDER));
        TestApp.waitFor(() -> Server.requests("docApp/updateByPushMessage").size() == 1);
        assertEquals(TestApp.GUID, Server.requests("docApp/updateByPushMessage").get(0).get("loginid"));
        assertEquals("p2", Server.requests("docApp/updateByPushMessage").get(0).get("id"));
    }
}
