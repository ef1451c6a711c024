package com.elsano.hblib;

/**
 * Posted 2000 ms after ActivityHandler's what -2 result, it hands FileOkDismissTask to
 * runOnUiThread for the dismissal.
 */
class FileOkDelayTask implements Runnable {

    final ActivityHandler handler;

    FileOkDelayTask(ActivityHandler handler)
    {
        this.handler=handler;
    }

    @Override
    public void run() {
        handler.activity.hostActivity.runOnUiThread(new FileOkDismissTask(this));
    }
}
