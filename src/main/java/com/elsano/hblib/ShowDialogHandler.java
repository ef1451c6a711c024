/*
 * Handles the result codes that LoadEcgRunnable sends after loading an ECG archive. A message with
 * what 0 closes the progress dialog and, when buffer is non-empty, hands it to collectView with
 * the seek bar and time view. A message with what 1 shows a read-failure toast, deletes the file
 * and closes the activity.
 */
package com.elsano.hblib;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.elsano.storage.FileUtil;

import java.io.File;

class ShowDialogHandler extends Handler {
    final showDialogActivity activity;

    ShowDialogHandler(showDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                this.activity.dialog.dismiss();
                if (this.activity.buffer.length > 0) {
                    this.activity.collectView.setData(this.activity.buffer, this.activity.seekBar, this.activity.timeView);
                }
                break;
            case 1:
                Toast.makeText(this.activity, "文件出现异常，读取文件失败", 0).show();
                FileUtil.deleteFile(new File(this.activity.filePath));
                this.activity.finish();
                break;
            default:
                break;
        }
    }
}
