package com.elsano.hblib;

import android.view.View;

/**
 * Hides buttonDialog, the panel the low-battery alert shows; hide() keeps the dialog so it can be
 * shown again.
 */
class PanelHideClickListener implements View.OnClickListener {

    final ActivityHandler handler;

    PanelHideClickListener(ActivityHandler handler)
    {
        this.handler=handler;
    }

    @Override
    public void onClick(View v) {
        handler.activity.buttonDialog.hide();
    }
}
