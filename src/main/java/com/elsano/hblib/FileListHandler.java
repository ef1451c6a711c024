/*
 * Handles the result messages that FileListAdapter.uploadFile sends: 1 and 2 set loadingText to
 * upload success or failure, and 3 marks every status "0" item as "1"; 1 and 3 also refresh the
 * rows. Each case then posts a task that closes loadingDialog after 2000 ms, and other codes are
 * ignored.
 */
package com.elsano.hblib;

import android.os.Handler;
import android.os.Message;

class FileListHandler extends Handler {
    final FileListAdapter adapter;

    FileListHandler(FileListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            // 成功
            case 1:
                adapter.loadingText.setText("上传成功");
                adapter.adapter.notifyDataSetChanged();
                adapter.handler.postDelayed(new UploadSuccessDelayTask(this), 2000);
                break;
            // 失败
            case 2:
                adapter.loadingText.setText("上传失败");
                adapter.handler.postDelayed(new FileListUploadFailDelayTask(this), 2000);
                break;
            case 3:
                // Items are changed in place, so the notifyDataSetChanged below redraws those rows
                // in the uploaded style.
                for (int i = 0; i < adapter.items.size(); i++) {
                    if (((UploadItem) adapter.items.get(i)).getStatus().equals("0")) {
                        UploadItem item = (UploadItem) adapter.items.get(i);
                        item.setStatus("1");
                        adapter.items.set(i, item);
                    }
                }
                adapter.loadingText.setText("上传成功");
                adapter.adapter.notifyDataSetChanged();
                adapter.handler.postDelayed(new UploadRetryDelayTask(this), 2000);
                break;
        }
    }
}
