/*
 * Hashes bytes into lowercase hex through cs, and returns an empty string after logging through
 * cw.b if any step throws.
 */
package com.baidu.mobstat;

import java.security.MessageDigest;

public class ct {
    public static String a(byte[] bytes) {
        String result = "";

        try {
            MessageDigest messageDigest = MessageDigest.getInstance("");
            result = cs.access$4900(messageDigest, bytes);
        } catch (Exception e) {
            cw.b(e);
        }

        return result;
    }
}
