/*
 * Applies one BLE value to the HB owner on the UI thread, chosen by code. Code 12 stores body
 * motion and posts message 5. Code 13 calls onLeadOff, but only while detecting. Code 14 stores
 * the battery level and posts message 6. Code 26 handles an ECG sample, and other codes are
 * ignored.
 */
package com.elsano.hblib;

import com.elsano.storage.EcgMath;

class EcgDataTask implements Runnable {

	final BleDataCallback parent;
	final short code;
	final short value;

	EcgDataTask(BleDataCallback callback,short code,short value) {

		parent = callback;
		this.code = code;
		this.value = value;
	}

	@Override
	public void run() {

		switch (code) {
			case 12:
				parent.owner.bodyMotion = value;
				parent.owner.handler.sendEmptyMessage(5);
				break;
			case 13:
				if (parent.owner.detecting) {
					parent.owner.onLeadOff();
				}
				break;
			case 14:
				parent.owner.batteryLevel = value;
				parent.owner.handler.sendEmptyMessage(6);
				break;
			case 26:

				// The first sample cancels the no-data timer and nulls it, so later samples skip
				// this step.
				if (parent.owner.noDataTimer != null) {
					//取消没有波形的时侯的文字提示定时任务
					parent.owner.noDataTimer.cancel();
					parent.owner.noDataTimer = null;
				}
				// 波形未绘制过
				if (!parent.owner.waveReceived) {
					parent.owner.waveReceived = true;
				}
				// 心电数据存入缓冲区
				parent.owner.ecgValue = value;
				parent.owner.ecgBuffer.addEcgData(value);
				// 实时绘制波形
				if (parent.owner.connected) {
					// The wave view receives the sample divided by 10, at the owner's current
					// point index.
					parent.owner.waveView.addPoint(parent.owner.wavePointIndex, parent.owner.ecgValue / 10);
					parent.owner.wavePointIndex++;
				}

				// Samples are written to the ECG file only while detecting, as two bytes each.
				if(parent.owner.detecting){

					parent.owner.ecgWriter.write(EcgMath.shortToBytes((short) parent.owner.ecgValue));
					parent.owner.packetCount++;
					// 每过500个包，保存一次电池电量
					if (parent.owner.packetCount >= 500) {
						parent.owner.batteryWriter.write(EcgMath.shortToBytes(parent.owner.batteryLevel)); //存入电池电量等级
						parent.owner.packetCount = 0;
					}
				}
				break;
			default: {

			}
			break;
		}
	}
}
