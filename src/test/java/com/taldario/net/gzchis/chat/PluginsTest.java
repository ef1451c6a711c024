/*
 * Tests the native side of the web pages: socket page events that open the call and chat screens,
 * and the Cordova plugins called from the consult room page. Each plugin call goes through
 * CordovaWebView.exec with a service, an action, a callback id and JSON arguments. The reply comes
 * back as a cordova.callbackFromNative call, read as the last evaluated JavaScript.
 */
package com.taldario.net.gzchis.chat;

import android.Manifest;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.taldario.net.gzchis.R;
import com.taldario.net.gzchis.TestApp;
import com.taldario.net.gzchis.android.activity.FreeConsultActivity;
import com.taldario.net.gzchis.android.activity.HeartZhenshiActivity;
import com.taldario.net.gzchis.android.activity.KurentoAudioVideoActivity;
import com.taldario.net.gzchis.android.activity.LoginActivity;
import com.taldario.net.gzchis.cordova.activity.SickRoomImageActivity;

import org.apache.cordova.CordovaWebView;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PluginsTest extends ChatAppTest {
    @Test
    public void socketPageOpensTheCallAndChatScreens() throws Exception {
        String call = "{avType:'call',docname:'王建国',docguid:'" + DOC + "',docTx:'doc1.png',ziXunId:'c1',orderId:'" + ORDER
                + "',kurento_url:'wss://video.example:9999/call'}";
        page("doc_call_video_to_me", call);
        KurentoAudioVideoActivity callScreen = TestApp.next(socket);
        assertEquals("视频通话", text(callScreen, R.id.KAV_type));
        assertEquals("王建国", text(callScreen, R.id.KAV_docname));
        // A second call event while the call screen is up starts nothing.
        page("doc_call_video_to_me", call);
        assertNull(shadowOf(socket).getNextStartedActivity());
        page("doc_cancel", "{}");
        assertTrue(callScreen.isFinishing());

        // the doctor's message opens the chat with him, then reaches it
        page("receive_tuwen", "{val:'你好',name:'王建国',guid:'" + DOC + "',tx:'doc1.png',ziXunId:'c20240301001',orderId:'" + ORDER + "'}");
        // The chat is started with whoSkip chat and the order id as extras.
        Intent intent = shadowOf(socket).peekNextStartedActivity();
        assertEquals("chat", intent.getStringExtra("whoSkip"));
        assertEquals(ORDER, intent.getStringExtra("orderid"));
        HeartZhenshiActivity chat = TestApp.next(socket);
        assertEquals("王建国", text(chat, R.id.HeartZhenshi_title));
        RecyclerView list = chat.findViewById(R.id.heart_zhenshi_recycleview);
        TestApp.waitFor(() -> list.getAdapter().getItemCount() == 3);
        // A later message without an orderId goes into the open chat, taking it from 3 to 4 rows,
        // and starts no new screen.
        page("receive_tuwen", "{val:'请上传心电图',name:'王建国',guid:'" + DOC + "',tx:'doc1.png'}");
        assertEquals(4, list.getAdapter().getItemCount());
        assertNull(shadowOf(socket).getNextStartedActivity());
    }

    @Test
    public void consultRoomAsksOpensPicturesAndCloses() throws Exception {
        // Camera and microphone are granted before gozhenshi, which opens the room.
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        FreeConsultActivity consult = Robolectric.buildActivity(FreeConsultActivity.class).setup().get();
        consult.gozhenshi(DOC, TestApp.GUID, TestApp.USRID, "张三", "img-user1", "https", "ftps.example/ftp/", TestApp.PWD);
        LoginActivity room = TestApp.next(consult);
        // The room's content holds the WebView as its first child, and the page loaded there
        // carries the doctor's guid.
        WebView view = (WebView) ((ViewGroup) room.findViewById(android.R.id.content)).getChildAt(0);
        ShadowWebView page = shadowOf(view);
        assertTrue(page.getLastLoadedUrl().startsWith("file:///android_asset/www/CHIS_PATCHATWE.html?id=CHIS_PATCHATWE&DOCGUID=" + DOC));
        // The _cordovaNative JavaScript interface is the CordovaWebView, so exec stands in for a
        // call from the page.
        CordovaWebView cordova = (CordovaWebView) page.getJavascriptInterface("_cordovaNative");

        cordova.exec("MySystemPlugin", "isReceiveAudio", "MySystemPlugin1", "[]");
        TestApp.idle(0);
        assertEquals("对方请求语音通讯，是否应答？", text(ShadowDialog.getLatestDialog(), R.id.message));
        ShadowDialog.getLatestDialog().findViewById(R.id.ensure).performClick();
        TestApp.idle(0);
        // Accepting the audio request answers the callback with success and yes; cancelling the
        // video request answers no.
        assertEquals("cordova.callbackFromNative(\"MySystemPlugin1\",true,\"yes\")", page.getLastEvaluatedJavascript());
        cordova.exec("MySystemPlugin", "isReceiveVideo", "MySystemPlugin2", "[]");
        TestApp.idle(0);
        ShadowDialog.getLatestDialog().findViewById(R.id.cancel).performClick();
        TestApp.idle(0);
        assertEquals("cordova.callbackFromNative(\"MySystemPlugin2\",true,\"no\")", page.getLastEvaluatedJavascript());

        cordova.exec("GZImagePlugin", "patchatwe_pic", "GZImagePlugin3", "[{Pic_url:'https://files.example/ftp/chat1.png',Pic_name:'pic1'}]");
        TestApp.idle(0);
        // patchatwe_pic opens SickRoomImageActivity with the picture's URL as pic_url.
        Intent picture = shadowOf(room).getNextStartedActivity();
        assertEquals(SickRoomImageActivity.class.getName(), picture.getComponent().getClassName());
        assertEquals("https://files.example/ftp/chat1.png", picture.getStringExtra("pic_url"));
        cordova.exec("AnHospitalPlugin", "any", "AnHospitalPlugin4", "[]");
        TestApp.idle(0);
        assertEquals("ss", ShadowToast.getTextOfLatestToast());
        // An unknown action on AnHospitalPlugin shows a toast and fails its callback with Invalid
        // action.
        assertEquals("cordova.callbackFromNative(\"AnHospitalPlugin4\",false,\"Invalid action\")", page.getLastEvaluatedJavascript());

        cordova.exec("MySystemPlugin", "fishactivity", "MySystemPlugin5", "[]");
        TestApp.idle(0);
        // fishactivity finishes the room activity.
        assertTrue(room.isFinishing());
    }
}
