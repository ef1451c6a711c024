package com.elsano.hblib;

/**
 * Posted 2000 ms after ActivityHandler's what -6 result, it hands UploadFailDismissTask to
 * runOnUiThread for the dismissal.
 */
class UploadFailDelayTask implements Runnable {

    final ActivityHandler handler;

    UploadFailDelayTask(ActivityHandler handler)
    {
        this.handler=handler;
    }

    @Override
    public void run() {
        handler.activity.hostActivity.runOnUiThread(new UploadFailDismissTask(this));
    }
}
