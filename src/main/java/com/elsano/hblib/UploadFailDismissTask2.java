package com.elsano.hblib;

/**
 * Closes the adapter's loading dialog after a failed upload.
 */
class UploadFailDismissTask2 implements Runnable {
    final UploadFailDelayTask2 delayTask;

    UploadFailDismissTask2(UploadFailDelayTask2 delayTask) {
        this.delayTask = delayTask;
    }

    @Override
    public void run() {
        delayTask.handler.adapter.loadingDialog.dismiss();
    }
}
