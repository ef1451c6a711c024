/*
 * Hides the owner's message dialog when the close button set up by NoDataCheckUiTask is clicked.
 * Hiding keeps the dialog for reuse.
 */
package com.elsano.hblib;

import android.view.View;

class RetryDialogClickListener implements View.OnClickListener {

	final NoDataCheckUiTask task;

	RetryDialogClickListener(NoDataCheckUiTask d) {
		task = d;
	}

	@Override
	public void onClick(View view) {
		task.task.owner.messageDialog.hide();
	}
}
