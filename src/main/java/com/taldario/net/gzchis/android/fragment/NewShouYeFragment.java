/*
 * Builds the home tab: a two-image banner, a paged list of the user's physical-exam reports, a
 * grid of shortcut buttons, and a one-off check for a consultation whose booked time slot covers
 * the current moment. onCreateView binds the views and runs init, which sets up the banner and
 * report list and fires the consultation query. Each onResume resets paging, reloads report page 1
 * and registers a connectivity receiver, and onPause unregisters it. The page counter, the
 * clear-on-next-response flag, the load-more label text and the report list are shared between the
 * click handlers, the OkHttp callbacks and the adapter. Almost every shortcut first checks login
 * state through the main activity's health fragment web view, then either opens a screen or starts
 * login.
 */
package com.taldario.net.gzchis.android.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.taldario.net.gzchis.R;
import com.taldario.net.gzchis.android.MyApplication;
import com.taldario.net.gzchis.android.activity.AndroidMainActivity;
import com.taldario.net.gzchis.android.activity.HealthReportUploadActivity;
import com.taldario.net.gzchis.android.activity.HeartConsultServiceActivity;
import com.taldario.net.gzchis.android.activity.HsjBaseWebActivity;
import com.taldario.net.gzchis.android.activity.MyBaseWebActivity;
import com.taldario.net.gzchis.android.activity.MyMessageActivity;
import com.taldario.net.gzchis.android.activity.NurseDaoYiActivity;
import com.taldario.net.gzchis.android.activity.RecycleViewActivity;
import com.taldario.net.gzchis.android.activity.SeekDocActivity;
import com.taldario.net.gzchis.android.activity.XinDianActivity;
import com.taldario.net.gzchis.android.activity.home.HomePgDepActivity;
import com.taldario.net.gzchis.android.bean.ConsultServiceBean;
import com.taldario.net.gzchis.android.broadcast.NetWorkStateReceiver;
import com.taldario.net.gzchis.android.custom.HeartZhenshiRecycleView.HeartZhenshiRecycleView;
import com.taldario.net.gzchis.android.custom.MyAlertDialog;
import com.taldario.net.gzchis.android.custom.MyItemAnimator;
import com.taldario.net.gzchis.android.inputui.BloodPressureInputActivity;
import com.taldario.net.gzchis.android.inputui.BloodSugarInputActivity;
import com.taldario.net.gzchis.android.module.health.layer.HealthRecordNewActivity;
import com.taldario.net.gzchis.android.module.health.wapper.Report;
import com.taldario.net.gzchis.android.utils.ActivityHelper;
import com.taldario.net.gzchis.android.utils.ClickUtils;
import com.taldario.net.gzchis.android.utils.MyOkHttpHelp;
import com.taldario.net.gzchis.android.utils.MySharedPreferencesUtils;
import com.taldario.net.gzchis.android.utils.NetUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 描述：新首页Fragment
 */
@SuppressLint("WrongConstant")
public class NewShouYeFragment extends Fragment {
    /**
     * Root of the inflated fragment_new_shouye layout, returned from onCreateView and used as the
     * ButterKnife binding source.
     */
    private View rootview;
    /**
     * Set true by onResume and cleared by the first HTTP 200 report response after it, which
     * empties the list before appending. Pages fetched after a resume therefore replace what was
     * shown before, and later pages accumulate.
     */
    private boolean isCleanReport;//是否清空数组中的值
    /**
     * Page number most recently requested. onResume resets it to 1, a load-more click raises it
     * before requesting, and a failed request posts a step back so the same page is asked for
     * again.
     */
    private int ReportPage = 1;
    /**
     * The same list object is handed to the adapter, so items appended here on the UI thread
     * appear after notifyDataSetChanged without passing the list again.
     */
    private List<Report.ContentBean> contentBeanList;
    /**
     * Adapter over contentBeanList, created once per view in myHeaalthReportRecycleView.
     */
    private NewShouYeFragmentAdapter newShouYeFragmentAdapter;
    /**
     * Host activity captured in onCreateView; click handlers read its healthFragment.webView for
     * login state, and hasHeartService uses it to post back to the main thread.
     */
    private AndroidMainActivity androidMainActivity;
    /**
     * Handle returned by ButterKnife.bind for the bound views below.
     */
    private Unbinder unbinder;

