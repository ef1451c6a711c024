package com.elsano.hblib;

import android.os.Handler;

/**
 * Loads on a background thread and reports 0 or 1 to the handler. If an exception is thrown,
 * 1 is sent.
 */
class LoadEcgRunnable implements Runnable {
    final showDialogActivity activity;

    LoadEcgRunnable(showDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            if (this.activity.loadEcgArchive(this.activity.filePath)) {
                this.activity.handler.sendEmptyMessage(0);
            } else {
                this.activity.handler.sendEmptyMessage(1);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            Handler handler = this.activity.handler;
            if (handler != null) {
                handler.sendEmptyMessage(1);
            }
        }
    }
}
