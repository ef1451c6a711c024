package com.elsano.hblib;

import com.elsano.storage.EcgMath;

/**
 * Carries pauseCount into elapsedTotal at 60, and elapsedTotal into elapsedSeconds at 60. With
 * pauseCount 59 and elapsedTotal 59, the next tick gives 0, 0 and adds one to elapsedSeconds.
 */
class ElapsedUiTask implements Runnable {
    final ElapsedTimerTask task;

    ElapsedUiTask(ElapsedTimerTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.activity.pauseCount++;
        if (task.activity.pauseCount >= 60) {
            task.activity.elapsedTotal++;
            task.activity.pauseCount -= 60;
        }
        if (task.activity.elapsedTotal >= 60) {
            task.activity.elapsedSeconds++;
            task.activity.elapsedTotal -= 60;
        }
        if (task.activity.elapsedSeconds >= 24) {
            // Once elapsedSeconds reaches 24, startLayout is clicked on each tick.
            task.activity.startLayout.performClick();
        }
        task.activity.elapsedText = EcgMath.formatTimeUnit(task.activity.elapsedSeconds) + EcgMath.padTwo(task.activity.elapsedTotal) + ":" + EcgMath.padZero(task.activity.pauseCount);
        task.activity.uiHandler.sendEmptyMessage(3);
    }
}
