package com.elsano.hblib;

import java.io.File;

/**
 * Reads uploadUrl and requestParams when run, then posts the file.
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
        activity.postFileWithParams(file, activity.uploadUrl, activity.requestParams);
    }
}
