/*
 * A Runnable that records the stored end time on the session analysis, then calls
 * SessionAnalysis.access$4900 with the context only if LoadCache reports it has finished.
 */
package com.baidu.mobstat;

import android.content.Context;

class cd
implements Runnable {
    final SessionAnalysis c;
    final long            a;
    final Context         b;
    cd(SessionAnalysis analysis, long endTime, Context context)
    {
        this.c = analysis;
        this.a = endTime;
        this.b=  context;
    }

    @Override
    public void run() {
        c.setTrackEndTime(a);//记录结束时间
        if(LoadCache.instance().hasFinished())
        {
            SessionAnalysis.access$4900(c, b);
        }
    }
}
