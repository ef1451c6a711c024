/*
 * Runnable that applies one (code, value) pair from the Bluetooth callback to the activity. Code
 * 14 stores posture and sends UI message 6, code 12 stores the battery level and sends message 5,
 * and code 13 shows the electrode hint only while inspecting. Code 26 handles one ECG sample, and
 * any other code is ignored.
 */
package com.elsano.hblib;

import com.elsano.storage.EcgMath;

class BleDataDispatchTask implements Runnable {
    final BleOperateCallbackImpl callback;
    final short code;
    final short value;

    BleDataDispatchTask(BleOperateCallbackImpl callback, short code, short value) {
        this.callback = callback;
        this.code = code;
        this.value = value;
    }

    @Override
    public void run() {
        switch (code) {
            case 14:
                callback.activity.posture = value;
                callback.activity.uiHandler.sendEmptyMessage(6);
                break;
            case 12:
                callback.activity.batteryLevel = value;
                callback.activity.uiHandler.sendEmptyMessage(5);
                break;
            case 13:
                if (callback.activity.inspecting) {
                    callback.activity.showElectrodeHint();
                    break;
                }
                break;
            case 26:
                // The first sample sets ready, which InspectionTimeoutUiTask reads to decide
                // whether to show its no-data dialog. Any open electrode toast is also cancelled
                // and cleared.
                callback.activity.ready = true;
                if (callback.activity.electrodeToast != null) {
                    callback.activity.electrodeToast.cancel();
                    callback.activity.electrodeToast = null;
                }
                callback.activity.ecgValue = value;
                // smctShare gets every sample, whether or not the activity is running or
                // inspecting.
                callback.activity.smctShare.addEcgData(value);
                if (callback.activity.running) {
                    // While running, the sample is drawn at wavePointIndex scaled down by 10, and
                    // the index then advances by one.
                    callback.activity.ecgView.addSample(callback.activity.wavePointIndex, callback.activity.ecgValue / 10);
                    callback.activity.wavePointIndex++;
                }
                if (callback.activity.inspecting) {
                    // While inspecting, every sample is appended as bytes. packetCount is
                    // incremented once per sample. On every 500th sample, posture is also
                    // written to sportWriter and the count restarts at 0.
                    callback.activity.ecgWriter.write(EcgMath.shortToBytes((short) callback.activity.ecgValue));
                    callback.activity.packetCount++;
                    if (callback.activity.packetCount >= 500) {
                        callback.activity.sportWriter.write(EcgMath.shortToBytes(callback.activity.posture));
                        callback.activity.packetCount = 0;
                        return;
                    }
                    return;
                }
                return;
            default:
                return;
        }
    }
}
