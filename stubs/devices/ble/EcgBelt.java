/*
 * Stand-in for the Brimedex ECG chest belt (a device), on BleDevice: service ffe0, notify
 * characteristic ffe2, advertised as "Brimedex". While worn it streams in the frames that the
 * belt SDK's stand-in reads (stubs/java/com/brimedex/smct/ble): header A5, records of a code and a
 * little-endian short each XORed with 5A, then the XOR check byte. Once a second it sends battery
 * (12) and posture (14); in between, 500 ECG samples (26) a second, five to a frame. The trace
 * has an R wave, a T wave and a baseline that moves with the wearer's breathing.
 */
package ble;

import android.bluetooth.BluetoothGattCharacteristic;

public class EcgBelt extends BleDevice {
    public static final int RATE = 500;

    private final BluetoothGattCharacteristic data;
    private int heartRate = 75, breathRate = 16, battery = 80, posture = 2;
    private double beatPhase, breathPhase;

    public EcgBelt() {
        super("Brimedex", "00:1A:7D:00:00:10", "0000ffe0-0000-1000-8000-00805f9b34fb");
        data = add("0000ffe2-0000-1000-8000-00805f9b34fb",
                BluetoothGattCharacteristic.PROPERTY_READ | BluetoothGattCharacteristic.PROPERTY_NOTIFY);
    }

    /** The wearer's heart and breathing rates per minute. */
    public void wearer(int heartRate, int breathRate) {
        this.heartRate = heartRate;
        this.breathRate = breathRate;
    }

    /** Streams the given seconds of readings, each at its time on the main looper's clock. */
    public void stream(int seconds) {
        for (int s = 0; s < seconds; s++) {
            after(s * 1000L, () -> send(data, frame(12, battery, 14, posture)));
            for (int i = 0; i < RATE; i += 5) {
                after(s * 1000L + i * 1000L / RATE, () -> send(data, samples()));
            }
        }
    }

    private byte[] samples() {
        int[] records = new int[10];
        for (int i = 0; i < 10; i += 2) {
            double t = beatPhase * 60 / heartRate;
            records[i] = 26;
            records[i + 1] = (int) (1000 * Math.exp(-Math.pow((t - 0.1) / 0.012, 2))
                    + 200 * Math.exp(-Math.pow((t - 0.35) / 0.04, 2)) + 150 * Math.sin(2 * Math.PI * breathPhase));
            beatPhase = (beatPhase + heartRate / 60.0 / RATE) % 1;
            breathPhase = (breathPhase + breathRate / 60.0 / RATE) % 1;
        }
        return frame(records);
    }

    /** A frame of (code, value) records. */
    static byte[] frame(int... records) {
        byte[] f = new byte[records.length / 2 * 3 + 2];
        f[0] = (byte) 0xA5;
        for (int r = 0; r < records.length / 2; r++) {
            f[1 + 3 * r] = (byte) (records[2 * r] ^ 0x5A);
            f[2 + 3 * r] = (byte) (records[2 * r + 1] ^ 0x5A);
            f[3 + 3 * r] = (byte) ((records[2 * r + 1] >> 8) ^ 0x5A);
        }
        for (int i = 0; i < f.length - 1; i++) {
            f[f.length - 1] ^= f[i];
        }
        return f;
    }
}
