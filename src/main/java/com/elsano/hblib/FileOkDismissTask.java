package com.elsano.hblib;

/**
 * Dismisses loadingDialog on the UI thread, ending the what -2 result message.
 */
class FileOkDismissTask implements Runnable {

    final FileOkDelayTask task;

    FileOkDismissTask(FileOkDelayTask task)
    {
        this.task=task;
    }

    @Override
    public void run() {
        task.handler.activity.loadingDialog.dismiss();
    }
}
