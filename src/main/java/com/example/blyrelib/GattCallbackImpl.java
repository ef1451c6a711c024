/*
 * Receives GATT events for the connection that a scan callback opened and forwards them to BLYRE.
 * A connection change sets connectionState and posts message 50 so MessageHandler redraws the UI
 * on its own thread. A successful connect starts service discovery, whose result goes to
 * findCharacteristics. Each notification updates lastSeenTime before handleCharacteristic parses
 * it. The read, write and reliable-write callbacks do nothing.
 */
package com.example.blyrelib;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;

@SuppressLint("NewApi")
class GattCallbackImpl extends BluetoothGattCallback {
	final BLYRE owner;
	
	GattCallbackImpl(BLYRE blyre) {
		this.owner = blyre;
	}
@SuppressLint("NewApi")
	@Override
	public void onCharacteristicChanged(BluetoothGatt gatt,
			BluetoothGattCharacteristic characteristic) {
		// Stamps the time the device last sent data, before the characteristic is handed on.
		this.owner.lastSeenTime = System.currentTimeMillis();
		this.owner.handleCharacteristic(characteristic);
	}

	@Override
	public void onCharacteristicRead(BluetoothGatt gatt,
			BluetoothGattCharacteristic characteristic,
			int status) {
	}
	
	@Override
	public void onCharacteristicWrite(BluetoothGatt gatt,
			BluetoothGattCharacteristic characteristic,
			int status) {
	}
	@SuppressLint("NewApi")
	@Override
	public void onConnectionStateChange(BluetoothGatt gatt,
			int status, int newState) {
		//连接状态改变
		if (newState == 2) {
			// newState 2 is the platform's connected state. connectionState is set before the
			// message is posted, because the handler reads it when redrawing.
			this.owner.connectionState = 101;
			this.owner.handler.sendEmptyMessage(50);
			// Discovery runs on owner.gatt, the object the scan callback stored, rather than on
			// the gatt argument.
			this.owner.gatt.discoverServices();
			return;
		} else if (newState == 0){
			//设备断开连接
			this.owner.connectionState = 102;
			// This branch handles newState 0, the disconnected state. Intermediate states such as
			// connecting fall through both branches without any effect.
			this.owner.handler.sendEmptyMessage(50);
			// Clearing connecting lets the next scan match start a fresh connection.
			this.owner.connecting = false;
			this.owner.gatt.close();
			return;
		}
	}
	@SuppressLint("NewApi")
	@Override
	public void onDescriptorRead(BluetoothGatt gatt,
			BluetoothGattDescriptor descriptor, int status) {
		super.onDescriptorRead(gatt, descriptor,
				status);
	}
	@SuppressLint("NewApi")
	@Override
	public void onDescriptorWrite(BluetoothGatt gatt,
			BluetoothGattDescriptor descriptor, int status) {
		super.onDescriptorWrite(gatt,
				descriptor, status);
	}
	@SuppressLint("NewApi")
	@Override
	public void onReliableWriteCompleted(BluetoothGatt gatt,
			int status) {
	}
	@SuppressLint("NewApi")
	@Override
	public void onServicesDiscovered(BluetoothGatt gatt,
			int status) {
		// The status argument is not checked, so findCharacteristics receives the service list in
		// every case.
		this.owner.findCharacteristics(gatt.getServices());
	}
	
}
