/*
 * Feeds bytes, or a file's contents, into a MessageDigest the caller supplies and returns the
 * digest as lowercase hex. The access$ methods are the package-level entry points to the private
 * overloads of b, and both overloads share the hex encoder a.
 */
package com.baidu.mobstat;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.MessageDigest;

public final class cs {
    static String access$4400(MessageDigest messageDigest, File file) {
        return b(messageDigest, file);
    }

    static String access$4900(MessageDigest messageDigest, byte[] bytes) {
        return b(messageDigest, bytes);
    }

    private static String b(MessageDigest messageDigest, byte[] key) {
        messageDigest.update(key);
        return a(messageDigest.digest());
    }

    /**
     * Returns an empty string when the path is not a regular file; otherwise it reads the file
     * into the digest in chunks and closes the stream in finally.
     */
    private static String b(MessageDigest messageDigest, File file) {
        String result = "";
        FileInputStream stream = null;
        byte[] buffer;
        int read;
        if(file.isFile()) {
            try {
                stream = new FileInputStream(file);
                buffer = new byte[4048];

                while(true) {
                    read = stream.read(buffer);
                    if(read == -1) {
                        break;
                    }

                    messageDigest.update(buffer, 0, read);
                }
            } catch (Exception e) {
                cw.b(e);
            } finally {
                if(stream != null) {
                    try {
                        stream.close();
                    } catch (IOException e) {
                        cw.b(e);
                    }
                }
            }
            // digest of whatever was read, even after a read error
            result = a(messageDigest.digest());
        }

        return result;
    }

    private static String a(byte[] bytes) {
        StringBuilder builder = new StringBuilder();

        for(int i = 0; i < bytes.length; ++i) {
            // Shifting and masking with 15 takes out each half of the byte, even for a negative
            // byte, so byte 0xAF gives high 10 and low 15, which are written as "af".
            int high = bytes[i] >> 4 & 15;
            int low = bytes[i] & 15;
            if(high >= 10) {
                // 97 is 'a' and 48 is '0', so values 10 to 15 become a to f and values 0 to 9
                // become digits.
                builder.append((char)(97 + high - 10));
            } else {
                builder.append((char)(48 + high));
            }

            if(low >= 10) {
                builder.append((char)(97 + low - 10));
            } else {
                builder.append((char)(48 + low));
            }
        }

        return builder.toString();
    }
}
