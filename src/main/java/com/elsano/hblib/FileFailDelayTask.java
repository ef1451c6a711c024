package com.elsano.hblib;

/**
 * Posted 2000 ms after ActivityHandler's what -3 result, it hands FileFailDismissTask to
 * runOnUiThread for the dismissal.
 */
class FileFailDelayTask implements Runnable {

    final ActivityHandler handler;

    FileFailDelayTask(ActivityHandler handler)
    {
        this.handler=handler;
    }

    @Override
    public void run() {
        handler.activity.hostActivity.runOnUiThread(new FileFailDismissTask(this));
    }
}
