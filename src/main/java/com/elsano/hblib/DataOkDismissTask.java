package com.elsano.hblib;

/**
 * Dismisses loadingDialog on the UI thread, ending the what 0 result message.
 */
class DataOkDismissTask implements Runnable {

    final DataOkDelayTask task;

    DataOkDismissTask(DataOkDelayTask task)
    {
        this.task=task;
    }

    @Override
    public void run() {
        task.handler.activity.loadingDialog.dismiss();
    }
}
