/*
 * Runnable that turns an alarm code into an alarm text and posts it as an ExceptionMessage on the
 * default EventBus. When vibrate is set and the activity is inspecting, it also vibrates, records
 * an AlarmItem with the current time in alarmList, and sends message 9 to the UI handler. Codes
 * 34, 35, 37 and 38 also call initSound and play sound ID 1 from soundPool, while codes 31 to 33
 * only vibrate. Any code not listed, such as 36, does nothing at all.
 */
package com.elsano.hblib;

import android.os.Vibrator;

import com.elsano.storage.EcgMath;

import org.greenrobot.eventbus.EventBus;

class AlarmUiTask implements Runnable {
    final HBActivity activity;
    final int code;
    /**
     * Stays null until run assigns the text for a listed code.
     */
    String message;
    final boolean vibrate;
    /**
     * Created once per task in the constructor, so one task adds at most one item to alarmList.
     */
    AlarmItem item;

    AlarmUiTask(HBActivity activity, int code, boolean vibrate) {
        this.activity = activity;
        this.code = code;
        this.vibrate = vibrate;
        this.item = new AlarmItem();
    }

    @Override
    public void run() {
        switch (code) {
            case 31:
                message = "房早报警";
                // The EventBus post does not depend on vibrate or inspecting; only the vibration,
                // the list entry and the sound are gated by them.
                EventBus.getDefault().post(new ExceptionMessage(message));
                if (vibrate && activity.inspecting) {
                    ((Vibrator) activity.hostActivity.getSystemService("vibrator")).vibrate(new long[]{100, 400, 100, 400}, -1);
                    item.setName(message);
                    item.setTime(EcgMath.getCurrentTime());
                    // The item is already in alarmList when message 9 goes to the UI handler.
                    activity.alarmList.add(item);
                    activity.uiHandler.sendEmptyMessage(9);
                    break;
                }
                break;
            case 32:
                message = "室早报警";
                EventBus.getDefault().post(new ExceptionMessage(message));
                if (vibrate && activity.inspecting) {
                    ((Vibrator) activity.hostActivity.getSystemService("vibrator")).vibrate(new long[]{100, 400, 100, 400}, -1);
                    item.setName(message);
                    item.setTime(EcgMath.getCurrentTime());
                    activity.alarmList.add(item);
                    activity.uiHandler.sendEmptyMessage(9);
                    break;
                }
                break;
            case 33:
                message = "长间歇报警";
                EventBus.getDefault().post(new ExceptionMessage(message));
                if (vibrate && activity.inspecting) {
                    ((Vibrator) activity.hostActivity.getSystemService("vibrator")).vibrate(new long[]{100, 400, 100, 400}, -1);
                    item.setName(message);
                    item.setTime(EcgMath.getCurrentTime());
                    activity.alarmList.add(item);
                    activity.uiHandler.sendEmptyMessage(9);
                    break;
                }
                break;
            case 34:
                message = "心动过速";
                EventBus.getDefault().post(new ExceptionMessage(message));
                if (vibrate && activity.inspecting) {
                    ((Vibrator) activity.hostActivity.getSystemService("vibrator")).vibrate(new long[]{100, 400, 100, 400}, -1);
                    item.setName(message);
                    item.setTime(EcgMath.getCurrentTime());
                    activity.alarmList.add(item);
                    activity.uiHandler.sendEmptyMessage(9);
                    // initSound runs before every play. The play arguments are full left and right
                    // volume, priority 1, no loop and normal rate.
                    activity.initSound();
                    activity.soundPool.play(1, 1.0f, 1.0f, 1, 0, 1.0f);
                    break;
                }
                break;
            case 35:
                message = "心动过缓";
                EventBus.getDefault().post(new ExceptionMessage(message));
                if (vibrate && activity.inspecting) {
                    ((Vibrator) activity.hostActivity.getSystemService("vibrator")).vibrate(new long[]{100, 400, 100, 400}, -1);
                    item.setName(message);
                    item.setTime(EcgMath.getCurrentTime());
                    activity.alarmList.add(item);
                    activity.uiHandler.sendEmptyMessage(9);
                    activity.initSound();
                    activity.soundPool.play(1, 1.0f, 1.0f, 1, 0, 1.0f);
                    break;
                }
                break;
            case 37:
                // Codes 37 and 38 take the same path as 34 and 35, sound included.
                message = "呼吸率过低";
                EventBus.getDefault().post(new ExceptionMessage(message));
                if (vibrate && activity.inspecting) {
                    ((Vibrator) activity.hostActivity.getSystemService("vibrator")).vibrate(new long[]{100, 400, 100, 400}, -1);
                    item.setName(message);
                    item.setTime(EcgMath.getCurrentTime());
                    activity.alarmList.add(item);
                    activity.uiHandler.sendEmptyMessage(9);
                    activity.initSound();
                    activity.soundPool.play(1, 1.0f, 1.0f, 1, 0, 1.0f);
                    break;
                }
                break;
            case 38:
                message = "呼吸率过高";
                EventBus.getDefault().post(new ExceptionMessage(message));
                if (vibrate && activity.inspecting) {
                    ((Vibrator) activity.hostActivity.getSystemService("vibrator")).vibrate(new long[]{100, 400, 100, 400}, -1);
                    item.setName(message);
                    item.setTime(EcgMath.getCurrentTime());
                    activity.alarmList.add(item);
                    activity.uiHandler.sendEmptyMessage(9);
                    activity.initSound();
                    activity.soundPool.play(1, 1.0f, 1.0f, 1, 0, 1.0f);
                    break;
                }
                break;
        }
    }
}
