package com.elsano.hblib;

/**
 * Dismisses loadingDialog on the UI thread, ending the what -1 result message.
 */
class DataFailDismissTask implements Runnable {

    final DataFailDelayTask task;

    DataFailDismissTask(DataFailDelayTask task)
    {
        this.task=task;
    }

    @Override
    public void run() {
        task.handler.activity.loadingDialog.dismiss();
    }
}