    //轮播图图片
    @BindView(R.id.new_shouye_fragment_lunbo)
    ConvenientBanner convenientBanner;
    /**
     * The four dot images form a two-page indicator: for the selected page its white dot is shown
     * and the other page shows grey. onPageSelected swaps them.
     */
    @BindView(R.id.new_shouye_fragment_lunbo_dot00_white)
    ImageView lunbo_dot00_white;
    @BindView(R.id.new_shouye_fragment_lunbo_dot00_grey)
    ImageView lunbo_dot00_grey;
    @BindView(R.id.new_shouye_fragment_lunbo_dot01_white)
    ImageView lunbo_dot01_white;
    @BindView(R.id.new_shouye_fragment_lunbo_dot01_grey)
    ImageView lunbo_dot01_grey;
    /**
     * Raw list of drawable resource ids fed to the banner; each element reaches
     * LocalImageHolderView.UpdateUI as an Integer.
     */
    private List imagelist_lunbo;
    //下拉刷新
    @BindView(R.id.new_shouye_fragment_messeage_pullToRefresh_scrollView)
    ScrollView pullToRefreshScrollView;
    //我的体检报告列表
    @BindView(R.id.new_shouye_fragment_my_health_report_recycle)
    HeartZhenshiRecycleView recyclerView;
    /**
     * Placeholder shown instead of the report list when showReport(false) runs, that is when the
     * server reports no records or no user id is stored.
     */
    @BindView(R.id.new_shouye_fragment_my_health_report_no)
    LinearLayout new_shouye_fragment_my_health_report_no;
    //加载更多点击
    @BindView(R.id.new_shouye_fragment_report_load_more)
    TextView new_shouye_fragment_report_load_more;
    /**
     * Clickable container around the load-more label; it is shown and hidden together with the
     * list by showReport.
     */
    @BindView(R.id.new_shouye_fragment_report_load_more_relative)
    RelativeLayout new_shouye_fragment_report_load_more_relative;

    /**
     * Binding must happen before init, because init touches the banner, dots and recycler view
     * fields that ButterKnife fills in.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootview = inflater.inflate(R.layout.fragment_new_shouye, container, false);
        // The cast throws ClassCastException if the fragment is hosted by any other activity type.
        androidMainActivity = (AndroidMainActivity) getActivity();
        unbinder = ButterKnife.bind(this, rootview);
        init();
        return rootview;
    }

    /**
     * A new receiver is created and registered on every onResume and unregistered in onPause, so
     * registration and unregistration stay paired per resume and pause.
     */
    NetWorkStateReceiver netWorkStateReceiver;

