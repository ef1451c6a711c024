/*
 * A Runnable that passes the stored key to al.access$4900 and then, when a context was given,
 * passes its application context to al.access$4400; any Throwable goes to bd.b.
 */
package com.baidu.mobstat;

import android.content.Context;

class am
implements Runnable {
    final al     c;
    final String a;
    final Context b;
    am(al owner, String key, Context context)
    {
        this.c = owner;
        this.a = key;
        this.b = context;
    }

    @Override
    public void run() {
        try {
            al.access$4900(this.c, a);
            if(this.b != null) {
                Context appContext = this.b.getApplicationContext();
                al.access$4400(this.c, appContext);
            }
        } catch(Throwable e) {
            bd.b(e);
        }
    }
}
