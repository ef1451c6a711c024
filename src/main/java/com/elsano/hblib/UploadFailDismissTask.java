package com.elsano.hblib;

/**
 * Dismisses loadingDialog on the UI thread, ending the what -6 result message.
 */
class UploadFailDismissTask implements Runnable {

    final UploadFailDelayTask task;

    UploadFailDismissTask(UploadFailDelayTask task)
    {
        this.task=task;
    }

    @Override
    public void run() {
        task.handler.activity.loadingDialog.dismiss();
    }
}
