/*
 * Builds the alarm dialog through showAlarmDialog on the first click. It then shows the dialog
 * only when alarmList has entries and the dialog exists, so an empty list opens nothing.
 */
package com.elsano.hblib;

import android.view.View;

class ShowAlarmDialogClickListener implements View.OnClickListener {

    final HBActivity activity;

    ShowAlarmDialogClickListener(HBActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.alarmInfoDialog == null)
        {
            activity.showAlarmDialog();
        }
        if (activity.alarmList.size() > 0 && activity.alarmInfoDialog != null) {
            activity.alarmInfoDialog.show();
        }
    }
}
