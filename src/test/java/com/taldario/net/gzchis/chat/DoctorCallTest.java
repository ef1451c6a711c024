/*
 * Covers the incoming call screen: ringing, answering, hanging up, refusal, timeout, the doctor
 * cancelling or stopping, network loss, and a test call screen. Each call starts with ring, which
 * registers the patient with Signalling, and doctorCalls then has the doctor call that patient.
 * Outcomes are read in three places: the JavaScript sent to the page, the messages Signalling
 * received, and the callstate/create requests on the Server. Those states come in order; for
 * example, 1 when the call arrives, then 3 on answer and 4 on hang-up.
 */
package com.taldario.net.gzchis.chat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.view.View;

import com.taldario.net.gzchis.R;
import com.taldario.net.gzchis.TestApp;
import com.taldario.net.gzchis.android.activity.HeartZhenshiEvaluateActivity;
import com.taldario.net.gzchis.android.activity.KurentoAudioVideoActivity;
import com.taldario.net.gzchis.android.kurento.webrtc.KurentoVideoAudioActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import standin.Server;
import standin.Signalling;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DoctorCallTest extends ChatAppTest {
    /**
     * Signalling.call returns false until the patient's registration is known. It is retried every
     * 50 ms for up to 100 tries, about five seconds, before the test fails, and then the test
     * waits for the answer and refuse buttons.
     */
    static void doctorCalls(KurentoAudioVideoActivity call) throws InterruptedException {
        // the doctor calls as soon as the server knows the patient
        for (int i = 0; !Signalling.call(DOC, TestApp.GUID); i++) {
            assertTrue(i < 100);
            Thread.sleep(50);
        }
        TestApp.waitFor(() -> call.findViewById(R.id.KAV_refuse_answer_ll).getVisibility() == View.VISIBLE);
    }

    /**
     * Collects the callstate of every callstate/create request in order, asserting that each one
     * belongs to ORDER.
     */
    static List<String> states() {
        List<String> states = new ArrayList<>();
        for (Map<String, String> r : Server.requests("callstate/create")) {
            assertEquals(ORDER, r.get("orderid"));
            states.add(r.get("callstate"));
        }
        return states;
    }

    @Test
    public void audioCallRingsIsAnsweredAndHungUp() throws Exception {
        List<MediaPlayer> players = new ArrayList<>();
        // Every player gets 1000 ms of fake media and is recorded when created, so players.get(0)
        // is the looping ring tone that ring starts.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        KurentoAudioVideoActivity call = ring("callaudio");
        MediaPlayer bell = players.get(0);
        assertTrue(bell.isPlaying() && bell.isLooping());
        // The first message on the socket is the register message, naming the patient.
        assertEquals("{\"id\":\"register\",\"app\":\"gz\",\"client\":\"gz\",\"name\":\"" + TestApp.GUID + "\"}", Signalling.received().get(0));

        doctorCalls(call);
        TestApp.waitFor(() -> states().size() == 1);
        click(call, R.id.KAV_jieting);
        // Answering ends the ring tone and sends an accept carrying an SDP offer.
        TestApp.waitFor(() -> text(call, R.id.guadianhua_text).equals("挂断"));
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(bell).getState());
        String answer = Signalling.received().get(1);
        assertTrue(answer, answer.startsWith("{\"id\":\"incomingCallResponse\",\"from\":\"" + DOC + "\",\"callResponse\":\"accept\",\"sdpOffer\":\"v=0"));
        AudioManager audio = (AudioManager) call.getSystemService(Context.AUDIO_SERVICE);
        // The call starts on the speaker, and the loudspeaker button turns it off and shows the
        // closing icon.
        assertTrue(audio.isSpeakerphoneOn());
        click(call, R.id.loudspeaker_opening);
        assertFalse(audio.isSpeakerphoneOn());
        assertEquals(View.VISIBLE, call.findViewById(R.id.loudspeaker_closing).getVisibility());

        // The 5 s idled here reach the evaluate screen as the extra consultinghours 5.
        TestApp.idle(5000);
        click(call, R.id.KAV_guaduan);
        // Hanging up after answering asks for confirmation first; ensure confirms it.
        ShadowDialog.getLatestDialog().findViewById(R.id.ensure).performClick();
        TestApp.idle(0);
        assertTrue(call.isFinishing());
        assertEquals("javascript:sendOffKurento('" + DOC + "')", pageCall());
        Intent evaluate = shadowOf(call).getNextStartedActivity();
        assertEquals(HeartZhenshiEvaluateActivity.class.getName(), evaluate.getComponent().getClassName());
        assertEquals("5", evaluate.getStringExtra("consultinghours"));
        // Both lists fill asynchronously, so the test waits for three states and three socket
        // messages together.
        TestApp.waitFor(() -> states().size() == 3 && Signalling.received().size() == 3);
        assertEquals("[1, 3, 4]", states().toString());
        assertEquals("{\"id\":\"stop\"}", Signalling.received().get(2));
    }

    @Test
    public void refusedOrUnansweredCallsEnd() throws Exception {
        KurentoAudioVideoActivity call = ring("callaudio");
        doctorCalls(call);
        // Hanging up while it still rings finishes at once, with no confirmation, and records
        // state 2.
        click(call, R.id.KAV_guaduan);
        assertTrue(call.isFinishing());
        assertEquals("javascript:sendRefuseKurento('" + DOC + "')", pageCall());
        TestApp.waitFor(() -> states().size() == 2 && Signalling.received().contains("{\"id\":\"stop\"}"));
        assertEquals("[1, 2]", states().toString());

        // no call from the doctor within 10 s (the server forgets the closed call's registration)
        Signalling.reset();
        KurentoAudioVideoActivity silent = ring("callaudio");
        // With no call from the doctor, the screen still rings at 9 s and has given up by 10.5 s,
        // so the timeout lies between the two.
        TestApp.idle(9000);
        assertFalse(silent.isFinishing());
        TestApp.idle(1500);
        assertTrue(silent.isFinishing());
        assertEquals("连接异常", ShadowToast.getTextOfLatestToast());
        assertEquals("javascript:sendRefuseKurento('" + DOC + "')", pageCall());
    }

    @Test
    public void doctorCancelsOrEndsTheCall() throws Exception {
        KurentoAudioVideoActivity call = ring("callaudio");
        doctorCalls(call);
        // A doc_cancel page event ends a ringing call with a toast and state 5.
        page("doc_cancel", "{}");
        assertTrue(call.isFinishing());
        assertEquals("对方已挂断", ShadowToast.getTextOfLatestToast());
        TestApp.waitFor(() -> states().size() == 2);
        assertEquals("[1, 5]", states().toString());

        // the doctor hangs up through the signalling server once connected: no evaluation
        Signalling.reset();
        KurentoAudioVideoActivity answered = ring("call");
        doctorCalls(answered);
        click(answered, R.id.KAV_jieting);
        TestApp.waitFor(() -> answered.findViewById(R.id.KAV_video_ing).getVisibility() == View.VISIBLE);
        // A stop from the signalling server after answering ends the call without starting the
        // evaluate screen.
        Signalling.stop(TestApp.GUID);
        TestApp.waitFor(answered::isFinishing);
        assertEquals(null, shadowOf(answered).getNextStartedActivity());
    }

    @Test
    public void networkChangeEndsTheCallAndTellsTheDoctor() throws Exception {
        KurentoAudioVideoActivity call = ring("callaudio");
        // the state the system reports on registering, then a change
        call.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        TestApp.idle(0);
        assertFalse(call.isFinishing());
        // The second connectivity broadcast counts as a change and ends the call with a toast.
        call.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        TestApp.idle(0);
        assertTrue(call.isFinishing());
        assertEquals("网络异常", ShadowToast.getTextOfLatestToast());
        // back on line, the socket page's host sends the refusal once
        socket.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        TestApp.idle(0);
        assertEquals("javascript:sendRefuseKurento('" + DOC + "')", pageCall());
    }

    @Test
    public void testCallScreenRegistersAnswersAndEnds() throws Exception {
        // KurentoVideoAudioActivity: nothing in the app starts it
        ActivityController<KurentoVideoAudioActivity> controller = Robolectric.buildActivity(KurentoVideoAudioActivity.class).setup();
        KurentoVideoAudioActivity call = controller.get();
        TestApp.waitFor(() -> "注册成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(Signalling.call(DOC, "666"));
        TestApp.waitFor(() -> call.findViewById(R.id.jietoss).getVisibility() == View.VISIBLE);
        click(call, R.id.jietoss);
        TestApp.waitFor(() -> call.findViewById(R.id.jguaduanddd).getVisibility() == View.VISIBLE);
        Signalling.stop("666");
        TestApp.waitFor(call::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(call).getResultCode());
    }
}
