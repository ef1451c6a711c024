/*
 * Calls checkBluetooth only while the button shows the start-connect label, which StatusHandler
 * sets in the idle and failed states.
 */
package com.example.blbenelib;

import android.view.View;

class StartClickListener implements View.OnClickListener {

	private final BLBENE owner;

	StartClickListener(BLBENE owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		if(this.owner.actionButton.getText().toString().equals("开始连接")){
			this.owner.checkBluetooth();
    	}
	}
}
