/*
 * Handler that reports download results in the helper's loading text. A message with what -3 shows
 * a failure text and -2 shows a success text. Either one schedules the loading dialog's dismissal
 * 2000 ms later, and any other code is ignored.
 */
package com.elsano.hblib;

import android.os.Handler;
import android.os.Message;

class DownloadHandler extends Handler {
    final HBhelper helper;

    DownloadHandler(HBhelper helper) {
        this.helper = helper;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case -3:
                this.helper.loadingText.setText("文件下载失败");
                this.helper.handler.postDelayed(new DownloadFailDismissTask(this), 2000);
                break;
            case -2:
                this.helper.loadingText.setText("文件下载成功");
                this.helper.handler.postDelayed(new DownloadSuccessDismissTask(this), 2000);
                break;
        }
    }
}
