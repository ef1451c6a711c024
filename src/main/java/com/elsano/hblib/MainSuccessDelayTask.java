/*
 * Scheduled by MainHandler for message -5, two seconds after the success text, it posts
 * MainSuccessDismissTask to the UI thread.
 */
package com.elsano.hblib;

class MainSuccessDelayTask implements Runnable{
    final MainHandler handler;
    MainSuccessDelayTask(MainHandler handler){
        this.handler=handler;
    }
    @Override
    public void run() {
        handler.activity.hostActivity.runOnUiThread(new MainSuccessDismissTask(this));
    }
}
