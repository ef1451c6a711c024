/*
 * Handles taps on the start button, using the button's own label to decide whether to start a
 * measurement or restart the Bluetooth check.
 */
package com.example.blyrelib;

import android.annotation.SuppressLint;
import android.view.View;

class ConnectButtonListener implements View.OnClickListener {
	final BLYRE owner;
	
	ConnectButtonListener(BLYRE blyre) {
		this.owner = blyre;
	}
	@SuppressLint("NewApi")
	@Override
	public void onClick(View view) {
		// The label works as the state. A label of "开始检测" starts a measurement and "开始连接" reruns
		// checkBluetooth. Any other label, such as "扫描中..." or "检测中...", makes the tap do nothing.
		if (this.owner.startButton.getText().toString().equals("开始检测")) {
			// The flag is cleared here so that InspectTimeoutTask, run 5000 ms later, can tell
			// whether headerValid was set true in the meantime.
			this.owner.headerValid = false;//检测返回
			// 5秒内未收到检测结果则按超时处理
			owner.handler.postDelayed(new InspectTimeoutTask(this), 5000L);
			
			owner.showMeasureView();
			// The previous reading's keys are dropped before the command goes out, so stale values
			// cannot be mistaken for the new result.
			owner.values.remove("ERR");
			owner.values.remove("SBP");
			owner.values.remove("DBP");
			owner.values.remove("PUL");
			owner.values.remove("TIME");
			owner.writeCommand(1);//发送命令
			owner.statusImage.setBackground(BLYRE.activity.getResources().getDrawable(R.drawable.yre_inspecting_img));
			owner.statusText.setText("正在检测中...");
			// Setting the label to "检测中..." makes later taps match neither branch until
			// MessageHandler resets the label.
			owner.startButton.setText("检测中...");
			owner.inspectingGif.setVisibility(View.VISIBLE);
			owner.startButton.setBackground(BLYRE.activity.getResources().getDrawable(R.drawable.yre_button_dis_onclick));
		} else if (this.owner.startButton.getText().toString().equals("开始连接")){
			//未检测到，重新搜索
			owner.checkBluetooth();//检查蓝牙连接情况
		}
	}

}
