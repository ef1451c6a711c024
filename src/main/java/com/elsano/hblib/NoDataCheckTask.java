/*
 * A Runnable that moves the no-data check onto the owner's UI thread.
 */
package com.elsano.hblib;

class NoDataCheckTask implements Runnable {

	final HB owner;

	NoDataCheckTask(HB hb) {
		owner = hb;
	}

	@Override
	public void run() {
		owner.activity.runOnUiThread(new NoDataCheckUiTask(this));
	}
}
