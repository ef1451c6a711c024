/*
 * When the dialog it is attached to is dismissed, clears alarmList and hides the alarm GIF, so
 * ShowAlarmDialogClickListener shows nothing until a new alarm is added.
 */
package com.elsano.hblib;

import android.content.DialogInterface;
import android.view.View;

class AlarmDismissListener implements DialogInterface.OnDismissListener {

    final HBActivity activity;

    AlarmDismissListener(HBActivity activity)
    {
        this.activity=activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        dialog.dismiss();
        activity.alarmList.clear();
        activity.alarmGif.setVisibility(View.GONE);
    }
}
