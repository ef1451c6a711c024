package com.elsano.hblib;

import com.elsano.storage.EcgMath;

/**
 * Carries elapsedSeconds into elapsedMinutes at 60, and elapsedMinutes into elapsedHours at 60.
 * With elapsedSeconds 59 and elapsedMinutes 59, the next tick gives 0, 0 and adds one to
 * elapsedHours.
 */
class ElapsedUiTask implements Runnable {
    final ElapsedTimerTask task;

    ElapsedUiTask(ElapsedTimerTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.activity.elapsedSeconds++;
        if (task.activity.elapsedSeconds >= 60) {
            task.activity.elapsedMinutes++;
            task.activity.elapsedSeconds -= 60;
        }
        if (task.activity.elapsedMinutes >= 60) {
            task.activity.elapsedHours++;
            task.activity.elapsedMinutes -= 60;
        }
        if (task.activity.elapsedHours >= 24) {
            // Once elapsedHours reaches 24, startLayout is clicked on each tick.
            task.activity.startLayout.performClick();
        }
        task.activity.elapsedText = EcgMath.formatTimeUnit(task.activity.elapsedHours) + EcgMath.padTwo(task.activity.elapsedMinutes) + ":" + EcgMath.padZero(task.activity.elapsedSeconds);
        task.activity.uiHandler.sendEmptyMessage(3);
    }
}
