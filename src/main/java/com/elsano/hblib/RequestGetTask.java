/*
 * Runnable that calls the helper's requestGet with the stored ReportResult. requestParams is read
 * when the task runs, not when it is created.
 */
package com.elsano.hblib;

class RequestGetTask implements Runnable {
    final HBhelper helper;
    final ReportResult result;

    RequestGetTask(HBhelper helper, ReportResult result) {
        this.helper = helper;
        this.result = result;
    }

    @Override
    public void run() {
        this.helper.requestGet(this.helper.requestParams, this.result);
    }
}
