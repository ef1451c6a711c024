/*
 * Scheduled by MainHandler for message -6, two seconds after the failure text, it posts
 * MainFailDismissTask to the UI thread.
 */
package com.elsano.hblib;

class MainFailDelayTask implements Runnable{
    final MainHandler handler;
    MainFailDelayTask(MainHandler handler){
        this.handler=handler;
    }
    @Override
    public void run() {
        handler.activity.hostActivity.runOnUiThread(new MainFailDismissTask(this));
    }
}
