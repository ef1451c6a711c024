/*
 * Starts a retry for one row: reads the path and URL of the item at the captured position, shows
 * the loading dialog with uploading text, and runs the blocking upload on a new thread so the
 * click returns at once.
 */
package com.elsano.hblib;

import android.view.View;

class RetryClickListener implements View.OnClickListener {
    final FileListAdapter adapter;
    int position = 0;

    public RetryClickListener(FileListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;

    }

    @Override
    public void onClick(View v) {
        final String filePath = ((UploadItem) adapter.items.get(position)).getPath();
        final String RequestURL = ((UploadItem) adapter.items.get(position)).getUrl();
        adapter.loadingText.setText("正在上传文件...");
        adapter.loadingDialog.show();
        // The position passed to the task is this listener's field, so the result is written to
        // the item at that index.
        new Thread(new RetryUploadTask(this, filePath, RequestURL)).start();

    }
}
