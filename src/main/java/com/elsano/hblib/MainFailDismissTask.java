/*
 * Closes uploadDialog on the UI thread once the upload failure text has been visible for two
 * seconds.
 */
package com.elsano.hblib;

class MainFailDismissTask implements Runnable{
    final MainFailDelayTask delayTask;
    MainFailDismissTask(MainFailDelayTask delayTask){
        this.delayTask=delayTask;
    }
    @Override
    public void run() {
        delayTask.handler.activity.uploadDialog.dismiss();
    }
}
