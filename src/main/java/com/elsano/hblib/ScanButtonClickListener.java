package com.elsano.hblib;

import android.view.View;

/**
 * Opens the activity's switch dialog on each click; no scan is started here.
 */
class ScanButtonClickListener implements View.OnClickListener {

    final HBActivity activity;

    ScanButtonClickListener(HBActivity activity)
    {
        this.activity=activity;
    }

    @Override
    public void onClick(View view) {
        activity.showSwitchDialog();
    }
}
