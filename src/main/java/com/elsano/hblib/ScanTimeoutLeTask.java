package com.elsano.hblib;

class ScanTimeoutLeTask implements Runnable{

    final HBActivity activity;

    ScanTimeoutLeTask(HBActivity activity)
    {
        this.activity=activity;
    }

    @Override
    public void run() {
        // deviceFound turns true once the target is found, so false means the timeout passed without
        // a match.
        if (!activity.deviceFound) {
            activity.showToast("扫描超时");
            try {
                activity.bluetoothAdapter.stopLeScan(activity.leScanCallbackLegacy);
            } catch (Exception e) {
            }

            activity.btState=103;
            activity.uiHandler.sendEmptyMessage(50);
        }
    }
}
