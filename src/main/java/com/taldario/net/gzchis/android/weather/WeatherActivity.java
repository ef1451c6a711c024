/*
 * Shows a weather report for a fixed city and opens a customer service chat. onCreate binds the
 * views and asks an AvatardataWeatherStrategy for the weather. The JSON reply is parsed with Gson
 * into AvatardataResponse, then written on the UI thread to the header views and to three
 * WeatherDayView columns in ll_bottom. The service button passes a phone-state permission check to
 * init(). init() shows a loading dialog and either starts the IMChatManager SDK on a worker thread
 * or, when MobileApplication.isKFSDK is already set, goes straight to getPeers(), which opens a
 * PeerDialog or ChatActivity depending on the peer count.
 */
package com.taldario.net.gzchis.android.weather;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.m7.imkfsdk.MobileApplication;
import com.m7.imkfsdk.chat.ChatActivity;
import com.m7.imkfsdk.chat.LoadingFragmentDialog;
import com.m7.imkfsdk.chat.PeerDialog;
import com.moor.imkf.GetPeersListener;
import com.moor.imkf.IMChatManager;
import com.moor.imkf.InitListener;
import com.moor.imkf.model.entity.Peer;
import com.moor.imkf.utils.NetUtils;
import com.taldario.net.gzchis.R;

import java.io.Serializable;
import java.util.List;

import okhttp3.Response;

public class WeatherActivity extends Activity {
    /**
     * Log tag for the weather and SDK messages below; the SDK init listener logs under its own tag
     * instead.
     */
    String tag = "WeatherActivity";



    //城市名称
    TextView text_city;

    //发布时间
    TextView text_post_date;

    //实时天气
    TextView text_current_weather;

    //实时风力
    TextView text_current_wind;

    //实时温度
    TextView text_current_temperature;

    //最高温度
    TextView text_temperature_max;

    //最低温度
    TextView text_temperature_min;

    //实时日期
    TextView text_current_date;

    //实时空气质量指数
    TextView text_current_air_point;

    //实时空气质量

    TextView text_current_air_status;

    //实时天气图标
    ImageView img_current_weather;

    //标题
    TextView text_title;

    /**
     * Receives the three forecast columns built in onResponse; views are only ever appended to it.
     */
    LinearLayout ll_bottom;
    ImageView img_back;

    /**
     * Shared by onCreate and the response callback, which tests its runtime type to choose how to
     * parse the reply.
     */
    Strategy strategy;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before the findViewById calls below, which return null until a layout is set.
        setContentView(R.layout.activity_weather);

