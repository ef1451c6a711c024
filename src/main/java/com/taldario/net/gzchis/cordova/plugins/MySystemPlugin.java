/*
 * Cordova plugin for screen actions. "fishactivity" finishes the hosting activity.
 * "isReceiveAudio" and "isReceiveVideo" show a non-cancelable yes/no dialog through the shared
 * MyAlertDialog instance and answer the page with success("yes") or success("no") when a button is
 * tapped. For these dialog actions execute returns true at once, and the answer arrives later
 * through the callback. An exception from the outer block makes execute return false.
 */
package com.taldario.net.gzchis.cordova.plugins;

import android.view.View;

import com.taldario.net.gzchis.R;
import com.taldario.net.gzchis.android.custom.MyAlertDialog;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONException;

/**
 * 系统方面的
 */
public class MySystemPlugin extends CordovaPlugin {
    /**
     * Holds the latest dialog request's callback; the click handlers answer through the final
     * parameter, not this field.
     */
    private CallbackContext callbackContext;


    /**
     * The spelling fishactivity must match the action string the page sends.
     */
    private String FINISHACTIVITY = "fishactivity";//关闭页面
    private String IS_RECEIVE_AUDIO = "isReceiveAudio";//是否接收语音
    private String IS_RECEIVE_VIDEO = "isReceiveVideo";//是否接收视频

    @Override
    public boolean execute(String action, JSONArray args, final CallbackContext callbackContext) throws JSONException {
        boolean result = false;
        try {
            if (action.equals(FINISHACTIVITY)) {
                cordova.getActivity().finish();
                result = true;
            } else if (action.equals(IS_RECEIVE_AUDIO)) {//是否接收语音
                this.callbackContext = callbackContext;
                try {
                    // Resets the shared singleton before configuring it, because the setters below
                    // configure the same instance that every request uses.
                    MyAlertDialog.getInstace().setDialogNull();
                    MyAlertDialog.getInstace().setContext(cordova.getActivity())
                            .setMsg("对方请求语音通讯，是否应答？")
                            .setEnsureText("是")
                            .setCancelText("否")
                            .setCancelable(false)
                            .build(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // A click on any other view id sends nothing, and the page's
                                    // callback stays pending.
                                    switch (v.getId()) {
                                        case R.id.cancel:
                                            MyAlertDialog.getInstace().setDialogNull();
                                            // Answers the page with the plain string no; the
                                            // ensure branch answers yes the same way.
                                            callbackContext.success("no");
                                            break;
                                        case R.id.ensure:
                                            MyAlertDialog.getInstace().setDialogNull();
                                            callbackContext.success("yes");
                                            break;
                                        default:
                                            break;
                                    }
                                }
                            });
                } catch (Exception e) {
                    callbackContext.error(e.toString());
                } catch (Throwable e) {
                    callbackContext.error(e.toString());
                }
                result = true;
            } else if (action.equals(IS_RECEIVE_VIDEO)) {//是否接收视频
                this.callbackContext = callbackContext;
                try {
                    // Same flow as the audio branch; only the dialog message differs.
                    MyAlertDialog.getInstace().setDialogNull();

                    MyAlertDialog.getInstace().setContext(cordova.getActivity())
                            .setMsg("对方请求视频通讯，是否应答？")
                            .setEnsureText("是")
                            .setCancelText("否")
                            .setCancelable(false)
                            .build(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    switch (v.getId()) {
                                        case R.id.cancel:
                                            MyAlertDialog.getInstace().setDialogNull();
                                            callbackContext.success("no");
                                            break;
                                        case R.id.ensure:
                                            MyAlertDialog.getInstace().setDialogNull();
                                            callbackContext.success("yes");
                                            break;
                                        default:
                                            break;
                                    }
                                }
                            });
                } catch (Exception e) {
                    callbackContext.error(e.toString());
                } catch (Throwable e) {
                    callbackContext.error(e.toString());
                }
                result = true;
            }
        } catch (Exception e) {
            // Reached only by an exception outside the inner try blocks, for example from finish,
            // and reported to Cordova as an unhandled action.
            result = false;
        }
        return result;
    }
}
