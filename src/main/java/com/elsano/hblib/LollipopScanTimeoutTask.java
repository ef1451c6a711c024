package com.elsano.hblib;

import android.util.Log;

class LollipopScanTimeoutTask implements Runnable {

    final HBActivity activity;

    LollipopScanTimeoutTask(HBActivity activity)
    {
        this.activity=activity;
    }

    @Override
    public void run() {
        // Same check as ScanTimeoutLeTask, but it stops leScanner; it acts only when no match set
        // deviceFound.
        if (!activity.deviceFound)
        {
            Log.d("scan" , "扫描超时.");

            try
            {
                activity.leScanner.stopScan(activity.leScanCallback);
            }
            catch (Exception e)
            {
            }

            activity.btState = 103;
            activity.uiHandler.sendEmptyMessage(50);
        }

    }
}
