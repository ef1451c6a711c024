/*
 * Stand-in for the glucose / uric acid / cholesterol meter "BeneCheck" (a device), on BleDevice:
 * service 0x1808 with the glucose measurement characteristic 0x2A18 (notify) and 0x2A34, which the
 * app keeps as its write characteristic. A tested strip is sent as a glucose measurement record:
 * flags (time offset, concentration, mol/L unit), the test kind in the sequence-number field,
 * base time, time offset, the concentration as SFLOAT in kg/L or mol/L, type and sample location.
 */
package ble;

import android.bluetooth.BluetoothGattCharacteristic;
import java.math.BigDecimal;
import java.util.Calendar;

public class GlucoseMeter extends BleDevice {
    public static final int GLUCOSE = 65, URIC_ACID = 81, CHOLESTEROL = 97;

    private final BluetoothGattCharacteristic measurement;

    public GlucoseMeter() {
        super("BeneCheck", "00:1A:7D:00:00:02", "00001808-0000-1000-8000-00805f9b34fb");
        measurement = add("00002a18-0000-1000-8000-00805f9b34fb", BluetoothGattCharacteristic.PROPERTY_NOTIFY);
        add("00002a34-0000-1000-8000-00805f9b34fb", BluetoothGattCharacteristic.PROPERTY_WRITE);
    }

    /** A strip of this kind reads value (as the meter shows it) in mmol/L, or else in mg/dL. */
    public void strip(int kind, String value, boolean mmolPerLitre) {
        BigDecimal v = new BigDecimal(value);
        int mantissa = v.unscaledValue().intValue();
        int exponent = -v.scale() - (mmolPerLitre ? 3 : 5); // mmol/L to mol/L, mg/dL to kg/L
        int sfloat = (exponent & 0x0F) << 12 | (mantissa & 0x0FFF);
        Calendar now = Calendar.getInstance();
        int year = now.get(Calendar.YEAR);
        byte[] record = {
                (byte) (0x03 | (mmolPerLitre ? 0x04 : 0)),
                (byte) kind, (byte) (kind >> 8),
                (byte) year, (byte) (year >> 8), (byte) (now.get(Calendar.MONTH) + 1),
                (byte) now.get(Calendar.DAY_OF_MONTH), (byte) now.get(Calendar.HOUR_OF_DAY),
                (byte) now.get(Calendar.MINUTE), (byte) now.get(Calendar.SECOND),
                0, 0,
                (byte) sfloat, (byte) (sfloat >> 8),
                0x11
        };
        send(measurement, record);
    }
}
