/*
 * Turns GATT events for the device connection into activity state. Connection changes set btState
 * and the running, deviceConnected and inspecting flags, then send message 50. Discovery hands the
 * services to setupCharacteristics, and characteristic notifications go to handleNotifyData. The
 * read, write, descriptor and reliable-write callbacks do nothing beyond the superclass.
 */
package com.elsano.hblib;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothProfile;

class BleGattCallback extends BluetoothGattCallback {

    final HBActivity activity;

    BleGattCallback(HBActivity activity)
    {
        this.activity=activity;
    }

    @Override
    public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        activity.handleNotifyData(characteristic);
    }

    @Override
    public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
    }

    @Override
    public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
    }

    @Override
    public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {

        // btState is set before the message is sent because ActivityHandler reads the field, not
        // the message; service discovery begins only after the connection is reported.
        if(newState==BluetoothProfile.STATE_CONNECTED)
        {
            activity.btState = 101;
            activity.uiHandler.sendEmptyMessage(50);

            activity.running = true;
            activity.bluetoothGatt.discoverServices();
        }
        else if(newState==BluetoothProfile.STATE_DISCONNECTED)
        {
            // States other than connected and disconnected are ignored. On disconnect an active
            // recording is closed with toggleRecording(2) before inspecting is cleared, and the
            // GATT client is closed, so a new connection needs a new client.
            activity.deviceConnected = false;
            activity.running = false;
            activity.btState = 102;
            activity.uiHandler.sendEmptyMessage(50);

            if(activity.inspecting)
            {
                activity.toggleRecording(2);
            }

            activity.inspecting = false;
            activity.bluetoothGatt.close();
        }
    }

    @Override
    public void onDescriptorRead(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
        super.onDescriptorRead(gatt, descriptor, status);
    }

    @Override
    public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
        super.onDescriptorWrite(gatt, descriptor, status);
    }

    @Override
    public void onReliableWriteCompleted(BluetoothGatt gatt, int status) {
    }

    @Override
    public void onServicesDiscovered(BluetoothGatt gatt, int status) {
        // Passes every discovered service along with a fixed UUID string; the status argument is
        // not checked.
        activity.setupCharacteristics(gatt.getServices() , "0000ffe2-0000-1000-8000-00805f9b34fb");
    }


}
