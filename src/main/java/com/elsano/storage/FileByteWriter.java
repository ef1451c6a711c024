/*
 * Writes raw bytes to a file that is always recreated empty when the writer is built; write and
 * close ignore IOException.
 */
package com.elsano.storage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class FileByteWriter {
    OutputStream stream;

    public FileByteWriter(File file){
        if(file.exists())
            file.delete();
        try {
            file.createNewFile();
            stream = new FileOutputStream(file);
        }catch (Exception e){
            // Creation failures surface as an unchecked RuntimeException wrapping the cause.
            throw new RuntimeException(e);
        }
    }

    public void close(){
        try {
            stream.close();
        } catch (IOException e) {
        }
    }

    public void write(byte[] bytes){
        try {
            stream.write(bytes);
        } catch (IOException e) {
        }
    }
}
