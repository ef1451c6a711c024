/*
 * Stand-in for Umeng push's UmengMessageHandler (the Umeng SDK is not served):
 * PushAgent hands each delivered message to getNotification.
 */
package com.umeng.message;

import android.app.Notification;
import android.content.Context;

import com.umeng.message.entity.UMessage;

public class UmengMessageHandler {
    /** The notification to show for the message, or null for none. */
    public Notification getNotification(Context context, UMessage msg) {
        return null;
    }
}
