/*
 * Dismisses loadingDialog on the UI thread, ending the what 100 result message; the dialog must
 * still exist.
 */
package com.elsano.hblib;

class BalanceLowDismissTask implements Runnable {

    final BalanceLowDelayTask task;

    BalanceLowDismissTask(BalanceLowDelayTask task)
    {
        this.task=task;
    }

    @Override
    public void run() {
        task.handler.activity.loadingDialog.dismiss();
    }
}
