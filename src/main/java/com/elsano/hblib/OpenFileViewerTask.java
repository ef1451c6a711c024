/*
 * Downloads path into file through downloadToFile. Only when that returns true does it open
 * showDialogActivity with the file's absolute path under the "filepath" extra; a false result
 * shows nothing.
 */
package com.elsano.hblib;

import android.content.Intent;

import java.io.File;

class OpenFileViewerTask implements Runnable {
    final HBActivity activity;
    final String path;
    final File file;

    OpenFileViewerTask(HBActivity activity, String path, File file)
    {
        this.activity = activity;
        this.path = path;
        this.file = file;
    }

    @Override
    public void run() {
        if(activity.downloadToFile(path , file))
        {
            Intent intent = new Intent(activity.hostActivity, showDialogActivity.class);
            intent.putExtra("filepath" , file.getAbsolutePath());
            activity.hostActivity.startActivity(intent);
        }
    }
}
