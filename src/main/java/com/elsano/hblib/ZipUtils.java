/*
 * Writes a single file or a whole directory tree into one zip archive at zipPath. zip opens the
 * output stream, and addEntry then recurses from the source's own name, so every entry name is
 * relative to the source's parent directory. finish and close run only after all entries are
 * written.
 */
package com.elsano.hblib;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class ZipUtils {
    public static void zip(String path, String zipPath) throws IOException {
        ZipOutputStream zipStream = new ZipOutputStream(new FileOutputStream(zipPath));
        File srcFile = new File(path);
        // For example, path /a/b gives the base "/a/" and entry names that start with "b", such as
        // "b/c.txt".
        addEntry(srcFile.getParent() + File.separator, srcFile.getName(), zipStream);
        zipStream.finish();
        zipStream.close();
    }

    private static void addEntry(String basePath, String entryName, ZipOutputStream zipStream) throws IOException {
        if (zipStream != null) {
            File file = new File(basePath + entryName);
            if (file.isFile()) {
                ZipEntry entry = new ZipEntry(entryName);
                FileInputStream inputStream = new FileInputStream(file);
                zipStream.putNextEntry(entry);
                // Copies the file in chunks of up to 100000 bytes until read returns -1.
                byte[] buffer = new byte[100000];
                while (true) {
                    int length = inputStream.read(buffer);
                    if (length == -1) {
                        break;
                    }
                    zipStream.write(buffer, 0, length);
                }
                inputStream.close();
                zipStream.closeEntry();
                return;
            }
            String[] filesArray = file.list();
            // An empty directory still gets an entry whose name ends in the separator, so it is
            // kept in the archive.
            if (filesArray.length <= 0) {
                zipStream.putNextEntry(new ZipEntry(entryName + File.separator));
                zipStream.closeEntry();
            }
            for (int i = 0; i < filesArray.length; i++) {
                addEntry(basePath, entryName + File.separator + filesArray[i], zipStream);
            }
        }
    }
}
