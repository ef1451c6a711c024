/*
 * UI-thread check that shows buttonDialog when the activity is inspecting but no ECG sample has
 * set ready yet. The dialog shows a no-data message and only its third button, which hides the
 * dialog again.
 */
package com.elsano.hblib;

import android.view.View;

class InspectionTimeoutUiTask implements Runnable {
    final InspectionTimeoutTask task;

    InspectionTimeoutUiTask(InspectionTimeoutTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        // Both flags are read when this runs, so once any sample has arrived the dialog is not
        // shown.
        if (!task.activity.ready && task.activity.inspecting) {
            task.activity.dialogText.setText("没有接收到数据，请尝试重新连接设备");
            task.activity.dialogButton1.setVisibility(View.GONE);
            task.activity.dialogButton2.setVisibility(View.GONE);
            task.activity.dialogButton3.setVisibility(View.VISIBLE);
            task.activity.dialogButton3.setOnClickListener(new DialogHideClickListener(this));
            task.activity.buttonDialog.show();
        }
    }
}
