package com.elsano.hblib;

/**
 * Dismisses loadingDialog on the UI thread, ending the what -3 result message.
 */
class FileFailDismissTask implements Runnable {

    final FileFailDelayTask task;

    FileFailDismissTask(FileFailDelayTask task)
    {
        this.task=task;
    }

    @Override
    public void run() {
        task.handler.activity.loadingDialog.dismiss();
    }
}
