package com.taldario.net.gzchis.android.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.taldario.net.gzchis.android.utils.NetUtils;

/**
 * 网络变化接收器 (CONNECTIVITY_ACTION): tells the user when no network is left.
 */
public class NetWorkStateReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        System.out.println("网络状态发生变化");
        if (!NetUtils.hasNet()) {
            Toast.makeText(context, "WIFI已断开,移动数据已断开", Toast.LENGTH_SHORT).show();
        }
    }
}
