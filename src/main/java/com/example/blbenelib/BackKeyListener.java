/*
 * When the back key is released, hides the dialog while a scan or connection is under way and
 * dismisses it in idle or failed states. It returns true for every key, so the dialog's own key
 * handling never runs.
 */
package com.example.blbenelib;

import android.content.DialogInterface;
import android.view.KeyEvent;

class BackKeyListener implements DialogInterface.OnKeyListener {

	private final BLBENE owner;

	BackKeyListener(BLBENE owner) {
		this.owner = owner;
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_UP) {
			if(this.owner.state != this.owner.stateConnectedFailure &&
	        		this.owner.state != this.owner.stateDisconnected &&
	        		this.owner.state != this.owner.stateScanFailure){
				this.owner.dialog.hide();
			}
	        else {
	        	this.owner.dialog.dismiss();      	        	
	        }
		}
		return true;
	}
}
