/*
 * Posted by FileListHandler after message 1 with a 2000 ms delay, it hands the loading dialog
 * dismissal to the UI thread.
 */
package com.elsano.hblib;

class UploadSuccessDelayTask implements Runnable {
    final FileListHandler handler;

    UploadSuccessDelayTask(FileListHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        handler.adapter.activity.runOnUiThread(new UploadSuccessDismissTask(this));
    }
}
