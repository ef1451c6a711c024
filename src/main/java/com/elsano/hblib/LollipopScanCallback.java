/*
 * Handles results from the android.bluetooth.le scanner the same way LegacyScanCallback handles
 * the older API. The first result whose device name equals appTag, ignoring case, stops leScanner,
 * reports btState 100 and opens a GATT connection through gattCallback.
 */
package com.elsano.hblib;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.util.Log;

class LollipopScanCallback extends ScanCallback{

    final HBActivity activity;

    LollipopScanCallback(HBActivity activity)
    {
        this.activity=activity;
    }

    @Override
    public void onScanFailed(int errorCode) {
        // A failure is only logged. deviceFound stays false, so a pending timeout task still reports
        // that no device was found.
        Log.d("scan", "scan error:" + errorCode);
    }

    @Override
    public void onScanResult(int callbackType, ScanResult result) {
        BluetoothDevice device = result.getDevice();
        String devName = device.getName();

        Log.d("scan", "回调函数类型 :" + callbackType);
        Log.d("scan", "设备名称 :" + devName + ",寻找对象：" + activity.appTag);
        if (devName != null)
        {
            if (devName.equalsIgnoreCase(activity.appTag))
            {
                // deviceFound is never cleared in this class, so it must be reset before a new
                // scan or every later match is ignored.
                if (!activity.deviceFound)
                {
                    activity.deviceFound = true;
                    Log.d("scan", "指定设备已找到（" + activity.appTag + "），停止扫描");
                    try
                    {

                        activity.leScanner.stopScan(activity.leScanCallback);
                    }
                    catch (Exception e) {}

                    // 100 is sent before connectGatt, so if connect() then fails, the 105 that
                    // follows replaces it on screen.
                    activity.btState = 100;
                    activity.uiHandler.sendEmptyMessage(50);

                    activity.bluetoothGatt = device.connectGatt(activity.hostActivity, false, activity.gattCallback);
                    if (!activity.bluetoothGatt.connect())
                    {
                        activity.showToast("该设备当前无法连接");
                        activity.btState = 105;
                        activity.uiHandler.sendEmptyMessage(50);
                    }
                    else
                    {
                        // deviceConnected turns true as soon as connect() accepts the request,
                        // before onConnectionStateChange confirms the link; bleDevice keeps the
                        // matched device.
                        activity.deviceConnected = true;
                        activity.bleDevice = device;
                    }
                }
            }
        }
    }
}
