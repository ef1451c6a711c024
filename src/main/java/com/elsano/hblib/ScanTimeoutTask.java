/*
 * Ends a scan that found no device: it stops scanning, ignoring errors, sets state 103 and posts
 * message 50. It does nothing if a device was found.
 */
package com.elsano.hblib;

import android.util.Log;

class ScanTimeoutTask implements Runnable {

	final HB owner;

	ScanTimeoutTask(HB hb) {
		owner = hb;
	}

	@Override
	public void run() {
		if (!owner.deviceFound) {
			Log.d("scan", "扫描超时.");
			try {
				owner.bleScanner.stopScan(owner.scanCallback);
			}
			catch(Exception exx){

			}
			owner.connectState = 103;
			owner.handler.sendEmptyMessage(50);
		}
	}
}