        findViewById(R.id.btn_customer_service).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Below Android 6 (API 23) permissions are granted at install time, so init() can
                // run at once; from 6 on, READ_PHONE_STATE must be granted at runtime.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    init();
                } else {
                    //android 6 动态申请读手机状态权限
                    if ((ContextCompat.checkSelfPermission(WeatherActivity.this, Manifest.permission.READ_PHONE_STATE)) == PackageManager.PERMISSION_GRANTED) {
                        // Already granted, so no prompt is needed. Otherwise the request below
                        // uses code 0x1111, and onRequestPermissionsResult must match that code
                        // before it calls init().
                        init();
                    } else {
                        //动态申请读手机状态
                        ActivityCompat.requestPermissions(WeatherActivity.this,
                                new String[]{Manifest.permission.READ_PHONE_STATE}, 0x1111);
                    }
                }
            }
        });

        text_title = (TextView) findViewById(R.id.text_title);
        ll_bottom = (LinearLayout) findViewById(R.id.ll_bottom);
        img_back = (ImageView) findViewById(R.id.img_back);
        text_city = (TextView) findViewById(R.id.text_city);
        text_post_date = (TextView) findViewById(R.id.text_post_date);
        text_current_weather = (TextView) findViewById(R.id.text_current_weather);
        text_current_wind = (TextView) findViewById(R.id.text_current_wind);
        text_current_temperature = (TextView) findViewById(R.id.text_current_temperature);
        text_temperature_max = (TextView) findViewById(R.id.text_temperature_max);
        text_temperature_min = (TextView) findViewById(R.id.text_temperature_min);
        text_current_date = (TextView) findViewById(R.id.text_current_date);
        text_current_air_point = (TextView) findViewById(R.id.text_current_air_point);
        text_current_air_status = (TextView) findViewById(R.id.text_current_air_status);
        img_current_weather = (ImageView) findViewById(R.id.img_current_weather);

        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        text_title.setText(getResources().getString(R.string.str_weather_report));

        // Only replies from this strategy type are parsed in onResponse; with any other Strategy
        // the body is logged and nothing is shown.
        strategy = new AvatardataWeatherStrategy();


        // The city is fixed and handed to the strategy as is; the strategy builds the actual
        // request.
        String city = "上海";

        // Which thread calls onResponse depends on the strategy, so every view change below is
        // posted through runOnUiThread.
        strategy.getWeather(city, new CallBack() {
            @Override
            public void onResponse(Response response) {
                try {
                    // OkHttp lets a body be read only once, so the text is kept in res for both
                    // the log line and the Gson parse.
                    String res = response.body().string();
                    Log.e(tag, "getWeather onResponse-->" + res);
                    if (strategy instanceof AvatardataWeatherStrategy) {
                        // Gson leaves fields that are missing from the JSON as null, so a missing
                        // object surfaces as a NullPointerException further down the chain and
                        // ends in the catch block.
                        AvatardataResponse avatardataResponse = new Gson().fromJson(res, AvatardataResponse.class);
                        AvatardataResponse.ResultBean resultBean = avatardataResponse.getResult();
                        AvatardataResponse.ResultBean.RealtimeBean realtimeBean = resultBean.getRealtime();
                        AvatardataResponse.ResultBean.RealtimeBean.WeatherBean weatherBean = realtimeBean.getWeather();
                        List<AvatardataResponse.ResultBean.WeatherBeanX> weatherBeanXes = resultBean.getWeather();
                        // The forecast list is read by position: 0 is today, 1 is tomorrow and 2
                        // is the day after. With fewer than three entries this throws before the
                        // UI runnable is posted, so no view gets filled.
                        AvatardataResponse.ResultBean.WeatherBeanX weatherBeanXToday = weatherBeanXes.get(0);
                         AvatardataResponse.ResultBean.WeatherBeanX weatherBeanXTomorrow = weatherBeanXes.get(1);
                        AvatardataResponse.ResultBean.WeatherBeanX weatherBeanXAfterTomorrow = weatherBeanXes.get(2);
                        AvatardataResponse.ResultBean.WeatherBeanX.InfoBeanX infoBeanX = weatherBeanXToday.getInfo();
                        List<String> day = infoBeanX.getDay();
                        List<String> night = infoBeanX.getNight();
                        // Day and night lists are also read by position: index 1 is taken as the
                        // description and index 2 as the temperature. For example, a day list
                        // ["x", "晴", "20"] gives day_info "晴" and day_t "20", so each list needs
                        // at least three entries.
                        final String day_info = day.get(1);
                        final String day_t = day.get(2);
                        final String night_t = night.get(2);
                        // Direction and power are shown joined with no separator; for example,
                        // "东风" and "3级" display as "东风3级".
                        String wind = realtimeBean.getWind().getDirect();
                        String power = realtimeBean.getWind().getPower();
                        AvatardataResponse.ResultBean.Pm25BeanX pm25BeanX =  resultBean.getPm25();
                        final AvatardataResponse.ResultBean.Pm25BeanX.Pm25Bean pm25Bean =pm25BeanX.getPm25();
                        // Android views may only be changed on the main thread, so all display
                        // work happens in this runnable.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                //填充数据
                                //空气质量指数
                                text_current_air_point.setText("空气质量指数:"+pm25Bean.getCurPm());
                                //空气质量
                                text_current_air_status.setText(pm25Bean.getQuality());
                                //城市
                                text_city.setText(realtimeBean.getCity_name());
                                //最高温度
                                text_temperature_max.setText(day_t);
                                //最低温度
                                text_temperature_min.setText(night_t);
                                //实时温度
                                text_current_temperature.setText(realtimeBean.getWeather().getTemperature());
                                //实时风力
                                text_current_wind.setText(wind + power);
                                //实时日期
                                text_current_date.setText(weatherBeanXToday.getNongli() + "  周" + weatherBeanXToday.getWeek());
                                //实时天气
                                String info = weatherBean.getInfo();
                                // The icon tests run in order and the first match wins, so "阴转雨"
                                // gets the cloudy icon. Text that contains none of the four
                                // characters leaves the image unchanged.
                                text_current_weather.setText(info);
                                //实时天气图标
                                if (info.contains("云") || info.contains("阴")) {
                                    img_current_weather.setImageResource(R.mipmap.mine_weather_cloudy_default);
                                } else if (info.contains("雨")) {
                                    img_current_weather.setImageResource(R.mipmap.mine_weather_shower_default);
                                } else if (info.contains("晴")) {
                                    img_current_weather.setImageResource(R.mipmap.mine_weather_sunny_default);
                                } else if (info.contains("雪")) {
                                    img_current_weather.setImageResource(R.mipmap.mine_weather_snow_default);
                                }

                                //今天天气
                                WeatherDayView.DayWeather dayWeather0 = new WeatherDayView.DayWeather();
                                // Today and tomorrow get fixed labels, and the third column is
                                // labelled "周" plus its week value. All three use the same index 1
                                // and index 2 rule as above.
                                dayWeather0.week = "今天";
                                dayWeather0.t_day = day_t;
                                dayWeather0.t_night = night_t;
                                dayWeather0.info = day_info;

                                //明天天气
                                WeatherDayView.DayWeather dayWeather1 = new WeatherDayView.DayWeather();
                                dayWeather1.week = "明天";
                                // Tomorrow's values are read straight from the second forecast
                                // entry, not from the locals computed above.
                                dayWeather1.t_day =   weatherBeanXTomorrow.getInfo().getDay().get(2);
                                dayWeather1.t_night =  weatherBeanXTomorrow.getInfo().getNight().get(2);
                                 dayWeather1.info = weatherBeanXTomorrow.getInfo().getDay().get(1);

                                //后天天气
                                WeatherDayView.DayWeather dayWeather2 = new WeatherDayView.DayWeather();
                                dayWeather2.week = "周" + weatherBeanXAfterTomorrow.getWeek();
                                dayWeather2.t_day =weatherBeanXAfterTomorrow.getInfo().getDay().get(2);
                                dayWeather2.t_night =weatherBeanXAfterTomorrow.getInfo().getNight().get(2);
                                 dayWeather2.info =weatherBeanXAfterTomorrow.getInfo().getDay().get(1);


                                // WeatherDayView builds its child views in its constructor, so
                                // setDayWeather can be called right away.
                                WeatherDayView dayView0 = new WeatherDayView(WeatherActivity.this);
                                WeatherDayView dayView1 = new WeatherDayView(WeatherActivity.this);
                                WeatherDayView dayView2 = new WeatherDayView(WeatherActivity.this);

                                dayView0.setDayWeather(dayWeather0);
                                dayView1.setDayWeather(dayWeather1);
                                dayView2.setDayWeather(dayWeather2);

                                // Zero width with weight 1 is the usual pairing for sharing a
                                // horizontal LinearLayout's width, which gives each of the three
                                // columns a third.
                                LinearLayout.LayoutParams lp0 = new LinearLayout.LayoutParams(0,
                                        ViewGroup.LayoutParams.WRAP_CONTENT);
                                lp0.weight = 1;
                                // Nothing is removed first, so each successful response adds three
                                // more columns; onCreate makes only one request.
                                ll_bottom.addView(dayView0, lp0);

                                LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(0,
                                        ViewGroup.LayoutParams.WRAP_CONTENT);
                                lp1.weight = 1;
                                ll_bottom.addView(dayView1, lp1);


                                LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(0,
                                        ViewGroup.LayoutParams.WRAP_CONTENT);
                                lp2.weight = 1;
                                ll_bottom.addView(dayView2, lp2);


                            }
                        });
                    }
                } catch (Exception e) {
                    // Any parse, null or index failure ends here: the stack trace is printed and
                    // the views keep whatever the layout gave them.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Exception e) {
                // Failures are only logged; the user sees no message.
                Log.e(tag, "getWeather onError-->" + e.getMessage());
            }
        });
    }


    /**
     * Needs init() to have run first, because the listener below dismisses loadingDialog. Reads
     * the stored user name and id from the "USERINFO" preferences (null when absent) and starts
     * the SDK on a new thread.
     */
    private void startKFService(){
        SharedPreferences userinfo = getSharedPreferences("USERINFO",
                Context.MODE_APPEND);
        final String userName = userinfo.getString("USERIDSS", null);
        final String USERGUIDSS = userinfo.getString("USERGUIDSS", null);
        Log.e(tag,"userName-->"+userName);
        Log.e(tag,"USERGUIDSS-->"+USERGUIDSS);
        //客服初始化
        Thread gosdk = new Thread() {

            @Override
            public void run() {


                // The listener is registered before init() is called so the init result has
                // somewhere to go.
                IMChatManager.getInstance().setOnInitListener(new InitListener() {
                    @Override
                    public void oninitSuccess() {
                        // The static flag records success, so later taps on the service button
                        // skip straight to getPeers().
                        MobileApplication.isKFSDK = true;
                        loadingDialog.dismiss();
                        getPeers();
                        Log.d("MobileApplication", "sdk初始化成功");
                    }

                    @Override
                    public void onInitFailed() {
                        // Clearing the flag makes the next tap try to start the SDK again.
                        MobileApplication.isKFSDK = false;
                        loadingDialog.dismiss();


                        Toast.makeText(WeatherActivity.this, "客服初始化失败", Toast.LENGTH_SHORT).show();
                        Log.d("MobileApplication", "sdk初始化失败, 请填写正确的accessid");
                    }
                });

                // The user name and id read above are passed on as they are, null included.
                IMChatManager.getInstance().init(WeatherActivity.this,
                        "action",
                        "YOUR_ACCESS_ID",
                        userName, USERGUIDSS);
            }
        };


        // startKFService returns at once; the loading dialog stays up until one of the listener
        // callbacks dismisses it.
        gosdk.start();

    }


    /**
     * Opens the chat screen with the chosen peer id in the "PeerId" extra, which is "" when there
     * are no peers.
     */
    private void startChatActivity(String peerId) {
        Intent intent = new Intent(WeatherActivity.this, ChatActivity.class);
        intent.putExtra("PeerId", peerId);
        startActivity(intent);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only code 0x1111 is handled. An empty grantResults means the request was cancelled; that
        // case and a denial both do nothing, with no message and no new request.
        switch (requestCode) {
            //读手机状态权限申请结果
            case 0x1111:
                //结果不为空且为授权状态
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    //加载客服页面




                    init();

                }
                break;
            default:
                break;
        }
    }


    /**
     * Created lazily by init() and reused on later taps; it must exist before startKFService,
     * whose listener dismisses it.
     */
    private LoadingFragmentDialog loadingDialog;
    private void init() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingFragmentDialog();
        }
        // Without a data connection only a toast appears: the dialog is not shown and the SDK is
        // not touched.
        if (!NetUtils.hasDataConnection(this)) {
            Toast.makeText(this, "当前没有网络连接", Toast.LENGTH_SHORT).show();
        } else {
            loadingDialog.show(getFragmentManager(), "");
            // When the SDK is already up there is nothing to wait for, so the dialog just shown is
            // dismissed at once.
            if (MobileApplication.isKFSDK) {
                loadingDialog.dismiss();
                getPeers();
            } else {
                startKFService();
            }
        }
    }


    /**
     * Asks the SDK for the peer list and branches on its size. For example, two peers open a
     * PeerDialog, one peer opens the chat with its id, and none opens the chat with an empty id.
     */
    private void getPeers() {
        IMChatManager.getInstance().getPeers(new GetPeersListener() {
            @Override
            public void onSuccess(List<Peer> peers) {
                System.out.println("获取技能组成功");
                if (peers.size() > 1) {
                    // 显示给用户，让用户选择
                    PeerDialog peerDialog = new PeerDialog();
                    Bundle bundle = new Bundle();
                    // The list is stored under "Peers" as a Serializable, together with type
                    // "init".
                    bundle.putSerializable("Peers", (Serializable) peers);
                    bundle.putString("type", "init");
                    peerDialog.setArguments(bundle);
                    peerDialog.show(getFragmentManager(), "");

                } else if (peers.size() == 1) {
                    //只有一个技能组时直接进入
                    startChatActivity(peers.get(0).getId());
                } else {
                    //没有技能组时使用空字符串
                    startChatActivity("");

                }

            }

            @Override
            public void onFailed() {
                System.out.println("获取技能组失败了");
                // The failure toast is posted to the main thread, since this callback's thread is
                // set by the SDK.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(WeatherActivity.this, "获取技能组失败", Toast.LENGTH_SHORT).show();
                    }
                });

            }
        });
    }
}
