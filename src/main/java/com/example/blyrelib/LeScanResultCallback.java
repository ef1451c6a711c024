/*
 * Legacy LE scan callback. It takes the first device whose name matches BLYRE.deviceLabel,
 * ignoring case, then stops the scan and opens a GATT connection with gattCallback. The connecting
 * flag, shared with LeScanTimeoutTask and GattCallbackImpl, turns later matches and the timeout
 * into no-ops until a disconnect clears it.
 */
package com.example.blyrelib;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.util.Log;

@SuppressLint("NewApi")
class LeScanResultCallback implements BluetoothAdapter.LeScanCallback {
	final BLYRE owner;

	LeScanResultCallback(BLYRE blyre) {
		this.owner = blyre;
	}

	@SuppressLint("NewApi")
	@Override
	public void onLeScan(final BluetoothDevice device,
			int rssi, byte[] scanRecord) {
	    Log.d("scan", "设备名称:" + device);
	    String str = device.getName();
	    
	    // Devices that advertise no name give null here and are skipped like any non-matching
	    // name.
	    if ((str == null) || (!str.equalsIgnoreCase(BLYRE.deviceLabel))) {
	    	//不识别的设备
	    } else {
	    	//如果该方法被触发两次，即扫描到了两次设备
	       if (!this.owner.connecting) {
	    	   // The flag is set first because the scan can report the same device again before
	    	   // stopLeScan takes effect.
	    	   this.owner.connecting = true;
	    	   Log.d("scan", "指定设备已找到（" + BLYRE.deviceLabel + "），停止扫描");
	    	   // Any exception from stopping the scan is swallowed so the connection attempt still
	    	   // goes ahead.
	    	   try {
	    		   this.owner.bluetoothAdapter.stopLeScan(this.owner.leScanCallback);
	    	   } catch (Exception e) {
	    	   }
	    	   //状态切换
	    	   this.owner.connectionState = 100;
	    	   // State 100 is posted before connectGatt, so the UI shows "连接中..." while the
	    	   // connection is attempted.
	    	   this.owner.handler.sendEmptyMessage(50);
	    	   //开始连接设备
			   this.owner.gatt = device.connectGatt(BLYRE.activity, false, owner.gattCallback);
			   // If connect() returns false, state 105 makes MessageHandler close owner.gatt and
			   // show the failure screen.
			   if (!this.owner.gatt.connect()) {
				   this.owner.connectionState = 105;
				   this.owner.handler.sendEmptyMessage(50);
				   this.owner.showToast("该设备当前无法连接");
			   }
			   
	    	   // The device is stored whether or not the connection attempt succeeded.
	    	   this.owner.device = device;
	       }
	    }
	}

}
