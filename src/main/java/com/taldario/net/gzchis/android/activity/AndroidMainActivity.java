/*
 * Hosts the main screen: a ViewPager of four fragments driven by four bottom-bar checkboxes, with
 * onPageSelected keeping the checkboxes, the bottom bar and the first-visit guide overlays in step
 * with the current page. Measurement results from two device libraries and from event-bus messages
 * are each turned into an Intent with a numeric "type" extra and handed to the health fragment's
 * onActivityResult. Push handlers, login and logout broadcast receivers, and a customer-service
 * chat launcher all treat the "USERGUIDSS" key in the "USERINFO" preferences as the login state.
 * onCreate must run initview before configHWBottomMenu and before registering the receivers,
 * because both read the pager and fragments that initview creates.
 */
package com.taldario.net.gzchis.android.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Notification;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SlidingPaneLayout;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.auto.runner.base.intf.MapBuilder;
import app.auto.runner.base.intf.json.JsonUtil;

import com.example.blyrelib.DataCallback;
import com.google.gson.Gson;
import com.m7.imkfsdk.MobileApplication;
import com.m7.imkfsdk.chat.ChatActivity;
import com.m7.imkfsdk.chat.LoadingFragmentDialog;
import com.m7.imkfsdk.chat.PeerDialog;
import com.moor.imkf.GetPeersListener;
import com.moor.imkf.IMChatManager;
import com.moor.imkf.InitListener;
import com.moor.imkf.model.entity.Peer;
import com.elsano.hblib.ExceptionMessage;
import com.elsano.hblib.InspectResultMessage;
import com.elsano.hblib.ReportIDMessage;
import com.tencent.tauth.Tencent;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;
import com.taldario.net.gzchis.R;
import com.taldario.net.gzchis.android.activity.home.HomePageFragment;
import com.taldario.net.gzchis.android.activity.home.LoginActivity;
import com.taldario.net.gzchis.android.adapter.AndroidMainContainerFragmentAdapter;
import com.taldario.net.gzchis.android.auth.ThirdPartAuth;
import com.taldario.net.gzchis.android.bean.UserInfo;
import com.taldario.net.gzchis.android.custom.MyAlertDialog;
import com.taldario.net.gzchis.android.fragment.FindFragment;
import com.taldario.net.gzchis.android.fragment.HealthFragment;
import com.taldario.net.gzchis.android.fragment.JiuzhenFragment;
import com.taldario.net.gzchis.android.fragment.MineFragment;
import com.taldario.net.gzchis.android.fragment.MineFragmentOriginal;
import com.taldario.net.gzchis.android.fragment.NewShouYeFragment;
import com.taldario.net.gzchis.android.fragment.NewsFragment;
import com.taldario.net.gzchis.android.fragment.ZhenliaoFragment;
import com.taldario.net.gzchis.android.module.health.layer.DeviceDataCallBackActivity;
import com.taldario.net.gzchis.android.utils.ActivityHelper;
import com.taldario.net.gzchis.android.utils.AppManager;
import com.taldario.net.gzchis.android.utils.FunCallback;
import com.taldario.net.gzchis.android.utils.MyAppManager;
import com.taldario.net.gzchis.android.utils.MySharedPreferencesUtils;
import com.taldario.net.gzchis.android.utils.MyUmengHelp;
import com.taldario.net.gzchis.android.utils.NetUtils;
import com.taldario.net.gzchis.android.utils.OSUtil;
import com.taldario.net.gzchis.android.utils.OkHttpClientHelper;
import com.taldario.net.gzchis.android.utils.ShareAlert;

import java.io.IOException;
import java.io.Serializable;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.Subscribe;

/**
 * Serves as the page-change listener for its own pager and as the DataCallback for two device
 * libraries, whose results arrive through yreresult, beneresult and error.
 */
@SuppressLint("WrongConstant")
public class AndroidMainActivity extends ActivityBaseCompat implements ViewPager.OnPageChangeListener, DataCallback, com.example.blbenelib.DataCallback {
    public HomePageFragment homePageFragment;
    public HealthFragment healthFragment;
    private FindFragment findFragment;
    public CheckBox imgbtn_home_bottom_slide;
    public CheckBox imgbtn_health_bottom_slide;
    public CheckBox imbtn_new_bottom_slide;
    public CheckBox imgbtn_my_bottom_slide;
    public ViewPager viewPager_first_activity;
    public JiuzhenFragment jiuzhenFragment;
    private ZhenliaoFragment zhenliaoFragment;
    public MineFragment mineFragment;
    private MineFragmentOriginal mineFragmentOriginal;
    private NewsFragment newsFragment;
    /**
     * The order of this list fixes the page indexes: 0 NewShouYeFragment, 1 ZhenliaoFragment, 2
     * HealthFragment, 3 MineFragmentOriginal. Every setCurrentItem call and every onPageSelected
     * case depends on that order.
     */
    private List<Fragment> fragmentList_first_ac;
    private AndroidMainContainerFragmentAdapter androidMainContainerFragmentAdapter;
    private SlidingPaneLayout slidingPaneLayout;
    String tag = "AndroidMainActivity";
    /**
     * Cached copies of the persisted IsFirst flags, reread each time the matching guide method
     * runs.
     */
    private boolean isfirst_lead_function_my = false;
    private boolean isfirst_lead_function_health = false;
    /**
     * A single overlay shared by both first-visit guides; whichever guide ran last owns its image
     * and click handler.
     */
    private ImageView imageView;