    /**
     * Only forwards to super. Screens opened through getActivity().startActivityForResult deliver
     * their results to the activity, not to this fragment.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Runs on first display and each time the user comes back from a launched screen, so the
     * report list is rebuilt from page 1 every time.
     */
    @Override
    public void onResume() {
        super.onResume();
        // Restoring this text reopens paging after an earlier "没有更多了" response, because the
        // load-more click only proceeds while the label reads exactly this string.
        new_shouye_fragment_report_load_more.setText("点击加载更多");
        isCleanReport = true;
        ReportPage = 1;
        loadMore(ReportPage);
        // Registers a fresh connectivity receiver; onPause removes it again.
        isNet();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Releases the shared alert dialog singleton on each pause, the same call the dialog
        // buttons make.
        MyAlertDialog.getInstace().setDialogNull();
        // Android throws IllegalArgumentException when unregistering a receiver that is not
        // registered, so this depends on isNet having run in the matching onResume.
        getActivity().unregisterReceiver(netWorkStateReceiver);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * If the activity, health fragment or web view is missing, the click does nothing. This
     * handler checks login with isLogin() and, when logged out, switches the main activity to its
     * login page, whereas the other shortcuts call isLoginOrNot() and doLogin().
     */
    @OnClick(R.id.new_shouye_fragment_messeage)
    void new_shouye_fragment_messeage() {
        if (!ClickUtils.isFastClick()) {
            if (androidMainActivity != null && androidMainActivity.healthFragment != null && androidMainActivity.healthFragment.webView != null) {
                boolean isLoginAndroid =  androidMainActivity.healthFragment.webView.isLogin();
                if (isLoginAndroid){
                    getActivity().startActivity(new Intent(getActivity(),MyMessageActivity.class));
                }else {
                    ((AndroidMainActivity) getActivity()).changeToLoginPg();
                }
            }

        }
    }

    /**
     * Opens the doctor search screen in doctor mode with a scene transition, or starts login when
     * logged out.
     */
    @OnClick(R.id.new_shouye_fragment_seek_doc)
    void new_shouye_fragment_seek_doc() {
        if (!ClickUtils.isFastClick()) {
            if (androidMainActivity != null && androidMainActivity.healthFragment != null && androidMainActivity.healthFragment.webView != null) {
                boolean isLoginAndroid = androidMainActivity.healthFragment.webView.isLoginOrNot();
                if (isLoginAndroid){
                    Intent intent = new Intent(getActivity(), SeekDocActivity.class);
                    intent.putExtra("type", SeekDocActivity.TYPE_DOCTOR);
                    ActivityHelper.startBySceneTransitionAnimation(getActivity(),intent);
                }else {
                    androidMainActivity.healthFragment.webView.doLogin();
                }
            }

        }
    }

    /**
     * Opens the department list for online inquiry with a scene transition when logged in,
     * otherwise starts login.
     */
    @OnClick(R.id.new_shouye_fragment_online_inquiry)
    void new_shouye_fragment_online_inquiry() {
        if (!ClickUtils.isFastClick()) {
            if (androidMainActivity != null && androidMainActivity.healthFragment != null && androidMainActivity.healthFragment.webView != null) {
                boolean isLoginAndroid = androidMainActivity.healthFragment.webView.isLoginOrNot();
                if (isLoginAndroid){
                    Intent intent = new Intent(getActivity(), HomePgDepActivity.class);
                    ActivityHelper.startBySceneTransitionAnimation(getActivity(),intent);
                }else {
                    androidMainActivity.healthFragment.webView.doLogin();
                }
            }

        }
    }

    /**
     * overridePendingTransition has to follow startActivity directly for the slide animation to
     * apply to that launch.
     */
    @OnClick(R.id.new_shouye_fragment_nurse_daoyi)
    void new_shouye_fragment_nurse_daoyi() {
        if (!ClickUtils.isFastClick()) {
            if (androidMainActivity != null && androidMainActivity.healthFragment != null && androidMainActivity.healthFragment.webView != null) {
                boolean isLoginAndroid =androidMainActivity.healthFragment.webView.isLoginOrNot();
                if (isLoginAndroid){
                    Intent intent = new Intent(getActivity(),NurseDaoYiActivity.class);
                    getActivity().startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                }else {
                    androidMainActivity.healthFragment.webView.doLogin();
                }
            }

        }
    }

    /**
     * Opens the shared web screen with TYPE_HTML_HEART_CONSULT under the "TYPE_HTML_INT" key,
     * which selects the psychological consultation page.
     */
    @OnClick(R.id.new_shouye_fragment_psy_consult)
    void new_shouye_fragment_psy_consult() {
        if (!ClickUtils.isFastClick()) {
            if (androidMainActivity != null && androidMainActivity.healthFragment != null && androidMainActivity.healthFragment.webView != null) {
                boolean isLoginAndroid = androidMainActivity.healthFragment.webView.isLoginOrNot();
                if (isLoginAndroid){
                    Intent intent = new Intent(getActivity(), HsjBaseWebActivity.class);
                    intent.putExtra("TYPE_HTML_INT", HsjBaseWebActivity.TYPE_HTML_HEART_CONSULT);
                    getActivity().startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                }else {
                    androidMainActivity.healthFragment.webView.doLogin();
                }
            }
        }
    }

    /**
     * Opens the consultation service list with "mineType" set to "waitConsult" and a slide
     * animation.
     */
    @OnClick(R.id.new_shouye_fragment_my_consult_service)
    void new_shouye_fragment_my_consult_service() {
        if (!ClickUtils.isFastClick()) {
            if (androidMainActivity != null && androidMainActivity.healthFragment != null && androidMainActivity.healthFragment.webView != null) {
                boolean isLoginAndroid = androidMainActivity.healthFragment.webView.isLoginOrNot();
                if (isLoginAndroid){
                    Intent intent = new Intent(getActivity(), HeartConsultServiceActivity.class);
                    intent.putExtra("mineType", "waitConsult");
                    getActivity().startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                }else {
                    androidMainActivity.healthFragment.webView.doLogin();
                }
            }
        }
    }

    /**
     * Opens the generic list screen with "whoSkip" set to "myConsultDetails", which selects the
     * consultation-detail list.
     */
    @OnClick(R.id.new_shouye_fragment_my_consult_brief)
    void new_shouye_fragment_my_consult_brief() {
        if (!ClickUtils.isFastClick()) {
            if (androidMainActivity != null && androidMainActivity.healthFragment != null && androidMainActivity.healthFragment.webView != null) {
                boolean isLoginAndroid = androidMainActivity.healthFragment.webView.isLoginOrNot();
                if (isLoginAndroid){
                    Intent intent = new Intent(getActivity(), RecycleViewActivity.class);
                    intent.putExtra("whoSkip", "myConsultDetails");
                    ActivityHelper.startBySceneTransitionAnimation(getActivity(), intent);
                }else {
                    androidMainActivity.healthFragment.webView.doLogin();
                }
            }
        }
    }

    /**
     * 进入我的健康记录档案
     */
    @OnClick(R.id.new_shouye_fragment_health_record)
    void new_shouye_fragment_health_record() {
        if (!ClickUtils.isFastClick()) {
            if (androidMainActivity != null && androidMainActivity.healthFragment != null && androidMainActivity.healthFragment.webView != null) {
                boolean isLoginAndroid = androidMainActivity.healthFragment.webView.isLoginOrNot();
                if (isLoginAndroid){
                    Intent intent = new Intent(getActivity(), HealthRecordNewActivity.class);
                    // Starts the health record screen for a result with request code 0 through
                    // ActivityHelper; the "more" button on the report card opens the same screen
                    // the same way.
                    ActivityHelper.startBySceneTransitionAnimationForResult(getActivity(),intent,0);
                }else {
                    androidMainActivity.healthFragment.webView.doLogin();
                }
            }
        }
    }

    /**
     * Launches the ECG screen with "type" set to "xindian"; it goes through the fragment's own
     * startActivity and has no custom animation.
     */
    @OnClick(R.id.new_shouye_fragment_xdjh)
    void new_shouye_fragment_xdjh() {
        if (!ClickUtils.isFastClick()) {
            if (androidMainActivity != null && androidMainActivity.healthFragment != null && androidMainActivity.healthFragment.webView != null) {
                boolean isLoginAndroid = androidMainActivity.healthFragment.webView.isLoginOrNot();
                if (isLoginAndroid){
                    Intent intent  = new Intent(getActivity(), XinDianActivity.class);
                    intent.putExtra("type", "xindian");
                    startActivity(intent);
                }else {
                    androidMainActivity.healthFragment.webView.doLogin();
                }
            }

        }
    }

    @OnClick(R.id.new_shouye_fragment_xyjl)
    void new_shouye_fragment_xyjl() {
        if (!ClickUtils.isFastClick()) {
            if (androidMainActivity != null && androidMainActivity.healthFragment != null && androidMainActivity.healthFragment.webView != null) {
                boolean isLoginAndroid = androidMainActivity.healthFragment.webView.isLoginOrNot();
                if (isLoginAndroid){
                    // The request is made on the activity, so request code 0 and its result reach
                    // the activity's onActivityResult.
                    getActivity().startActivityForResult(new Intent(getActivity(), BloodPressureInputActivity.class), 0);
                }else {
                    androidMainActivity.healthFragment.webView.doLogin();
                }
            }
        }
    }

    /**
     * Same pattern as the blood pressure entry, opening the blood sugar input screen for a result
     * with request code 0.
     */
    @OnClick(R.id.new_shouye_fragment_xtjl)
    void new_shouye_fragment_xtjl() {
        if (!ClickUtils.isFastClick()) {
            if (androidMainActivity != null && androidMainActivity.healthFragment != null && androidMainActivity.healthFragment.webView != null) {
                boolean isLoginAndroid = androidMainActivity.healthFragment.webView.isLoginOrNot();
                if (isLoginAndroid){
                    getActivity().startActivityForResult(new Intent(getActivity(), BloodSugarInputActivity.class), 0);
                }else {
                    androidMainActivity.healthFragment.webView.doLogin();
                }
            }
        }
    }

    /**
     * Leads to the same health record screen as the health record shortcut, with the same request
     * code 0.
     */
    @OnClick(R.id.new_shouye_fragment_my_health_report_more)
    void new_shouye_fragment_my_health_report_more() {
        if (!ClickUtils.isFastClick()) {
            if (androidMainActivity != null && androidMainActivity.healthFragment != null && androidMainActivity.healthFragment.webView != null) {
                boolean isLoginAndroid = androidMainActivity.healthFragment.webView.isLoginOrNot();
                if (isLoginAndroid){
                    Intent intent = new Intent(getActivity(), HealthRecordNewActivity.class);
                    ActivityHelper.startBySceneTransitionAnimationForResult(getActivity(),intent,0);
                }else {
                    androidMainActivity.healthFragment.webView.doLogin();
                }
            }
        }
    }

    @OnClick(R.id.new_shouye_fragment_upload_report)
    void new_shouye_fragment_upload_report() {
        if (!ClickUtils.isFastClick()) {
            if (androidMainActivity != null && androidMainActivity.healthFragment != null && androidMainActivity.healthFragment.webView != null) {
                boolean isLoginAndroid = androidMainActivity.healthFragment.webView.isLoginOrNot();
                if (isLoginAndroid){
                    Intent intent = new Intent(getActivity(), HealthReportUploadActivity.class);
                    intent.putExtra("type", HealthReportUploadActivity.TYPE_UPLOAD_HEALTH_REPORT);
                    // Uses request code 10, so the host can tell an upload result from the code 0
                    // record and input screens.
                    ActivityHelper.startBySceneTransitionAnimationForResult(getActivity(),intent,10);
                }else {
                    androidMainActivity.healthFragment.webView.doLogin();
                }
            }

        }
    }


    @OnClick(R.id.new_shouye_fragment_report_load_more_relative)
    void new_shouye_fragment_report_load_more_relative() {
        if (!ClickUtils.isFastClick()) {
            // The label text doubles as the end-of-list flag. Paging continues only while it still
            // reads the text set in onResume, and code 2 replaces it. ReportPage is advanced
            // before the request, and onFailure steps it back, so a failed page is asked for
            // again on the next click.
            if (new_shouye_fragment_report_load_more.getText().equals("点击加载更多")) {
                ReportPage++;
                loadMore(ReportPage);
            }
        }
    }

    /**
     * The order matters only in that the report adapter must exist before onResume's first
     * loadMore appends to the list. The consultation check runs here once per view creation, not
     * on every resume.
     */
    private void init() {
        initLunbo();
        myHeaalthReportRecycleView();
        pullToRefreshScrollView();
        hasHeartService();
    }

    /**
     * Registers for ConnectivityManager.CONNECTIVITY_ACTION broadcasts using the host activity's
     * context, which is also where onPause unregisters it.
     */
    private void isNet() {
        netWorkStateReceiver = new NetWorkStateReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        getActivity().registerReceiver(netWorkStateReceiver, filter);
    }

    /**
     * Feeds two local drawables to the banner, which flips pages automatically every 3000 ms with
     * a 500 ms scroll animation. The listener below keeps the custom dot images in step with the
     * page shown.
     */
    private void initLunbo() {
        imagelist_lunbo = new ArrayList();
        imagelist_lunbo.add(R.mipmap.shouye_lunbo1);
        imagelist_lunbo.add(R.mipmap.shouye_lunbo2);
        //本地图片例子
        convenientBanner.setPages(new CBViewHolderCreator<LocalImageHolderView>() {
            @Override
            public LocalImageHolderView createHolder() {
                return new LocalImageHolderView();
            }
        }, imagelist_lunbo)
                .startTurning(3000)
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL)
                .setScrollDuration(500);
        convenientBanner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Only positions 0 and 1 are handled, matching the two images. Any other position
                // leaves the dots as they were.
                switch (position) {
                    case 0:
                        lunbo_dot00_white.setVisibility(View.VISIBLE);
                        lunbo_dot00_grey.setVisibility(View.INVISIBLE);
                        lunbo_dot01_white.setVisibility(View.INVISIBLE);
                        lunbo_dot01_grey.setVisibility(View.VISIBLE);
                        break;
                    case 1:
                        lunbo_dot00_white.setVisibility(View.INVISIBLE);
                        lunbo_dot00_grey.setVisibility(View.VISIBLE);
                        lunbo_dot01_white.setVisibility(View.VISIBLE);
                        lunbo_dot01_grey.setVisibility(View.INVISIBLE);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    /**
     * Wires the report list to the shared contentBeanList with a vertical layout. The custom
     * view's own refresh and load-more are switched off, so new pages are only requested through
     * the load-more label click.
     */
    private void myHeaalthReportRecycleView() {
        /**
         *
         * 个人报告
         *
         */
        contentBeanList = new ArrayList<>();
        newShouYeFragmentAdapter = new NewShouYeFragmentAdapter(getActivity(), contentBeanList);
        recyclerView.setAdapter(newShouYeFragmentAdapter);
        recyclerView.setItemAnimator(new MyItemAnimator());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setReFreshEnabled(false);
        recyclerView.setLoadMoreEnabled(false);
    }

    private void pullToRefreshScrollView() {
    }

    /**
     * true shows the list and its load-more row and hides the placeholder; false does the reverse.
     * Both are always switched together so the card never shows both or neither.
     */
    private void showReport(boolean isShow) {
        if (isShow) {
            new_shouye_fragment_my_health_report_no.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            new_shouye_fragment_report_load_more_relative.setVisibility(View.VISIBLE);
        } else {
            new_shouye_fragment_my_health_report_no.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            new_shouye_fragment_report_load_more_relative.setVisibility(View.GONE);
        }
    }


    /**
     * 加载更多的请求
     *
     * @param page
     */
    private void loadMore(final int page) {
        // Without a network connection nothing changes on screen and no request is made; the list
        // keeps whatever it showed before.
        if (NetUtils.hasNet()) {
            // An empty stored user id under USERINFO/USERGUIDSS means no user is known, and the
            // card falls back to the placeholder without a request.
            if (!MySharedPreferencesUtils.getValue(getActivity(), "USERINFO", "USERGUIDSS", "").equals("") && MySharedPreferencesUtils.getValue(getActivity(), "USERINFO", "USERGUIDSS", "") != null) {
                //GET方式
                Map<String, String> map = new HashMap<>();
                // Fixed routing parameters for the record service, followed by the user id and the
                // 1-based page number sent as a decimal string.
                map.put("sytid", "CHIS");
                map.put("mwid", "GZJKinterface03");
                map.put("funcid", "GetGZJKphyRecord");
                map.put("USRGUID", MySharedPreferencesUtils.getValue(getActivity(), "USERINFO", "USERGUIDSS", ""));
                map.put("page", page + "");
                Request jsonrequest = MyOkHttpHelp.okhttpRequestGet("https://records.example/chis/rcall.jsp", map);
                // enqueue runs both callbacks on an OkHttp worker thread, which is why every view
                // or field change below is handed to the main thread first.
                MyOkHttpHelp.getOkHttpClient().newCall(jsonrequest).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        // A page that failed is not counted, so the next click asks for it again.
                        if (page > 1) {
                            // Posting to the label's view queue runs the step back on the main
                            // thread, where clicks and onResume also change ReportPage. It only
                            // steps back if ReportPage still equals the failed page: if page 3
                            // fails while ReportPage is 3 it becomes 2, but if onResume has reset
                            // it to 1 meanwhile it stays 1. A failed page 1 has nothing to step
                            // back to.
                            new_shouye_fragment_report_load_more.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (ReportPage == page) {
                                        ReportPage--;
                                    }
                                }
                            });
                        }
                    }

                    @Override
                    public void onResponse(final Call call, final Response response) throws IOException {
                        // The body is read here on the worker thread; string() consumes it, so it
                        // can be read only once.
                        final String res = response.body().string();
                        final FragmentActivity activity = getActivity();
                        // getActivity() returns null once the fragment is detached, and then the
                        // response is dropped without touching any view.
                        if (activity == null) {
                            return;
                        }
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Responses other than 200 are ignored entirely: the list is not
                                // cleared and the page counter is not changed.
                                if (response.code() == 200) {
                                    // The clear happens on the first 200 response after a resume,
                                    // before the code is inspected, so even a code 1 or 2 reply
                                    // empties the old list.
                                    if (isCleanReport) {
                                        contentBeanList.clear();
                                        isCleanReport = false;//只请求一次,第一页的时候会清除数组里面的数据
                                    }
                                    // Report codes: 0 appends the page and shows the list, 1 means
                                    // there are no reports and shows the placeholder, 2 means
                                    // there are no more pages. Any other code leaves the screen
                                    // unchanged.
                                    Report report = new Gson().fromJson(res, Report.class);
                                    if (report.getCode() == 0) {
                                        // Items are added after the existing entries, so page 2
                                        // follows page 1 in the order the server returned them.
                                        for (int i = 0; i < report.getContent().size(); i++) {
                                            contentBeanList.add(report.getContent().get(i));
                                        }
                                        showReport(true);
                                        newShouYeFragmentAdapter.notifyDataSetChanged();
                                    } else if (report.getCode() == 1) {
                                        showReport(false);
                                    } else if (report.getCode() == 2) {
                                        showReport(true);
                                        // Changing the label text ends paging, because the
                                        // load-more click checks for the original text. Only
                                        // onResume restores it.
                                        new_shouye_fragment_report_load_more.setText("没有更多了");
                                    }
                                }
                            }
                        });
                    }
                });
            } else {
                showReport(false);
            }

        }

    }

    /**
     * 是否有问诊服务
     */
    private void hasHeartService() {
        // Without a network connection the check is skipped. The user id comes from the
        // application context, so the prefs lookup does not need the fragment's activity.
        if (NetUtils.hasNet()) {
            Map<String, String> map = new HashMap<>();
            map.put("usrid", MySharedPreferencesUtils.getValue(MyApplication.getInstance(), "USERINFO", "USERGUIDSS", ""));
            // Requests orders in state "2" with a page size of 15; only this first page is
            // examined.
            map.put("orderstate", "2");
            map.put("pageSize", "15");
            Request jsonrequest = MyOkHttpHelp.okhttpRequestGet("https://consult.example/GZ/v1/usrApp/queryPageMyOrderForV2", map);
            MyOkHttpHelp.getOkHttpClient().newCall(jsonrequest).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {

                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // The body is consumed before the success check, so every response is read in
                    // full even when it is then ignored.
                    String res = response.body().string();
                    // Failed HTTP statuses, unparsable JSON and a missing data object all end the
                    // check silently, with no UI change.
                    if (!response.isSuccessful()) {
                        return;
                    }
                    Gson gson = new Gson();
                    final ConsultServiceBean consultServiceBean;
                    try {
                        consultServiceBean = gson.fromJson(res, ConsultServiceBean.class);
                    } catch (JsonParseException e) {
                        return;
                    }
                    if (consultServiceBean == null || consultServiceBean.getData() == null) {
                        return;
                    }
                    // A zero total skips the hop to the main thread; the same test is repeated
                    // inside with > 0.
                    if (consultServiceBean.getData().getTotalRecord() != 0) {
                        // Posts through the activity captured in onCreateView, because the
                        // callback runs on an OkHttp worker thread and the dialog must be built on
                        // the main thread.
                        androidMainActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (consultServiceBean.getData().getTotalRecord() > 0) {
                                    // Entries are checked in server order, and the first one whose
                                    // slot covers the current time shows a dialog and returns, so
                                    // at most one dialog appears per check.
                                    for (int i = 0; i < consultServiceBean.getData().getParameterType().size(); i++) {
                                        // The start time is expected as a date and a time range
                                        // separated by one space, such as "Y-M-D 09:30-10:00". The
                                        // range then splits into "09:30" and "10:00", giving start
                                        // 9 and 30 and end 10 and 00 after parseInt. Every index
                                        // lookup below relies on those separators being present.
                                        String[] dateAndTime = consultServiceBean.getData().getParameterType().get(i).getReserstarttime().split(" ");
                                        String[] timeStartYMD = dateAndTime[0].split("-");
                                        String[] timeHM = dateAndTime[1].split("-");
                                        String[] timeStartHM = timeHM[0].split(":");
                                        String[] timeEndHM = timeHM[1].split(":");
                                        // Fresh local current time for each entry, compared field
                                        // by field against the parsed slot.
                                        Calendar c = Calendar.getInstance();

                                        // This matches only orders for today's date whose current
                                        // hour lies between the start hour and end hour, both
                                        // inclusive, from the start minute on. Calendar.MONTH is
                                        // zero-based, hence the +1.
                                        if (c.get(Calendar.YEAR) == Integer.parseInt(timeStartYMD[0])
                                                && c.get(Calendar.MONTH) + 1 == Integer.parseInt(timeStartYMD[1])
                                                && c.get(Calendar.DAY_OF_MONTH) == Integer.parseInt(timeStartYMD[2])
                                                && c.get(Calendar.HOUR_OF_DAY) >= Integer.parseInt(timeStartHM[0])
                                                && c.get(Calendar.HOUR_OF_DAY) <= Integer.parseInt(timeEndHM[0])
                                                && (c.get(Calendar.HOUR_OF_DAY) > Integer.parseInt(timeStartHM[0])
                                                    || c.get(Calendar.MINUTE) >= Integer.parseInt(timeStartHM[1]))) {
                                            // In the end hour itself the alert shows only before
                                            // the end minute. For a slot of 09:30-10:00 it shows from
                                            // 09:30 through 09:59.
                                            if (c.get(Calendar.HOUR_OF_DAY) >= Integer.parseInt(timeStartHM[0]) && c.get(Calendar.HOUR_OF_DAY) == Integer.parseInt(timeEndHM[0])) {
                                                // The end minute is exclusive: at 10:00 for a slot
                                                // ending 10:00 no dialog appears and the loop moves
                                                // on.
                                                if (c.get(Calendar.MINUTE) < Integer.parseInt(timeEndHM[1])) {
                                                    // Copied into a final local so the click listener
                                                    // can read the entry index after the loop variable
                                                    // has moved on.
                                                    final int finalI = i;
                                                    // A non-cancelable dialog naming the consultation
                                                    // method, with "前往" to open the session and "放弃" to
                                                    // dismiss.
                                                    MyAlertDialog.getInstace().
                                                            setContext(getActivity())
                                                            .setMsg("您的" + consultServiceBean.getData().getParameterType().get(i).getConsultationmethodname() + "已开始")
                                                            .setEnsureText("前往")
                                                            .setCancelText("放弃")
                                                            .setCancelable(false).build(new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View v) {
                                                            // Both buttons release the dialog singleton first.
                                                            // Cancel only shows a toast pointing to the
                                                            // consultation service screen; ensure opens the web
                                                            // screen in type 1 for this entry's order id.
                                                            switch (v.getId()) {
                                                                case R.id.cancel:
                                                                    MyAlertDialog.getInstace().setDialogNull();
                                                                    Toast.makeText(getActivity(), "您可以在【咨询服务】中查看", Toast.LENGTH_LONG).show();
                                                                    break;
                                                                case R.id.ensure:
                                                                    MyAlertDialog.getInstace().setDialogNull();
                                                                    Intent intent = new Intent(getActivity(), MyBaseWebActivity.class);
                                                                    intent.putExtra("type", 1);
                                                                    intent.putExtra("orderid", consultServiceBean.getData().getParameterType().get(finalI).getOrderid());
                                                                    startActivity(intent);
                                                                    break;
                                                            }
                                                        }
                                                    });
                                                    // Leaves run() entirely, so no later entries are
                                                    // checked and no debug line is printed for this one.
                                                    return;
                                                }
                                            } else if (c.get(Calendar.HOUR_OF_DAY) >= Integer.parseInt(timeStartHM[0]) && c.get(Calendar.HOUR_OF_DAY) < Integer.parseInt(timeEndHM[0])) {
                                                // Same dialog and button handling as the end-hour
                                                // branch, for slots where the current hour is before
                                                // the end hour.
                                                final int finalI = i;
                                                MyAlertDialog.getInstace().
                                                        setContext(getActivity())
                                                        .setMsg("您的" + consultServiceBean.getData().getParameterType().get(i).getConsultationmethodname() + "已开始")
                                                        .setEnsureText("前往")
                                                        .setCancelText("放弃")
                                                        .setCancelable(false).build(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        switch (v.getId()) {
                                                            case R.id.cancel:
                                                                MyAlertDialog.getInstace().setDialogNull();
                                                                Toast.makeText(getActivity(), "您可以在【咨询服务】中查看", Toast.LENGTH_LONG).show();
                                                                break;
                                                            case R.id.ensure:
                                                                MyAlertDialog.getInstace().setDialogNull();
                                                                Intent intent = new Intent(getActivity(), MyBaseWebActivity.class);
                                                                intent.putExtra("type", 1);
                                                                intent.putExtra("orderid", consultServiceBean.getData().getParameterType().get(finalI).getOrderid());
                                                                startActivity(intent);
                                                                break;
                                                        }
                                                    }
                                                });
                                                // Ends the check after the first dialog, as in the
                                                // end-hour branch.
                                                return;
                                            }
                                        }
                                        // Reached for every entry that did not show a dialog; it
                                        // prints the parsed slot fields and then the current date
                                        // and time fields to standard output.
                                        System.out.println("0数组巡航导弹的：" + timeStartYMD[0] + "," + timeStartYMD[1] + "," + timeStartYMD[2] + "," + timeStartHM[0] + "," + timeStartHM[1] + "," + timeEndHM[0] + "," + timeEndHM[1]);
                                        System.out.println("数组巡航导弹的：" + c.get(Calendar.YEAR) + "," + (c.get(Calendar.MONTH) + 1) + "," + c.get(Calendar.DAY_OF_MONTH) + "," + c.get(Calendar.HOUR_OF_DAY) + "," + c.get(Calendar.MINUTE));
                                    }
                                }
                            }
                        });
                    }
                }
            });
        }
    }


    //体检报告
    class NewShouYeFragmentAdapter extends RecyclerView.Adapter<NewShouYeFragmentAdapter.ViewHolder> {
        /**
         * Context used only to get a LayoutInflater for the item rows.
         */
        private Context context;
        /**
         * Holds the fragment's own list object, not a copy, so getItemCount and binding always
         * reflect the fragment's latest additions.
         */
        private List<Report.ContentBean> contentBeanList;
        /**
         * Overwritten by every onCreateViewHolder call, so it only ever refers to the most
         * recently inflated row.
         */
        private View rootView;

        public NewShouYeFragmentAdapter(Context context, List<Report.ContentBean> contentBeanList) {
            this.context = context;
            this.contentBeanList = contentBeanList;
        }


        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflates with the parent for layout parameters but without attaching, since the
            // RecyclerView attaches the row itself.
            rootView = LayoutInflater.from(context).inflate(R.layout.item_physical_report_shouye_fragment, parent, false);
            return new ViewHolder(rootView);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {
            // Shows the report time and type strings; a fresh click listener capturing this
            // position replaces any earlier one on the reused row.
            holder.textView_time.setText(contentBeanList.get(position).getREPORTTIME());
            holder.textView_type.setText(contentBeanList.get(position).getREPORTTYPE());
            holder.recycle_item.setOnClickListener(new App_Report_OnClickLister(position));
        }

        @Override
        public int getItemCount() {
            // Counts the shared list, which the fragment clears and appends to before calling
            // notifyDataSetChanged.
            return contentBeanList.size();
        }

        /**
         * Looks up the row's container and two text views once, so binding does not repeat
         * findViewById.
         */
        class ViewHolder extends RecyclerView.ViewHolder {
            private LinearLayout recycle_item;
            private TextView textView_time, textView_type;

            public ViewHolder(View itemView) {
                super(itemView);
                recycle_item = (LinearLayout) itemView.findViewById(R.id.newShouye_recycle_item);
                textView_time = (TextView) itemView.findViewById(R.id.text1);
                textView_type = (TextView) itemView.findViewById(R.id.text2);
            }
        }

        class App_Report_OnClickLister implements View.OnClickListener {
            /**
             * Position captured at bind time; it is used to look the report up again in the shared
             * list when the row is tapped.
             */
            private int posistion;

            App_Report_OnClickLister(int posistion) {
                this.posistion = posistion;
            }

            /**
             * PICTURE holds comma-separated image ids; a value "a,b" becomes two preview entries,
             * and an empty or null value does nothing. Each id is appended to the blob endpoint as
             * the guid query value.
             */
            @Override
            public void onClick(View v) {
                //下面代码实现点击图片，图片以原格式放大
                if (!TextUtils.isEmpty(contentBeanList.get(posistion).getPICTURE())) {
                    String[] imgsArr = contentBeanList.get(posistion).getPICTURE().split(",");
                    List<LocalMedia> selectList = new ArrayList<>();
                    for (String imgid : imgsArr) {
                        String url = "https://records.example/chis/EAFormBlob.sp?guid=" + imgid;
                        LocalMedia localMedia = new LocalMedia();
                        localMedia.setPath(url);
                        selectList.add(localMedia);
                    }
                    // Opens PictureSelector's full-screen preview over the built list starting at
                    // index 0, the first image of the report.
                    PictureSelector.create(getActivity())
                            .externalPicturePreview(0, "/custom_file", selectList);
                }
            }
        }
    }

    /**
     * Banner page holder: createView makes one ImageView stretched to fill the page with FIT_XY,
     * and UpdateUI puts the drawable resource id from imagelist_lunbo into that same view, so
     * createView has to run before UpdateUI on each holder.
     */
    public class LocalImageHolderView implements Holder<Integer> {
        private ImageView imageView;

        @Override
        public View createView(Context context) {
            imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            return imageView;
        }

        @Override
        public void UpdateUI(Context context, int position, Integer data) {
            imageView.setImageResource(data);
        }
    }


}
