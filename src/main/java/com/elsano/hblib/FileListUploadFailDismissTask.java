/*
 * Closes the adapter's loadingDialog on the UI thread, reached through the delay task, its handler
 * and the adapter.
 */
package com.elsano.hblib;

class FileListUploadFailDismissTask implements Runnable {
    final FileListUploadFailDelayTask delayTask;

    FileListUploadFailDismissTask(FileListUploadFailDelayTask delayTask) {
        this.delayTask = delayTask;
    }

    @Override
    public void run() {
        delayTask.handler.adapter.loadingDialog.dismiss();
    }
}
