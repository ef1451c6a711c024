package com.elsano.hblib;

import android.view.View;
import android.widget.Toast;

/**
 * Opens the upload file list when reportFiles holds at least one record and otherwise shows a
 * short toast, so an empty list never reaches showFileList.
 */
class UploadClickListener implements View.OnClickListener {

    private final HBActivity activity;

    UploadClickListener(HBActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.reportFiles.size() > 0){
            activity.showFileList();
        } else {
            Toast.makeText(activity.hostActivity, "没有上传文件", Toast.LENGTH_SHORT).show();
        }
    }
}
