package com.elsano.hblib;

/**
 * Posted 2000 ms after ActivityHandler's what 0 result, it hands DataOkDismissTask to
 * runOnUiThread for the dismissal.
 */
class DataOkDelayTask implements Runnable {

    final ActivityHandler handler;

    DataOkDelayTask(ActivityHandler handler)
    {
        this.handler=handler;
    }

    @Override
    public void run() {
        handler.activity.hostActivity.runOnUiThread(new DataOkDismissTask(this));
    }
}
