/*
 * Runs on the UI thread and dismisses the helper's loading dialog once the success text has been
 * shown.
 */
package com.elsano.hblib;

class DownloadSuccessDismissUiTask implements Runnable {
    final DownloadSuccessDismissTask task;

    DownloadSuccessDismissUiTask(DownloadSuccessDismissTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        this.task.handler.helper.loadingDialog.dismiss();
    }
}
