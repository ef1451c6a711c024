/*
 * Stand-in for a Baidu mobstat internal (the Baidu SDK is not served): one session, whose end
 * the first commit's cd records and then writes to the log.
 */
package com.baidu.mobstat;

import android.content.Context;
import android.util.Log;

class SessionAnalysis {
    private final long startTime = System.currentTimeMillis();
    private long endTime;

    void setTrackEndTime(long endTime) {
        this.endTime = endTime;
    }

    static void access$4900(SessionAnalysis session, Context context) {
        Log.i("StatService", context.getPackageName() + " session " + session.startTime + "-" + session.endTime);
    }
}
