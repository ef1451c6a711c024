/*
 * Carries a File array as a single object; the same array reference is stored and returned, and it
 * may be null.
 */
package com.elsano.hblib;

import java.io.File;

public class FileMessage {

    private File[] files;

    public FileMessage(File[] files) {
        this.files=files;
    }

    public File[] getFiles() {
        return files;
    }

    public void setFiles(File[] files) {
        this.files = files;
    }
}
