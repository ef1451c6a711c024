/*
 * Chooses the action by the detect button's current label: start detecting, stop detecting or
 * start connecting. Any other label is ignored.
 */
package com.elsano.hblib;

import android.view.View;

class DetectButtonListener implements View.OnClickListener {

	final HB owner;

	DetectButtonListener(HB hb) {
		owner = hb;
	}

	@Override
	public void onClick(View view) {
		if (owner.detectButton.getText().toString().equals("开始检测")) {
			owner.startDetect();
		} else if (owner.detectButton.getText().toString().equals("停止检测")) {
			owner.stopDetect();
		} else if (owner.detectButton.getText().toString().equals("开始连接")) {
			owner.startConnect();
		}
	}
}
