/*
 * Intercepts key events on the dialog. When the Back key is released, it dismisses or hides the
 * dialog using the same state test as DialogButtonListener.
 */
package com.example.blyrelib;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.view.KeyEvent;

@SuppressLint("NewApi")
class DialogKeyListener implements android.content.DialogInterface.OnKeyListener {
	final BLYRE owner;
	DialogKeyListener(BLYRE blyre) {
		this.owner = blyre;
	}
	@SuppressLint("NewApi")
	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
	    	//拦截返回事件
	    	if (owner.connectionState == 105 || owner.connectionState == 102 || 
	    			owner.connectionState == 103)
				owner.dialog.dismiss();
			else
				owner.dialog.hide();
					
		}
		// Returning true consumes every key event, including the Back key-down. The dialog's
		// default cancel therefore never runs, and other keys are swallowed too.
		return true;
	}
}
