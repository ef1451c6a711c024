/*
 * Posted by FileListHandler 2000 ms after an upload failure, it moves the loadingDialog dismissal
 * onto the activity's UI thread.
 */
package com.elsano.hblib;

class FileListUploadFailDelayTask implements Runnable {
    final FileListHandler handler;

    FileListUploadFailDelayTask(FileListHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        handler.adapter.activity.runOnUiThread(new FileListUploadFailDismissTask(this));
    }
}
