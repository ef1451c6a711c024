/*
 * A timer task that posts message 200 to the owner's handler each time it runs.
 */
package com.elsano.hblib;

import java.util.TimerTask;

class SendTimerTask extends TimerTask {

	final HB owner;

	SendTimerTask(HB hb) {
		owner = hb;
	}

	@Override
	public void run() {
		owner.handler.sendEmptyMessage(200);
	}
}
