/*
 * Posted 2000 ms after ActivityHandler's what 100 result, it hands BalanceLowDismissTask to
 * runOnUiThread for the dismissal.
 */
package com.elsano.hblib;

class BalanceLowDelayTask implements Runnable {

    final ActivityHandler handler;

    BalanceLowDelayTask(ActivityHandler handler)
    {
        this.handler=handler;
    }

    @Override
    public void run() {
        handler.activity.hostActivity.runOnUiThread(new BalanceLowDismissTask(this));
    }
}
