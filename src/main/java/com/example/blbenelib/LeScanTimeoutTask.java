/*
 * Runs 10 seconds after a legacy scan starts. Unless scanFinished is set, it marks a scan failure,
 * redraws through message 50 and stops the adapter scan, ignoring any errors.
 */
package com.example.blbenelib;

import android.util.Log;

class LeScanTimeoutTask implements Runnable {

	private final BLBENE owner;

	LeScanTimeoutTask(BLBENE owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		if(!this.owner.scanFinished){
			BLBENE.showToast("扫描超时");
	        this.owner.state = this.owner.stateScanFailure;
	        this.owner.handler.sendEmptyMessage(50);
			Log.d("scan", "扫描超时.");
			try{
				this.owner.bluetoothAdapter.stopLeScan(this.owner.leScanCallback);
			}
			catch(Exception ex){
			}
		}	
	}
}
