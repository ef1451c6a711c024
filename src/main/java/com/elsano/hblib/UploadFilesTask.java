package com.elsano.hblib;

/**
 * Calls uploadFiles with filesToUpload, uploadUrl and params as they are when run, so all three
 * must be set beforehand.
 */
class UploadFilesTask implements Runnable {

    private final HBActivity activity;

    UploadFilesTask(HBActivity activity){
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.uploadFiles(activity.filesToUpload, activity.uploadUrl , activity.params);
    }
}
