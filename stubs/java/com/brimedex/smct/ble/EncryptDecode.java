/*
 * Stand-in for the belt SDK's packet decryption (com.brimedex.smct.ble), which is not served by
 * any registry. It reads the stand-in belt's frame (stubs/devices): header 0xA5, the payload with
 * every byte XORed with 0x5A, then one check byte, the XOR of all bytes before it.
 */
package com.brimedex.smct.ble;

public class EncryptDecode {
    static final int HEADER = 0xA5;
    static final int KEY = 0x5A;

    /** @return the plain payload, or null when the frame is broken */
    public byte[] Decrypts(byte[] frame) {
        if (frame == null || frame.length < 3 || (frame[0] & 0xFF) != HEADER) {
            return null;
        }
        int check = 0;
        for (int i = 0; i < frame.length - 1; i++) {
            check ^= frame[i];
        }
        if ((byte) check != frame[frame.length - 1]) {
            return null;
        }
        byte[] payload = new byte[frame.length - 2];
        for (int i = 0; i < payload.length; i++) {
            payload[i] = (byte) (frame[i + 1] ^ KEY);
        }
        return payload;
    }
}
