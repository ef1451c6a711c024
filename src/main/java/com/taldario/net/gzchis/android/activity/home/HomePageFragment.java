/*
 * Home screen fragment that slides its health-service panel in, fades the shortcut icons in one
 * pair at a time, and then fetches and shows a health index number. onCreateView binds the views
 * and starts the slide. Each animation's end listener starts the next stage, and the last stage
 * calls loadHealthNum, which onActivityResult also reruns. Six shortcut handlers first ask the
 * host activity's healthFragment web view whether the user is logged in, opening a screen if so
 * and calling doLogin if not. The host is captured in onAttach, and the login checks, tab switches
 * and popup menu all go through it.
 */
package com.taldario.net.gzchis.android.activity.home;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.taldario.net.gzchis.R;
import com.taldario.net.gzchis.android.activity.AndroidMainActivity;
import com.taldario.net.gzchis.android.activity.NurseDaoYiActivity;
import com.taldario.net.gzchis.android.activity.SeekDocActivity;
import com.taldario.net.gzchis.android.activity.XinDianActivity;
import com.taldario.net.gzchis.android.module.health.layer.HealthRecordNewActivity;
import com.taldario.net.gzchis.android.module.health.repository.PhysicalExaminationRepository;
import com.taldario.net.gzchis.android.module.health.repository.impl.PhysicalExaminationRepositoryImpl;
import com.taldario.net.gzchis.android.module.health.wapper.BaseResponse;
import com.taldario.net.gzchis.android.module.utils.ResponseListener;
import com.taldario.net.gzchis.android.popwindow.HomeMenuPopupWindow;
import com.taldario.net.gzchis.android.utils.ActivityHelper;
import com.taldario.net.gzchis.android.utils.MySharedPreferencesUtils;
import com.taldario.net.gzchis.android.utils.OkHttpClientHelper;
import com.taldario.net.gzchis.android.weather.WeatherActivity;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Turns off lint's WrongConstant check for the whole class. One constant it would check is the
 * Context.MODE_APPEND mode passed to getSharedPreferences in loadHealthNum.
 */
@SuppressLint("WrongConstant")
public class HomePageFragment extends Fragment {

    /**
     * Length of each fade stage in milliseconds. Stages one to three run back to back after the
     * 1500 ms slide, so loadHealthNum starts at about 1500 + 3 × 800 = 3900 ms, while the fourth
     * fade is still playing.
     */
    private static final int ALPHA_TIME = 800;

    /**
     * Panel slid in from the left by translationHealthServiceView.
     */
    @BindView(R.id.ll_health_service_layout)
    LinearLayout ll_health_service_layout;

    /**
     * The shortcut icons fade in in pairs: text_hb with text_hot_hospital, then text_health_record
     * with text_hot_dep, then text_health_assessment with text_nurse_help, then
     * text_health_programme alone.
     */
    @BindView(R.id.text_hb)
    ImageView text_hb;

    @BindView(R.id.text_health_record)
    ImageView text_health_record;

    @BindView(R.id.text_health_assessment)
    ImageView text_health_assessment;

    @BindView(R.id.text_health_programme)
    ImageView text_health_programme;

    @BindView(R.id.text_hot_hospital)
    ImageView text_hot_hospital;

    @BindView(R.id.text_hot_dep)
    ImageView text_hot_dep;

    @BindView(R.id.text_nurse_help)
    ImageView text_nurse_help;

    /**
     * Holds the index from loadHealthNum. Its container ll_health_num is made visible only once a
     * value has been set.
     */
    @BindView(R.id.text_health_num)
    TextView text_health_num;

    @BindView(R.id.ll_health_num)
    LinearLayout ll_health_num;

    @BindView(R.id.img_more_homepage)
    ImageView img_more;

    /**
     * Host activity, set in onAttach. Handlers read its healthFragment.webView for login state and
     * call it to switch tabs.
     */
    AndroidMainActivity androidMainActivity;

    /**
     * Created on the first tap of the overflow icon and reused after that.
     */
    HomeMenuPopupWindow homeMenuPopupWindow;

