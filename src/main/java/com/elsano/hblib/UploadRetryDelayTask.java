/*
 * Posted by FileListHandler for message 3, two seconds after the success text, it moves the dialog
 * dismissal to the UI thread.
 */
package com.elsano.hblib;

class UploadRetryDelayTask implements Runnable {
    final FileListHandler handler;

    UploadRetryDelayTask(FileListHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        handler.adapter.activity.runOnUiThread(new UploadRetryDismissTask(this));
    }
}
