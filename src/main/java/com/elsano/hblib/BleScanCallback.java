/*
 * Watches BLE scan results for an HB owner. The first device whose name equals HB.TAG, ignoring
 * case, stops the scan and starts a GATT connection through the owner's gatt callback. It updates
 * connectState and posts message 50 at each step.
 */
package com.elsano.hblib;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.util.Log;

class BleScanCallback extends ScanCallback {

	final HB owner;

	BleScanCallback(HB hb) {
		owner = hb;
	}

	@Override
	public void onScanFailed(int errorCode){
		Log.d("scan","scan error:"+errorCode);
	}

	@Override
	public void onScanResult(int callbackType, ScanResult result){
		BluetoothDevice device = result.getDevice();
		String devicename = device.getName();

		Log.d("scan","回调函数类型 :"+callbackType);
		Log.d("scan","设备名称 :"+devicename+",寻找对象："+HB.TAG);

		// Setting deviceFound makes this branch run once; later results, even from the same
		// device, are ignored.
		if (devicename != null && devicename.equalsIgnoreCase(HB.TAG) && !owner.deviceFound){

			owner.deviceFound = true;

			Log.d("scan","指定设备已找到（" + HB.TAG + "），停止扫描");

			// A failure while stopping the scan is swallowed, so the connection attempt still goes
			// ahead.
			try {
				owner.bleScanner.stopScan(owner.scanCallback);
			}
			catch(Exception exx){

			}
			owner.connectState = 100;
			owner.handler.sendEmptyMessage(50);
			owner.bluetoothGatt = device.connectGatt(owner.activity, false, owner.gattCallback);

			// If connect returns false, state 105 is posted and neither connectRequested nor
			// connectedDevice is set.
			if (!owner.bluetoothGatt.connect()) {
				HB.showMessage(owner,"该设备当前无法连接");
				owner.connectState = 105;
				owner.handler.sendEmptyMessage(50);
				return ;
			}
			else{
				owner.connectRequested = true;
				owner.connectedDevice = device;
			}

		}
	}
}
