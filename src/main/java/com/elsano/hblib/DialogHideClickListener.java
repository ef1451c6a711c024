/*
 * Click handler for the no-data dialog's third button. It hides buttonDialog, which it reaches
 * through its timeout task chain.
 */
package com.elsano.hblib;

import android.view.View;

class DialogHideClickListener implements View.OnClickListener {
    final InspectionTimeoutUiTask task;

    DialogHideClickListener(InspectionTimeoutUiTask task) {
        this.task = task;
    }

    @Override
    public void onClick(View v) {
        task.task.activity.buttonDialog.hide();
    }
}
