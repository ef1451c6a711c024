/*
 * Stand-in for the belt SDK's callback interface (com.brimedex.smct.ble), which is not served
 * by any registry. Only the members the app implements.
 */
package com.brimedex.smct.ble;

public interface IBleOperateCallback {

    /** One decoded reading: code 12 battery %, 13 electrode off, 14 posture 0-4, 26 ECG sample. */
    void bleData(short code, short value);

    void bleData(short code, float[] values);

    void bleData(short code, short[] values);
}
