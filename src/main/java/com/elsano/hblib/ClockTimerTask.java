/*
 * A timer task that runs a ClockUpdateTask on the owner's UI thread at each tick.
 */
package com.elsano.hblib;

import java.util.TimerTask;

class ClockTimerTask extends TimerTask {

	final HB owner;

	ClockTimerTask(HB hb) {
		owner = hb;
	}

	@Override
	public void run() {
		owner.activity.runOnUiThread(new ClockUpdateTask(this));
	}
}
