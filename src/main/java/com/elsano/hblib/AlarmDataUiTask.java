/*
 * Runnable that stores one counter value on the activity and then signals the UI handler. Kind 0
 * sets apbCounter and kind 1 sets pvcCounter, each only while inspecting.
 */
package com.elsano.hblib;

class AlarmDataUiTask implements Runnable {
    final HBActivity activity;
    final int kind;
    final int value;

    AlarmDataUiTask(HBActivity activity, int kind, int value) {
        this.activity = activity;
        this.kind = kind;
        this.value = value;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0:
                if (activity.inspecting) {
                    activity.apbCounter = value;
                    break;
                }
                break;
            case 1:
                if (activity.inspecting) {
                    activity.pvcCounter = value;
                    break;
                }
                break;
        }
        // Message 4 is sent for every kind, even when nothing was stored.
        activity.uiHandler.sendEmptyMessage(4);
    }
}
