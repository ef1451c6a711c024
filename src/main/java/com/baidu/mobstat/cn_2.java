/*
 * Runs AES in ECB mode with PKCS5 padding, using a key picked from the table cq.a by a 1-based id.
 * a encrypts and b decrypts; c encrypts and hands the bytes to cp.b, and d appends "|" and the id
 * to c's output.
 */
package com.baidu.mobstat;

import android.text.TextUtils;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

public class cn_2 {
    public static byte[] a(int keyId, byte[] data) throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        byte[] result = new byte[0];
        // The id is 1-based, so id 1 picks cq.a[0]; an id below 1 or past the end of the table
        // returns an empty array and does no cipher work.
        --keyId;
        if(keyId >= 0 && cq.a.length > keyId) {
            byte[] keyBytes = cq.a[keyId].getBytes();
            SecretKeySpec keySpec = new SecretKeySpec(keyBytes, "AES");
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            // Mode 1 is Cipher.ENCRYPT_MODE; b uses 2, which is DECRYPT_MODE.
            cipher.init(1, keySpec);
            result = cipher.doFinal(data);
        }

        return result;
    }

    public static byte[] b(int keyId, byte[] data) throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        byte[] result = new byte[0];
        --keyId;
        if(keyId >= 0 && cq.a.length > keyId) {
            byte[] keyBytes = cq.a[keyId].getBytes();
            SecretKeySpec keySpec = new SecretKeySpec(keyBytes, "AES");
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(2, keySpec);
            result = cipher.doFinal(data);
        }

        return result;
    }

    public static String c(int keyId, byte[] src) {
        String result = "";

        try {
            // Any exception from encryption or from cp.b is logged through cw.a and gives an empty
            // string.
            result = cp.b(a(keyId, src));
        } catch (Exception e) {
            cw.a(e);
        }

        return result;
    }

    public static String d(int keyId, byte[] src) {
        String encrypted = c(keyId, src);
        // keyId here is still the caller's value, so id 3 gives "<text>|3"; an empty result from c
        // stays empty and gets no suffix.
        return TextUtils.isEmpty(encrypted)?"":encrypted + "|" + keyId;
    }
}
