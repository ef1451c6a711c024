/*
 * Handles legacy LE scan results for a BLBENE owner. The first device whose name contains
 * BLBENE.tag stops the scan, moves the owner to the connecting state, posts message 50 and opens a
 * GATT client with the owner's gattCallback.
 */
package com.example.blbenelib;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.util.Log;

class BleLeScanCallback implements BluetoothAdapter.LeScanCallback{

    final private BLBENE owner;

    BleLeScanCallback(BLBENE ref){
        owner = ref;
    }


    @Override
    public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
        Log.d("scan","设备名称:"+device);
        String name = device.getName();
        //对比设备
        if (null!=name&&name.contains(BLBENE.tag)) {
            // scanFinished turns every later match into a no-op until a disconnection clears it.
            if (!owner.scanFinished){
                //找到设备了先停止扫描
                owner.scanFinished = true;
                Log.d("scan","指定设备已找到（"+BLBENE.tag+"），停止扫描");
                try {
                    owner.bluetoothAdapter.stopLeScan(owner.leScanCallback);
                } catch (Exception e) {
                }
                // 连接中
                owner.state = BLBENE.stateConnecting;
                owner.handler.sendEmptyMessage(50);
                //连接
                owner.gatt = device.connectGatt(BLBENE.activity,false,owner.gattCallback);
                boolean connect = owner.gatt.connect();
                // On failure the state becomes stateConnectedFailure, yet owner.gatt stays
                // assigned and the device is still recorded below.
                if (!connect){
                    BLBENE.showToast("该设备当前无法连接");
                    owner.state = BLBENE.stateConnectedFailure;
                    owner.handler.sendEmptyMessage(50);
                }
                owner.device = device;
            }
        }
    }
}
