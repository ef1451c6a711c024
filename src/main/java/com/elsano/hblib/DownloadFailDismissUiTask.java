/*
 * Runs on the UI thread and dismisses the helper's loading dialog once the failure text has been
 * shown.
 */
package com.elsano.hblib;

class DownloadFailDismissUiTask implements Runnable {
    final DownloadFailDismissTask task;

    DownloadFailDismissUiTask(DownloadFailDismissTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        this.task.handler.helper.loadingDialog.dismiss();
    }
}
