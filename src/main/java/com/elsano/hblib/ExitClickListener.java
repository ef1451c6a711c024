/*
 * Click handler that calls finish on the HBActivity it holds.
 */
package com.elsano.hblib;

import android.view.View;

class ExitClickListener implements View.OnClickListener {
    final HBActivity activity;

    ExitClickListener(HBActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