    /**
     * Each tab handler checks exactly one checkbox, moves the pager and calls showBottomBar. This
     * one selects page 0, where showBottomBar does nothing, so the bar keeps whatever visibility
     * it already had.
     */
    private View.OnClickListener listener1 = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            imgbtn_home_bottom_slide.setChecked(true);
            imgbtn_health_bottom_slide.setChecked(false);
            imbtn_new_bottom_slide.setChecked(false);
            imgbtn_my_bottom_slide.setChecked(false);
            viewPager_first_activity.setCurrentItem(0);
            showBottomBar();
        }
    };
    /**
     * Bound to imbtn_new_bottom_slide and selects page 1.
     */
    private View.OnClickListener listener2 = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            imgbtn_home_bottom_slide.setChecked(false);
            imgbtn_health_bottom_slide.setChecked(false);
            imbtn_new_bottom_slide.setChecked(true);
            imgbtn_my_bottom_slide.setChecked(false);
            viewPager_first_activity.setCurrentItem(1);
            showBottomBar();
        }
    };
    /**
     * Bound to imgbtn_health_bottom_slide; selects page 2 and starts the health guide on a first
     * visit.
     */
    private View.OnClickListener listener3 = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            imgbtn_home_bottom_slide.setChecked(false);
            imgbtn_health_bottom_slide.setChecked(true);
            imbtn_new_bottom_slide.setChecked(false);
            imgbtn_my_bottom_slide.setChecked(false);
            viewPager_first_activity.setCurrentItem(2);
            showBottomBar();
            isfirst_lead_function_health();
        }
    };
    /**
     * Selects page 3 and calls the fragment's onResume directly. If the pager was on another page,
     * setCurrentItem has already fired onPageSelected case 3, so onResume runs twice; the second
     * guide check finds the flag already set.
     */
    private View.OnClickListener listener4 = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            imgbtn_home_bottom_slide.setChecked(false);
            imgbtn_health_bottom_slide.setChecked(false);
            imbtn_new_bottom_slide.setChecked(false);
            imgbtn_my_bottom_slide.setChecked(true);
            viewPager_first_activity.setCurrentItem(3);
            mineFragmentOriginal.onResume();
            showBottomBar();
            isfirst_lead_function_my();
        }
    };
    /**
     * Only hideBottomBar makes the bar GONE; nothing in this class calls it.
     */
    public LinearLayout bottom_bar;
    /**
     * Both receivers are created and registered in onCreate and unregistered in onDestroy.
     */
    LoginSuccessReceiver loginSuccessReceiver;
    LogoutReceiver logoutReceiver;


    private NewShouYeFragment newShouYeFragment;
    private String bushu1;

    /**
     * Created lazily by init; dismissed by init or by the chat SDK init callbacks.
     */
    private LoadingFragmentDialog loadingDialog;

    public String getBushu1() {
        return bushu1;
    }

    public void setBushu1(String bushu1) {
        this.bushu1 = bushu1;
    }

    /**
     * The push handlers are installed first. loadUserInfo then starts a background refresh of the
     * stored profile, and the layout is inflated before any findViewById. initview must come
     * before configHWBottomMenu, which reads the pager's current item.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Replaces normal notification handling: for push type "6" whose text contains 咨询服务
        // (consultation service), it shows an in-app dialog.
        UmengMessageHandler messageHandler = new UmengMessageHandler() {
            @Override
            public Notification getNotification(Context context, UMessage msg) {

                if (msg.extra != null) {
                    // String.valueOf turns a missing "text" value into the string "null", so
                    // indexOf returns -1 and the branch is skipped.
                    final String extratext = String.valueOf(msg.extra.get("text"));
                    final String pushtype = msg.extra.get("PushType");
                    final String Parameters = msg.extra.get("Parameters");
                    int pos = extratext.indexOf("咨询服务");
                    if (pos != -1 && "6".equals(pushtype)) {
                        // Keeps the two characters before the keyword plus the four keyword
                        // characters. For example, with text "您的视频咨询服务即将开始", pos points at 咨 and
                        // substring(pos - 2, pos + 4) yields 视频咨询服务.
                        String message = extratext.substring(pos - 2, pos + 4);
                        String s = "您好, 您的" + message + "即将开始";
                        // The dialog is built inside runOnUiThread so that it is created on the UI
                        // thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The labels are swapped relative to the setter names: the cancel
                                // button reads 前往 (go) and the ensure button reads 放弃 (give up).
                                // The click handler therefore dispatches on the clicked view's
                                // text, not on which button was pressed.
                                MyAlertDialog.getInstace().setBtnNum(2).setCancelText("前往").setContext(AndroidMainActivity.this).setEnsureText("放弃").setMsg(s).setTitle("").build(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (((TextView) v).getText().equals("放弃")) {
                                            MyAlertDialog.getInstace().dismiss();
                                            // Giving up replaces the dialog with a one-button note
                                            // saying the item can be found under the
                                            // consultation-service section.
                                            MyAlertDialog.getInstace().setMsg("您可以在【咨询服务】中查看").setBtnNum(1).setEnsureText("我知道了").build(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    MyAlertDialog.getInstace().dismiss();
                                                }
                                            });
                                        } else if (((TextView) v).getText().equals("前往")) {
                                            // Going opens the order-details web page and passes
                                            // the push's Parameters value as orderid.
                                            startActivity(new Intent(v.getContext(), HsjBaseWebActivity.class).putExtra("url", "particulars.html?orderid=" + Parameters).putExtra("title", "订单详情"));
                                        }
                                    }
                                });
                            }
                        });

                    }
                }

                return null;
            }
        };
        // When a notification's custom action is clicked, the message id and stored user GUID are
        // reported to the server. An empty GUID is sent when nobody is logged in, and every
        // callback ignores the response.
        UmengNotificationClickHandler notificationClickHandler = new UmengNotificationClickHandler() {
            @Override
            public void dealWithCustomAction(Context context, UMessage msg) {

                String msgid = msg.msg_id;//推送信息id
                SharedPreferences preferences = getSharedPreferences("USERINFO", Context.MODE_APPEND);
                String userid = preferences.getString("USERGUIDSS", "");
                OkHttpClientHelper.call("get", "https://api.example/GZ/docApp/updateByPushMessage", MapBuilder.build().add("id", msgid).add("loginid", userid), new FunCallback() {
                    @Override
                    public void onCallback(Object result, List object) {
                    }

                    @Override
                    public void onSuccess(Object result, List object) {

                    }

                    @Override
                    public void onFailure(Object result, List object) {

                    }
                });
            }
        };
        PushAgent.getInstance(this).setNotificationClickHandler(notificationClickHandler);
        PushAgent.getInstance(this).setMessageHandler(messageHandler);
        loadUserInfo();
        // Publishes this instance through a static field; onDestroy passes the same instance to
        // AppManager.destoryHB.
        AppManager.androidMainActivity = this;
        setContentView(R.layout.activity_android_main);
        MyUmengHelp.umengBindPost(this);
        // The translucent status flag is added only from API 19 upward.
        if (Build.VERSION.SDK_INT >= 19) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        bottom_bar = (LinearLayout) findViewById(R.id.bottom_bar);
        slidingPaneLayout = (SlidingPaneLayout) findViewById(R.id.activity_android_main);
        //初始化Fragment
        initview();
        //配置华为底部导航栏
        configHWBottomMenu();
        // Registration happens after initview because both receivers touch fragments and the pager
        // created there.
        logoutReceiver = new LogoutReceiver();
        loginSuccessReceiver = new LoginSuccessReceiver();
        registerAppReceiver(loginSuccessReceiver, new IntentFilter("action.login.success"));
        registerAppReceiver(logoutReceiver, new IntentFilter("logout_success_action"));
        if (!NetUtils.hasNet()) {
            Toast.makeText(this, "WIFI已断开,移动数据已断开", Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // On every resume the stored user id is sent to the server, and the reply toggles the
        // unread badge. If data is "", "{}" or "{ }" (spaces are stripped before comparing), the
        // badge is hidden; otherwise data goes to ShareAlert and the badge is shown.
        try {
            SharedPreferences preferences = getSharedPreferences("USERINFO", Context.MODE_APPEND);
            String userid = preferences.getString("USERGUIDSS", "");
            OkHttpClientHelper.call("get", "https://api.example/GZ/pushmessage/updateall", MapBuilder.build().add("userid", userid), new FunCallback() {
                @Override
                public void onCallback(Object result, List object) {
                    String data = JsonUtil.findJsonLink("data", result.toString()).toString();
                    if (data == null || data.equals("") || data.replaceAll(" ", "").equals("{}")) {
                        findViewById(R.id.unread).setVisibility(View.GONE);
                    } else {
                        ShareAlert.shareAlert(AndroidMainActivity.this, data);
                        findViewById(R.id.unread).setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onFailure(Object result, List object) {

                }

            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    //主页的四个标签初始化
    private void initview() {
        // Finds the four tab checkboxes and the guide overlay, then builds the pager from the four
        // fragments.
        imgbtn_home_bottom_slide = (CheckBox) findViewById(R.id.tab_jiuzhen_slide);
        imgbtn_health_bottom_slide = (CheckBox) findViewById(R.id.tab_haelthy_slide);
        imbtn_new_bottom_slide = (CheckBox) findViewById(R.id.tab_news_slide);
        imgbtn_my_bottom_slide = (CheckBox) findViewById(R.id.tab_mine_slide);
        imageView = (ImageView) findViewById(R.id.lead_function_main_img);
        // The listeners are not wired in tab order: the health checkbox gets listener3 (page 2)
        // and the news checkbox gets listener2 (page 1).
        imgbtn_home_bottom_slide.setOnClickListener(listener1);
        imgbtn_health_bottom_slide.setOnClickListener(listener3);
        imbtn_new_bottom_slide.setOnClickListener(listener2);
        imgbtn_my_bottom_slide.setOnClickListener(listener4);
        viewPager_first_activity = (ViewPager) findViewById(R.id.viewpage_fist_ac_1);
        healthFragment = new HealthFragment();
        zhenliaoFragment = new ZhenliaoFragment();
        mineFragmentOriginal = new MineFragmentOriginal();
        newShouYeFragment = new NewShouYeFragment();
        fragmentList_first_ac = new ArrayList<Fragment>();
        fragmentList_first_ac.add(newShouYeFragment);
        fragmentList_first_ac.add(zhenliaoFragment);
        fragmentList_first_ac.add(healthFragment);
        fragmentList_first_ac.add(mineFragmentOriginal);
        androidMainContainerFragmentAdapter = new AndroidMainContainerFragmentAdapter(getSupportFragmentManager(), fragmentList_first_ac);
        // A limit of 4 with only four pages keeps every page's view alive beside the current one.
        viewPager_first_activity.setOffscreenPageLimit(4);
        viewPager_first_activity.setAdapter(androidMainContainerFragmentAdapter);
        // Checked by hand because attaching the adapter at page 0 does not fire onPageSelected.
        imgbtn_home_bottom_slide.setChecked(true);
        viewPager_first_activity.addOnPageChangeListener(this);

    }

    //华为EMUI系统底部导航栏配置
    void configHWBottomMenu() {
        // Changes layout only when OSUtil reports "sys_emui": the sliding pane gets a bottom
        // margin of activity_bottom_margin1 on page 0 or activity_bottom_margin2 otherwise. Other
        // systems, or a null result, keep the layout's own params. It is called once from onCreate
        // right after initview, so the pager is normally on page 0.
        String sys = OSUtil.getSystem();
        Log.e(tag, "sys-->" + sys);
        if (sys != null) {
            if (sys.equals("sys_emui") && viewPager_first_activity.getCurrentItem() == 0) {
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                layoutParams.bottomMargin = (int) getResources().getDimension(R.dimen.activity_bottom_margin1);
                slidingPaneLayout.setLayoutParams(layoutParams);
            } else if (sys.equals("sys_emui")) {
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                layoutParams.bottomMargin = (int) getResources().getDimension(R.dimen.activity_bottom_margin2);
                slidingPaneLayout.setLayoutParams(layoutParams);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // ThirdPartAuth's Tencent login result is delivered to its listener only when mTencent has
        // been created.
        if (ThirdPartAuth.mTencent != null) {
            Tencent.onActivityResultData(requestCode, resultCode, data, ThirdPartAuth.iUiListener);

        }

        Log.e(tag, "resultCode-->" + resultCode);
        // Every result goes to all three fragments whatever the request code, so each fragment
        // must ignore codes it did not start.
        newShouYeFragment.onActivityResult(requestCode, resultCode, data);
        healthFragment.onActivityResult(requestCode, resultCode, data);
        mineFragmentOriginal.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Request code 0 sends the login result back through onActivityResult, and from there to the
     * fragments.
     */
    public void changeToLoginPg() {
        Intent intent = new Intent(this, LoginActivity.class);
        ActivityHelper.startBySceneTransitionAnimationForResult(this, intent, 0);
    }

    /**
     * 血压测量的回调接口
     *
     * @param s
     * @param s1
     * @param s2
     * @param time
     */
    @Override
    public void yreresult(String s, String s1, String s2, String time) {
        // time is epoch milliseconds as text; Long.parseLong throws NumberFormatException on
        // non-numeric input, and nothing here catches it.
        Log.e(tag, s + ">" + s1 + "> " + s2 + ">" + time);
        Date date = new Date(Long.parseLong(time));
        // This formatter uses the device's default time zone.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String dateStr = formatter.format(date);
        Intent intent = new Intent();
        // Type 4 marks a blood-pressure reading: s and s1 become the two pressure extras, while s2
        // is only logged.
        intent.putExtra("type", 4);
        intent.putExtra("date", dateStr);
        intent.putExtra("blood_pressure_ss", s);
        intent.putExtra("blood_pressure_sz", s1);
        healthFragment.onActivityResult(0, 0, intent);
    }

    @Override
    public void error(String s, String s1) {
        // Shows only the first string; s1 is not used.
        Toast.makeText(this, s, Toast.LENGTH_SHORT).show();
    }

    /**
     * 血糖仪测量的回调接口：血糖、尿酸读数同血压一样交给健康页上传
     */
    @Override
    public void beneresult(String s, String s1, String s2, String s3) {
        Log.e(tag, s + ">" + s1 + "> " + s2 + ">" + s3);
        // beneIntent builds the Intent from s, s1 and s3; s2 is only logged.
        healthFragment.onActivityResult(0, 0, DeviceDataCallBackActivity.beneIntent(s, s1, s3));
    }


    //个人首页跳转
    public void toMineFragment() {
        // Same steps as listener4 except the direct onResume call; if the page actually changes,
        // onPageSelected case 3 makes that call.
        imgbtn_home_bottom_slide.setChecked(false);
        imgbtn_health_bottom_slide.setChecked(false);
        imbtn_new_bottom_slide.setChecked(false);
        imgbtn_my_bottom_slide.setChecked(true);
        viewPager_first_activity.setCurrentItem(3);
        showBottomBar();
        isfirst_lead_function_my();
    }

    //诊疗预约页面跳转
    public void toZhenLiaoFragment() {
        // Checks the health checkbox while selecting page 1. If the page actually changes,
        // onPageSelected case 1 has already run during setCurrentItem, and the checkboxes end up
        // however this method leaves them.
        imgbtn_home_bottom_slide.setChecked(false);
        imgbtn_health_bottom_slide.setChecked(true);
        imbtn_new_bottom_slide.setChecked(false);
        imgbtn_my_bottom_slide.setChecked(false);
        viewPager_first_activity.setCurrentItem(1);
        // This is a persisted retry flag. Offline, it is set true so the page is refreshed later;
        // online with the flag set, notifyDataSetChanged refreshes the adapter and the flag is
        // cleared. For example: opening page 1 offline sets the flag to true, and opening it again
        // online refreshes once and resets the flag to false. onPageSelected runs the same check
        // first when the page changes.
        if (!isNetworkAvailable(this)) {
            Toast.makeText(this, "网络开小差了哦", Toast.LENGTH_SHORT).show();
            MySharedPreferencesUtils.putValue(this, "IsRestartFragment", "isRstartZhenliaoFragment", true);
        } else if (isNetworkAvailable(this)) {
            if (MySharedPreferencesUtils.getValue(this, "IsRestartFragment", "isRstartZhenliaoFragment", false)) {
                androidMainContainerFragmentAdapter.notifyDataSetChanged();
                MySharedPreferencesUtils.putValue(this, "IsRestartFragment", "isRstartZhenliaoFragment", false);
            }
        }
        showBottomBar();
    }

    //健康页面跳转
    public void toHealthFragment() {
        // Checks the news checkbox while selecting page 2; onPageSelected case 2, fired inside
        // setCurrentItem when the page changes, runs the health guide check before this method
        // calls it again.
        imgbtn_home_bottom_slide.setChecked(false);
        imgbtn_health_bottom_slide.setChecked(false);
        imbtn_new_bottom_slide.setChecked(true);
        imgbtn_my_bottom_slide.setChecked(false);
        viewPager_first_activity.setCurrentItem(2);
        showBottomBar();
        isfirst_lead_function_health();
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {


    }

    @Override
    public void onPageSelected(int position) {
        // Runs both on swipes and when setCurrentItem changes the page. Case 1 checks
        // imbtn_new_bottom_slide and case 2 checks imgbtn_health_bottom_slide, matching the click
        // listeners.
        switch (position) {
            case 0:
                imgbtn_home_bottom_slide.setChecked(true);
                imgbtn_health_bottom_slide.setChecked(false);
                imbtn_new_bottom_slide.setChecked(false);
                imgbtn_my_bottom_slide.setChecked(false);
                showBottomBar();
                break;
            case 1:
                imgbtn_home_bottom_slide.setChecked(false);
                imgbtn_health_bottom_slide.setChecked(false);
                imbtn_new_bottom_slide.setChecked(true);
                imgbtn_my_bottom_slide.setChecked(false);
                if (!isNetworkAvailable(this)) {
                    Toast.makeText(this, "网络开小差了哦", Toast.LENGTH_SHORT).show();
                    MySharedPreferencesUtils.putValue(this, "IsRestartFragment", "isRstartZhenliaoFragment", true);
                } else if (isNetworkAvailable(this)) {
                    if (MySharedPreferencesUtils.getValue(this, "IsRestartFragment", "isRstartZhenliaoFragment", false)) {
                        androidMainContainerFragmentAdapter.notifyDataSetChanged();
                        MySharedPreferencesUtils.putValue(this, "IsRestartFragment", "isRstartZhenliaoFragment", false);
                    }
                }
                // Logs the flag after the branch above, so it shows the value left for the next
                // visit.
                Log.e(tag, "isRstartZhenliaoFragment:" + MySharedPreferencesUtils.getValue(this, "IsRestartFragment", "isRstartZhenliaoFragment", false));

                showBottomBar();
                break;
            case 2:
                imgbtn_home_bottom_slide.setChecked(false);
                imgbtn_health_bottom_slide.setChecked(true);
                imbtn_new_bottom_slide.setChecked(false);
                imgbtn_my_bottom_slide.setChecked(false);
                showBottomBar();
                isfirst_lead_function_health();
                break;
            case 3:
                imgbtn_home_bottom_slide.setChecked(false);
                imgbtn_health_bottom_slide.setChecked(false);
                imbtn_new_bottom_slide.setChecked(false);
                imgbtn_my_bottom_slide.setChecked(true);
                mineFragmentOriginal.onResume();
                showBottomBar();
                isfirst_lead_function_my();
                break;
        }

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    public void showBottomBar() {
        // Only ever makes the bar visible, and never on page 0. For example, after hideBottomBar,
        // returning to page 0 leaves the bar hidden, while moving to page 2 shows it again.
        if (viewPager_first_activity.getCurrentItem() != 0) {
            bottom_bar.setVisibility(View.VISIBLE);
        }
    }

    public void hideBottomBar() {
        bottom_bar.setVisibility(View.GONE);
    }

    /**
     * 点击返回事件由活动向Fragment传递
     *
     * @param keyCode
     * @param event
     * @return
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean b = false;
        // On the health page the key goes to the fragment first. Otherwise the superclass tracks
        // Back, and its key-up opens the exit dialog through onBackPressed.
        if (viewPager_first_activity.getCurrentItem() == 2) {
            // 健康页处理了按键时返回false
            b = !healthFragment.onKeyDown(keyCode, event) ? super.onKeyDown(keyCode, event) : false;
        } else {
            b = super.onKeyDown(keyCode, event);
        }
        return b;
    }


    /**
     * Runs only when a GUID is stored. It fetches the profile with query parameters built by
     * buildUrl(null, map) and copies the first body entry's image, name and id into USERINFO.
     */
    public void loadUserInfo() {
        SharedPreferences sharedPreferences = getSharedPreferences("USERINFO", MODE_APPEND);
        String userguid = sharedPreferences.getString("USERGUIDSS", "");
        if (!TextUtils.isEmpty(userguid)) {
            Map<String, Object> map = new HashMap<>();
            map.put("sytid", "CHIS");
            map.put("mwid", "GzyyInterface01");
            map.put("funcid", "QueryPersonalInformation");
            map.put("usrguid", userguid);
            // enqueue delivers the reply on an OkHttp worker thread, so parsing and saving are
            // posted to the UI thread.
            OkHttpClientHelper.getOkHttpClient().newCall(new Request.Builder().url(OkHttpClientHelper.buildUrl(null, map)).build()).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    e.printStackTrace();
                }

                @Override
                public void onResponse(Call call, final Response response) throws IOException {
                    // body().string() reads the whole body once; the text is captured in a final
                    // String for the Runnable.
                    final String res = response.body().string();
                    Log.d(tag, res);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                UserInfo userInfo = new Gson().fromJson(res, UserInfo.class);

                                // A null result or an empty body list leaves the preferences
                                // untouched; any parse or decode exception is printed and also
                                // leaves them unchanged.
                                if (userInfo != null && userInfo.getBody().size() > 0) {
                                    SharedPreferences.Editor editor = sharedPreferences.edit();
                                    UserInfo.BodyBean bodyBean = userInfo.getBody().get(0);
                                    editor.putString("USERIMGS", bodyBean.getUsrImg());
                                    // The name is stored after being decoded from GBK
                                    // percent-encoding.
                                    editor.putString("USERNAMES", URLDecoder.decode(bodyBean.getUsrnam(), "GBK"));
                                    editor.putString("USERIDSS", bodyBean.getUsrid());
                                    editor.commit();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });

                }
            });
        }
    }

    /**
     * Entry point for the customer-service chat. With a null or empty GUID it goes to login;
     * otherwise, on API 23 and up, it makes sure READ_PHONE_STATE is granted before init. Request
     * code 4369 is matched in onRequestPermissionsResult, and a denial does nothing further.
     */
    public void openCustomService() {
        SharedPreferences preferences = getSharedPreferences("USERINFO", Context.MODE_APPEND);
        String userguid = preferences.getString("USERGUIDSS", null);
        if (TextUtils.isEmpty(userguid)) {
            changeToLoginPg();
        } else {
            if (android.os.Build.VERSION.SDK_INT < 23) {
                init();
            } else {
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                    init();
                } else {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE}, 4369);
                }
            }
        }
    }

    /**
     * Starts the chat SDK on a new thread with the stored user id and GUID, either of which may be
     * null. The listener is set before init so it receives the outcome: success sets
     * MobileApplication.isKFSDK and goes on to getPeers, failure clears it and shows a toast. Both
     * paths dismiss the loading dialog that init showed.
     */
    private void startKFService() {
        SharedPreferences sharedPreferences = getSharedPreferences("USERINFO", MODE_APPEND);
        String userName = sharedPreferences.getString("USERIDSS", null);
        String USERGUIDSS = sharedPreferences.getString("USERGUIDSS", null);
        Log.e(tag, "userName-->" + userName);
        Log.e(tag, "USERGUIDSS-->" + USERGUIDSS);
        new Thread() {
            public void run() {
                IMChatManager.getInstance().setOnInitListener(new InitListener() {
                    @Override
                    public void oninitSuccess() {
                        MobileApplication.isKFSDK = true;
                        loadingDialog.dismiss();
                        getPeers();
                        Log.d("MobileApplication", "sdk初始化成功");
                    }

                    @Override
                    public void onInitFailed() {
                        MobileApplication.isKFSDK = false;
                        loadingDialog.dismiss();
                        Toast.makeText(AndroidMainActivity.this, "客服初始化失败", Toast.LENGTH_SHORT).show();
                        Log.d("MobileApplication", "sdk初始化失败, 请填写正确的accessid");

                    }
                });
                IMChatManager.getInstance().init(getApplicationContext(), "action", "YOUR_ACCESS_ID", userName, USERGUIDSS);
            }
        }.start();
    }

    private void startChatActivity(String peerId) {
        Intent chatIntent = new Intent(this, ChatActivity.class);
        // An empty peerId is passed when the SDK reports no peers.
        chatIntent.putExtra("PeerId", peerId);
        startActivity(chatIntent);

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[]
            permissions, int[] grantResults) {
        switch (requestCode) {
            case 4369:
                // Only the first result is checked, since exactly one permission is requested
                // under this code.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    init();
                }
                break;
        }
    }

    /**
     * Shows the loading dialog, then either reuses an SDK already marked initialised (dismiss at
     * once and fetch peers) or starts it. Because isKFSDK is a static flag, the SDK is started
     * again only while that flag is false.
     */
    private void init() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingFragmentDialog();
        }
        // Connectivity here is checked with the chat SDK's own NetUtils, not the app's.
        if (com.moor.imkf.utils.NetUtils.hasDataConnection(this)) {
            loadingDialog.show(getFragmentManager(), "");
            if (MobileApplication.isKFSDK) {
                loadingDialog.dismiss();
                getPeers();
            } else {
                startKFService();
            }
        } else {
            Toast.makeText(this, "当前没有网络连接", Toast.LENGTH_SHORT).show();
        }
    }

    private void getPeers() {
        // The number of peers decides the path: more than one opens PeerDialog with the list and
        // type "init" so the user can choose; exactly one opens chat with its id; zero opens chat
        // with an empty id. For example, 3 peers show the dialog.
        IMChatManager.getInstance().getPeers(new GetPeersListener() {
            @Override
            public void onSuccess(List<Peer> peers) {
                System.out.println("获取技能组成功");
                if (peers.size() > 1) {
                    PeerDialog dialog = new PeerDialog();
                    Bundle b = new Bundle();
                    b.putSerializable("Peers", (Serializable) peers);
                    b.putString("type", "init");
                    dialog.setArguments(b);
                    dialog.show(getFragmentManager(), "");
                } else if (peers.size() == 1) {
                    startChatActivity(peers.get(0).getId());
                } else {
                    startChatActivity("");
                }
            }

            @Override
            public void onFailed() {
                System.out.println("获取技能组失败了");
                // The failure toast is posted through runOnUiThread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(AndroidMainActivity.this, "获取技能组失败", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });

    }

    private void lead_function() {
        boolean isfirst_lead_function_health = MySharedPreferencesUtils.getValue(this, "IsFirst", "lead_function_health", false);
        boolean isfirst_lead_function_my = MySharedPreferencesUtils.getValue(this, "IsFirst", "lead_function_my", false);
        boolean isfirst_lead_function_xindian = MySharedPreferencesUtils.getValue(this, "IsFirst", "lead_function_xindian", false);
        boolean isfirst_lead_function_xueya = MySharedPreferencesUtils.getValue(this, "IsFirst", "lead_function_xueya", false);

    }

    /**
     * 第一次进入我的页面的引导指示
     */
    private void isfirst_lead_function_my() {
        // A first visit means the persisted flag is still false. It is set true before the overlay
        // is shown, so the guide appears only once while the IsFirst preferences keep that value,
        // even if the user never taps it. A tap hides the overlay.
        isfirst_lead_function_my = MySharedPreferencesUtils.getValue(this, "IsFirst", "lead_function_my", false);
        if (isfirst_lead_function_my == false) {
            MySharedPreferencesUtils.putValue(this, "IsFirst", "lead_function_my", true);
            imageView.setImageResource(R.drawable.lead_function_my);
            imageView.setVisibility(View.VISIBLE);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    imageView.setVisibility(View.GONE);
                }
            });
        } else if (isfirst_lead_function_my == true) {
            Log.e(tag, "isfirst_lead_function_my：true");
        }
    }

    /**
     * Step counter for the two-image health guide; it only moves from 0 to 1 and is never reset
     * within this activity instance.
     */
    private int leadStep = 0;

    /**
     * 第一次进入健康管理页面的引导指示
     */
    private void isfirst_lead_function_health() {
        // Uses the same once-only flag scheme as the personal guide. The first tap swaps the
        // record image for the manage image, and the second tap hides the overlay.
        isfirst_lead_function_health = MySharedPreferencesUtils.getValue(this, "IsFirst", "lead_function_health", false);
        if (isfirst_lead_function_health == false) {
            MySharedPreferencesUtils.putValue(this, "IsFirst", "lead_function_health", true);
            imageView.setImageResource(R.drawable.lead_function_health_record);
            imageView.setVisibility(View.VISIBLE);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (leadStep == 0) {
                        imageView.setImageResource(R.drawable.lead_function_health_manage);
                        leadStep = 1;
                    } else if (leadStep == 1) {
                        imageView.setVisibility(View.GONE);
                    }
                }
            });
        } else if (isfirst_lead_function_health == true) {
            Log.e(tag, "isfirst_lead_function_health：true");
        }
    }

    @Override
    public void onBackPressed() {
        // Confirming finishes MyAppManager.heartSocketActivity and then kills the whole process,
        // so onDestroy and the receiver unregistration are not reached on that path. Cancel only
        // closes the dialog.
        new AlertDialog.Builder(this).setTitle("确认退出吗？")
                .setIcon(android.R.drawable.ic_dialog_info)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        // 点击“确认”后的操作
                        MyAppManager.heartSocketActivity.finish();
                        android.os.Process.killProcess(android.os.Process.myPid());

                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // 点击“取消”后不做任何操作
                    }
                }).show();
    }

    @Override
    protected void onDestroy() {
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered, so these calls must stay paired with the registrations in onCreate.
        super.onDestroy();
        AppManager.destoryHB(this);
        unregisterReceiver(logoutReceiver);
        unregisterReceiver(loginSuccessReceiver);
    }

    /**
     * 接收测量活动传递回来的数据
     *
     * @param reportid
     */
    @Subscribe
    public void onEventMainThread(ReportIDMessage reportid) {
        Log.e(">>>>>>>>>Com.gzchis", reportid.getReportID());

    }

    /**
     * 接受测量活动传递回来的数据
     *
     * @param s
     */
    @Subscribe
    public void onEventMainThread(ExceptionMessage s) {
        Log.e(">>>>>>>>>Com.gzchis", s.getMsg());
        // Checks keywords in order and uses the first match: 房早 gives TYPE 3 and value 0, 室早 3/1,
        // 长间歇 3/2, 心动过速 1/1, 心动过缓 1/2, 呼吸率过低 2/2, 呼吸率过高 2/1. For example, a message containing 室早
        // sends TYPE 3 and value "1"; an unmatched message sends TYPE 0 and value "-1".
        String cause = s.getMsg();
        int TYPE = 0, value = -1;
        if (cause.contains("房早")) {
            TYPE = 3;
            value = 0;
        } else if (cause.contains("室早")) {
            TYPE = 3;
            value = 1;
        } else if (cause.contains("长间歇")) {
            TYPE = 3;
            value = 2;
        } else if (cause.contains("心动过速")) {
            TYPE = 1;
            value = 1;
        } else if (cause.contains("心动过缓")) {
            TYPE = 1;
            value = 2;
        } else if (cause.contains("呼吸率过低")) {
            TYPE = 2;
            value = 2;
        } else if (cause.contains("呼吸率过高")) {
            TYPE = 2;
            value = 1;
        }
        Intent intent = new Intent();
        // Type 7 marks an abnormality event; TYPE is sent as an int, while value is concatenated
        // into a String.
        intent.putExtra("type", 7);
        intent.putExtra("TYPE", TYPE);
        intent.putExtra("value", value+"");
        healthFragment.onActivityResult(0, 0, intent);

    }

    @Subscribe
    public void onEventMainThread(final InspectResultMessage result) {
        Log.e(">>>>>>>>>Com.gzchis", result.toString());
        // The date is the time this message is received; the measurement's own time travels
        // separately in the "time" extra.
        Date date = new Date();
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String dateStr = formatter.format(date);
        Intent intent = new Intent();
        // Type 6 marks a full inspection summary; each result field is copied into its own extra.
        intent.putExtra("type", 6);
        intent.putExtra("date", dateStr);
        intent.putExtra("BeatNumber", result.getBeatNumber());
        intent.putExtra("APB", result.getAPB());
        intent.putExtra("PVC", result.getPVC());
        intent.putExtra("AvrHeartRate", result.getAvrHeartRate());
        intent.putExtra("AvrRespRate", result.getAvrRespRate());
        intent.putExtra("MinHeartRate", result.getMinHeartRate());
        intent.putExtra("MaxHeartRate", result.getMaxHeartRate());
        intent.putExtra("time", result.getTime());
        healthFragment.onActivityResult(0, 0, intent);

    }

    /**
     * From API 33 the receiver is registered with RECEIVER_NOT_EXPORTED, so it receives only
     * broadcasts from this app; older versions use the two-argument form.
     */
    private void registerAppReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(receiver, filter);
        }
    }

    /**
     * Returns true only when an active network exists, is connected and is in the CONNECTED state.
     * A missing service or no active network returns false.
     */
    private static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity != null) {
            NetworkInfo info = connectivity.getActiveNetworkInfo();
            if (info != null && info.isConnected() && info.getState() == NetworkInfo.State.CONNECTED) {
                return true;
            }
        }
        return false;
    }

    class LogoutReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // putString with null removes each key, clearing all five stored user values. The
            // health web view then has its history and cache cleared and is reloaded, login is
            // opened, and the personal page is reset to logged-out.
            SharedPreferences sharedPreferences = getSharedPreferences("USERINFO", MODE_APPEND);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString("USERGUIDSS", null);
            editor.putString("USERIMGS", null);
            editor.putString("USERNAMES", null);
            editor.putString("USERIDSS", null);
            editor.putString("USERPWDS", null);
            editor.commit();
            healthFragment.webView.clearHistory();
            healthFragment.webView.clearCache(true);
            healthFragment.webView.reload();
            changeToLoginPg();
            mineFragmentOriginal.inituserinfo(false);
        }
    }

    class LoginSuccessReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Refreshes the personal page as logged in, reloads the health web view and returns to
            // page 0; onPageSelected resyncs the checkboxes if the page changed.
            mineFragmentOriginal.inituserinfo(true);
            healthFragment.webView.reload();
            viewPager_first_activity.setCurrentItem(0);
        }
    }

}
