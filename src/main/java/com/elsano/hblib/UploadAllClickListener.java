package com.elsano.hblib;

import android.view.View;

/**
 * Runs uploadAll on each click; unlike UploadClickListener it does not look at reportFiles first.
 */
class UploadAllClickListener implements View.OnClickListener {

    final HBActivity activity;

    UploadAllClickListener(HBActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.uploadAll();
    }
}
