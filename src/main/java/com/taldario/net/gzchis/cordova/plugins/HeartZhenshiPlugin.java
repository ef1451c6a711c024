/*
 * Bridges a Cordova web page and the native consultation screens in both directions. execute
 * handles page actions: a doctor's call opens KurentoAudioVideoActivity, a chat message either
 * opens HeartZhenshiActivity or goes to a registered listener, and close, cancel and finish
 * actions go to listeners kept statically in HeartZhenshiPatBean or
 * HeartSocketActivity.HeartSocketBean. The static methods work the other way, running javascript:
 * URLs in MyAppManager.testWebview on the UI thread of MyAppManager.heartSocketActivity, with each
 * string argument passed through escapeJs. A listener must be registered through its bean setter
 * before its action arrives, because execute calls it without a null check.
 */
package com.taldario.net.gzchis.cordova.plugins;

import android.annotation.SuppressLint;
import android.content.Intent;

import com.taldario.net.gzchis.android.activity.HeartSocketActivity;
import com.taldario.net.gzchis.android.activity.HeartZhenshiActivity;
import com.taldario.net.gzchis.android.activity.KurentoAudioVideoActivity;
import com.taldario.net.gzchis.android.utils.ActivityHelper;
import com.taldario.net.gzchis.android.utils.MyAppManager;
import com.taldario.net.gzchis.android.utils.MySharedPreferencesUtils;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("WrongConstant")
public class HeartZhenshiPlugin extends CordovaPlugin {
    /**
     * Set from the latest doc_call_video_to_me request; an earlier one is overwritten.
     */
    CallbackContext callbackContext_wait;
    /**
     * Overwritten by every other handled action, so only the latest request's callback is kept.
     */
    CallbackContext callbackContext;


    private String WAITVIDEO = "waitvideo";
    /**
     * Action names matched in execute with equals; each must equal the string the page sends
     * exactly, case included.
     */
    private String DOCCLOSEVIDEO = "doc_closevideo";
    private String PATCLOSEAUDIO = "patcloseaudio";
    private String RECEIVETUWEN = "receive_tuwen";
    private String DOC_CALL_VIDEO_TO_ME = "doc_call_video_to_me";

    private String DOC_CANCEL = "doc_cancel";//医生取消语音/视频
    private String DOC_FINISH_AV = "doc_finish_av";//医生结束语音/视频/


