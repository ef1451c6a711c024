/*
 * Receives readings from two device callback interfaces and from event-bus messages. Each reading
 * becomes an Intent whose "type" extra marks the kind of reading, and that Intent goes, with the
 * user id stored under "USERGUIDSS", to a HealthPressent for upload. Results returned by started
 * activities take the same path. The presenter is created in onCreate and reports back through
 * onPostSuccess, which shows a toast and reloads the page from getWebView, the one method
 * subclasses must supply. Each upload call is wrapped so an exception is printed rather than
 * thrown.
 */
package com.taldario.net.gzchis.android.module.health.layer;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.webkit.WebView;
import android.widget.Toast;

import com.example.blyrelib.DataCallback;
import com.elsano.hblib.ExceptionMessage;
import com.elsano.hblib.InspectResultMessage;
import com.elsano.hblib.ReportIDMessage;
import com.taldario.net.gzchis.AnimationActivity;
import com.taldario.net.gzchis.android.pressent.HealthPressent;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.greenrobot.eventbus.Subscribe;

public abstract class DeviceDataCallBackActivity extends AnimationActivity implements DataCallback,com.example.blbenelib.DataCallback,HealthPressent.InputCallBack {
    /**
     * Created in onCreate with this activity as its callback; every handler below assumes onCreate
     * has already run.
     */
    HealthPressent pressent;
    String tag = "DeviceDataCallBack";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pressent = new HealthPressent(this);

    }

    //血压结果
    @Override
    public void yreresult(String ss, String sz, String ml, String time) {
        // time is read as epoch milliseconds. parseLong throws NumberFormatException on anything
        // else, and because that happens outside the try block, the exception reaches the caller.
        Log.e(tag, "" + ss + ">" + sz + "> " + ml + ">" + time);
        Date dates = new Date(Long.parseLong(time));

        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String dateString = formatter.format(dates);
        Intent intent = new Intent();
        // Type 4 is the value this handler always sends. ss and sz travel under separate keys,
        // while ml is only logged.
        intent.putExtra("type",4);
        intent.putExtra("date",dateString);
        intent.putExtra("blood_pressure_ss",ss);
        intent.putExtra("blood_pressure_sz",sz);
        try {
            // The user id is null if nothing is stored under the key, and it is passed on
            // unchanged.
            String userguid = sharedPreferences.getString("USERGUIDSS", null);
            pressent.request(userguid,intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //错误信息
    @Override
    public void error(String ss, String sz) {
        // Only the first argument is shown; sz is ignored.
        Toast.makeText(this, ss, Toast.LENGTH_SHORT).show();
    }

    //血糖仪结果
    @Override
    public void beneresult(String ss, String sz, String ml, String time) {
        Log.e(tag, "" + ss + ">" + sz + "> " + ml + ">" + time);
        try {
            String userguid = sharedPreferences.getString("USERGUIDSS", null);
            // beneIntent picks the type from the title's prefix; ml is only logged here.
            pressent.request(userguid,beneIntent(ss, sz, time));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 血糖仪读数的上传数据：血糖 type 3（测量时间不分餐前餐后，foottime 2 随机），尿酸 type 5，值不带单位（mg/dl 的读数不换算）。
     * 总胆固醇没有上传类型（type 0），HealthPressent 不发送。
     */
    public static Intent beneIntent(String title, String value, String time) {
        Intent intent = new Intent();
        // The prefix checks run in order, so the blood-sugar test wins over the uric-acid test,
        // and a null title throws NullPointerException.
        intent.putExtra("type", title.startsWith("血糖") ? 3 : title.startsWith("尿酸") ? 5 : 0);
        // Formats inline, so a non-numeric time throws before the Intent is returned.
        intent.putExtra("date", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(Long.parseLong(time))));
        intent.putExtra("value", value);
        if (title.startsWith("血糖")) intent.putExtra("foottime", 2);
        return intent;
    }

    /**
     * Subclasses return the page to reload after a successful upload, or null to skip the reload.
     */
    abstract protected  WebView getWebView();

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.e(tag,"resultCode-->"+resultCode);
        // A result with code 10, or one without data, is dropped. Any other result, even a
        // cancelled one that carries data, is uploaded as it is, so the started activity must put
        // the upload extras into its result Intent.
        if (resultCode != 10&&data!=null) {
            try {
                String userguid = sharedPreferences.getString("USERGUIDSS", null);
                pressent.request(userguid,data);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onPostSuccess(final boolean isNeedToast) {
        // Posted to the UI thread so this works when called from a background thread, because both
        // Toast and WebView.reload need the main thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isNeedToast){
                    Toast.makeText(DeviceDataCallBackActivity.this,"录入成功",Toast.LENGTH_SHORT).show();
                }
                if (getWebView()!=null)getWebView().reload();
            }
        });
    }
    /*标准胸带报告编号 */
    @Subscribe
    public void onEventMainThread(ReportIDMessage message) {
        // The report id is only logged; nothing is uploaded for it.
        Log.e(">>>>>>>>>Com.gzchis", message.getReportID());
    }

    /*异常结果 */
    @Subscribe
    public void onEventMainThread(ExceptionMessage result) {
        Log.e(">>>>>>>>>Com.gzchis", result.getMsg());
        // TYPE stays 0 and value stays -1 when no known phrase matches. The checks run in order,
        // so a message with two phrases gets the first one's codes; for example, a message
        // containing the premature-ventricular phrase sends TYPE 3 with value "1".
        int TYPE = 0;
        int value = -1;
        if (result.getMsg().contains("房早")){
            TYPE = 3;
            value = 0;
        } else if (result.getMsg().contains("室早")){
            TYPE = 3;
            value = 1;
        } else if (result.getMsg().contains("长间歇")){
            TYPE = 3;
            value = 2;
        } else if (result.getMsg().contains("心动过速")){
            TYPE = 1;
            value = 1;
        } else if (result.getMsg().contains("心动过缓")){
            TYPE = 1;
            value = 2;
        } else if (result.getMsg().contains("呼吸率过低")){
            TYPE = 2;
            value = 2;
        } else if (result.getMsg().contains("呼吸率过高")){
            TYPE = 2;
            value = 1;
        }

        Intent intent = new Intent();
        intent.putExtra("type",7);
        intent.putExtra("TYPE",TYPE);
        // value is sent as a string, for example "-1" for an unmatched message.
        intent.putExtra("value",""+value);
        try {
            String userguid = sharedPreferences.getString("USERGUIDSS", null);
            pressent.request(userguid,intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*心电结果 */
    @Subscribe
    public void onEventMainThread(InspectResultMessage result) {
        Log.e(">>>>>>>>>Com.gzchis", result.toString());

        // Unlike the blood-pressure path, the date is the moment the message is handled, not a
        // device timestamp; the device's own time goes separately under "time".
        java.util.Date dates = new java.util.Date();

        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String dateString = formatter.format(dates);
        Intent intent = new Intent();
        intent.putExtra("type",6);
        intent.putExtra("date",dateString);
        intent.putExtra("BeatNumber",result.getBeatNumber());
        intent.putExtra("APB",result.getAPB());
        intent.putExtra("PVC",result.getPVC());
        intent.putExtra("AvrHeartRate",result.getAvrHeartRate());
        intent.putExtra("AvrRespRate",result.getAvrRespRate());
        intent.putExtra("MinHeartRate",result.getMinHeartRate());
        intent.putExtra("MaxHeartRate",result.getMaxHeartRate());
        intent.putExtra("time",result.getTime());

        try {
            String userguid = sharedPreferences.getString("USERGUIDSS", null);
            pressent.request(userguid,intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



}
