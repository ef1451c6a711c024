package com.elsano.hblib;

/**
 * Posted 2000 ms after ActivityHandler's what -5 result, it hands UploadOkDismissTask to
 * runOnUiThread for the dismissal.
 */
class UploadOkDelayTask implements Runnable {

    final ActivityHandler handler;

    UploadOkDelayTask(ActivityHandler handler)
    {
        this.handler=handler;
    }

    @Override
    public void run() {
        handler.activity.hostActivity.runOnUiThread(new UploadOkDismissTask(this));
    }
}