    @Override
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {
        // Stays false for an unmatched action, which Cordova reports back to the page as an
        // invalid action.
        boolean result = false;


        if (action.equals(DOC_CALL_VIDEO_TO_ME)) {
            callbackContext_wait = callbackContext;
            // getJSONObject and getString throw JSONException for a missing element or key, which
            // leaves execute before any screen opens. The receive_tuwen branch uses optString
            // instead.
            JSONObject jsonObject = args.getJSONObject(0);
            final String avType = jsonObject.getString("avType");
            final String docname = jsonObject.getString("docname");
            final String docguid = jsonObject.getString("docguid");
            final String docTx = jsonObject.getString("docTx");
            final String ziXunId = jsonObject.getString("ziXunId");
            final String orderId = jsonObject.getString("orderId");
            final String kurento_url = jsonObject.getString("kurento_url");

            // Cordova does not call execute on the UI thread, so the check and the start are
            // posted to heartSocketActivity, which must be set at this point.
            MyAppManager.heartSocketActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Opens the call screen only while KurentoAVActivityExist is false, so
                    // repeated call requests do not stack a second screen.
                    if (!MyAppManager.KurentoAVActivityExist) {
                        System.out.println("kurentoSocket连接：打开KurentoAudioVideoActivity");
                        Intent intent = new Intent(MyAppManager.heartSocketActivity, KurentoAudioVideoActivity.class);
                        intent.putExtra("avType", avType);
                        intent.putExtra("docname", docname);
                        intent.putExtra("docguid", docguid);
                        intent.putExtra("docTx", docTx);
                        intent.putExtra("ziXunId", ziXunId);
                        intent.putExtra("orderId", orderId);
                        intent.putExtra("kurento_url", kurento_url);
                        ActivityHelper.startBySceneTransitionAnimation(MyAppManager.heartSocketActivity, intent);
                    }

                }
            });
            // Returned before the posted runnable has run, so the call screen opens after execute
            // has already answered.
            result = true;
        } else if (action.equals(DOCCLOSEVIDEO)) {
            this.callbackContext = callbackContext;
            // Calls the listener registered through setHeartZhenshiDocClosevideoListenner; it must
            // already be set.
            HeartZhenshiPatBean.getHeartZhenshiDocClosevideoListenner().docclosevideo();
            result = true;
        } else if (action.equals(PATCLOSEAUDIO)) {
            this.callbackContext = callbackContext;
            HeartZhenshiPatBean.getHeartZhenshiPatCloseAudioListenner().patcloseaudio();
            result = true;
        } else if (action.equals(RECEIVETUWEN)) {//图文消息
            this.callbackContext = callbackContext;
            JSONObject jsonObject = args.getJSONObject(0);
            // A reference kept after the activity was destroyed counts as no open chat screen.
            if (MyAppManager.heartZhenshiActivity == null || MyAppManager.heartZhenshiActivity.isDestroyed()) {
                // No chat screen open: the doctor's message opens it, as his call opens the call screen.
                Intent intent = new Intent(MyAppManager.heartSocketActivity, HeartZhenshiActivity.class);
                intent.putExtra("whoSkip", "chat");
                // optString yields "" for a missing key, so the screen opens even from a partial
                // message. The keys are renamed along the way, guid becoming docguid and ziXunId
                // becoming consultationid.
                intent.putExtra("docguid", jsonObject.optString("guid"));
                intent.putExtra("docname", jsonObject.optString("name"));
                intent.putExtra("consultationid", jsonObject.optString("ziXunId"));
                intent.putExtra("orderid", jsonObject.optString("orderId"));
                MyAppManager.heartSocketActivity.startActivity(intent);
            } else {
                // The open chat screen receives the whole JSON object unchanged.
                HeartZhenshiPatBean.getHeartZhenshiReceiveTuwenListener().reiveMsg(jsonObject);
            }
            result = true;
        } else if (action.equals(DOC_CANCEL)) {
            this.callbackContext = callbackContext;
            // Uses the listener registered in HeartSocketActivity's own bean, not
            // HeartZhenshiPatBean.
            HeartSocketActivity.HeartSocketBean.getKurentoAVListener().receive_off_refuse();//医生取消或拒接呼叫
            result = true;
        } else if (action.equals(DOC_FINISH_AV)) {
            this.callbackContext = callbackContext;
            HeartSocketActivity.HeartSocketBean.getKurentoAVListener().receive_off();//结束/挂断通话
            result = true;
        }

        return result;
    }

    // Escapes a value for use inside a single-quoted JavaScript string literal
    private static String escapeJs(String value) {
        // A null value gives the bare text null; since the call sites wrap the result in quotes,
        // the page receives the four-letter string 'null'.
        if (value == null) {
            return "null";
        }
        // Example: a'b followed by a line break becomes a\'b\n, so the value can no longer end the
        // single-quoted literal or split it across lines.
        StringBuilder sb = new StringBuilder(value.length());
        for (char c : value.toCharArray()) {
            switch (c) {
                case '\\':
                    sb.append("\\\\");
                    break;
                case '\'':
                    sb.append("\\'");
                    break;
                case '\n':
                    sb.append("\\n");
                    break;
                case '\r':
                    sb.append("\\r");
                    break;
                case '\u2028':
                case '\u2029':
                    sb.append(String.format("\\u%04x", (int) c));
                    break;
                default:
                    sb.append(c);
                    break;
            }
        }
        return sb.toString();
    }


    /**
     * Joins the three values with the separator *,* into one argument. For example, g1, Li and
     * a.png become HSJgetUserInfo('g1*,*Li*,*a.png'). A value that itself contains *,* cannot be
     * told apart from the separator.
     */
    public static void testToUserinfoToJs(final String userguid, final String username, final String userimg) {
        MyAppManager.heartSocketActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                MyAppManager.testWebview.loadUrl("javascript:HSJgetUserInfo('" + escapeJs(userguid) + "*,*" + escapeJs(username) + "*,*" + escapeJs(userimg) + "')");
            }
        });
    }

    /**
     * 文字信息发送
     *
     * @param msg     需要发送的文字
     * @param docguid 连接userGUID
     * @param username 连接userName
     */
    public static void heartZhenshiPatsendMessageText01(final String msg, final String docguid, final String username) {
        // sendUserInfo calls its listener synchronously on the caller's thread, so the user is
        // handed over before the three queued page calls below run.
        sendUserInfo();
        MyAppManager.heartSocketActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The three calls are queued in order on the same thread, so the other side's GUID
                // and name are set before sendText runs.
                MyAppManager.testWebview.loadUrl("javascript:HSJsetOtherGUID('" + escapeJs(docguid) + "')");
                MyAppManager.testWebview.loadUrl("javascript:HSJsetUserName('" + escapeJs(username) + "')");
                MyAppManager.testWebview.loadUrl("javascript:sendText('" + escapeJs(msg) + "')");
            }
        });
    }

    /**
     * 发送图片
     *
     * @param imgUrl  图片地址
     * @param docguid 连接userGUID
     * @param username 连接userName
     */
    public static void heartZhenshiPatsendMessagePhoto(final String imgUrl, final String docguid, final String username) {
        // Same order as the text message: user info first, then GUID, name and the image address.
        sendUserInfo();
        MyAppManager.heartSocketActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                MyAppManager.testWebview.loadUrl("javascript:HSJsetOtherGUID('" + escapeJs(docguid) + "')");
                MyAppManager.testWebview.loadUrl("javascript:HSJsetUserName('" + escapeJs(username) + "')");
                MyAppManager.testWebview.loadUrl("javascript:sendImg('" + escapeJs(imgUrl) + "')");
            }
        });
    }


    /**
     * Hands the logged-in user to the page, through the listener HeartSocketActivity registers,
     * before the page sends in his name: the page was loaded with the user of the app's start.
     */
    private static void sendUserInfo() {
        // Each value falls back to "" when its key is absent from the USERINFO preferences.
        HeartZhenshiPatBean.getHeartZhenshiUserInfoListener().setuserinfo(
                MySharedPreferencesUtils.getValue(MyAppManager.heartSocketActivity, "USERINFO", "USERGUIDSS", ""),
                MySharedPreferencesUtils.getValue(MyAppManager.heartSocketActivity, "USERINFO", "USERNAMES", ""),
                MySharedPreferencesUtils.getValue(MyAppManager.heartSocketActivity, "USERINFO", "USERIMGS", ""));
    }

    public static void heartZhenshiPatCloseVideo() {
        MyAppManager.heartSocketActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Passes an empty string as the only argument, and no native value reaches the
                // page.
                MyAppManager.testWebview.loadUrl("javascript:pat_close_video('')");
            }
        });
    }

    public static void heartZhenshiPatCloseAudio() {
        MyAppManager.heartSocketActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                MyAppManager.testWebview.loadUrl("javascript:pat_close_audio('')");
            }
        });
    }


    public static void refuseKurento(final String docguid) {
        MyAppManager.heartSocketActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Sends the page the refusal of a call; the doctor's GUID is the only argument,
                // escaped like every other value.
                MyAppManager.testWebview.loadUrl("javascript:sendRefuseKurento('" + escapeJs(docguid) + "')");
            }
        });
    }

    public static void offKurento(final String docguid) {
        MyAppManager.heartSocketActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Same pattern as refuseKurento, but the page function ends an ongoing call.
                MyAppManager.testWebview.loadUrl("javascript:sendOffKurento('" + escapeJs(docguid) + "')");
            }
        });
    }


    public static void sendDidRecievedCall(final String docguid) {
        MyAppManager.heartSocketActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Tells the page that the call from this doctor has reached the device.
                MyAppManager.testWebview.loadUrl("javascript:sendDidRecievedCall('" + escapeJs(docguid) + "')");
            }
        });
    }


    public interface HeartZhenshiReceiveListener {
        void reiveMsg(JSONObject jsonObject);
    }

    public interface HeartZhenshiPatWaitAudioListenner {
        void receiveaudio_ok(String docguid);
    }

    public interface HeartZhenshiPatWaitVideoListenner {
        void receivevideo_ok(String docguid);
    }

    public interface HeartZhenshiPatVideoListenner {
        void patclose();
    }

    public interface HeartZhenshiPatCloseAudioListenner {
        void patcloseaudio();
    }

    public interface HeartZhenshiDocClosevideoListenner {
        void docclosevideo();
    }

    public interface HeartZhenshiUserInfoListener {
        void setuserinfo(String userguid, String username, String userimg);
    }

    public interface HeartZhenshiReceiveTuwenListener {
        void reiveMsg(JSONObject jsonObject);
    }

    /**
     * Static registry with one slot per listener type. A set replaces whatever the slot held
     * before, so only the last registered listener is called. The slots are plain static fields
     * with no synchronization.
     */
    public static class HeartZhenshiPatBean {
        static HeartZhenshiPatVideoListenner heartZhenshiPatVideoListenner;
        static HeartZhenshiPatWaitVideoListenner heartZhenshiPatWaitVideoListenner;
        static HeartZhenshiPatWaitAudioListenner heartZhenshiPatWaitAudioListenner;
        static HeartZhenshiDocClosevideoListenner heartZhenshiDocClosevideoListenner;
        static HeartZhenshiPatCloseAudioListenner heartZhenshiPatCloseAudioListenner;

        static HeartZhenshiUserInfoListener heartZhenshiUserInfoListener;
        static HeartZhenshiReceiveTuwenListener heartZhenshiReceiveTuwenListener;

        public static HeartZhenshiPatVideoListenner getHeartZhenshiPatVideoListenner() {
            return heartZhenshiPatVideoListenner;
        }

        public static void setHeartZhenshiPatVideoListenner(HeartZhenshiPatVideoListenner heartZhenshiPatVideoListenner) {
            HeartZhenshiPatBean.heartZhenshiPatVideoListenner = heartZhenshiPatVideoListenner;
        }

        public static HeartZhenshiPatWaitVideoListenner getHeartZhenshiPatWaitVideoListenner() {
            return heartZhenshiPatWaitVideoListenner;
        }

        public static void setHeartZhenshiPatWaitVideoListenner(HeartZhenshiPatWaitVideoListenner heartZhenshiPatWaitVideoListenner) {
            HeartZhenshiPatBean.heartZhenshiPatWaitVideoListenner = heartZhenshiPatWaitVideoListenner;
        }

        public static HeartZhenshiPatWaitAudioListenner getHeartZhenshiPatWaitAudioListenner() {
            return heartZhenshiPatWaitAudioListenner;
        }

        public static void setHeartZhenshiPatWaitAudioListenner(HeartZhenshiPatWaitAudioListenner heartZhenshiPatWaitAudioListenner) {
            HeartZhenshiPatBean.heartZhenshiPatWaitAudioListenner = heartZhenshiPatWaitAudioListenner;
        }

        public static HeartZhenshiDocClosevideoListenner getHeartZhenshiDocClosevideoListenner() {
            return heartZhenshiDocClosevideoListenner;
        }

        public static void setHeartZhenshiDocClosevideoListenner(HeartZhenshiDocClosevideoListenner heartZhenshiDocClosevideoListenner) {
            HeartZhenshiPatBean.heartZhenshiDocClosevideoListenner = heartZhenshiDocClosevideoListenner;
        }

        public static HeartZhenshiPatCloseAudioListenner getHeartZhenshiPatCloseAudioListenner() {
            return heartZhenshiPatCloseAudioListenner;
        }

        public static void setHeartZhenshiPatCloseAudioListenner(HeartZhenshiPatCloseAudioListenner heartZhenshiPatCloseAudioListenner) {
            HeartZhenshiPatBean.heartZhenshiPatCloseAudioListenner = heartZhenshiPatCloseAudioListenner;
        }

        public static HeartZhenshiUserInfoListener getHeartZhenshiUserInfoListener() {
            return heartZhenshiUserInfoListener;
        }

        public static void setHeartZhenshiUserInfoListener(HeartZhenshiUserInfoListener heartZhenshiUserInfoListener) {
            HeartZhenshiPatBean.heartZhenshiUserInfoListener = heartZhenshiUserInfoListener;
        }


        public static HeartZhenshiReceiveTuwenListener getHeartZhenshiReceiveTuwenListener() {
            return heartZhenshiReceiveTuwenListener;
        }

        public static void setHeartZhenshiReceiveTuwenListener(HeartZhenshiReceiveTuwenListener heartZhenshiReceiveTuwenListener) {
            HeartZhenshiPatBean.heartZhenshiReceiveTuwenListener = heartZhenshiReceiveTuwenListener;
        }
    }
}
