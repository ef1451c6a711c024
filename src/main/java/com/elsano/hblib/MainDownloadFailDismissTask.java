/*
 * Closes the uploadDialog of MainHandler's HB instance on the UI thread once the download failure
 * text has shown.
 */
package com.elsano.hblib;

class MainDownloadFailDismissTask implements Runnable {
    final MainDownloadFailDelayTask delayTask;

    MainDownloadFailDismissTask(MainDownloadFailDelayTask delayTask) {
        this.delayTask = delayTask;
    }

    @Override
    public void run() {
        delayTask.handler.activity.uploadDialog.dismiss();
    }
}
