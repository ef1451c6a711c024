/*
 * Timer task that only sends message 200 to the activity's UI handler, so the handling runs on the
 * handler's own thread.
 */
package com.elsano.hblib;

import java.util.TimerTask;

class InspectionTimerTask extends TimerTask {
    final HBActivity activity;

    InspectionTimerTask(HBActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.uiHandler.sendEmptyMessage(200);
    }
}
