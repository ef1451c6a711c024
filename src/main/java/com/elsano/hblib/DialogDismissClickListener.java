package com.elsano.hblib;

import android.view.View;

/**
 * Dismisses the AlarmDialog passed in at construction on each click, leaving the activity's own
 * dialog fields untouched.
 */
class DialogDismissClickListener implements View.OnClickListener {

    final HBActivity activity;

    final AlarmDialog dialog;

    DialogDismissClickListener(HBActivity activity , AlarmDialog dialog)
    {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
