package com.taldario.net.gzchis.chat;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.m7.imkfsdk.MobileApplication;
import com.taldario.net.gzchis.TestApp;
import com.taldario.net.gzchis.android.activity.AndroidMainActivity;
import com.taldario.net.gzchis.android.activity.HeartSocketActivity;
import com.taldario.net.gzchis.android.activity.KurentoAudioVideoActivity;
import com.taldario.net.gzchis.android.utils.MyAppManager;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;


import standin.Server;
import standin.Signalling;

import static org.robolectric.Shadows.shadowOf;

/** The chat tests start the app signed in: the socket page's host, then the main screen. */
@RunWith(RobolectricTestRunner.class)
public abstract class ChatAppTest {
    static final String DOC = "d1c4e8a2b6f0917";
    static final String ORDER = "20240301001";
    HeartSocketActivity socket;
    AndroidMainActivity main;

    @Before
    public void startApp() throws Exception {
        Server.reset();
        Signalling.reset();
        // what a previous test's screens left in the process
        MyAppManager.KurentoAVActivityExist = false;
        MyAppManager.heartZhenshiActivity = null;
        MobileApplication.isKFSDK = false;
        TestApp.allowClicks();
        TestApp.signIn();
        socket = Robolectric.buildActivity(HeartSocketActivity.class).setup().get();
        main = TestApp.next(socket);
    }

    /** The socket page hands on the doctor's call; the call screen opens and registers. */
    KurentoAudioVideoActivity ring(String avType) throws Exception {
        page("doc_call_video_to_me", "{avType:'" + avType + "',docname:'王建国',docguid:'" + DOC
                + "',docTx:'doc1.png',ziXunId:'c20240301001',orderId:'" + ORDER + "',kurento_url:'wss://video.example:9999/call'}");
        KurentoAudioVideoActivity call = TestApp.next(socket);
        TestApp.waitFor(() -> pageCall().equals("javascript:sendDidRecievedCall('" + DOC + "')"));
        return call;
    }

    /** The socket page's cordova.exec(null, null, "HeartZhenshiPlugin", action, [data]). */
    static void page(String action, String data) {
        MyAppManager.testWebview.exec("HeartZhenshiPlugin", action, "HeartZhenshiPlugin0", "[" + data + "]");
        TestApp.idle(0);
    }

    /** The last page function the plugins called on the socket page. */
    static String pageCall() {
        return shadowOf(MyAppManager.testWebview.getView()).getLastLoadedUrl();
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        TestApp.idle(0);
    }

    static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    static String text(Dialog dialog, int id) {
        return text(dialog.getWindow().getDecorView(), id);
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
