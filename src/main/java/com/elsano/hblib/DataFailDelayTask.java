package com.elsano.hblib;

/**
 * Posted 2000 ms after ActivityHandler's what -1 result, it hands DataFailDismissTask to
 * runOnUiThread for the dismissal.
 */
class DataFailDelayTask implements Runnable {

    final ActivityHandler handler;

    DataFailDelayTask(ActivityHandler handler)
    {
        this.handler=handler;
    }

    @Override
    public void run() {
        handler.activity.hostActivity.runOnUiThread(new DataFailDismissTask(this));
    }
}
