/*
 * Handles results from the older BluetoothAdapter.LeScanCallback API. The first device whose name
 * matches appTag, ignoring case, stops the scan and starts a GATT connection, and each step is
 * reported through btState and message 50. LollipopScanCallback does the same for the newer
 * scanner.
 */
package com.elsano.hblib;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.util.Log;

class LegacyScanCallback implements BluetoothAdapter.LeScanCallback{

    final HBActivity activity;

    LegacyScanCallback(HBActivity activity)
    {
        this.activity=activity;
    }

    @Override
    public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {

        Log.d("scan", "设备名称:" + device);
        String devName = device.getName();

        // Devices without an advertised name are skipped.
        if (devName != null) {
            if (devName.equalsIgnoreCase(activity.appTag)) {
                // Results can repeat for the same device; the deviceFound flag lets only the first
                // match connect.
                if (!activity.deviceFound) {
                    activity.deviceFound = true;
                    Log.d("scan", "指定设备已找到（" + activity.appTag + "），停止扫描");
                    try {

                        // A failure to stop the scan is swallowed so the connection attempt still
                        // goes ahead.
                        activity.bluetoothAdapter.stopLeScan(activity.leScanCallbackLegacy);
                    } catch (Exception e) {

                    }

                    activity.btState = 100;
                    activity.uiHandler.sendEmptyMessage(50);

                    // autoConnect false requests a direct connection whose outcome arrives in
                    // gattCallback; if connect() returns false, btState 105 makes ActivityHandler
                    // close this client.
                    activity.bluetoothGatt = device.connectGatt(activity.hostActivity, false, activity.gattCallback);
                    if (!activity.bluetoothGatt.connect()) {
                        activity.showToast("该设备当前无法连接");
                        activity.btState = 105;
                        activity.uiHandler.sendEmptyMessage(50);

                    } else
                    {
                        activity.deviceConnected = true;
                        activity.bleDevice = device;
                    }
                }
            }
        }
    }
}
