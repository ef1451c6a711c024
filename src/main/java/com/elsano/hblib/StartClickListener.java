/*
 * Handler for the start button that picks its action from the button's current label. The three
 * labels start capture, stop capture, or check that Bluetooth is enabled. Any other label does
 * nothing.
 */
package com.elsano.hblib;

import android.view.View;

class StartClickListener implements View.OnClickListener {
    final HBActivity activity;

    StartClickListener(HBActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.startButton.getText().toString().equals("开始检测")) {
            activity.startCapture();
        } else if (activity.startButton.getText().toString().equals("停止检测")) {
            activity.stopCapture();
        } else if (activity.startButton.getText().toString().equals("开始连接")) {
            activity.checkBluetoothEnabled();
        }
    }
}
