/*
 * Click handler that calls finish on the showDialogActivity it was built with.
 */
package com.elsano.hblib;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
    final showDialogActivity activity;

    CloseClickListener(showDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.finish();
    }
}
