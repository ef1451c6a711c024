/*
 * Applies UI updates that Bluetooth callbacks and timers post to this handler. Message 50 redraws
 * the screen from owner.connectionState, so a sender must set the state before posting. Message 7
 * shows the permission prompt. Message 51 shows a result carried in the message's Bundle and
 * reports it to BLYRE.callback. Message 106 shows an empty result and reports an error. Any other
 * message code has no effect.
 */
package com.example.blyrelib;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

@SuppressLint("NewApi")
class MessageHandler extends Handler{
		final BLYRE owner;

		MessageHandler(BLYRE blyre) {
			this.owner = blyre;
		}

		@SuppressLint("NewApi")
		@Override
		public void handleMessage(Message message) {

			if (message.what == 50) {
				// Only states 99–103 and 105 have cases. Any other value, such as 104, takes the
				// default branch and leaves the UI unchanged.
				switch (this.owner.connectionState) {
				default:
					return;
				case 99:
					//扫描中
					owner.startButton.setText("扫描中...");
					owner.statusText.setText("扫描中...");
					owner.startButton.setBackground(BLYRE.activity.getResources().getDrawable(R.drawable.yre_button_dis_onclick));
					owner.statusImage.setBackground(BLYRE.activity.getResources().getDrawable(R.drawable.yre_btscanning_img));
					// The spinning status image is cleared by states 101, 102, 103 and 105. State
					// 100 keeps it spinning while the connection is attempted.
					owner.statusImage.startAnimation(owner.rotateAnimation);
					return;
				case 100:
					//连接中
					owner.startButton.setText("正在连接");
					owner.statusText.setText("连接中...");
					return;
				case 101:
					//连接成功界面
					owner.statusImage.clearAnimation();
					owner.statusImage.setBackground(BLYRE.activity.getResources().getDrawable(R.drawable.yre_btconnected_img));
					owner.startButton.setBackground(BLYRE.activity.getResources().getDrawable(R.drawable.shape_button_blue));
					owner.statusText.setText("连接成功");
					// This label is the one ConnectButtonListener checks before starting a
					// measurement.
					owner.startButton.setText("开始检测");
					return;
				case 102:
					//与设备断开连接
					owner.showMeasureView();//返回测量页面
					owner.statusImage.clearAnimation();//图标恢复原状态
					owner.inspectingGif.setVisibility(View.GONE);//gif图隐藏
					owner.statusText.setText("与设备断开连接");//文字恢复
					// The "开始连接" label makes the next button tap rerun checkBluetooth.
					owner.startButton.setText("开始连接");//按钮文字恢复
					owner.startButton.setBackground(BLYRE.activity.getResources().getDrawable(R.drawable.shape_button_blue));
					owner.statusImage.setBackground(BLYRE.activity.getResources().getDrawable(R.drawable.yre_btdis_img));
					return;
				case 103:
					//未搜索到设备
					owner.statusText.setText("未搜索到设备");
	
					owner.startButton.setText("开始连接");
					owner.statusImage.clearAnimation();//图标恢复原状态
					owner.startButton.setBackground(BLYRE.activity.getResources().getDrawable(R.drawable.shape_button_blue));
					owner.statusImage.setBackground(BLYRE.activity.getResources().getDrawable(R.drawable.yre_bt_timeout_img));
	
					return;
				// State 105 is the last case, so it ends the switch without a return.
				case 105:
					//设备连接失败
					owner.gatt.close();
					// The close above needs owner.gatt to be non-null; the scan callbacks assign
					// it before posting this state.
					owner.startButton.setText("开始连接");
					owner.statusText.setText("设备连接失败");
					owner.statusImage.clearAnimation();//图标恢复原状态
					owner.startButton.setBackground(BLYRE.activity.getResources().getDrawable(R.drawable.shape_button_blue));
					owner.statusImage.setBackground(BLYRE.activity.getResources().getDrawable(R.drawable.yre_btdis_img));
					}
			} else {	
				if(message.what == 7){

					owner.statusImage.setBackground(BLYRE.activity.getResources().getDrawable(R.drawable.yre_bt_img));
					owner.statusText.setText("在弹出对话框中点击“允许”");
					owner.startButton.setText("开始连接");
					owner.startButton.setBackground(BLYRE.activity.getResources().getDrawable(R.drawable.shape_button_blue));
					
				} else if(message.what == 51){
					//返回血压值
					owner.showResultView();
					// Bundle.getString returns null for a missing key, and that null is passed on
					// to showValues and the callback.
					Bundle bundle = message.getData();
					String sbp = bundle.getString("SBP");
					String dbp = bundle.getString("DBP");
					String pul = bundle.getString("PUL");
					String time = bundle.getString("TIME");
					owner.dialog.showValues(sbp, dbp, pul);
					owner.startButton.setText("开始检测");
					owner.resultText.setText("本次检测结果");
					owner.startButton.setBackground(BLYRE.activity.getResources().getDrawable(R.drawable.shape_button_blue));
					// The static callback must be set before any result arrives, or this line
					// throws.
					BLYRE.callback.yreresult(sbp, dbp, pul, time);
				} else if (message.what == 106) {
					//无测量结果
					owner.showResultView();
					owner.resultText.setText("无检测结果");
					owner.startButton.setText("开始检测");
					owner.dialog.clearValues();
					owner.startButton.setBackground(BLYRE.activity.getResources().getDrawable(R.drawable.shape_button_blue));
					// The time argument is the current epoch milliseconds written as a decimal
					// string.
					BLYRE.callback.error("无检测结果", ""+System.currentTimeMillis());
					return;
				}
			}
			
		}
	}
