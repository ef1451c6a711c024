package com.elsano.storage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * File helpers of the recordings: a child file in a directory made on demand, a stream copy and
 * a recursive delete that tolerates a missing file.
 */
public class FileUtil {

    public static File childFile(File dir, String name) {
        // FileByteWriter and ZipUtils create no parents, so the directory is made here.
        dir.mkdirs();
        return new File(dir, name);
    }

    public static void copyStream(InputStream in, File toFile) throws IOException {
        OutputStream out = null;
        try {
            out = new FileOutputStream(toFile);
            byte[] buffer = new byte[1024];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
        } finally {
            if (out != null) {
                out.close();
            }
            in.close();
        }
    }

    public static void deleteFile(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        file.delete();
    }

    public static void deleteDir(File dir) {
        deleteFile(dir);
    }
}
