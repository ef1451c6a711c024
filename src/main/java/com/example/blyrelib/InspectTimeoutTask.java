/*
 * Runs 5 s after a measurement starts. If headerValid is still false, it hides the animation and
 * posts message 50. With state 101, for example, that message resets the button to "开始检测".
 */
package com.example.blyrelib;

import android.view.View;

class InspectTimeoutTask implements Runnable {
	final ConnectButtonListener parent;	
	InspectTimeoutTask(ConnectButtonListener parent) {
		this.parent = parent;
	}
	
	@Override
	public void run() {
		if (!this.parent.owner.headerValid) {
			parent.owner.inspectingGif.setVisibility(View.GONE);
			this.parent.owner.handler.sendEmptyMessage(50);
		}		
	}
}