    String tag = "HomePageFragment";

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the host is any other activity, so the fragment can only be
        // attached to AndroidMainActivity.
        androidMainActivity = (AndroidMainActivity) context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home_page, container, false);
        // Binding has to come before the animation call, because the animation uses
        // ll_health_service_layout.
        ButterKnife.bind(this, view);
        translationHealthServiceView();
        return view;
    }

    @OnClick(R.id.img_more_homepage)
    void imgMoreClick() {
        // The window and its listener are built once. The listener tells the two menu entries
        // apart by view id.
        if (homeMenuPopupWindow == null) homeMenuPopupWindow = new HomeMenuPopupWindow(getActivity(), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (view.getId() == R.id.text_weather) {
                    homeMenuPopupWindow.dismiss();
                    startActivity(new Intent(getActivity(), WeatherActivity.class));
                } else if (view.getId() == R.id.text_custom_service) {
                    androidMainActivity.openCustomService();
                    homeMenuPopupWindow.dismiss();
                }
            }
        });
        // Each tap shows the same window again, anchored below the overflow icon.
        homeMenuPopupWindow.showAsDropDown(img_more);
    }

    void translationHealthServiceView() {
        // The float constructor takes absolute pixel deltas: X goes from -500 to 0 and Y stays at
        // 0, so the panel slides 500 pixels right into place.
        TranslateAnimation translateAnimation = new TranslateAnimation(-500, 0, 0, 0);
        translateAnimation.setDuration(1500);
        // The fade chain is only ever started from this end listener.
        translateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                Log.e(tag, "onAnimationStart");
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                Log.e(tag, "onAnimationEnd");
                alphaAnimation1();
            }

            @Override
            public void onAnimationRepeat(Animation animation) { }
        });
        ll_health_service_layout.setAnimation(translateAnimation);

        // setAnimation attaches the animation to the panel, and start marks it to begin on the
        // next drawn frame.
        translateAnimation.start();
    }

    /**
     * 透明渐变动画
     */
    void alphaAnimation1() {
        Log.e(tag, "alphaAnimation1");
        // Fades from fully transparent (0) to opaque (1) over ALPHA_TIME.
        AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
        alphaAnimation.setDuration(ALPHA_TIME);
        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) { }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Stage two starts only once stage one has finished, which gives the pairs their
                // staggered entrance.
                alphaAnimation2();
            }

            @Override
            public void onAnimationRepeat(Animation animation) { }
        });
        // Both icons share one animation instance, so they fade together. Making them VISIBLE
        // while the animation is attached lets the fade play as they appear.
        text_hb.setAnimation(alphaAnimation);
        text_hb.setVisibility(View.VISIBLE);
        text_hot_hospital.setAnimation(alphaAnimation);
        text_hot_hospital.setVisibility(View.VISIBLE);
    }

    /**
     * 透明渐变动画
     */
    void alphaAnimation2() {
        Log.e(tag, "alphaAnimation2");
        AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
        alphaAnimation.setDuration(ALPHA_TIME);
        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) { }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Moves on to stage three when this pair has finished fading.
                alphaAnimation3();
            }

            @Override
            public void onAnimationRepeat(Animation animation) { }
        });
        text_health_record.setAnimation(alphaAnimation);
        text_health_record.setVisibility(View.VISIBLE);
        text_hot_dep.setAnimation(alphaAnimation);
        text_hot_dep.setVisibility(View.VISIBLE);
    }

    /**
     * 透明渐变动画
     */
    void alphaAnimation3() {
        Log.e(tag, "alphaAnimation3");
        AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
        alphaAnimation.setDuration(ALPHA_TIME);
        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) { }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Moves on to the final stage.
                alphaAnimation4();
            }

            @Override
            public void onAnimationRepeat(Animation animation) { }
        });
        text_health_assessment.setAnimation(alphaAnimation);
        text_health_assessment.setVisibility(View.VISIBLE);
        text_nurse_help.setAnimation(alphaAnimation);
        text_nurse_help.setVisibility(View.VISIBLE);
    }

    /**
     * 透明渐变动画
     */
    void alphaAnimation4() {
        Log.e(tag, "alphaAnimation4");
        AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
        alphaAnimation.setDuration(ALPHA_TIME);
        // This last stage has no listener, because nothing follows the fade.
        text_health_programme.setAnimation(alphaAnimation);
        text_health_programme.setVisibility(View.VISIBLE);

        // Called right away rather than on fade end, so the request runs while
        // text_health_programme is still fading in.
        loadHealthNum();
    }

    @OnClick(R.id.img_mine)
    void img_mine() {
        // Tab switches like this one need no login check.
        androidMainActivity.toMineFragment();
    }

    @OnClick(R.id.text_see_doctor)
    void text_see_doctor() {
        androidMainActivity.toZhenLiaoFragment();
    }

    @OnClick(R.id.text_hot_hospital)
    void text_hot_hospital() {
        // If the web view is null the tap does nothing.
        if (androidMainActivity.healthFragment.webView != null) {
            if (androidMainActivity.healthFragment.webView.isLoginOrNot()) {
                Intent intent = new Intent(getActivity(), SeekDocActivity.class);
                // SeekDocActivity receives TYPE_HOSPITAL under the "type" extra.
                intent.putExtra("type", SeekDocActivity.TYPE_HOSPITAL);
                ActivityHelper.startBySceneTransitionAnimation(getActivity(), intent);
            } else {
                androidMainActivity.healthFragment.webView.doLogin();
            }
        }
    }

    @OnClick(R.id.text_hot_dep)
    void text_hot_dep() {
        if (androidMainActivity.healthFragment.webView.isLoginOrNot()) {
            Intent intent = new Intent(getActivity(), HomePgDepActivity.class);
            ActivityHelper.startBySceneTransitionAnimation(getActivity(), intent);
        } else {
            androidMainActivity.healthFragment.webView.doLogin();
        }
    }

    @OnClick(R.id.text_nurse_help)
    void text_nurse_help() {

        // Opened without any login check.
        final Intent intent = new Intent(getActivity(), NurseDaoYiActivity.class);

        getActivity().startActivity(intent);

        // Must follow startActivity directly to replace the default transition with the slide-left
        // pair.
        getActivity().overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);

    }

    @OnClick(R.id.text_health_service)
    void text_health_service() {
        androidMainActivity.toHealthFragment();
    }

    @OnClick(R.id.text_hb)
    void text_hb() {
        if (androidMainActivity.healthFragment.webView.isLoginOrNot()) {
            xindian();
        } else {
            androidMainActivity.healthFragment.webView.doLogin();
        }
    }

    @OnClick(R.id.text_health_record)
    void text_health_record() {
        // Checks each link of the chain for null, so a missing host, fragment or web view makes
        // the tap do nothing.
        if (androidMainActivity != null && androidMainActivity.healthFragment != null && androidMainActivity.healthFragment.webView != null) {
            if (androidMainActivity.healthFragment.webView.isLoginOrNot()) {
                Intent intent = new Intent(getActivity(), HealthRecordNewActivity.class);
                // Started for a result with request code 0. This fragment's onActivityResult
                // reloads the index for any result it receives.
                ActivityHelper.startBySceneTransitionAnimationForResult(getActivity(), intent, 0);
            } else {
                androidMainActivity.healthFragment.webView.doLogin();
            }
        }
    }

    @OnClick(R.id.text_health_assessment)
    void text_health_assessment() {
        // jkpg and jkfa send the same request but open different screens.
        if (androidMainActivity.healthFragment.webView.isLoginOrNot()) {

            jkpg();

        } else {
            androidMainActivity.healthFragment.webView.doLogin();
        }
    }

    @OnClick(R.id.text_health_programme)
    void text_health_programme() {
        if (androidMainActivity.healthFragment.webView.isLoginOrNot()) {

            jkfa();
        } else {
            androidMainActivity.healthFragment.webView.doLogin();
        }
    }

    /**
     * Requests the user's health index in the background with OkHttp. On the UI thread it then
     * shows HEALINDEX from the first body entry.
     */
    public void loadHealthNum() {
        // Returns early when the fragment is not attached, since the preferences come from the
        // activity.
        if (getActivity() == null) return;
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("USERINFO", Context.MODE_APPEND);


        String httpUrl = "https://chis.example/chis/rcall.jsp?sytid=CHIS&mwid=GZJKinterface01&funcid=HealIndex&USRGUID=";
        // The user id stored under USERGUIDSS in USERINFO is appended as the USRGUID value.
        httpUrl += sharedPreferences.getString("USERGUIDSS", "");
        OkHttpClient okHttpClient = OkHttpClientHelper.getOkHttpClient();

        // enqueue runs the call on OkHttp's worker thread, and both callbacks run there, not on
        // the UI thread.
        okHttpClient.newCall(new Request.Builder().url(httpUrl).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // On a network failure the error is only logged, and the index row stays as it
                // was.
                e.printStackTrace();
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // string() reads the whole body and closes it, so it can only be called once
                    // per response.
                    String respnseString = response.body().string();
                    Log.e(tag, respnseString);
                    // Gson maps the JSON keys onto HeathInfo's fields. Malformed JSON throws, and
                    // the catch below handles it.
                    final HeathInfo heathInfo = new Gson().fromJson(respnseString, HeathInfo.class);
                    // Views can only be changed on the UI thread, so the result is handed over
                    // here.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (heathInfo != null) {
                                // A value is shown only when encode is "0" and body has at least
                                // one entry. Anything else leaves the row unchanged.
                                if ("0".equals(heathInfo.getEncode())) {
                                    List<HeathInfo.BodyBean> bodyBeans = heathInfo.getBody();
                                    if (bodyBeans != null) {
                                        if (bodyBeans.size() > 0) {
                                            HeathInfo.BodyBean bodyBean = bodyBeans.get(0);
                                            String num = bodyBean.getHEALINDEX();
                                            // Zero-padded zeros are shortened: "0000", "000" and
                                            // "00" all become "0". Other strings such as "085" are
                                            // shown as they are.
                                            if ("0000".equals(num) || "000".equals(num) || "00".equals(num)) {
                                                num = "0";
                                            }
                                            text_health_num.setText(num);
                                            ll_health_num.setVisibility(View.VISIBLE);
                                        }
                                    }
                                }
                            }
                        }
                    });
                } catch (Exception e) {
                    // Parse errors and any other exception in the callback are only logged.
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Gson target for the index response. Field names must match the JSON keys exactly (encode,
     * body, healState, HEALINDEX), because Gson matches them by name.
     */
    public static class HeathInfo {

        private String encode;
        private List<BodyBean> body;

        public String getEncode() {
            return encode;
        }

        public void setEncode(String encode) {
            this.encode = encode;
        }

        public List<BodyBean> getBody() {
            return body;
        }

        public void setBody(List<BodyBean> body) {
            this.body = body;
        }

        public static class BodyBean {

            private String healState;
            /**
             * Kept as a String, so padded values like "0000" arrive as text, and loadHealthNum
             * shortens them.
             */
            private String HEALINDEX;

            public String getHEALINDEX() {
                return HEALINDEX;
            }

            public void setHEALINDEX(String HEALINDEX) {
                this.HEALINDEX = HEALINDEX;
            }

            public String getHealState() {
                return healState;
            }

            public void setHealState(String healState) {
                this.healState = healState;
            }
        }
    }

    private void xindian() {
        Intent intent = new Intent(getActivity(), XinDianActivity.class);
        // XinDianActivity receives "xindian" under the "type" extra.
        intent.putExtra("type", "xindian");
        startActivity(intent);

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Reloads the index whatever the request and result codes are.
        loadHealthNum();
    }


    @BindView(R.id.lead_function_homepage_xindian_img)
    ImageView imageView;

    private boolean isfirst_lead_function_xindain = false;

    /**
     * Replaced on each jkpg or jkfa call. Those calls come from click handlers on the main thread,
     * so the new Handler posts its work there.
     */
    Handler handler;

    private void jkpg() {
        handler = new Handler();
        // Uses the same USERINFO / USERGUIDSS value that loadHealthNum reads.
        String id = MySharedPreferencesUtils.getValue(getActivity(), "USERINFO", "USERGUIDSS", "");

        PhysicalExaminationRepository physicalExaminationRepository = new PhysicalExaminationRepositoryImpl();

        physicalExaminationRepository.getJKPG(id, new ResponseListener<BaseResponse>() {
            @Override
            public void onError(Exception e) {
                // On error the exception is only logged, and no screen opens.
                e.printStackTrace();
            }

            @Override
            public void onResponse(BaseResponse response) {
                // The repository callback's thread is not assumed, so the result is posted back
                // through the handler before activities are started.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // If the fragment was detached while the request was running, nothing
                        // opens.
                        if (getActivity() == null) return;
                        // A non-null response whose code is not 1 (for example 0) opens
                        // HomeAssessmentActivity. A null response or code 1 opens
                        // TemperatureOrOthersActivity with type 18.
                        if (response != null && response.code != 1) {
                            Intent intent = new Intent(getActivity(), HomeAssessmentActivity.class);
                            ActivityHelper.startBySceneTransitionAnimation(getActivity(), intent);
                        } else {
                            Intent intent = new Intent(getActivity(), TemperatureOrOthersActivity.class);
                            intent.putExtra("type", 18);
                            ActivityHelper.startBySceneTransitionAnimation(getActivity(), intent);
                        }
                    }
                });
            }
        });
    }


    /**
     * Sends the same request as jkpg. Here the outcome picks either the plan screen or
     * TemperatureOrOthersActivity with type 17.
     */
    private void jkfa() {
        handler = new Handler();
        String id = MySharedPreferencesUtils.getValue(getActivity(), "USERINFO", "USERGUIDSS", "");

        PhysicalExaminationRepository physicalExaminationRepository = new PhysicalExaminationRepositoryImpl();

        physicalExaminationRepository.getJKPG(id, new ResponseListener<BaseResponse>() {
            @Override
            public void onError(Exception e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(BaseResponse response) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (getActivity() == null) return;
                        // Same test as in jkpg: a non-null response with a code other than 1 opens
                        // HeathPlanActivity. A null response or code 1 takes the type 17 branch.
                        if (response != null && response.code != 1) {
                            Intent intent = new Intent(getActivity(), HeathPlanActivity.class);
                            ActivityHelper.startBySceneTransitionAnimation(getActivity(), intent);
                        } else {
                            Intent intent = new Intent(getActivity(), TemperatureOrOthersActivity.class);
                            intent.putExtra("type", 17);
                            ActivityHelper.startBySceneTransitionAnimation(getActivity(), intent);
                        }
                    }
                });
            }
        });
    }

}
