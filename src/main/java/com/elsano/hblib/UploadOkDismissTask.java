package com.elsano.hblib;

/**
 * Dismisses loadingDialog on the UI thread, ending the what -5 result message.
 */
class UploadOkDismissTask implements Runnable {

    final UploadOkDelayTask task;

    UploadOkDismissTask(UploadOkDelayTask task)
    {
        this.task=task;
    }

    @Override
    public void run() {
        task.handler.activity.loadingDialog.dismiss();
    }
}
