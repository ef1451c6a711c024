package com.elsano.hblib;

/**
 * Posted 2000 ms after ActivityHandler's what 101 result, it hands UserMissingDismissTask to
 * runOnUiThread for the dismissal.
 */
class UserMissingDelayTask implements Runnable {

    final ActivityHandler handler;

    UserMissingDelayTask(ActivityHandler handler)
    {
        this.handler=handler;
    }

    @Override
    public void run() {
        handler.activity.hostActivity.runOnUiThread(new UserMissingDismissTask(this));
    }
}
