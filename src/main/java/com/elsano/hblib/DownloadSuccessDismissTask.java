/*
 * Delayed runnable from DownloadHandler that moves to the UI thread to dismiss the loading dialog
 * after a successful download.
 */
package com.elsano.hblib;

class DownloadSuccessDismissTask implements Runnable {
    final DownloadHandler handler;

    DownloadSuccessDismissTask(DownloadHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        this.handler.helper.activity.runOnUiThread(new DownloadSuccessDismissUiTask(this));
    }
}
