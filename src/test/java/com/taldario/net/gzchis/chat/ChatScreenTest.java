/*
 * Drives the consultation chat screen under Robolectric. A page event opens the chat with three
 * history rows. The tests then send text and a gallery picture, open a picture, rate the
 * consultation in a popup, page back older history in the read-only record, and rate a finished
 * video call. Each test checks the screen against what the Server recorded: the requests it
 * received and the orders and chats in its data. The helpers row, order and pages read that state
 * back for the assertions.
 */
package com.taldario.net.gzchis.chat;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RatingBar;

import com.taldario.net.gzchis.R;
import com.taldario.net.gzchis.TestApp;
import com.taldario.net.gzchis.android.activity.HeartZhenshiActivity;
import com.taldario.net.gzchis.android.activity.HeartZhenshiEvaluateActivity;
import com.taldario.net.gzchis.android.activity.ImageActivity;
import com.taldario.net.gzchis.android.activity.KurentoAudioVideoActivity;
import com.taldario.net.gzchis.android.activity.LookParticularActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import standin.Server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ChatScreenTest extends ChatAppTest {
    /** The doctor's message opens the chat, as the socket page hands it on. */
    HeartZhenshiActivity openChat() throws Exception {
        // The receive_tuwen event on the socket page starts the chat, which TestApp.next takes.
        // Waiting for three adapter items means the history rows are in place before any test
        // reads a row.
        page("receive_tuwen", "{val:'你好',name:'王建国',guid:'" + DOC + "',tx:'doc1.png',ziXunId:'c20240301001',orderId:'" + ORDER + "'}");
        HeartZhenshiActivity chat = TestApp.next(socket);
        RecyclerView list = chat.findViewById(R.id.heart_zhenshi_recycleview);
        TestApp.waitFor(() -> list.getAdapter().getItemCount() == 3);
        return chat;
    }

    /**
     * findViewHolderForAdapterPosition gives null for a row that is not laid out. The list is
     * scrolled to the position and then idled so the holder exists, otherwise a far row would
     * throw here.
     */
    static View row(HeartZhenshiActivity chat, int position) {
        RecyclerView list = chat.findViewById(R.id.heart_zhenshi_recycleview);
        list.scrollToPosition(position);
        TestApp.idle(0);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void chatShowsHistoryAndSendsTextAndPictures() throws Exception {
        HeartZhenshiActivity chat = openChat();
        // Row 0 fills the right-hand text view and row 1 shows the left-hand layout, so history
        // rows are placed by side.
        assertEquals("王医生您好，我最近胸闷。", text(row(chat, 0), R.id.heart_zhenshi_recycleView_chat_list_right_text));
        assertEquals(View.VISIBLE, row(chat, 1).findViewById(R.id.heart_zhenshi_recycleView_chat_list_left).getVisibility());

        ((EditText) chat.findViewById(R.id.heart_zhenshi__edit)).setText("胸口还是闷");
        // Sending has two effects: the text goes to the page as a sendText JavaScript call, and a
        // push request carries it with PushType 7, the doctor id as docid and the order as
        // Parameters.
        click(chat, R.id.heart_zhenshi_send_text);
        assertEquals("javascript:sendText('胸口还是闷')", pageCall());
        TestApp.waitFor(() -> Server.requests("push/pushCustomizedcast").size() == 1);
        Map<String, String> notice = Server.requests("push/pushCustomizedcast").get(0);
        // The four fields are joined with | so that a single failing assertion shows all of them.
        assertEquals("胸口还是闷|7|" + DOC + "|" + ORDER, notice.get("text") + "|" + notice.get("PushType") + "|" + notice.get("docid") + "|" + notice.get("Parameters"));

        // a picture from the gallery, through the picture selector
        click(chat, R.id.heart_zhenshi_add_button);
        click(chat, R.id.heart_zhenshi_xiangce);
        // The gallery button starts a selector, and the selector starts a picker. The picker is
        // answered with a real 40 by 30 PNG file, then the selector's result is handed back to the
        // chat, as happens when the selector returns.
        Activity selector = TestApp.next(chat);
        File png = new File(chat.getCacheDir(), "ecg.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(selector).receiveResult(shadowOf(selector).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        shadowOf(chat).receiveResult(selector.getIntent(), shadowOf(selector).getResultCode(), shadowOf(selector).getResultIntent());
        // The adapter goes from 3 to 5 items: one row for the sent text and one for the picture.
        assertEquals(5, ((RecyclerView) chat.findViewById(R.id.heart_zhenshi_recycleview)).getAdapter().getItemCount());
        // The picture is uploaded through images/fileupload before sendImg gets its URL. Both the
        // uploaded name and the URL end in .jpg although the source file was a PNG.
        TestApp.waitFor(() -> pageCall().startsWith("javascript:sendImg("));
        String uploaded = Server.requests("images/fileupload").get(0).get("file");
        assertTrue(pageCall(), pageCall().matches("javascript:sendImg\\('https://files.example/ftp/healthmanage/doctor/order/\\w+\\.jpg'\\)"));
        assertTrue(uploaded.endsWith(".jpg"));
        TestApp.waitFor(() -> Server.requests("push/pushCustomizedcast").size() == 2);
        // The second push, sent for the picture, carries a fixed placeholder text instead of the
        // URL.
        assertEquals("[图片]", Server.requests("push/pushCustomizedcast").get(1).get("text"));
    }

    @Test
    public void chatPictureOpensAndTheConsultationIsRated() throws Exception {
        HeartZhenshiActivity chat = openChat();
        // Row 2 is the right-hand picture row; clicking it opens the image screen.
        row(chat, 2).findViewById(R.id.heart_zhenshi_recycleView_chat_list_right_img).performClick();
        ImageActivity image = TestApp.next(chat);
        TestApp.waitFor(() -> image.findViewById(R.id.image_down).getVisibility() == View.VISIBLE);
        click(image, R.id.image_down);
        // The download button asks for write storage permission. Answering request code 1 with -1,
        // which is PERMISSION_DENIED, makes the image screen show a toast.
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(image).getLastRequestedPermission().requestedPermissions[0]);
        image.onRequestPermissionsResult(1, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{-1});
        assertTrue(ShadowToast.getTextOfLatestToast().contains("存储权限被关闭"));

        // The rating popup dims the chat window to alpha 0.4; the alpha is set back to 1 once a
        // submit succeeds and the popup closes.
        click(chat, R.id.HeartZhenshi_three);
        assertEquals(0.4f, chat.getWindow().getAttributes().alpha, 0);
        PopupWindow popup = shadowOf(chat.getApplication()).getLatestPopupWindow();
        View content = popup.getContentView();
        // Submit is refused twice, first with no stars and then with stars but no text, each time
        // with its own toast. Only the third try, with both, closes the popup.
        content.findViewById(R.id.heart_zhenshi_evaluate_submit).performClick();
        assertEquals("请选择至少一颗星...", ShadowToast.getTextOfLatestToast());
        ((RatingBar) content.findViewById(R.id.heart_zhenshi_evaluate_ratingbar)).setRating(4);
        content.findViewById(R.id.heart_zhenshi_evaluate_submit).performClick();
        assertEquals("请输入十个字以上的评价...", ShadowToast.getTextOfLatestToast());
        ((EditText) content.findViewById(R.id.heart_zhenshi_evaluate_edit)).setText("医生很耐心，讲得很清楚");
        content.findViewById(R.id.heart_zhenshi_evaluate_submit).performClick();
        TestApp.waitFor(() -> !popup.isShowing());
        assertEquals("评价成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1f, chat.getWindow().getAttributes().alpha, 0);
        // The four stars reach the Server's order record as the string 4.
        assertEquals("4", order().get("score"));
    }

    @Test
    public void historyPagesBackOnPullDown() throws Exception {
        // Seventeen copies of the second stored chat are added, each with its own text and
        // timestamps one millisecond apart. The record then holds 20 chats: the list shows 15 at
        // first and all 20 after one pull, with pages 1 and 2 requested.
        List<Map<String, Object>> chats = (List<Map<String, Object>>) Server.data().get("chats");
        for (int i = 0; i < 17; i++) {
            Map<String, Object> older = new HashMap<>(chats.get(1));
            older.put("msg", "older " + i);
            older.put("crtdat", 1700000000000L + i);
            chats.add(older);
        }
        // the finished consultation's record: its chat, read only
        LookParticularActivity detail = TestApp.open(LookParticularActivity.class,
                new Intent().putExtra("orderid", ORDER).putExtra("consultType", "图文咨询"));
        // Waiting for the name text means the detail has loaded before the record button is
        // pressed.
        TestApp.waitFor(() -> text(detail, R.id.LookParticularActivity_name).length() > 0);
        click(detail, R.id.LookParticularActivity_look_chat_record);
        HeartZhenshiActivity chat = TestApp.next(detail);
        assertEquals("聊天记录", text(chat, R.id.HeartZhenshi_title));
        // The record opens the chat screen read-only: the title changes and the input bar is gone.
        assertEquals(View.GONE, chat.findViewById(R.id.HeartZhenshiActivity_chat_linear).getVisibility());
        RecyclerView list = chat.findViewById(R.id.heart_zhenshi_recycleview);
        TestApp.waitFor(() -> list.getAdapter().getItemCount() == 15);
        list.scrollToPosition(0);
        TestApp.idle(0);
        // A down at y 10 and an up at y 300 on the top of the list make a downward drag, which
        // asks for the next page.
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 300, 0));
        TestApp.waitFor(() -> list.getAdapter().getItemCount() == 20);
        assertEquals("[1, 2]", pages());
        // Row 0 now shows older 0, the added message with the smallest timestamp.
        assertEquals("older 0", text(row(chat, 0), R.id.heart_zhenshi_recycleView_chat_list_left_text));
    }

    @Test
    public void evaluationScreenAfterTheCall() throws Exception {
        // A video call that is answered and then left running for 65 s.
        KurentoAudioVideoActivity call = ring("call");
        DoctorCallTest.doctorCalls(call);
        click(call, R.id.KAV_jieting);
        TestApp.waitFor(() -> call.findViewById(R.id.KAV_video_ing).getVisibility() == View.VISIBLE);
        // Advancing the clock 65000 ms is what the evaluate screen shows as 00:01:05.
        TestApp.idle(65000);
        // the patient closes the video on the page
        page("doc_closevideo", "{}");
        assertTrue(call.isFinishing());
        HeartZhenshiEvaluateActivity evaluate = TestApp.next(call);
        assertEquals("王建国|00:01:05", text(evaluate, R.id.HeartZhenshiEvaluate_doc_name) + "|" + text(evaluate, R.id.HeartZhenshiEvaluate_phone_duration));
        ((RatingBar) evaluate.findViewById(R.id.HeartZhenshiEvaluate_ratingbar)).setRating(5);
        click(evaluate, R.id.HeartZhenshiEvaluate_submit);
        TestApp.waitFor(evaluate::isFinishing);
        // The score and the formatted duration both land in the Server's order record, and the
        // doctor is notified with PushType 2.
        assertEquals("5|00:01:05", order().get("score") + "|" + order().get("consultinghours"));
        TestApp.waitFor(() -> Server.requests("push/pushCustomizedcast").size() == 1);
        assertEquals("2", Server.requests("push/pushCustomizedcast").get(0).get("PushType"));
    }

    /**
     * Finds the order whose orderid equals ORDER in the Server data. It fails the test with the id
     * as message if no order matches.
     */
    static Map<String, Object> order() {
        for (Map<String, Object> o : (List<Map<String, Object>>) Server.data().get("orders")) {
            if (ORDER.equals(o.get("orderid"))) {
                return o;
            }
        }
        throw new AssertionError(ORDER);
    }

    /**
     * Lists the pageNo of each history request in order, in List.toString form; requests for pages
     * 1 and 2 give [1, 2].
     */
    static String pages() {
        StringBuilder sb = new StringBuilder();
        for (Map<String, String> r : Server.requests("v1/usrApp/queryPageChatMsg")) {
            sb.append(sb.length() == 0 ? "[" : ", ").append(r.get("pageNo"));
        }
        return sb.append("]").toString();
    }
}
