package com.elsano.hblib;

import java.io.File;

/**
 * Reads uploadUrl and params when run, then posts the file.
 */
class UploadTask implements Runnable {
    final HBActivity activity;
    final File file;

    UploadTask(HBActivity activity, File file) {
        this.activity = activity;
        this.file = file;
    }

    @Override
    public void run() {
        activity.postFile(file, activity.uploadUrl, activity.params);
    }
}
