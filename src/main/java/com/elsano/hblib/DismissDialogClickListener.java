package com.elsano.hblib;

import android.app.Dialog;
import android.view.View;

/**
 * Dismisses whichever Dialog it was built with on each click, so it serves any dialog type, while
 * DialogDismissClickListener takes only an AlarmDialog.
 */
class DismissDialogClickListener implements View.OnClickListener {

    private final HBActivity activity;

    private final Dialog dialog;

    DismissDialogClickListener(HBActivity activity , Dialog dialog)
    {

        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
