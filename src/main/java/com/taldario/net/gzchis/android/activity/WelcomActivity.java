/*
 * Shows a splash screen that counts down four seconds and lets the user skip it, then opens either
 * the first-run guide or the main heart-socket screen depending on a saved first-launch flag. At
 * creation it starts a background thread that fetches the server's version response and sets a
 * volatile flag when the response contains a fixed marker. That flag is read only when navigation
 * happens, so the update screen opens on top of the destination only if the check has already
 * finished. The skip button and the timer's finish callback run the same navigation, and IsSkip
 * keeps the second one from running. Analytics sessions are reported from the resume and pause
 * callbacks.
 */
package com.taldario.net.gzchis.android.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.taldario.net.gzchis.R;
import com.taldario.net.gzchis.android.MyApplication;
import com.taldario.net.gzchis.android.version_updata.AppVersionUpdataActivity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class WelcomActivity extends Activity {
    private Intent intent;
     private Intent heartSocketIntent;
    private SharedPreferences sharedPreferences;
    /**
     * Mirrors the stored "IsFirst" preference; false, which is also the default when the key is
     * absent, means the guide has not yet been shown.
     */
    private boolean IsFirst;
    private Thread thread;
    private TextView button;
    private TimeCount time;//计时器
    /**
     * Set by the button click so that the timer's onFinish does nothing once the user has skipped.
     */
    private boolean IsSkip = false; //是否跳过
    private String TAG = "WelcomActivity:";
    private Intent updateIntent; //APP更新跳转
    /**
     * Written by the update-check thread and read on the UI thread during navigation, hence
     * volatile; it stays false if the request fails or has not finished.
     */
    private volatile boolean IsUpadata = false;//是否更新

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcom);
        MobclickAgent.setScenarioType(this, MobclickAgent.EScenarioType.E_UM_NORMAL);
        PushAgent.getInstance(MyApplication.getInstance()).onAppStart();
        // Starts the request first so it has the full countdown to complete.
        isUpdate();//判断版本更新
        sharedPreferences = getSharedPreferences("IsFirst", MODE_PRIVATE);
        IsFirst = sharedPreferences.getBoolean("IsFirst", false);
        intent = new Intent(this, LeadActivity.class);
        heartSocketIntent=new Intent(this,HeartSocketActivity.class);
        updateIntent = new Intent(this, AppVersionUpdataActivity.class);

        button = (TextView) findViewById(R.id.welcom_button);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabling the button stops a second tap from starting the destination twice.
                button.setClickable(false);
                IsSkip = true;
                if (!IsFirst) {
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putBoolean("IsFirst", true);
                    // commit writes synchronously, so the flag is stored before this activity
                    // finishes and the next launch takes the other branch.
                    editor.commit();
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                    finish();
                    // The update screen is started after the destination, so it lands on top of
                    // the newly opened screen.
                    if (IsUpadata) {
                        startActivity(updateIntent);
                        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                    }
                } else if (IsFirst) {
                    startActivity(heartSocketIntent);
                    overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                    finish();
                    if (IsUpadata) {
                        startActivity(updateIntent);
                        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                    }
                }
            }
        });
        // Four-second countdown with a tick every 500 ms; the ticks drive the button label and the
        // finish drives automatic navigation.
        time = new TimeCount(4000, 500);
        time.start();
        // 集成百度统计
        StatService.start(this);
        StatService.setAppChannel(this, "Baidu Market", true);
    }

    /**
     * 检查版本更新
     */
    private void isUpdate() {
        // 判断是否有新的版本
        thread = new Thread(runnable);
        thread.start();
    }

    /**
     * 本地拼接Http请求命令
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            String G_WEBBASE = "https://clinic.example/chis/";
            String path = G_WEBBASE + "rcall.jsp?sytid=x&mwid=showflg_app" +
                    "&funcid=getappversion&appversion=2.9.5&appid=" + "clinicapp";
            HttpURLConnection connection = null;
            BufferedReader bufferedReader = null;
            try {
                URL url = new URL(path);
                connection = (HttpURLConnection) url.openConnection();
                connection.setRequestMethod("GET");
                connection.setReadTimeout(5000);
                connection.setConnectTimeout(5000);
                // Only a 200 response is read; any other status leaves the update flag unchanged.
                if (connection.getResponseCode() == 200) {
                    InputStream is = connection.getInputStream();
                    bufferedReader = new BufferedReader(new InputStreamReader(is));
                    String str = null;
                    StringBuilder stringBuilder = new StringBuilder();
                    // readLine drops line breaks, so the joined body has no newlines; only a
                    // substring test is made on it afterwards.
                    while ((str = bufferedReader.readLine()) != null) {
                        stringBuilder.append(str);
                    }
                    bufferedReader.close();
                    Message message = new Message();
                    message.obj = stringBuilder.toString(); //封装服务器返回的数据
                    Log.e("app更新消息：", stringBuilder.toString() + "长度" + stringBuilder.toString().length());
                    // A response containing the fixed marker text is taken to mean a newer version
                    // exists.
                    IsUpadata = stringBuilder.toString().contains("示例应用");
                }
            } catch (Exception e) {
                Log.e(TAG, e + "");
            } finally {
                if (bufferedReader != null) {
                    try {
                        bufferedReader.close();
                    } catch (IOException e) {
                        Log.e(TAG, e + "");
                    }
                }
                if (connection != null) {
                    connection.disconnect();
                }
            }
        }
    }; // Runnable


    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops a pending onFinish from launching screens after the activity is gone,
        // for example after the back key.
        if (time != null) {
            time.cancel();
        }
    }

    public static void onProfileSignIn(String ID) {
        MobclickAgent.onProfileSignIn("userID");
    }

    public static void onProfileSignIn(String Provider, String ID) {
        MobclickAgent.onProfileSignIn("WB", "userID");
    }

    public static void onProfileSignOff() {
    }


    /**
     * 计时器(时长4秒,间隔0.5秒)
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates: with 3500 ms left the label shows 3, and the last tick
            // below 1000 ms shows 0.
            button.setText("跳过" + millisUntilFinished / 1000 + "秒");
        }

        @Override
        public void onFinish() {
            // Skips navigation when the click handler has already run it.
            if (!IsSkip) {
                if (!IsFirst) {
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putBoolean("IsFirst", true);
                    editor.commit();
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                    finish();
                    if (IsUpadata) {
                        startActivity(updateIntent);
                    }
                } else if (IsFirst) {
                    startActivity(heartSocketIntent);
                    overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                    finish();
                    if (IsUpadata) {
                        startActivity(updateIntent);
                    }
                }
            }
        }
    }
}
