/*
 * Hosts a Cordova web view that loads a local socket page, passing the USERGUIDSS, USERNAMES and
 * USERIMGS values from the USERINFO preferences. Right after that it opens AndroidMainActivity in
 * front of itself. The activity and its web view are published through static fields of
 * MyAppManager, and a listener set on HeartZhenshiPlugin forwards three user values to
 * HeartZhenshiPlugin.testToUserinfoToJs. A connectivity receiver is registered from onCreate to
 * onDestroy. When a broadcast shows a connected network, sendNetOff acts on a flag stored under
 * "netInfo" and then clears it.
 */
package com.taldario.net.gzchis.android.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.widget.Toast;

import com.taldario.net.gzchis.R;
import com.taldario.net.gzchis.android.callback.KurentoAVListener;
import com.taldario.net.gzchis.android.utils.MyAppManager;
import com.taldario.net.gzchis.android.utils.MySharedPreferencesUtils;
import com.taldario.net.gzchis.android.utils.ShareAlert;
import com.taldario.net.gzchis.cordova.plugins.HeartZhenshiPlugin;

import org.apache.cordova.CordovaActivity;

public class HeartSocketActivity extends CordovaActivity {
    private String userguid;
    private String username;
    private String usertx;

    private NetWorkStateReceiverAV netWorkStateReceiverAV;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each value defaults to an empty string when missing, so the query always carries all
        // three keys.
        userguid = MySharedPreferencesUtils.getValue(HeartSocketActivity.this, "USERINFO", "USERGUIDSS", "");
        username = MySharedPreferencesUtils.getValue(HeartSocketActivity.this, "USERINFO", "USERNAMES", "");
        usertx = MySharedPreferencesUtils.getValue(HeartSocketActivity.this, "USERINFO", "USERIMGS", "");

        // Uri.encode escapes characters such as spaces, '&' and '=', so no value can split or end
        // its query parameter; for example, a name "A B" becomes "A%20B".
        this.loadUrl("file:///android_asset/www/socket_index.html?username=" + Uri.encode(username) + "&usertx=" + Uri.encode(usertx) + "&userguid=" + Uri.encode(userguid));

        setContentView(R.layout.activity_bl);
        // AndroidMainActivity is started on top straight away, while this activity keeps running
        // its page behind it.
        Intent intent = new Intent(HeartSocketActivity.this, AndroidMainActivity.class);
        startActivity(intent);

        // Static references let other classes reach this activity and the web view it hosts.
        MyAppManager.heartSocketActivity = this;
        MyAppManager.testWebview = appView;

        // The listener passes the patient id, name and image it receives straight on to
        // testToUserinfoToJs.
        HeartZhenshiPlugin.HeartZhenshiPatBean.setHeartZhenshiUserInfoListener(new HeartZhenshiPlugin.HeartZhenshiUserInfoListener() {
            @Override
            public void setuserinfo(String patuserguid, String patusername, String patuserimg) {
                HeartZhenshiPlugin.testToUserinfoToJs(patuserguid,patusername,patuserimg);
            }
        });
        // Registered here and unregistered in onDestroy; the two calls must stay paired, because
        // unregistering a receiver that was never registered throws IllegalArgumentException.
        netWorkStateReceiverAV = new NetWorkStateReceiverAV();
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(netWorkStateReceiverAV, filter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy and before the receiver is removed.
        ShareAlert.shareAlert(HeartSocketActivity.this,"destroy");
        unregisterReceiver(netWorkStateReceiverAV);
    }

    public void sendText() {

    }

    //在监听
    public static class HeartSocketBean {
        /**
         * Static, so a single listener is shared across the process, and it stays null until
         * setKurentoAVListener is called.
         */
        private static KurentoAVListener kurentoAVListener;

        public static KurentoAVListener getKurentoAVListener() {
            return kurentoAVListener;
        }

        public static void setKurentoAVListener(KurentoAVListener kurentoAVListener) {
            HeartSocketBean.kurentoAVListener = kurentoAVListener;
        }
    }

    //网络变化接收器
    class NetWorkStateReceiverAV extends BroadcastReceiver {
        @SuppressLint("WrongConstant")
        @Override
        public void onReceive(Context context, Intent intent) {
            System.out.println("网络状态发生变化");
            //检测API是不是小于21
            if (Build.VERSION.SDK_INT < 21) {
                ConnectivityManager connMgr = (ConnectivityManager)
                        context.getSystemService(Context.CONNECTIVITY_SERVICE);
                //获取wifi连接网络
                NetworkInfo wifiNetworkInfo = connMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                //获取移动数据连接的信息
                NetworkInfo dataNetworkInfo = connMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                boolean wifiConnected = wifiNetworkInfo != null && wifiNetworkInfo.isConnected();
                boolean dataConnected = dataNetworkInfo != null && dataNetworkInfo.isConnected();
                if (wifiConnected && dataConnected) {
                    Toast.makeText(context, "WIFI已连接,移动数据已连接", Toast.LENGTH_SHORT).show();
                    sendNetOff(context);
                } else if (wifiConnected && !dataConnected) {
                    Toast.makeText(context, "WIFI已连接,移动数据已断开", Toast.LENGTH_SHORT).show();
                    sendNetOff(context);
                } else if (!wifiConnected && dataConnected) {
                    Toast.makeText(context, "WIFI已断开,移动数据已连接", Toast.LENGTH_SHORT).show();
                    sendNetOff(context);
                } else {
                    Toast.makeText(context, "WIFI已断开,移动数据已断开", Toast.LENGTH_SHORT).show();
                }
            } else {
                System.out.println("API level 大于23");
                //获得ConnectivityManager对象
                ConnectivityManager connMgr = (ConnectivityManager) context
                        .getSystemService(Context.CONNECTIVITY_SERVICE);
                //获取所有网络连接的信息
                Network[] networks = connMgr.getAllNetworks();
                //用于存放网络连接信息
                StringBuilder sb = new StringBuilder();
                //通过循环将网络信息逐个取出来
                for (int i = 0; i < networks.length; i++) {
                    //获取ConnectivityManager对象对应的NetworkInfo对象
                    NetworkInfo networkInfo = connMgr.getNetworkInfo(networks[i]);
                    // getNetworkInfo can return null for a network that is no longer valid, so
                    // such entries are skipped.
                    if (networkInfo == null) {
                        continue;
                    }
                    sb.append(networkInfo.getTypeName() + " connect is " + networkInfo.isConnected());
                    // sendNetOff can run once per connected network within a single broadcast. For
                    // example, with Wi-Fi and mobile both up it runs twice, but the first call
                    // clears the flag, so the second does nothing.
                    if (networkInfo.isConnected()) {
                        sendNetOff(context);
                    }
                }
            }

        }

    }

    private void sendNetOff(Context context) {
        // Acts only when the flag is exactly "true"; a missing key reads as "" and is ignored.
        if (MySharedPreferencesUtils.getValue(context, "netInfo", "netIsChanged", "").equals("true")) {
            // The stored id is read before it is cleared, then passed to refuseKurento.
            HeartZhenshiPlugin.refuseKurento(MySharedPreferencesUtils.getValue(context, "netInfo", "netIsChanged_docguid", ""));
            // Both keys are reset, so later broadcasts skip this branch until the flag is set to
            // "true" again.
            MySharedPreferencesUtils.putValue(context, "netInfo", "netIsChanged_docguid", "");
            MySharedPreferencesUtils.putValue(context, "netInfo", "netIsChanged", "");
        }
    }
}
