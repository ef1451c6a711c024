/*
 * Handles results from the API 21 LE scanner for a BLBENE owner in the same way as the legacy
 * callback. The first device whose name contains BLBENE.tag stops owner.leScanner, sets the
 * connecting state, posts message 50 and connects over GATT.
 */
package com.example.blbenelib;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.util.Log;

class BleScanCallback extends ScanCallback{

    private final BLBENE owner;

    BleScanCallback(BLBENE ref){
        owner = ref;
    }

    @Override
    public void onScanFailed(int errorCode) {   //扫描失败回调
        // Scan failures are only logged and state is left unchanged, so nothing here tells the
        // user.
        Log.d("scan","scan error:"+errorCode);
    }

    @Override
    public void onScanResult(int callbackType, ScanResult result) {//扫描设备成功回调
        BluetoothDevice device = result.getDevice();
        String name = device.getName();
        Log.d("scan","回调函数类型 :"+callbackType);
        Log.d("scan","设备名称 :"+name+",寻找对象："+BLBENE.tag);
        //对比设备
        if (null!=name&&name.contains(BLBENE.tag)) {
            // Results can keep arriving after a match, so this flag, set before stopScan, limits
            // the flow to one connection attempt.
            if (!owner.scanFinished){
                //找到设备了先停止扫描
                owner.scanFinished = true;
                Log.d("scan","指定设备已找到（"+BLBENE.tag+"），停止扫描");
                try {
                    owner.leScanner.stopScan(owner.scanCallback);
                } catch (Exception e) {
                }
                // 连接中
                owner.state = BLBENE.stateConnecting;
                owner.handler.sendEmptyMessage(50);
                //连接
                owner.gatt = device.connectGatt(BLBENE.activity,false,owner.gattCallback);
                boolean connect = owner.gatt.connect();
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
