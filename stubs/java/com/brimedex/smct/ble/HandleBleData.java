/*
 * Stand-in for the belt SDK's payload decoder (com.brimedex.smct.ble), which is not served by
 * any registry. A payload is a run of 3-byte records: the code, then the value as a
 * little-endian short. Each record goes to callback.bleData(code, value).
 */
package com.brimedex.smct.ble;

import java.util.ArrayList;

public class HandleBleData {

    /** The app passes no record list (null); none is kept. */
    public static void HandleData(byte[] data, IBleOperateCallback callback, ArrayList records) {
        for (int i = 0; i + 2 < data.length; i += 3) {
            short code = (short) (data[i] & 0xFF);
            short value = (short) ((data[i + 1] & 0xFF) | ((data[i + 2] & 0xFF) << 8));
            callback.bleData(code, value);
        }
    }
}
