/*
 * Receives data through IBleOperateCallback and posts each pair of short values to the UI thread
 * as a BleDataDispatchTask; the float and short array overloads discard their data.
 */
package com.elsano.hblib;

import com.brimedex.smct.ble.IBleOperateCallback;

class BleOperateCallbackImpl implements IBleOperateCallback {

    final HBActivity activity;

    BleOperateCallbackImpl(HBActivity activity)
    {
        this.activity=activity;
    }

    @Override
    public void bleData(short s, short i) {
        activity.hostActivity.runOnUiThread(new BleDataDispatchTask(this, s, i));
    }

    @Override
    public void bleData(short s, float[] floats) {
    }

    @Override
    public void bleData(short s, short[] shorts) {

    }
}
