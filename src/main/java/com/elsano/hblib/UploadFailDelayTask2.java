package com.elsano.hblib;

/**
 * Runs on the handler's looper after 2000 ms; dismisses on the UI thread.
 */
class UploadFailDelayTask2 implements Runnable {
    final FileListHandler handler;

    UploadFailDelayTask2(FileListHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        handler.adapter.activity.runOnUiThread(new UploadFailDismissTask2(this));
    }
}
