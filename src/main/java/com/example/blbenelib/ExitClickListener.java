/*
 * On exit click, hides the dialog while a scan or connection is active so open can re-show it, and
 * dismisses it otherwise.
 */
package com.example.blbenelib;

import android.view.View;

class ExitClickListener implements View.OnClickListener {

	private final BLBENE owner;

	ExitClickListener(BLBENE owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		if (this.owner.state != this.owner.stateConnectedFailure &&
        		this.owner.state != this.owner.stateDisconnected &&
        		this.owner.state != this.owner.stateScanFailure) {
        	this.owner.dialog.hide();
        } else {
        	this.owner.dialog.dismiss();
        }
	}
}
