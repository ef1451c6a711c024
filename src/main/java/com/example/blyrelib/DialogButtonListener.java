/*
 * Closes the dialog on click. It dismisses the dialog in the failed, disconnected and not-found
 * states (105, 102, 103) and only hides it in every other state.
 */
package com.example.blyrelib;

import android.annotation.SuppressLint;
import android.view.View;

class DialogButtonListener implements View.OnClickListener {
	final BLYRE owner;
	
	DialogButtonListener(BLYRE blyre) {
		this.owner = blyre;
	}
	@SuppressLint("NewApi")
	@Override
	public void onClick(View view) {
		if (owner.connectionState == 105 || owner.connectionState == 102 || 
    			owner.connectionState == 103)
			owner.dialog.dismiss();
		else
			owner.dialog.hide();
	}

}
