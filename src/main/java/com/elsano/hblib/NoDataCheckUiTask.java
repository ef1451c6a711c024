/*
 * If no waveform sample has arrived while detecting, turns the owner's message dialog into a
 * retry-connection notice. Only the close button stays visible, and the dialog is then shown.
 */
package com.elsano.hblib;

import android.view.View;

class NoDataCheckUiTask implements Runnable {

	final NoDataCheckTask task;

	NoDataCheckUiTask(NoDataCheckTask d) {
		task = d;
	}

	@Override
	public void run() {

		//检查是否收到心电波形数据
		if (!task.owner.waveReceived) {

			if (task.owner.detecting) {
				task.owner.dialogMessage.setText("没有接收到数据，请尝试重新连接设备");
				task.owner.dialogPositiveButton.setVisibility(View.GONE);
				task.owner.dialogNegativeButton.setVisibility(View.GONE);
				task.owner.dialogCloseButton.setVisibility(View.VISIBLE);
				// The close button hides the dialog through a RetryDialogClickListener.
				task.owner.dialogCloseButton.setOnClickListener(new RetryDialogClickListener(this));
				task.owner.messageDialog.show();

			}
		}
	}
}
