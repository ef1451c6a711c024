/*
 * Counterpart of LeScanResultCallback for the android.bluetooth.le scanner. It uses the same
 * case-insensitive name match on BLYRE.deviceLabel and the same connecting guard, but stops
 * owner.leScanner with owner.scanCallback. Scan failures are only logged and change no state.
 */
package com.example.blyrelib;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.util.Log;

@SuppressLint("NewApi")
class ScanResultCallback extends ScanCallback {
	final BLYRE owner;

	ScanResultCallback(BLYRE owner) {
		this.owner = owner;
	}
	
	@Override
	public void onScanFailed(int errorCode) {
		Log.d("scan", "scan error:" + errorCode);
	}

	@SuppressLint("NewApi")
	@Override
	public void onScanResult(int callbackType, ScanResult result) {
		BluetoothDevice device = result.getDevice();
	    String str = device.getName();
	    Log.d("scan", "回调函数类型 :" + callbackType);
	    Log.d("scan", "设备名称 :" + str + ",寻找对象：" + BLYRE.deviceLabel);

	    // A null name, from a device that advertises none, is treated as a non-match and ignored.
	    if ((str == null) || (!str.equalsIgnoreCase(BLYRE.deviceLabel))) {
	    	//不识别的设备
	    } else {
	       // The scanner can report the same device repeatedly, so only the first match while
	       // connecting is false starts a connection.
	       if (!this.owner.connecting) {
	    	   //识别的设备,并且是第一次连接
	    	   this.owner.connecting = true;
	    	   Log.d("scan", "指定设备已找到（" + BLYRE.deviceLabel + "），停止扫描");
	    	   // Exceptions from stopScan are swallowed so the connection attempt still proceeds.
	    	   try {
	    		   this.owner.leScanner.stopScan(this.owner.scanCallback);
	    	   } catch (Exception e) {
	    	   }
	    	   //状态切换
	    	   this.owner.connectionState = 100;
	    	   // State 100 is posted before connectGatt, so the screen already reads "连接中..."
	    	   // during the attempt.
	    	   this.owner.handler.sendEmptyMessage(50);
	    	   //开始连接设备
			   this.owner.gatt = device.connectGatt(BLYRE.activity, false, owner.gattCallback);
			   // The connectGatt call above passes false for autoConnect, so it connects directly.
			   // A false return from connect() posts state 105, and the handler then closes
			   // owner.gatt.
			   if (!this.owner.gatt.connect()) {
				   this.owner.connectionState = 105;
				   this.owner.handler.sendEmptyMessage(50);
				   this.owner.showToast("该设备当前无法连接");
			   }
			   
	    	   // The device is stored even after a failed connect.
	    	   this.owner.device = device;
	       }
	    }
		
		
	}

}
