/*
 * Turns integer message codes into UI changes on the HBActivity it wraps. It handles upload and
 * download results, live counters, battery level, posture, the alarm badge and Bluetooth
 * connection state. Apart from the record carried in what -4, every case reads its data from the
 * activity's fields, not from the Message. So a sender sets the field (btState, batteryLevel,
 * posture, elapsedText) before sending, and the value used is the one present when the message is
 * handled. Result codes set loadingText and post a delay task to uiHandler. About 2000 ms later
 * that task dismisses loadingDialog through its DismissTask. Codes missing from the switch are
 * ignored.
 */
package com.elsano.hblib;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.view.View;

class ActivityHandler extends Handler {

    /**
     * The activity whose views and state fields every case reads and writes; the delay tasks and
     * PanelHideClickListener reach it through this handler.
     */
    final HBActivity activity;

    /**
     * The implicit Handler() superclass constructor binds to the Looper of the creating thread, so
     * this must be built on the UI thread, since every branch touches views.
     */
    ActivityHandler(HBActivity activity)
    {
        this.activity=activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // A worker's result that arrives after onDestroy finds the dialog and list released.
        if(activity.isDestroyed())
            return;
        // what 100 and 101 here are upload-result codes, unrelated to the btState values 100 and
        // 101, which arrive under what 50.
        switch (msg.what)
        {

            // Result codes 0, -1, 100, 101, -2, -3, -5 and -6 share one pattern: the result text
            // stays on loadingDialog for two seconds, then the delay task dismisses it, so
            // loadingDialog must still exist by then.
            case 0:
                activity.loadingText.setText("数据上传成功");
                activity.uiHandler.postDelayed(new DataOkDelayTask(this), 2000);
                break;
            case -1:
                activity.loadingText.setText("数据上传失败");
                activity.uiHandler.postDelayed(new DataFailDelayTask(this), 2000);
                break;
            case 100:
                activity.loadingText.setText("余额不足，数据上传失败");
                activity.uiHandler.postDelayed(new BalanceLowDelayTask(this), 2000);
                break;
            case 101:
                activity.loadingText.setText("用户信息不存在，数据上传失败");
                activity.uiHandler.postDelayed(new UserMissingDelayTask(this), 2000);
                break;

            case -2:
                activity.loadingText.setText("文件下载成功");
                activity.uiHandler.postDelayed(new FileOkDelayTask(this) , 2000);
                break;
            case -3:
                activity.loadingText.setText("文件下载失败");
                activity.uiHandler.postDelayed(new FileFailDelayTask(this), 2000);
                break;
            case -4:
                // An upload's record is added here, on the UI thread that reads the list.
                activity.reportFiles.add(msg.obj);
                // A null adapter means the file list has not been built yet; the record still
                // waits in reportFiles for when it is.
                if(activity.fileListAdapter!=null)
                    activity.fileListAdapter.notifyDataSetChanged();
                break;
            // Marks every record with status "0" as "1", for example statuses "0","1","0" become
            // "1","1","1"; each element must be an UploadItem or the cast throws
            // ClassCastException.
            case -5:
                for(int i=0; i<activity.reportFiles.size();i++)
                {
                    if(((UploadItem) activity.reportFiles.get(i)).getStatus().equals("0"))
                    {
                        UploadItem record = (UploadItem) activity.reportFiles.get(i);
                        record.setStatus("1");
                        activity.reportFiles.set(i, record);
                    }
                }

                activity.loadingText.setText("上传成功");
                // A fresh adapter over reportFiles is set on fileListView so every row redraws
                // with the changed statuses.
                activity.fileListAdapter=new FileListAdapter(activity.hostActivity , activity.reportFiles);
                activity.fileListView.setAdapter(activity.fileListAdapter);
                activity.fileListAdapter.notifyDataSetChanged();
                activity.uiHandler.postDelayed(new UploadOkDelayTask(this), 2000);
                break;
            case -6:
                activity.loadingText.setText("上传失败");
                activity.uiHandler.postDelayed(new UploadFailDelayTask(this), 2000);
                break;


            case 3:
                activity.statusText.setText(activity.elapsedText);
                break;
            case 4:
                // The counters are drawn only while inspecting is true; otherwise the views keep
                // their last values.
                if(activity.inspecting)
                {
                    activity.heartRateView.setText(activity.apbCounter+"");
                    activity.respRateView.setText(activity.pvcCounter+"");
                }
                break;
            case 5:
                activity.batteryText.setText(activity.batteryLevel +"%");
                // The low-level alert fires at most twice per connection. At lowBatteryAlertCount 0
                // it fires at 10 or below, at 1 at 5 or below, and from 2 on never. Example: 9
                // alerts once (lowBatteryAlertCount becomes 1), and the next alert waits until 5.
                // btState 101 resets lowBatteryAlertCount to 0.
                if((activity.batteryLevel<=5 && activity.lowBatteryAlertCount==1) || (activity.batteryLevel<=10 && activity.lowBatteryAlertCount==0))
                {
                    activity.dialogText.setText("电量过低，请及时充电");
                    activity.dialogButton1.setVisibility(View.GONE);
                    activity.dialogButton2.setVisibility(View.GONE);
                    activity.dialogButton3.setVisibility(View.VISIBLE);
                    activity.dialogButton3.setOnClickListener(new PanelHideClickListener(this));
                    activity.buttonDialog.show();
                    activity.lowBatteryAlertCount++;

                    // In a Vibrator pattern the first value is the delay before the first buzz and
                    // the rest alternate on and off times in ms: wait 100, buzz 400, pause 100,
                    // buzz 400; repeat index -1 plays it once.
                    Vibrator vibrator = (Vibrator) activity.hostActivity.getSystemService(Context.VIBRATOR_SERVICE);
                    long[] pattern = {100, 400, 100, 400}; // 停止 开启 停止 开启
                    vibrator.vibrate(pattern, -1);
                    int soundId = 1;
                    // Plays sound ID 1 at full left and right volume, priority 1, loop 0 (no
                    // repeat) and rate 1.0 (normal speed).
                    activity.soundPool.play(soundId,
                            (float) 1, (float) 1, 1, 0, (float) 1.0);
                }
                break;
            case 6:
                activity.reportStatusText.setVisibility(View.GONE);
                activity.reportImage.setVisibility(View.VISIBLE);
                // A posture outside 0–4 keeps the previous text and image, but the image is
                // still made visible.
                switch(activity.posture)
                {
                    // Posture to drawable: 0 report_3, 1 report_1, 2 report_2, 3 report_5, 4
                    // report_4; the drawable numbers do not follow the posture numbers.
                    case 0:
                        activity.reportText.setText("站立");
                        activity.reportImage.setBackground(activity.hostActivity.getResources().getDrawable(R.drawable.report_3));
                        break;
                    case 1:
                        activity.reportText.setText("侧卧");
                        activity.reportImage.setBackground(activity.hostActivity.getResources().getDrawable(R.drawable.report_1));
                        break;
                    case 2:
                        activity.reportText.setText("平躺");
                        activity.reportImage.setBackground(activity.hostActivity.getResources().getDrawable(R.drawable.report_2));
                        break;
                    case 3:
                        activity.reportText.setText("跌倒");
                        activity.reportImage.setBackground(activity.hostActivity.getResources().getDrawable(R.drawable.report_5));
                        break;
                    case 4:
                        activity.reportText.setText("行走");

                        activity.reportImage.setBackground(activity.hostActivity.getResources().getDrawable(R.drawable.report_4));
                        break;
                }
                break;
            case 7:
                // Puts the start control back into its enabled, ready-to-connect state, the same
                // end state as btState 103 and 105, but statusText is left as it was.
                activity.startButton.setText("开始连接");
                activity.startLayout.setEnabled(true);
                activity.startLayout.setBackground(activity.hostActivity.getResources().getDrawable(R.drawable.right_shape_button_blue));
                break;
            case 9:
                // The alarm GIF is shown for each new alarm, while the alarm list adapter is
                // refreshed only when its dialog is open on screen.
                if(!activity.alarmGif.isShown())
                    activity.alarmGif.setVisibility(View.VISIBLE);
                if(activity.alarmInfoDialog!=null && activity.alarmInfoDialog.isShowing())
                {
                    activity.alarmAdapter.notifyDataSetChanged();
                }
                break;
            case 50:

                // btState 99 (scanning) and 100 (connecting) disable the start control, and 101
                // (connected), 103 (not found) and 105 (failed) enable it again. 102 is passed to
                // onDisconnected, and any other value changes nothing.
                switch (activity.btState)
                {
                    case 99:
                        activity.statusText.setText("扫描中...");
                        activity.startLayout.setBackground(activity.hostActivity.getResources().getDrawable(R.drawable.right_shape_button_blue));
                        activity.placeholderDrawable=activity.hostActivity.getResources().getDrawable(R.drawable.alarm);
                        activity.placeholderDrawable.setBounds(0,0,activity.iconSize,activity.iconSize);
                        activity.startButton.setCompoundDrawables(activity.placeholderDrawable, null, null, null);
                        activity.startButton.setText("开始检测");
                        activity.startLayout.setEnabled(false);
                        activity.startLayout.setBackground(activity.hostActivity.getResources().getDrawable(R.drawable.right_button_no_enable));
                        break;
                    case 100:
                        activity.startLayout.setEnabled(false);
                        activity.startLayout.setBackground(activity.hostActivity.getResources().getDrawable(R.drawable.right_button_no_enable));
                        activity.statusText.setText("连接中...");
                        break;
                    case 101:
                        activity.lowBatteryAlertCount=0;
                        activity.startButton.setText("开始检测");
                        activity.placeholderDrawable=activity.hostActivity.getResources().getDrawable(R.drawable.alarm);
                        activity.placeholderDrawable.setBounds(0,0,activity.iconSize,activity.iconSize);
                        activity.startButton.setCompoundDrawables(activity.placeholderDrawable, null, null, null);
                        activity.startLayout.setEnabled(true);

                        activity.startLayout.setBackground(activity.hostActivity.getResources().getDrawable(R.drawable.right_shape_button_blue));
                        activity.statusText.setText("连接成功");

                        break;
                    case 102:
                        activity.onDisconnected();
                        break;
                    case 103:
                        activity.startLayout.setEnabled(true);
                        activity.startLayout.setBackground(activity.hostActivity.getResources().getDrawable(R.drawable.right_shape_button_blue));
                        activity.statusText.setText("未搜索到设备");
                        activity.startButton.setText("开始连接");
                        break;
                    case 105:
                        // The scan callbacks assign bluetoothGatt before sending 105, so here it
                        // holds the client whose connect() returned false, and closing releases
                        // it.
                        activity.bluetoothGatt.close();
                        activity.startButton.setText("开始连接");
                        activity.startLayout.setEnabled(true);
                        activity.startLayout.setBackground(activity.hostActivity.getResources().getDrawable(R.drawable.right_shape_button_blue));
                        activity.statusText.setText("设备连接失败");
                        break;
                }
                break;
            case 200:
                // toggleRecording receives 0 here, while BleGattCallback calls it with 2 on
                // disconnect; prepareRecording follows it in this order.
                activity.toggleRecording(0);
                activity.prepareRecording();
                break;
        }
    }




}
