/*
 * Receives BLE data callbacks for an HB owner. Only the single-value form is used: it goes to the
 * UI thread as an EcgDataTask, and the array forms are ignored.
 */
package com.elsano.hblib;

import com.brimedex.smct.ble.IBleOperateCallback;

class BleDataCallback implements IBleOperateCallback {

	final HB owner;

	BleDataCallback(HB hb) {
		owner = hb;
	}

	@Override
	public void bleData(short code, short value) {
		// Code and value are captured in the task because they are handled later, on the UI
		// thread.
		owner.activity.runOnUiThread(new EcgDataTask(this,code,value));
	}

	@Override
	public void bleData(short code, float[] values) {
	}

	@Override
	public void bleData(short code, short[] values) {
	}
}
