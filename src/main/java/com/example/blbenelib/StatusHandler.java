/*
 * Applies status changes to the BLBENE views on the handler's looper thread. Message 50 redraws
 * from owner.state, 100 shows the inspecting view, and 7 shows a prompt to allow a permission.
 * Message 51 shows a result and passes it on to the DataCallback. showDialog must have bound the
 * views already, since every branch uses them directly.
 */
package com.example.blbenelib;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

class StatusHandler extends Handler {

	private final BLBENE owner;

	StatusHandler(BLBENE owner) {
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message paramMessage) {
            if (paramMessage.what == 50) {
                switch (this.owner.state){
                // Idle view: stops the spinner, hides the GIF and restores the start-connect label
                // that StartClickListener checks.
                case BLBENE.stateDisconnected:
                	this.owner.showIdleLayout();
                	this.owner.statusImage.clearAnimation();
                	this.owner.inspectingGif.setVisibility(View.GONE);
                	this.owner.statusText.setText("与设备断开连接");
                	this.owner.actionButton.setText("开始连接");
                	this.owner.actionButton.setBackground(BLBENE.activity.getResources().getDrawable(R.drawable.shape_button_blue));
                	this.owner.statusImage.setBackground(BLBENE.activity.getResources().getDrawable(R.drawable.bene_btdis_img));
                	this.owner.dialog.setHeading("胆固醇/尿酸/血糖");
	                break;
                // Only the texts change here, and the scanning spinner keeps running.
                case BLBENE.stateConnecting:
                	this.owner.actionButton.setText("正在连接");
                	this.owner.statusText.setText("连接中...");
                	break;
                // Message 100 follows 2000 ms after connecting to switch to the inspecting view.
                // disconnect cancels it through removeCallbacksAndMessages.
                case BLBENE.stateConnected:
                	this.owner.statusImage.clearAnimation();
                	this.owner.statusImage.setBackground(BLBENE.activity.getResources().getDrawable(R.drawable.bene_btconnected_img));                	
                	this.owner.actionButton.setBackground(BLBENE.activity.getResources().getDrawable(R.drawable.yre_button_dis_onclick));
                	this.owner.statusText.setText("连接成功");
                	this.owner.actionButton.setText("准备检测中...");
                	this.owner.handler.sendEmptyMessageDelayed(100, 2000);
                	
                	break;
                // Closes the GATT client and restores the start-connect label so the start button
                // works again.
                case BLBENE.stateConnectedFailure:
                	this.owner.gatt.close();
                	this.owner.actionButton.setText("开始连接");
                	this.owner.statusText.setText("设备连接失败");
                	this.owner.statusImage.clearAnimation();
                	this.owner.actionButton.setBackground(BLBENE.activity.getResources().getDrawable(R.drawable.shape_button_blue));
                	this.owner.statusImage.setBackground(BLBENE.activity.getResources().getDrawable(R.drawable.bene_btdis_img));
                	break;
                	
                // The button gets a non-start label, so StartClickListener ignores clicks until
                // the scan ends.
                case BLBENE.stateScanning:
                	this.owner.actionButton.setText("扫描中...");
                	this.owner.statusText.setText("扫描中...");
                	this.owner.actionButton.setBackground(BLBENE.activity.getResources().getDrawable(R.drawable.yre_button_dis_onclick));
                	this.owner.statusImage.setBackground(BLBENE.activity.getResources().getDrawable(R.drawable.yre_btscanning_img));
                	this.owner.statusImage.startAnimation(this.owner.rotateAnimation);
                	break;
                // Reached from either timeout task. It shows the timeout image and restores the
                // start-connect label.
                case BLBENE.stateScanFailure:
                	this.owner.statusText.setText("未搜索到设备");
                	this.owner.actionButton.setText("开始连接");
                	this.owner.statusImage.clearAnimation();
                	this.owner.actionButton.setBackground(BLBENE.activity.getResources().getDrawable(R.drawable.shape_button_blue));
                	this.owner.statusImage.setBackground(BLBENE.activity.getResources().getDrawable(R.drawable.bene_bttimeout_img));
                	break;
                }
            } else if(paramMessage.what == 100){
            	// Message 100 switches to the inspecting image and texts and makes the animated
            	// GIF visible.
            	this.owner.statusImage.setBackground(BLBENE.activity.getResources().getDrawable(R.drawable.bene_inspecting_img));
            	this.owner.statusText.setText("正在检测中...");
            	this.owner.actionButton.setText("检测中...");
            	this.owner.inspectingGif.setVisibility(View.VISIBLE);
            } else if(paramMessage.what == 7){
            	// Message 7 tells the user to tap allow in the pop-up and resets the button to
            	// start-connect.
            	this.owner.statusImage.setBackground(BLBENE.activity.getResources().getDrawable(R.drawable.yre_bt_img));
            	this.owner.statusText.setText("在弹出对话框中点击“允许”");
            	this.owner.actionButton.setText("开始连接");
            	this.owner.actionButton.setBackground(BLBENE.activity.getResources().getDrawable(R.drawable.shape_button_blue));
            } else if(paramMessage.what == 51){
            	//显示完整布局
        		this.owner.showActiveLayout();
                	//从Message中获取结果数据
        		Bundle b = paramMessage.getData();
        		// These keys match the bundle built in parseMeasurement, and str2 is the unit.
        		String title = b.getString("title");
        		String str1 = b.getString("str1");
        		String str2 = b.getString("str2");
        		String mTime = b.getString("mTime");
        		
        		// The dialog gets the title, value and time, while the callback also receives the
        		// unit.
        		this.owner.dialog.showResult(title, str1, mTime);
        		BLBENE.dataCallback.beneresult(title, str1, str2, mTime);
        		
        		// The title picks the background, value colour and reference range. An empty
        		// title, which comes from an unknown sequence number, matches no branch and leaves
        		// the previous look in place.
        		if (title.equals("血糖检测结果")) {
                //修改布局背景
        			this.owner.resultLayout.setBackground(BLBENE.activity.getResources().getDrawable(R.drawable.bene_glu_result_img));
                    this.owner.resultValue.setTextColor(this.owner.blueColor);
                    this.owner.referenceLabel.setText("正常血糖参考值：");
                    this.owner.referenceValue.setText("3.9-5.6");
            } else if (title.equals("尿酸检测结果")) {
                //修改布局背景
            	this.owner.resultLayout.setBackground(BLBENE.activity.getResources().getDrawable(R.drawable.bene_ua_result_img));
                this.owner.resultValue.setTextColor(this.owner.greenColor);
                this.owner.referenceLabel.setText("正常尿酸参考值：");
                this.owner.referenceValue.setText("0.208-0.428");
            } else if (title.equals("总胆固醇检测结果")) {
                //修改布局背景
            	this.owner.resultLayout.setBackground(BLBENE.activity.getResources().getDrawable(R.drawable.bene_chol_result_img));
                this.owner.resultValue.setTextColor(this.owner.amberColor);
                this.owner.referenceLabel.setText("正常胆固醇参考值：");
                this.owner.referenceValue.setText("<5.20");
            }
        }
    }
}
