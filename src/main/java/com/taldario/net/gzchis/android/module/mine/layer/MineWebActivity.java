/*
 * Shows one of five local HTML pages in the base web screen, chosen by an int "type" extra in the
 * launching Intent. onCreate picks the page path and title before calling super.onCreate, and
 * getWebUrl and getPageTitle return those values. While the screen lives, a receiver listens for
 * ACTION_CANCEL_ORDER_SUCCESS and reloads the page only when the order list is shown. It is
 * registered in onCreate and unregistered in onDestroy.
 */
package com.taldario.net.gzchis.android.module.mine.layer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;

import com.taldario.net.gzchis.android.activity.home.BaseWebActivity;

public class MineWebActivity extends BaseWebActivity {
    String tag = "MineWebActivity";
    String path1 = "file:///android_asset/apps/H58A629FC/www/change_pwd.html";
    String path2 = "file:///android_asset/apps/H58A629FC/www/My_order_details.html";
    String path3 = "file:///android_asset/apps/H58A629FC/www/user_feedback.html";
    String path4 = "file:///android_asset/apps/H58A629FC/www/cancelOrder.html";
    String path5 = "file:///android_asset/apps/H58A629FC/www/refundDetails.html";
    /**
     * Both stay empty for a missing or unknown type, because getIntExtra defaults to 0 and 0
     * matches no case. In that case getWebUrl and getPageTitle return empty strings.
     */
    String path = "";
    String title = "";

    public static final String ACTION_CANCEL_ORDER_SUCCESS = "action.order.cancel.success";

    /**
     * These are the values callers put in the "type" extra; SettingActivity sends TYPE_CHANGE_PWD.
     */
    public static final int TYPE_CHANGE_PWD = 1;
    public static final int TYPE_MY_ORDER = 2;
    public static final int TYPE_FEEDBACK = 3;
    public static final int TYPE_CANCEL_ORDER = 4;
    public static final int TYPE_ORDER_REFUND = 5;

    CancelOrderReceiver cancelOrderReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        int type = intent.getIntExtra("type", 0);
        String orderId ;
        switch (type){
            case TYPE_CHANGE_PWD:
                path = path1;
                title = "修改密码";
                break;
            case TYPE_MY_ORDER:
                path = path2;
                title="我的订单";
                break;
            case TYPE_FEEDBACK:
                path = path3;
                title="意见反馈";
                break;
            case TYPE_CANCEL_ORDER:
                // The order id is appended unencoded as a query parameter, so ORDERID "123" gives
                // cancelOrder.html?dingdanBianhao=123. A missing extra yields null, and the
                // concatenation then appends the text null.
                orderId = intent.getStringExtra("ORDERID");
                path4 += "?dingdanBianhao=" + orderId;
                path = path4;
                Log.e(tag, "path-->" + path);
                title="取消订单";
                break;
            case TYPE_ORDER_REFUND:
                orderId = intent.getStringExtra("ORDERID");
                path5 += "?dingdanBianhao=" + orderId;
                path = path5;
                Log.e(tag, "path-->" + path);
                title="退款详情";
                break;
            default:
                break;
        }
        // This call comes after the switch, so any call to getWebUrl or getPageTitle during the
        // base class's creation already sees the chosen values.
        super.onCreate(savedInstanceState);
        cancelOrderReceiver = new CancelOrderReceiver();
        registerReceiver(cancelOrderReceiver, new IntentFilter(ACTION_CANCEL_ORDER_SUCCESS));
    }

    @Override
    protected String getPageTitle() {
        return title;
    }

    @Override
    protected String getWebUrl() {
        return path;
    }

    @Override
    protected boolean hasToolBar() {
        return true;
    }

    class CancelOrderReceiver extends BroadcastReceiver{
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the order list page (path2) reloads on a cancel broadcast, and other pages
            // ignore it. As an inner class, the receiver reads the activity's current path.
            if(path.equals(path2))
            webView.reload();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers an onCreate that stopped before the receiver was created.
        if(cancelOrderReceiver!=null)
            unregisterReceiver(cancelOrderReceiver);
    }
}
