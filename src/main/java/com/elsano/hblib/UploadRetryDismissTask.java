/*
 * Closes the adapter's loadingDialog on the UI thread after message 3's success text has shown.
 */
package com.elsano.hblib;

class UploadRetryDismissTask implements Runnable {
    final UploadRetryDelayTask delayTask;

    UploadRetryDismissTask(UploadRetryDelayTask delayTask) {
        this.delayTask = delayTask;
    }

    @Override
    public void run() {
        delayTask.handler.adapter.loadingDialog.dismiss();
    }
}
