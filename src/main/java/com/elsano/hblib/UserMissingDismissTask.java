package com.elsano.hblib;

/**
 * Dismisses loadingDialog on the UI thread, ending the what 101 result message.
 */
class UserMissingDismissTask implements Runnable {

    final UserMissingDelayTask task;

    UserMissingDismissTask(UserMissingDelayTask task)
    {
        this.task=task;
    }

    @Override
    public void run() {
        task.handler.activity.loadingDialog.dismiss();
    }
}
