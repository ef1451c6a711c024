/*
 * Applies status messages to the UI held by an HB instance: battery level, measured rates,
 * posture, scan results, connection state, and upload and download results. Each case reads its
 * data from fields on that instance, such as batteryLevel, postureType or connectionState, not
 * from the Message, so those fields must be set before the code is sent. Code 50 switches again on
 * connectionState, whose values 100 and 101 are separate from the what codes 100 and 101 used for
 * upload results. Result cases set uploadHintText and schedule a task on HB's uiHandler 2000 ms
 * later.
 */
package com.elsano.hblib;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.view.View;

class MainHandler extends Handler {
    /**
     * Views and fields of this HB instance are read and written directly; its hostActivity
     * supplies resources, system services and the UI thread.
     */
    final HB activity;

    MainHandler(HB activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {

            // 电量显示
            case 5:
                activity.batteryText.setText(activity.batteryLevel + "%");
                // At most two alerts per connection: the first at level 10 or below with count 0,
                // the second at 5 or below with count 1, and state 101 resets the count. E.g.
                // readings 10, 8, 5 alert at 10 and 5; a first reading of 4 alerts, and so does
                // the next reading of 5 or below.
                if ((activity.batteryLevel <= 5 && activity.lowBatteryAlertCount == 1) || (activity.batteryLevel <= 10 && activity.lowBatteryAlertCount == 0)) {
                    activity.hintMessageText.setText("电量过低，请及时充电");
                    // The hint dialog is shared, so only the OK button is left visible, with a
                    // listener for this alert.
                    activity.hintCancelButton.setVisibility(View.GONE);
                    activity.hintConfirmButton.setVisibility(View.GONE);
                    activity.hintOkButton.setVisibility(View.VISIBLE);
                    activity.hintOkButton.setOnClickListener(new MainLowBatteryClickListener(this));
                    activity.hintDialog.show();
                    activity.lowBatteryAlertCount++;
                    final Vibrator vibrator = (Vibrator) activity.hostActivity.getSystemService(Context.VIBRATOR_SERVICE);
                    long[] pattern = {100, 400, 100, 400}; // 停止 开启 停止 开启
                    // Repeat index -1 plays the vibration pattern once.
                    vibrator.vibrate(pattern, -1);
                    // Plays the SoundPool sample with ID 1 at full left and right volume, priority
                    // 1, no loop and normal rate.
                    activity.soundPool.play(1, 1, 1, 1, 0, 1);

                }
                break;
            case 3:
                activity.statusText.setText(activity.statusMessage);
                break;

            case 4:
                // Rates that arrive while not measuring are not displayed.
                if (activity.isMeasuring == true) {

                    activity.heartRateText.setText(activity.heartRate + "");
                    activity.breathRateText.setText(activity.breathRate + "");

                }
                break;

            case 6:
                // The hint is hidden and the image shown for any posture code; a code outside 0 to
                // 4 keeps the earlier text and image.
                activity.postureHintView.setVisibility(View.GONE);
                activity.postureImage.setVisibility(View.VISIBLE);
                switch (activity.postureType) {
                    case 0:
                        activity.postureText.setText("站立");
                        activity.postureImage.setBackground(activity.hostActivity.getResources().getDrawable(R.drawable.report_3));
                        break;
                    case 1:
                        activity.postureText.setText("侧卧");
                        activity.postureImage.setBackground(activity.hostActivity.getResources().getDrawable(R.drawable.report_1));
                        break;
                    case 2:
                        activity.postureText.setText("平躺");
                        activity.postureImage.setBackground(activity.hostActivity.getResources().getDrawable(R.drawable.report_2));
                        break;
                    case 3:
                        activity.postureText.setText("跌倒");
                        activity.postureImage.setBackground(activity.hostActivity.getResources().getDrawable(R.drawable.report_5));
                        break;
                    case 4:
                        activity.postureText.setText("行走");
                        activity.postureImage.setBackground(activity.hostActivity.getResources().getDrawable(R.drawable.report_4));
                        break;

                }


                break;
            case 7:
                activity.actionText.setText("开始连接");
                activity.actionButton.setEnabled(true);
                activity.actionButton.setBackground(activity.hostActivity.getResources().getDrawable(R.drawable.right_shape_button_blue));
                break;

            case 9:
                // The device list adapter is refreshed only while deviceDialog is non-null and
                // showing.
                if (!activity.scanResultLayout.isShown()) {
                    activity.scanResultLayout.setVisibility(View.VISIBLE);
                }
                if (activity.deviceDialog != null && activity.deviceDialog.isShowing()) {
                    activity.deviceAdapter.notifyDataSetChanged();
                }
                break;



            case 50:
                switch (activity.connectionState) {
                    // While scanning, the button ends disabled; the second setBackground replaces
                    // the blue one set first.
                    case 99:  // 扫描中
                        activity.statusText.setText("扫描中...");
                        activity.actionButton.setBackground(activity.hostActivity.getResources().getDrawable(R.drawable.right_shape_button_blue));
                        activity.actionIcon = activity.hostActivity.getResources().getDrawable(R.drawable.alarm);
                        activity.actionIcon.setBounds(0, 0, activity.iconSize, activity.iconSize);
                        activity.actionText.setCompoundDrawables(activity.actionIcon, null, null, null);
                        activity.actionText.setText("开始检测");
                        activity.actionButton.setEnabled(false);
                        activity.actionButton.setBackground(activity.hostActivity.getResources().getDrawable(R.drawable.right_button_no_enable));
                        break;

                    case 100:
                        // The button stays disabled until a later connection state enables it.
                        activity.actionButton.setEnabled(false);
                        activity.actionButton.setBackground(activity.hostActivity.getResources().getDrawable(R.drawable.right_button_no_enable));
                        activity.statusText.setText("连接中...");

                        break;

                    case 101:  // 连接成功
                        // A new connection re-arms both low battery alerts.
                        activity.lowBatteryAlertCount = 0;
                        activity.actionText.setText("开始检测");
                        activity.actionIcon = activity.hostActivity.getResources().getDrawable(R.drawable.alarm);
                        activity.actionIcon.setBounds(0, 0, activity.iconSize, activity.iconSize);
                        activity.actionText.setCompoundDrawables(activity.actionIcon, null, null, null);
                        activity.actionButton.setEnabled(true);
                        activity.actionButton.setBackground(activity.hostActivity.getResources().getDrawable(R.drawable.right_shape_button_blue));
                        activity.statusText.setText("连接成功");
                        break;

                    case 102:
                        // Disconnect handling is left entirely to HB.onDisconnected.
                        activity.onDisconnected();
                        break;

                    case 103:
                        // No device found: the button returns to its connect state so a scan can
                        // be started again.
                        activity.actionButton.setEnabled(true);
                        activity.actionButton.setBackground(activity.hostActivity.getResources().getDrawable(R.drawable.right_shape_button_blue));
                        activity.statusText.setText("未搜索到设备");
                        activity.actionText.setText("开始连接");
                        break;
                    case 105: // 设备连接失败
                        // deviceConnection is closed before the UI is reset for another connect
                        // attempt.
                        activity.deviceConnection.close();
                        activity.actionText.setText("开始连接");
                        activity.actionButton.setEnabled(true);
                        activity.actionButton.setBackground(activity.hostActivity.getResources().getDrawable(R.drawable.right_shape_button_blue));
                        activity.statusText.setText("设备连接失败");
                        break;
                }


                break;
            // Upload result codes -1, 0, 100 and 101 each put their own text in uploadHintText and
            // schedule their own task 2000 ms later.
            case -1:  //数据上传失败
                activity.uploadHintText.setText("数据上传失败");
                activity.uiHandler.postDelayed(new MainDataFailDelayTask(this), 2000);
                break;
            case 0:  //数据上传成功
                activity.uploadHintText.setText("数据上传成功");
                activity.uiHandler.postDelayed(new MainDataSuccessDelayTask(this), 2000);
                break;
            // What codes 100 and 101 are upload results here, not the connection states of the
            // same numbers handled under code 50.
            case 100:  //余额不足
                activity.uploadHintText.setText("余额不足，数据上传失败");
                activity.uiHandler.postDelayed(new MainBalanceFailDelayTask(this), 2000);
                break;
            case 101:  //用户不存在
                activity.uploadHintText.setText("用户信息不存在，数据上传失败");
                activity.uiHandler.postDelayed(new MainUserMissingDelayTask(this), 2000);
                break;

            case -2:
                // Download results -2 and -3 reuse uploadHintText.
                activity.uploadHintText.setText("文件下载成功");
                activity.uiHandler.postDelayed(new MainDownloadSuccessDelayTask(this), 2000);
                break;
            case -3:
                activity.uploadHintText.setText("文件下载失败");
                activity.uiHandler.postDelayed(new MainDownloadFailDelayTask(this),2000);
                break;
            case 200:
                // updateState(0) runs before refreshView.
                activity.updateState(0);
                activity.refreshView();
                break;

            case -4:

                // No refresh happens before a file list adapter has been built.
                if (activity.fileListAdapter != null) {
                    activity.fileListAdapter.notifyDataSetChanged();
                }
                break;

            case -5:
                // Every status "0" item in uploadItems is marked uploaded before the new adapter
                // reads them.
                for (int i = 0; i < activity.uploadItems.size(); i++) {
                    if (((UploadItem) activity.uploadItems.get(i)).getStatus().equals("0")) {
                        UploadItem item = (UploadItem) activity.uploadItems.get(i);
                        item.setStatus("1");
                        activity.uploadItems.set(i, item);
                    }
                }
                activity.uploadHintText.setText("上传成功");

                // A new adapter is built over the same uploadItems list; it creates its own
                // loading dialog and a handler bound to the thread running this method.
                activity.fileListAdapter = new FileListAdapter(activity.hostActivity, activity.uploadItems);
                activity.fileListView.setAdapter(activity.fileListAdapter);
                activity.fileListAdapter.notifyDataSetChanged();
                // uploadDialog is closed two seconds later through MainSuccessDelayTask and then
                // MainSuccessDismissTask.
                activity.uiHandler.postDelayed(new MainSuccessDelayTask(this), 2000);
                break;

            case -6:
                activity.uploadHintText.setText("上传失败");
                // Same two-second close, through MainFailDelayTask.
                activity.uiHandler.postDelayed(new MainFailDelayTask(this), 2000);
                break;


        }

    }


}
