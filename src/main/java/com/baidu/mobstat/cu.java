/*
 * Gives SHA-256 hashes of a byte array or of a file, returned as lowercase hex through cs.
 */
package com.baidu.mobstat;

import java.io.File;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class cu {
    public static String a(byte[] srcBytes) {
        String result = "";

        try {
            MessageDigest messageDigest = MessageDigest.getInstance("SHA-256");
            result = cs.access$4900(messageDigest, srcBytes);
        } catch (Exception e) {
            cw.b(e);
        }

        return result;
    }

    public static String a(File file) {
        String result = "";

        try {
            MessageDigest messageDigest = MessageDigest.getInstance("SHA-256");
            result = cs.access$4400(messageDigest, file);
        } catch (NoSuchAlgorithmException e) {
            cw.b(e);
        }

        return result;
    }
}
