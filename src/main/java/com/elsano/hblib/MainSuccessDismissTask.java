/*
 * Closes uploadDialog on the UI thread after the upload success text has shown for two seconds.
 */
package com.elsano.hblib;

class MainSuccessDismissTask implements Runnable{
    final MainSuccessDelayTask delayTask;
    MainSuccessDismissTask(MainSuccessDelayTask delayTask){
        this.delayTask=delayTask;
    }
    @Override
    public void run() {
        delayTask.handler.activity.uploadDialog.dismiss();
    }
}
