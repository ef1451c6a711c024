/*
 * Click handler that deletes the file at the activity's filePath and then closes the activity. If
 * no file exists there, the click does nothing and the activity stays open.
 */
package com.elsano.hblib;

import android.view.View;

import java.io.File;

class CleanClickListener implements View.OnClickListener {
    final showDialogActivity activity;

    CleanClickListener(showDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        File file = new File(this.activity.filePath);
        if (file.exists()) {
            file.delete();
            this.activity.finish();
        }
    }
}
