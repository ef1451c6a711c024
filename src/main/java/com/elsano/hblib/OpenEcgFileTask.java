/*
 * Runnable that calls downloadIfMissing for the named file. If that returns true, it opens
 * showDialogActivity with the file's absolute path under the "filepath" extra. If it returns
 * false, nothing is opened.
 */
package com.elsano.hblib;

import android.content.Intent;

import java.io.File;

class OpenEcgFileTask implements Runnable {
    final HBhelper helper;
    final File file;
    final String name;

    OpenEcgFileTask(HBhelper helper, String name, File file) {
        this.helper = helper;
        this.name = name;
        this.file = file;
    }

    @Override
    public void run() {
        if (this.helper.downloadIfMissing(this.name, this.file)) {
            Intent intent = new Intent(this.helper.activity, showDialogActivity.class);
            intent.putExtra("filepath", this.file.getAbsolutePath());
            this.helper.activity.startActivity(intent);
        }
    }
}
