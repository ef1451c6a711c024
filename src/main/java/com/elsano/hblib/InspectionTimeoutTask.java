/*
 * Runnable that moves to the host activity's UI thread and runs the no-data check in
 * InspectionTimeoutUiTask there.
 */
package com.elsano.hblib;

class InspectionTimeoutTask implements Runnable {
    final HBActivity activity;

    InspectionTimeoutTask(HBActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.hostActivity.runOnUiThread(new InspectionTimeoutUiTask(this));
    }
}
