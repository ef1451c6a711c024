package com.elsano.hblib;

/**
 * Reads activity.params when run, not when the task was created.
 */
class ReportRequestTask implements Runnable {
    final HBActivity activity;
    final ReportResult result;

    ReportRequestTask(HBActivity activity, ReportResult result) {
        this.activity = activity;
        this.result = result;
    }

    @Override
    public void run() {
        activity.requestReport(activity.params, result);
    }
}
