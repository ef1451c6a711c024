/*
 * Relays GATT events to a BLBENE owner: a connection change sets the owner's state and posts
 * message 50 to its handler, then either starts service discovery or closes the owner's client;
 * discovered services go to findCharacteristics and each notified characteristic goes to
 * parseMeasurement.
 */
package com.example.blbenelib;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.util.Log;

import java.util.List;

class BleGattCallback extends BluetoothGattCallback{

    private final BLBENE owner;

    BleGattCallback(BLBENE ref){
        owner = ref;
    }

    @Override
    public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        owner.parseMeasurement(characteristic);
    }

    @Override
    public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
        Log.d("scan","设备连接状态:"+newState);
        if (newState == BluetoothProfile.STATE_CONNECTED){
            // 已连接
            owner.state = BLBENE.stateConnected;
            owner.handler.sendEmptyMessage(50);
            // Acts on owner.gatt, the client the scan callbacks stored from connectGatt, rather
            // than on the gatt argument.
            owner.gatt.discoverServices();
        }else if (newState == BluetoothProfile.STATE_DISCONNECTED){
            // 连接已断开
            owner.state = BLBENE.stateDisconnected;
            owner.handler.sendEmptyMessage(50);
            // Clearing the flag lets a later scan match connect again.
            owner.scanFinished = false;
            owner.gatt.close();
        }
    }

    @Override
    public void onServicesDiscovered(BluetoothGatt gatt, int status) {
        List<BluetoothGattService> services = gatt.getServices();
        owner.findCharacteristics(services);
    }
}
