/*
 * Stand-in for the wrist blood-pressure meter "Bluetooth BP" (a device), on BleDevice: service
 * fff0, notify fff1, write fff2. It sends its receipt header FD FD 06 0D 0A when the app switches
 * notifications on and when the start command FD FD FA 05 0D 0A arrives; the measurement then
 * takes 20 s and ends with FD FD FC sys dia pul 0D 0A, or with the error packet FD FD FD code 0D 0A
 * when the wrist moved.
 */
package ble;

import android.bluetooth.BluetoothGattCharacteristic;
import java.util.Arrays;

public class WristBpMeter extends BleDevice {
    static final byte[] START = {(byte) 0xFD, (byte) 0xFD, (byte) 0xFA, 0x05, 0x0D, 0x0A};
    static final byte[] RECEIPT = {(byte) 0xFD, (byte) 0xFD, 0x06, 0x0D, 0x0A};
    public static final long MEASURING_MS = 20000;

    private final BluetoothGattCharacteristic notify;
    private int systolic = 120, diastolic = 80, pulse = 72;
    private int error;

    public WristBpMeter() {
        super("Bluetooth BP", "00:1A:7D:00:00:01", "0000fff0-0000-1000-8000-00805f9b34fb");
        notify = add("0000fff1-0000-1000-8000-00805f9b34fb", BluetoothGattCharacteristic.PROPERTY_NOTIFY);
        add("0000fff2-0000-1000-8000-00805f9b34fb",
                BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE);
    }

    /** The pressure and pulse that the next measurements find at the wrist. */
    public void wrist(int systolic, int diastolic, int pulse) {
        this.systolic = systolic;
        this.diastolic = diastolic;
        this.pulse = pulse;
        error = 0;
    }

    /** The wrist moves: the next measurements fail with this error code. */
    public void moving(int code) {
        error = code;
    }

    @Override
    protected void onSubscribed(BluetoothGattCharacteristic c) {
        send(notify, RECEIPT);
    }

    @Override
    protected void onWrite(BluetoothGattCharacteristic c, byte[] value) {
        if (!Arrays.equals(value, START)) return;
        send(notify, RECEIPT);
        final byte[] end = error != 0
                ? new byte[]{(byte) 0xFD, (byte) 0xFD, (byte) 0xFD, (byte) error, 0x0D, 0x0A}
                : new byte[]{(byte) 0xFD, (byte) 0xFD, (byte) 0xFC, (byte) systolic, (byte) diastolic, (byte) pulse, 0x0D, 0x0A};
        after(MEASURING_MS, () -> send(notify, end));
    }
}
