package com.elsano.hblib;

import android.view.View;

/**
 * Closes alarmInfoDialog on click; that field must be non-null by the time the view is clicked.
 */
class CloseDialogClickListener implements View.OnClickListener {

    final HBActivity activity;

    CloseDialogClickListener(HBActivity activity)
    {
        this.activity=activity;
    }

    @Override
    public void onClick(View view) {
        activity.alarmInfoDialog.dismiss();
    }
}
