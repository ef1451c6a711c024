/*
 * Drives the owner's BLE connection. On connect it marks the owner connected, posts state 101 and
 * starts service discovery. On disconnect it clears the connection and detection flags, posts
 * state 102 and closes the GATT. Discovered services go to HB.setupCharacteristic with a fixed
 * characteristic UUID, and each characteristic change goes to HB.handleCharacteristic. The other
 * callbacks add nothing of their own.
 */
package com.elsano.hblib;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothProfile;

class GattCallback extends BluetoothGattCallback {

	final HB owner;

	GattCallback(HB hb) {
		owner = hb;
	}

	// 连接状态变化时，会回调这个函数
	@Override
	public void onConnectionStateChange(BluetoothGatt bluetoothGatt,
										int status, int newState) {

		// 如果设备已连接
		if (newState == BluetoothProfile.STATE_CONNECTED) {
			owner.connectState = 101;
			owner.handler.sendEmptyMessage(50);
			owner.connected = true;
			// 去寻找该设备的Service
			owner.bluetoothGatt.discoverServices();
		}
		// 如果设备断开
		else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
			owner.connectRequested = false;
			owner.connected = false;
			owner.connectState = 102;
			owner.handler.sendEmptyMessage(50);

			// handleStatus with 2 runs only if detection was active, so it must come before
			// detecting is cleared.
			if (owner.detecting) {
				HB.handleStatus(owner,2);
			}
			owner.detecting = false;
			// 释放资源
			owner.bluetoothGatt.close();

		}
	}

	// 发现服务后，会回调这个函数
	@Override
	public void onServicesDiscovered(BluetoothGatt bluetoothGatt, int status) {

		// Setup receives the full service list and the UUID of the characteristic to use.
		HB.setupCharacteristic(owner,bluetoothGatt.getServices(), "0000ffe2-0000-1000-8000-00805f9b34fb");
	}

	// 当数据接收到时，会调用
	@Override
	public void onCharacteristicChanged(BluetoothGatt bluetoothGatt,
										BluetoothGattCharacteristic characteristic) {

		HB.handleCharacteristic(owner,characteristic);

	}

	@Override
	public void onReliableWriteCompleted(BluetoothGatt gatt, int status) {
	}

	@Override
	public void onDescriptorRead(BluetoothGatt gatt,
								 BluetoothGattDescriptor descriptor, int status) {
		super.onDescriptorRead(gatt, descriptor, status);
	}

	@Override
	public void onDescriptorWrite(BluetoothGatt gatt,
								  BluetoothGattDescriptor descriptor, int status) {
		super.onDescriptorWrite(gatt, descriptor, status);
	}

	@Override
	public void onCharacteristicWrite(BluetoothGatt gatt,
									  BluetoothGattCharacteristic characteristic, int status) {
	}

	@Override
	public void onCharacteristicRead(BluetoothGatt gatt,
									 BluetoothGattCharacteristic characteristic, int status) {
	}
}
