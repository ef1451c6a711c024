package com.elsano.hblib;

import java.io.File;

/**
 * Worker-thread body of a retry; uploadFile reports its result only through the adapter's handler.
 */
class UploadTask2 implements Runnable {
    final RetryClickListener listener;
    final String filePath;
    final String url;

    UploadTask2(RetryClickListener listener, String filePath, String url) {
        this.listener = listener;
        this.filePath = filePath;
        this.url = url;
    }

    @Override
    public void run() {
        listener.adapter.uploadFile(new File(filePath), url, listener.position);
    }
}
