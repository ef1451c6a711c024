/*
 * Background body of a retry: wraps filePath in a File and calls uploadFile with the listener's
 * position; the outcome comes back through the adapter's handler.
 */
package com.elsano.hblib;

import java.io.File;

class RetryUploadTask implements Runnable {
    final RetryClickListener listener;
    final String filePath;
    final String url;

    RetryUploadTask(RetryClickListener listener, String filePath, String url) {
        this.listener = listener;
        this.filePath = filePath;
        this.url = url;
    }

    @Override
    public void run() {
        listener.adapter.uploadFile(new File(filePath), url, listener.position);
    }
}
