/*
 * Seek bar listener that forwards every progress change to collectView.updateProgress, whether or
 * not the user made it. The start and stop of touch tracking are ignored.
 */
package com.elsano.hblib;

import android.widget.SeekBar;

class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final showDialogActivity activity;

    SeekBarListener(showDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        this.activity.collectView.updateProgress(progress);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
