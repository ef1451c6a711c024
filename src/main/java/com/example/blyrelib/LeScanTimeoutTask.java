/*
 * Scan-timeout check for the legacy scan. If no device was matched (connecting is still false), it
 * shows a toast, sets state 103 for the no-device screen and stops the scan, ignoring any
 * exception.
 */
package com.example.blyrelib;

import android.util.Log;

class LeScanTimeoutTask implements Runnable {
	final BLYRE owner;
	
	LeScanTimeoutTask(BLYRE blyre) {
		this.owner = blyre;
	}
	
	@Override
	public void run() {
		//设备未连接上
		if (!this.owner.connecting) {
			this.owner.showToast("扫描超时");
			this.owner.connectionState = 103;
			this.owner.handler.sendEmptyMessage(50);
			Log.d("scan","扫描超时.");
			try {
				this.owner.bluetoothAdapter.stopLeScan(this.owner.leScanCallback);
			} catch (Exception e) {
			}
		}
	}
}
