/*
 * Stand-in for Umeng push's PushAgent (the Umeng SDK and its push server are not served).
 * The device token is made once per install and kept in the app's preferences. PushAgent keeps
 * the handlers it is given: deliver(msg) is a push arriving, click(msg) a tap on its notification.
 */
package com.umeng.message;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.umeng.message.entity.UMessage;

import java.util.UUID;

public class PushAgent {
    private static PushAgent instance;

    private final Context context;
    private UmengMessageHandler messageHandler;
    private UmengNotificationClickHandler notificationClickHandler;
    private boolean notificationOnForeground = true;

    private PushAgent(Context context) {
        this.context = context;
    }

    public static synchronized PushAgent getInstance(Context context) {
        Context app = context.getApplicationContext();
        if (instance == null || instance.context != app) {
            instance = new PushAgent(app);
        }
        return instance;
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences("umeng_push", Context.MODE_PRIVATE);
    }

    public void onAppStart() {
        Log.i("PushAgent", "app start, token " + getRegistrationId());
    }

    public void register(IUmengRegisterCallback callback) {
        String token = getRegistrationId();
        if (token.isEmpty()) {
            token = UUID.randomUUID().toString().replace("-", "");
            prefs().edit().putString("device_token", token).apply();
        }
        callback.onSuccess(token);
    }

    /** The device token, or "" before register. */
    public String getRegistrationId() {
        return prefs().getString("device_token", "");
    }

    public void setMessageHandler(UmengMessageHandler messageHandler) {
        this.messageHandler = messageHandler;
    }

    public void setNotificationClickHandler(UmengNotificationClickHandler notificationClickHandler) {
        this.notificationClickHandler = notificationClickHandler;
    }

    public void setNotificaitonOnForeground(boolean notificationOnForeground) {
        this.notificationOnForeground = notificationOnForeground;
    }

    /** A push arrives: the message handler gets it and the notification it makes is shown. */
    public void deliver(UMessage msg) {
        if (messageHandler == null) {
            return;
        }
        Notification notification = messageHandler.getNotification(context, msg);
        if (notification != null && notificationOnForeground) {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            manager.notify(String.valueOf(msg.msg_id).hashCode(), notification);
        }
    }

    /** The user taps the message's notification. */
    public void click(UMessage msg) {
        if (notificationClickHandler != null) {
            notificationClickHandler.dealWithCustomAction(context, msg);
        }
    }
}
