/*
 * Closes loadingDialog on the UI thread, ending the successful upload reported by message 1.
 */
package com.elsano.hblib;

class UploadSuccessDismissTask implements Runnable {
    final UploadSuccessDelayTask delayTask;

    UploadSuccessDismissTask(UploadSuccessDelayTask delayTask) {
        this.delayTask = delayTask;
    }

    @Override
    public void run() {
        delayTask.handler.adapter.loadingDialog.dismiss();
    }
}
