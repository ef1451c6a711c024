/*
 * Dialog button handler that uploads zipFile with the given status and marks every report file
 * whose status is "0" as "2". It then rebuilds the file list adapter if the list view exists and
 * dismisses the dialog.
 */
package com.elsano.hblib;

import android.app.Dialog;
import android.view.View;

class UploadCancelListener implements View.OnClickListener {
    final HBActivity activity;
    final Dialog dialog;
    final int status;

    UploadCancelListener(HBActivity activity, int status, Dialog dialog) {
        this.activity = activity;
        this.status = status;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        activity.uploadFile(status, activity.zipFile);
        // Each matching item is changed and written back at the same index, so the list keeps its
        // order and size.
        for (int i = 0; i < activity.reportFiles.size(); i++) {
            if (((UploadItem) activity.reportFiles.get(i)).getStatus().equals("0")) {
                UploadItem uploadItem = (UploadItem) activity.reportFiles.get(i);
                uploadItem.setStatus("2");
                activity.reportFiles.set(i, uploadItem);
            }
        }
        if (activity.fileListView != null) {
            // A new adapter is built over reportFiles before the change notification is sent.
            activity.fileListAdapter = new FileListAdapter(activity.hostActivity, activity.reportFiles);
            activity.fileListView.setAdapter(activity.fileListAdapter);
            activity.fileListAdapter.notifyDataSetChanged();
        }
        dialog.dismiss();
    }
}
