/*
 * Timeout check for the LE scanner. When no matching device has been picked (connecting is false),
 * it shows a scan-timeout toast, moves to state 103 for the no-device screen and stops leScanner,
 * swallowing any exception.
 */
package com.example.blyrelib;

import android.annotation.SuppressLint;
import android.util.Log;

@SuppressLint("NewApi")
class ScanTimeoutTask implements Runnable {
	final BLYRE owner;
	
	ScanTimeoutTask(BLYRE blyre) {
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
				this.owner.leScanner.stopScan(this.owner.scanCallback);
			} catch (Exception e) {
			}
		}
	}
}
