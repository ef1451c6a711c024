/*
 * Timer task that, on each tick, passes the elapsed-time update to ElapsedUiTask on the host
 * activity's UI thread.
 */
package com.elsano.hblib;

import java.util.TimerTask;

class ElapsedTimerTask extends TimerTask {
    final HBActivity activity;

    ElapsedTimerTask(HBActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.hostActivity.runOnUiThread(new ElapsedUiTask(this));
    }
}
