/*
 * Builds the diagnosis-and-treatment tab. On view creation it binds the layout's widgets, attaches
 * click handlers, and starts three downloads: recommended doctors and recommended departments
 * through task objects that report back through the fragment's callback methods, and a hospital
 * list through OkHttp that fills a horizontal image strip. Downloaded rows are flattened into
 * comma-joined strings kept in keshijsdata and recommenddocjsdata, and the click handlers later
 * index into these and pass the entries as Intent extras to detail activities. A separate chain of
 * runnables fetches per-hospital passwords and signs in to four hospital systems on background
 * threads, storing the returned user fields in instance fields.
 */
package com.taldario.net.gzchis.android.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnMultiPurposeListener;
import com.taldario.net.gzchis.R;
import com.taldario.net.gzchis.android.activity.AndroidMainActivity;
import com.taldario.net.gzchis.android.activity.FreeConsultActivity;
import com.taldario.net.gzchis.android.activity.GoHosipitalActivity;
import com.taldario.net.gzchis.android.activity.KeshiActivity;
import com.taldario.net.gzchis.android.activity.NurseDaoYiActivity;
import com.taldario.net.gzchis.android.activity.RecommendDocActivity;
import com.taldario.net.gzchis.android.activity.SeekDocActivity;
import com.taldario.net.gzchis.android.bean.JiuzhenKeshiBean;
import com.taldario.net.gzchis.android.bean.RecommendDocBean;
import com.taldario.net.gzchis.android.callback.JiuzhenKeshiCallback;
import com.taldario.net.gzchis.android.callback.RecomDocCallback;
import com.taldario.net.gzchis.android.parser.JiuzhenKeshiTask;
import com.taldario.net.gzchis.android.parser.RecommendDocJsonTask;
import com.taldario.net.gzchis.android.utils.ActivityHelper;
import com.taldario.net.gzchis.android.utils.ClickUtils;
import com.taldario.net.gzchis.android.utils.DeviceUtil;
import com.taldario.net.gzchis.android.utils.GlideCircleTransform;
import com.taldario.net.gzchis.android.utils.MyHttpUtils;
import com.taldario.net.gzchis.android.utils.MyOkHttpHelp;
import com.taldario.net.gzchis.android.utils.MySharedPreferencesUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Fragment that implements both download callbacks itself, so download() can pass this fragment to
 * both tasks as the receiver of their results, which arrive through jiuzhenkeshi and
 * getjsonrecomdoc and are written into the widgets bound in viewOclik.
 */
@SuppressLint("WrongConstant")
public class ZhenliaoFragment extends Fragment implements RecomDocCallback, JiuzhenKeshiCallback {

    /**
     * Log tag; in the shown code only loginStar logs with it, and the other log calls use their
     * own literal tags.
     */
    private static String TAG = "ZhenliaoFragment";

    private View rootview;
    private LinearLayout linearLayout_home_search_doc;
    private LinearLayout linearLayout_home_consult_doc;
    private LinearLayout linearLayout_home_nurse_Hdaoyitai;
    private HorizontalScrollView horizontalScrollView;
    private LinearLayout mLinear;
    private SharedPreferences sharedPreferences;

    private LinearLayout hot_keshi;
    /**
     * Eight clickable department cells: keshiln1..keshiln7 map to indexes 0..6 of keshijsdata,
     * keshilnmore opens the full department list, and hot_keshi, declared above, uses index 7.
     */
    private LinearLayout keshiln1;private LinearLayout keshiln2;private LinearLayout keshiln3;
    private LinearLayout keshiln4;private LinearLayout keshiln5;private LinearLayout keshiln6;
    private LinearLayout keshiln7;private LinearLayout keshilnmore;
    private TextView  textView_keshi01;private TextView  textView_keshi02;private TextView  textView_keshi03;
    private TextView  textView_keshi04;private TextView  textView_keshi05;private TextView  textView_keshi06;
    private TextView  textView_keshi07;private TextView  textView_keshimore;
    private ImageView img_keshi01;private ImageView img_keshi02;private ImageView img_keshi03;
    private ImageView img_keshi04;private ImageView img_keshi05;private ImageView img_keshi06;private ImageView img_keshi07;

    private RecommendDocJsonTask jsonTask;
    private SmartRefreshLayout smartRefreshLayout;
    private ImageView linearLayout_home_recommend_doc01;
    private ImageView linearLayout_home_recommend_doc02;
    private ImageView linearLayout_home_recommend_doc03;
    private ImageView linearLayout_home_recommend_doc04;

    private TextView home_recommend_text_name01;
    private TextView home_recommend_text_name02;
    private TextView home_recommend_text_name03;
    private TextView home_recommend_text_name04;

    private TextView home_recommend_text_office01;
    private TextView home_recommend_text_office02;
    private TextView home_recommend_text_office03;
    private TextView home_recommend_text_office04;

    private TextView home_recommend_text_career01;
    private TextView home_recommend_text_career02;
    private TextView home_recommend_text_career03;
    private TextView home_recommend_text_career04;

    private JiuzhenKeshiTask jiuzhenKeshiTask;

    /**
     * Department entries as "deptId,deptName" strings, filled all-or-nothing by jiuzhenkeshi, so
     * the list is either empty or holds exactly eight items, the eighth being the fixed "0,科室"
     * entry. It is a raw List, so entries are read back with toString().
     */
    private List keshijsdata = new ArrayList();
    /**
     * Recommended-doctor entries as "docGuid,hospitalId,docId" strings. getjsonrecomdoc replaces
     * them only when a list of at least four arrives, so this holds zero or four items, and older
     * data survives a short reply.
     */
    private List recommenddocjsdata = new ArrayList();

    /**
     * Cached in onCreateView and read by the hospital-strip click handlers, which null-check it,
     * its healthFragment and the webView before asking about login state.
     */
    private AndroidMainActivity androidMainActivity;
    /**
     * Hospitals for the horizontal strip, filled on the UI thread from the parsed reply in
     * getHorizontalHos; position i in this list matches the i-th child view built by
     * initHorizontalHos.
     */
    private List<StarHosInfo.BodyBean> starHosList = new ArrayList<>();
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    private String ftpPrefix = "1";


    /**
     * Inflates the tab layout, caches the host activity, then runs viewOclik before download(), so
     * the widget fields that the result callbacks write into are already assigned when the
     * requests start.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        rootview = inflater.inflate(R.layout.layout_android_tab_zhenliao_fragment, container, false);
        // The cast assumes the fragment is hosted by AndroidMainActivity; any other host throws
        // ClassCastException here.
        androidMainActivity = (AndroidMainActivity) getActivity();
        viewOclik();
        download();

        return rootview;
    }

    /**
     * Looks up every widget, reads the stored user guid and id, starts the hospital-list request
     * and wires the click handlers. The department and doctor cells first check that their data
     * list is non-empty and show a "network not great" toast otherwise.
     */
    private void viewOclik() {
        smartRefreshLayout = rootview.findViewById(R.id.zhenliao_swipeRefresh);
        linearLayout_home_search_doc = rootview.findViewById(R.id.home_search_Hdoc);
        linearLayout_home_consult_doc = rootview.findViewById(R.id.home_consult_Hdoc);
        linearLayout_home_nurse_Hdaoyitai = rootview.findViewById(R.id.nurse_Hdaoyitai);
        horizontalScrollView = rootview.findViewById(R.id.star_hospital);
        mLinear =  rootview.findViewById(R.id.start_linearlayout);

        //上方横向滚动，推荐医院数据
        GZusrGuid = MySharedPreferencesUtils.getValue(getActivity(), "USERINFO", "USERGUIDSS", "");
        // GZusrGuid and GZuserid come from the "USERINFO" preferences with empty-string defaults;
        // they are later embedded in the password-lookup and hospital-login requests built by the
        // runnables below.
        GZuserid = MySharedPreferencesUtils.getValue(getActivity(), "USERINFO", "USERIDSS", "");
        // The reply to this request is handled on an OkHttp thread and touches views only through
        // runOnUiThread, where initHorizontalHos relies on horizontalScrollView, which is assigned
        // above.
        getHorizontalHos();


        //科室相关导入，及点击事件
        hot_keshi = rootview.findViewById(R.id.hot_keshi);
        // keshiln1..7 are wired below to indexes 0..6 and hot_keshi to 7; the textView_keshi and
        // img_keshi fields receive names and icons from jiuzhenkeshi in the same 0..6 order.
        keshiln1 = rootview.findViewById(R.id.keshi_Hln1); keshiln2 = rootview.findViewById(R.id.keshi_Hln2);keshiln3 = rootview.findViewById(R.id.keshi_Hln3);
        keshiln4 = rootview.findViewById(R.id.keshi_Hln4); keshiln5 = rootview.findViewById(R.id.keshi_Hln5);keshiln6 = rootview.findViewById(R.id.keshi_Hln6);
        keshiln7 = rootview.findViewById(R.id.keshi_Hln7); keshilnmore = rootview.findViewById(R.id.keshi_Hlnmore);
        textView_keshi01 = rootview.findViewById(R.id.keshi_Htxt01);textView_keshi02 = rootview.findViewById(R.id.keshi_Htxt02);textView_keshi03 = rootview.findViewById(R.id.keshi_Htxt03);
        textView_keshi04 = rootview.findViewById(R.id.keshi_Htxt04);textView_keshi05 = rootview.findViewById(R.id.keshi_Htxt05); textView_keshi06 = rootview.findViewById(R.id.keshi_Htxt06);
        textView_keshi07 = rootview.findViewById(R.id.keshi_Htxt07);textView_keshimore =rootview.findViewById(R.id.keshi_Htxtmore);
        img_keshi01 = rootview.findViewById(R.id.keshi_Himg01);img_keshi02 =rootview.findViewById(R.id.keshi_Himg02);img_keshi03 = rootview.findViewById(R.id.keshi_Himg03);
        img_keshi04 = rootview.findViewById(R.id.keshi_Himg04);img_keshi05 =rootview.findViewById(R.id.keshi_Himg05);img_keshi06 = rootview.findViewById(R.id.keshi_Himg06);
        img_keshi07 = rootview.findViewById(R.id.keshi_Himg07);

        //推荐医生相关数据导入及绑定
        linearLayout_home_recommend_doc01 = rootview.findViewById(R.id.home_recommend_Himg01);
        // Four doctor slots, indexed 0..3 within each group of fields, all filled together by
        // getjsonrecomdoc from the first four list items.
        linearLayout_home_recommend_doc02 = rootview.findViewById(R.id.home_recommend_Himg02);
        linearLayout_home_recommend_doc03 = rootview.findViewById(R.id.home_recommend_Himg03);
        linearLayout_home_recommend_doc04 = rootview.findViewById(R.id.home_recommend_Himg04);

        home_recommend_text_name01 = rootview.findViewById(R.id.home_recommend_text_Hname01);
        home_recommend_text_name02 = rootview.findViewById(R.id.home_recommend_text_Hname02);
        home_recommend_text_name03 = rootview.findViewById(R.id.home_recommend_text_Hname03);
        home_recommend_text_name04 = rootview.findViewById(R.id.home_recommend_text_Hname04);

        home_recommend_text_office01 = rootview.findViewById(R.id.home_recommend_text_Hoffice01);
        home_recommend_text_office02 = rootview.findViewById(R.id.home_recommend_text_Hoffice02);
        home_recommend_text_office03 = rootview.findViewById(R.id.home_recommend_text_Hoffice03);
        home_recommend_text_office04 = rootview.findViewById(R.id.home_recommend_text_Hoffice04);

        home_recommend_text_career01 = rootview.findViewById(R.id.home_recommend_text_Hcareer01);
        home_recommend_text_career02 = rootview.findViewById(R.id.home_recommend_text_Hcareer02);
        home_recommend_text_career03 = rootview.findViewById(R.id.home_recommend_text_Hcareer03);
        home_recommend_text_career04 = rootview.findViewById(R.id.home_recommend_text_Hcareer04);

        //获取手机app、Android版本、型号、品牌
        System.out.println("app版本号："+ DeviceUtil.getVersionName(getContext())
                +" Android 版本："+DeviceUtil.getBuildVersion()+" 手机型号："+DeviceUtil.getPhoneModel()+" 手机品牌：" + DeviceUtil.getPhoneBrand());

        //找医生点击
        linearLayout_home_search_doc.setOnClickListener(new View.OnClickListener() {

            // Doctor search needs a signed-in user: when the web view reports a login it opens
            // SeekDocActivity in doctor mode, and otherwise it asks the same web view to start
            // login.
            @Override

            public void onClick(View arg0) {

                if (!ClickUtils.isFastClick()) {

                    // This local re-reads the host activity and shadows the androidMainActivity
                    // field cached in onCreateView.
                    AndroidMainActivity androidMainActivity = (AndroidMainActivity) getActivity();

                    if(androidMainActivity.healthFragment.webView.isLoginOrNot()){

                        Intent intent = new Intent(getActivity(), SeekDocActivity.class);
                        intent.putExtra("type",SeekDocActivity.TYPE_DOCTOR);
                        ActivityHelper.startBySceneTransitionAnimation(getActivity(), intent);

                    }else{

                        androidMainActivity.healthFragment.webView.doLogin();
                    }

                }
            }
        });
        //咨询好医点击
        linearLayout_home_consult_doc.setOnClickListener(new View.OnClickListener() {


            // The consult entry opens FreeConsultActivity with no login check, using the same
            // slide-in transition as the other entries.
            @Override

            public void onClick(View arg0) {

                if (!ClickUtils.isFastClick()) {

                    Intent intent = new Intent(getActivity(),FreeConsultActivity.class);
                    getActivity().startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);

                }

            }
        });
        //护士导医台点击
        linearLayout_home_nurse_Hdaoyitai.setOnClickListener(new View.OnClickListener() {


            // The nurse guide desk opens NurseDaoYiActivity directly; like the consult entry, it
            // has no login check.
            @Override

            public void onClick(View arg0) {

                if (!ClickUtils.isFastClick()) {

                    Intent intent = new Intent(getActivity(),NurseDaoYiActivity.class);
                    getActivity().startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);

                }

            }
        });

        // hot_keshi passes index 7, the fixed "0,科室" entry that jiuzhenkeshi appends after the
        // seven real departments, so it opens KeshiActivity with the same extra as the "more"
        // cell.
        hot_keshi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // isKeshijsdata only tests that the list is non-empty; that is enough because
                // jiuzhenkeshi fills all eight entries at once, so indexes 0..7 are valid whenever
                // the list is non-empty.
                if (isKeshijsdata()) {
                    onclik("keshi", 7);
                } else {
                    Toast.makeText(getActivity(), "网络不太好哦", Toast.LENGTH_SHORT).show();
                }
            }
        });
        keshiln1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isKeshijsdata()) {
                    onclik("keshi", 0);
                } else {
                    Toast.makeText(getActivity(), "网络不太好哦", Toast.LENGTH_SHORT).show();
                }
            }
        });
        keshiln2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isKeshijsdata()) {
                    onclik("keshi", 1);
                } else {
                    Toast.makeText(getActivity(), "网络不太好哦", Toast.LENGTH_SHORT).show();
                }
            }
        });
        keshiln3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isKeshijsdata()) {
                    onclik("keshi", 2);
                } else {
                    Toast.makeText(getActivity(), "网络不太好哦", Toast.LENGTH_SHORT).show();
                }
            }
        });
        keshiln4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isKeshijsdata()) {
                    onclik("keshi", 3);
                } else {
                    Toast.makeText(getActivity(), "网络不太好哦", Toast.LENGTH_SHORT).show();
                }
            }
        });
        keshiln5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isKeshijsdata()) {
                    onclik("keshi", 4);
                } else {
                    Toast.makeText(getActivity(), "网络不太好哦", Toast.LENGTH_SHORT).show();
                }
            }
        });
        keshiln6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isKeshijsdata()) {
                    onclik("keshi", 5);
                } else {
                    Toast.makeText(getActivity(), "网络不太好哦", Toast.LENGTH_SHORT).show();
                }
            }
        });
        keshiln7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isKeshijsdata()) {
                    onclik("keshi", 6);
                } else {
                    Toast.makeText(getActivity(), "网络不太好哦", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // The "more" cell needs no downloaded data: it always sends the fixed "0,科室" extra, and
        // unlike the other cells it does not go through ClickUtils.isFastClick.
        keshilnmore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), KeshiActivity.class);
                intent.putExtra("keshidata", "0,科室");
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
            }
        });

        //推荐医生点击事件
        linearLayout_home_recommend_doc01.setOnClickListener(new View.OnClickListener() {
            // Doctor slots 0..3 map to the four entries stored by getjsonrecomdoc; the non-empty
            // check suffices because that list holds either zero or four entries.
            @Override
            public void onClick(View view) {
                if (isRecommenddocjsdata()) {
                    onclik("recommend", 0);
                } else {
                    Toast.makeText(getActivity(), "网络不太好哦", Toast.LENGTH_SHORT).show();
                }
            }
        });
        linearLayout_home_recommend_doc02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isRecommenddocjsdata()) {
                    onclik("recommend", 1);
                } else {
                    Toast.makeText(getActivity(), "网络不太好哦", Toast.LENGTH_SHORT).show();
                }
            }
        });
        linearLayout_home_recommend_doc03.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isRecommenddocjsdata()) {
                    onclik("recommend", 2);
                } else {
                    Toast.makeText(getActivity(), "网络不太好哦", Toast.LENGTH_SHORT).show();
                }
            }
        });
        linearLayout_home_recommend_doc04.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isRecommenddocjsdata()) {
                    onclik("recommend", 3);
                } else {
                    Toast.makeText(getActivity(), "网络不太好哦", Toast.LENGTH_SHORT).show();
                }
            }
        });


        //刷新
        smartRefreshLayout.setEnableLoadMore(false);
        // Load-more is switched off just before this listener is set, and of the listener's
        // callbacks only onRefresh does anything.
        smartRefreshLayout.setOnMultiPurposeListener(new OnMultiPurposeListener() {
            @Override
            public void onHeaderMoving(RefreshHeader header, boolean isDragging, float percent, int offset, int headerHeight, int extendHeight) {

            }

            @Override
            public void onHeaderReleased(RefreshHeader header, int headerHeight, int extendHeight) {

            }

            @Override
            public void onHeaderStartAnimator(RefreshHeader header, int headerHeight, int extendHeight) {

            }

            @Override
            public void onHeaderFinish(RefreshHeader header, boolean success) {

            }

            @Override
            public void onFooterMoving(RefreshFooter footer, boolean isDragging, float percent, int offset, int footerHeight, int extendHeight) {

            }

            @Override
            public void onFooterReleased(RefreshFooter footer, int footerHeight, int extendHeight) {

            }

            @Override
            public void onFooterStartAnimator(RefreshFooter footer, int footerHeight, int extendHeight) {

            }

            @Override
            public void onFooterFinish(RefreshFooter footer, boolean success) {

            }

            @Override
            public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {

            }

            // A pull-to-refresh only ends the header animation after 1000 ms; it does not repeat
            // download() or getHorizontalHos, so the shown data stays as first loaded.
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                //下拉刷新时处理
                smartRefreshLayout.finishRefresh(1000);
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

            }
        });

    }

    /**
     * Starts the two task-based downloads, passing this fragment as the receiver for their
     * results; each call creates a fresh task object and stores it in its field.
     */
    private void download() {
        //获取推荐医生数据
        jsonTask = new RecommendDocJsonTask(this);
        // Recommended-doctor request; its list is expected back in getjsonrecomdoc.
        jsonTask.execute("https://portal.example/chis/rcall.jsp?sytid=CHIS&mwid=GzyyInterface&funcid=Getrecomdoc");
        //获取推荐科室数据
        jiuzhenKeshiTask = new JiuzhenKeshiTask(this);
        // Recommended-department request; its list is expected back in jiuzhenkeshi.
        jiuzhenKeshiTask.execute("https://portal.example/chis/rcall.jsp?sytid=CHIS&mwid=GzyyInterface01&funcid=RecommendDepartment");
    }

    /**
     * Fills the department grid from the first seven items: each item becomes "deptId,deptName" in
     * keshijsdata, its name goes to the matching TextView, and its DeptImg value is appended to
     * the blob address that Glide loads. For a list of five items the method clears keshijsdata
     * and changes no views, leaving the cells to show the toast. Items beyond the seventh are
     * ignored.
     */
    @Override
    public void jiuzhenkeshi(List<JiuzhenKeshiBean.DataBean2> keshi) {
        // The list is cleared before the size check, so a null or short reply wipes earlier
        // department data, unlike getjsonrecomdoc, which keeps old entries.
        keshijsdata.clear();
        if (keshi != null && keshi.size() >= 7) {
            keshijsdata.add(keshi.get(0).getDeptId()+","+keshi.get(0).getDeptName());
            keshijsdata.add(keshi.get(1).getDeptId()+","+keshi.get(1).getDeptName());
            keshijsdata.add(keshi.get(2).getDeptId()+","+keshi.get(2).getDeptName());
            keshijsdata.add(keshi.get(3).getDeptId()+","+keshi.get(3).getDeptName());
            keshijsdata.add(keshi.get(4).getDeptId()+","+keshi.get(4).getDeptName());
            keshijsdata.add(keshi.get(5).getDeptId()+","+keshi.get(5).getDeptName());
            keshijsdata.add(keshi.get(6).getDeptId()+","+keshi.get(6).getDeptName());
            // Index 7 is a fixed "0,科室" entry used by hot_keshi; it brings the list to eight
            // entries.
            keshijsdata.add("0,科室");

            textView_keshi01.setText(keshi.get(0).getDeptName());
            textView_keshi02.setText(keshi.get(1).getDeptName());
            textView_keshi03.setText(keshi.get(2).getDeptName());
            textView_keshi04.setText(keshi.get(3).getDeptName());
            textView_keshi05.setText(keshi.get(4).getDeptName());
            textView_keshi06.setText(keshi.get(5).getDeptName());
            textView_keshi07.setText(keshi.get(6).getDeptName());

            // Glide.with(this) ties each load to the fragment's lifecycle; each image is addressed
            // by passing the department's DeptImg value as the guid query parameter.
            Glide.with(ZhenliaoFragment.this)
                    .load("https://portal.example/chis/EAFormBlob.sp?guid="+keshi.get(0).getDeptImg())
                    .into(img_keshi01);
            Glide.with(ZhenliaoFragment.this)
                    .load("https://portal.example/chis/EAFormBlob.sp?guid="+keshi.get(1).getDeptImg())
                    .into(img_keshi02);
            Glide.with(ZhenliaoFragment.this)
                    .load("https://portal.example/chis/EAFormBlob.sp?guid="+keshi.get(2).getDeptImg())
                    .into(img_keshi03);
            Glide.with(ZhenliaoFragment.this)
                    .load("https://portal.example/chis/EAFormBlob.sp?guid="+keshi.get(3).getDeptImg())
                    .into(img_keshi04);
            Glide.with(ZhenliaoFragment.this)
                    .load("https://portal.example/chis/EAFormBlob.sp?guid="+keshi.get(4).getDeptImg())
                    .into(img_keshi05);
            Glide.with(ZhenliaoFragment.this)
                    .load("https://portal.example/chis/EAFormBlob.sp?guid="+keshi.get(5).getDeptImg())
                    .into(img_keshi06);
            Glide.with(ZhenliaoFragment.this)
                    .load("https://portal.example/chis/EAFormBlob.sp?guid="+keshi.get(6).getDeptImg())
                    .into(img_keshi07);
        }
    }

    /**
     * Fills the four doctor slots: each doctor becomes "docGuid,hospitalId,docId" in
     * recommenddocjsdata, and its name, department, title and circular-cropped photo go into the
     * slot widgets with the same index. Replies with fewer than four doctors change nothing.
     */
    @Override
    public void getjsonrecomdoc(List<RecommendDocBean.BodyBean3> list) {

        if (list != null && list.size() >= 4) {
            // The list is cleared only inside the size check, so a short or null reply keeps the
            // previous four entries and their views.
            recommenddocjsdata.clear();
            // Example: a doctor with guid g1, hospital 3 and doc id 77 is stored as "g1,3,77", the
            // string RecommendDocActivity later receives in the "recommenddoc" extra.
            recommenddocjsdata.add(list.get(0).getDocGuid()+","+list.get(0).getHospitalId()+","+list.get(0).getDocId());
            recommenddocjsdata.add(list.get(1).getDocGuid()+","+list.get(1).getHospitalId()+","+list.get(1).getDocId());
            recommenddocjsdata.add(list.get(2).getDocGuid()+","+list.get(2).getHospitalId()+","+list.get(2).getDocId());
            recommenddocjsdata.add(list.get(3).getDocGuid()+","+list.get(3).getHospitalId()+","+list.get(3).getDocId());

            home_recommend_text_name01.setText(list.get(0).getDocNam());
            home_recommend_text_name02.setText(list.get(1).getDocNam());
            home_recommend_text_name03.setText(list.get(2).getDocNam());
            home_recommend_text_name04.setText(list.get(3).getDocNam());
            home_recommend_text_office01.setText(list.get(0).getDept());
            home_recommend_text_office02.setText(list.get(1).getDept());
            home_recommend_text_office03.setText(list.get(2).getDept());
            home_recommend_text_office04.setText(list.get(3).getDept());
            home_recommend_text_career01.setText(list.get(0).getPositionTitle());
            home_recommend_text_career02.setText(list.get(1).getPositionTitle());
            home_recommend_text_career03.setText(list.get(2).getPositionTitle());
            home_recommend_text_career04.setText(list.get(3).getPositionTitle());
            // GlideCircleTransform is applied to doctor photos only; the department icons above
            // load untransformed.
            Glide.with(ZhenliaoFragment.this)
                    .load("https://portal.example/chis/EAFormBlob.sp?guid="+list.get(0).getImgGuid())
                    .transform(new GlideCircleTransform(getActivity()))
                    .into(linearLayout_home_recommend_doc01);
            Glide.with(ZhenliaoFragment.this)
                    .load("https://portal.example/chis/EAFormBlob.sp?guid="+list.get(1).getImgGuid())
                    .transform(new GlideCircleTransform(getActivity()))
                    .into(linearLayout_home_recommend_doc02);
            Glide.with(ZhenliaoFragment.this)
                    .load("https://portal.example/chis/EAFormBlob.sp?guid="+list.get(2).getImgGuid())
                    .transform(new GlideCircleTransform(getActivity()))
                    .into(linearLayout_home_recommend_doc03);
            Glide.with(ZhenliaoFragment.this)
                    .load("https://portal.example/chis/EAFormBlob.sp?guid="+list.get(3).getImgGuid())
                    .transform(new GlideCircleTransform(getActivity()))
                    .into(linearLayout_home_recommend_doc04);
        }

    }

    /**
     * True once getjsonrecomdoc has stored its four entries, and it stays true from then on,
     * because that list is only cleared right before it is refilled.
     */
    private boolean isRecommenddocjsdata() {
        return recommenddocjsdata.size() != 0;
    }

    /**
     * True after a successful jiuzhenkeshi; unlike the doctor list, this can turn false again,
     * since a later short reply clears the list.
     */
    private boolean isKeshijsdata() {
        return keshijsdata.size() != 0;
    }

    //点击事件
    private void onclik(String str, int index) {
        // Shared handler for indexed cells: "keshi" sends keshijsdata[index] to KeshiActivity as
        // "keshidata", "recommend" sends recommenddocjsdata[index] to RecommendDocActivity as
        // "recommenddoc", and any other tag does nothing. Callers check that the list is non-empty
        // first, because get(index) throws for an index the list lacks. The whole handler is
        // skipped when ClickUtils.isFastClick returns true.
        if (!ClickUtils.isFastClick()) {
            switch (str) {
                case "keshi":
                    Intent intent = new Intent(getActivity(), KeshiActivity.class);
                    intent.putExtra("keshidata", keshijsdata.get(index).toString());
                    startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                    break;
                case "recommend":
                    Intent intent2 = new Intent(getActivity(), RecommendDocActivity.class);
                    intent2.putExtra("recommenddoc", recommenddocjsdata.get(index).toString());
                    getActivity().startActivity(intent2);
                    getActivity().overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                    break;
                default:
                    break;
            }
        }
    }
/*
      ----------------------------      单点登录       -------------------------------------------
* */

    private String ftpVal_xuhui;
    private String ftpVal_ruijin;
    private String ftpVal_changshu;
    private String ftpVal_beicai;

    /**
     * User guid and id read in viewOclik; GZusrGuid keys the password lookups, and GZuserid is
     * sent as usrid to each hospital login.
     */
    private String GZusrGuid;
    private String usrpwd;
    private String GZuserid;

    /**
     * Per-hospital passwords, each written by its *_pwd runnable on that runnable's own thread and
     * read by the matching login runnable that login_hos starts afterwards.
     */
    private String hospitalPwd_xuhui;
    private String hospitalPwd_ruijin;
    private String hospitalPwd_changshu;
    private String hospitalPwd_beicai;

    /**
     * Fields returned by the xuhui login, taken from positions 5, 2, 4 and 6 of its '~'-separated
     * reply.
     */
    private String sickguid_xuhui;
    private String userid_xuhui;
    private String username_xuhui;
    private String userimg_xuhui;

    /**
     * loginthread is reassigned by every login_hos call, so after several logins it refers only to
     * the last thread started; the four select threads are the password lookups started by
     * logingz.
     */
    private Thread loginthread;
    private Thread selectthread;
    private Thread selectthread01;
    private Thread selectthread02;
    private Thread selectthread03;

    /**
     * Gson model for the hospital-list reply. Gson fills the fields by matching JSON keys to these
     * field names, so renaming a field stops that key from being read. Only body is read in the
     * shown code.
     */
    static class StarHosInfo {

        private String encode;
        private String pagecount;
        private List<BodyBean> body;

        public String getEncode() {
            return encode;
        }

        public void setEncode(String encode) {
            this.encode = encode;
        }

        public String getPagecount() {
            return pagecount;
        }

        public void setPagecount(String pagecount) {
            this.pagecount = pagecount;
        }

        public List<BodyBean> getBody() {
            return body;
        }

        public void setBody(List<BodyBean> body) {
            this.body = body;
        }

        /**
         * One hospital in the strip: hospitalImg1 is a path appended to the portal base to load
         * the image, and url is split at ':' to build the extras and the page address passed to
         * GoHosipitalActivity.
         */
        public static class BodyBean {

            private String hospitalID;
            private String hospitalImg1;
            private String url;
            private String hospitalBSID;

            public String getHospitalID() {
                return hospitalID;
            }

            public void setHospitalID(String hospitalID) {
                this.hospitalID = hospitalID;
            }

            public String getHospitalImg1() {
                return hospitalImg1;
            }

            public void setHospitalImg1(String hospitalImg1) {
                this.hospitalImg1 = hospitalImg1;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public String getHospitalBSID() {
                return hospitalBSID;
            }

            public void setHospitalBSID(String hospitalBSID) {
                this.hospitalBSID = hospitalBSID;
            }
        }
    }




    /**
     * First step of the xuhui sign-on: requests the xuhui password for GZusrGuid, cuts it out of
     * the raw reply text and, when it is non-empty, calls login_hos("xuhui"), which starts
     * loginrunbale_xuhui on another thread. A null reply only logs.
     */
    private Runnable runbale_xuhui_pwd = new Runnable() {
        @Override
        public void run() {
            String path = "https://portal.example/chis/rcall.jsp?sytid=CHIS&mwid=YHZX_login&funcid=loginxh&guid=" + GZusrGuid+"&mbid=xuhui";
            String jsonpwd = MyHttpUtils.geturlresult(path);
            if (jsonpwd != null) {

                // The reply is parsed by string splitting, not as JSON: it takes the second
                // comma-separated field, then the part after that field's first ':'. It needs at
                // least two fields, and a ':' in the second, or the indexing throws.
                String[] jsonpwdArray = jsonpwd.split(",");
                String[] jsononeArray = jsonpwdArray[1].split(":");
                if (jsonpwdArray.length > 0||jsononeArray.length>0) {
                    // substring(1, length-2) drops one leading and two trailing characters.
                    // Example: for a reply {"a":"1","pwd":"k9"}, the field is "pwd":"k9"}, the
                    // part after ':' is "k9"} (five characters), and substring(1,3) yields k9.
                    hospitalPwd_xuhui = jsononeArray[1].toString().substring(1,jsononeArray[1].toString().length()-2);

                    // Only the xuhui chain skips login on an empty password; the other three call
                    // login_hos without this check.
                    if(!TextUtils.isEmpty(hospitalPwd_xuhui)){
                        try {
                            login_hos("xuhui");
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }

            } else {
                Log.e("贯众登徐汇 ", "空" );
            }
        }
    };

    /**
     * Logs in to the xuhui system with GZuserid and the fetched password, then splits the reply on
     * '~' and keeps fields 2 (userid), 4 (username), 5 (sickguid) and 6 (userimg). The reply must
     * have at least seven fields, or the indexing throws.
     */
    private Runnable loginrunbale_xuhui =new Runnable() {
        @Override
        public void run() {
            String path = "https://site-a.example/chis//rlogin.jsp?sytid=x&accid=0&usrid=" + "" + GZuserid + "&userpwd=" + "" + hospitalPwd_xuhui + "&usrbarcode=";
            String info = MyHttpUtils.geturlresult(path);
            // Example: a reply a~b~U1~c~Ann~S9~I2 gives userid U1, username Ann, sickguid S9 and
            // userimg I2.
            String[] infoshuzu = info.split("~");
            sickguid_xuhui = infoshuzu[5];
            userid_xuhui = infoshuzu[2];
            username_xuhui = infoshuzu[4];
            userimg_xuhui = infoshuzu[6];
        }
    };

/**************************     ruijin**********************************************/
    private String sickguid_ruijin;
    private String userid_ruijin;
    private String username_ruijin;
    private String userimg_ruijin;

    /**
     * The same password-then-login chain as xuhui, for the ruijin system, using "reijinkangfu"
     * both as mbid and as the name passed to login_hos; it calls login_hos even when the parsed
     * password is empty.
     */
    private Runnable runbale_ruijin_pwd = new Runnable() {
        @Override
        public void run() {
            String path = "https://portal.example/chis/rcall.jsp?sytid=CHIS&mwid=YHZX_login&funcid=loginxh&guid=" + GZusrGuid+"&mbid=reijinkangfu";
            String jsonpwd = MyHttpUtils.geturlresult(path);
            if (jsonpwd != null) {

                String[] jsonpwdArray = jsonpwd.split(",");
                String[] jsononeArray = jsonpwdArray[1].split(":");
                // Uses the same split-and-substring extraction as runbale_xuhui_pwd, with the same
                // need for two comma fields and a ':' in the second.
                hospitalPwd_ruijin = jsononeArray[1].toString().substring(1,jsononeArray[1].toString().length()-2);
                Log.e("贯众登瑞金  ", "******" );
                try {
                    login_hos("reijinkangfu");
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

            } else {
                Log.e("贯众登瑞金  ", "空" );
            }
        }
    };

    /**
     * Ruijin login: the same request shape and '~' field positions (2, 4, 5, 6) as
     * loginrunbale_xuhui, sent to the ruijin host.
     */
    private Runnable loginrunbale_ruijin =new Runnable() {
        @Override
        public void run() {
            String path = "https://site-b.example/chis2//rlogin.jsp?sytid=x&accid=0&usrid=" + "" + GZuserid + "&userpwd=" + "" + hospitalPwd_ruijin + "&usrbarcode=";
            String info = MyHttpUtils.geturlresult(path);
            String[] infoshuzu = info.split("~");
            sickguid_ruijin = infoshuzu[5];
            userid_ruijin = infoshuzu[2];
            username_ruijin = infoshuzu[4];
            userimg_ruijin = infoshuzu[6];
        }
    };


/**************************     changshu*********************************************/
    private String sickguid_changshu;
    private String userid_changshu;
    private String username_changshu;
    private String userimg_changshu;

    /**
     * Changshu password lookup, parsed the same way as the ruijin runnable, passing "changshu" to
     * login_hos.
     */
    private Runnable runbale_changshu_pwd = new Runnable() {
        @Override
        public void run() {
            String path = "https://portal.example/chis/rcall.jsp?sytid=CHIS&mwid=YHZX_login&funcid=loginxh&guid=" + GZusrGuid+"&mbid=changshu";
            String jsonpwd = MyHttpUtils.geturlresult(path);
            if (jsonpwd != null) {

                String[] jsonpwdArray = jsonpwd.split(",");
                String[] jsononeArray = jsonpwdArray[1].split(":");
                hospitalPwd_changshu = jsononeArray[1].toString().substring(1,jsononeArray[1].toString().length()-2);
                Log.e("贯众登常熟  ", "******" );
                try {
                    login_hos("changshu");
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

            } else {
                Log.e("贯众登常熟  ", "空" );
            }
        }
    };

    /**
     * Changshu login; stores '~' fields 2, 4, 5 and 6 like the other login runnables.
     */
    private Runnable loginrunbale_changshu =new Runnable() {
        @Override
        public void run() {
            String path = "https://site-c.example/chiscs//rlogin.jsp?sytid=x&accid=0&usrid=" + "" + GZuserid + "&userpwd=" + "" + hospitalPwd_changshu + "&usrbarcode=";
            String info = MyHttpUtils.geturlresult(path);
            String[] infoshuzu = info.split("~");
            sickguid_changshu = infoshuzu[5];
            userid_changshu = infoshuzu[2];
            username_changshu = infoshuzu[4];
            userimg_changshu = infoshuzu[6];
        }
    };


    /**************************     beicai*********************************************/
    private String sickguid_beicai;
    private String userid_beicai;
    private String username_beicai;
    private String userimg_beicai;

    /**
     * Beicai password lookup, parsed the same way, passing "beicai" to login_hos.
     */
    private Runnable runbale_beicai_pwd = new Runnable() {
        @Override
        public void run() {
            String path = "https://portal.example/chis/rcall.jsp?sytid=CHIS&mwid=YHZX_login&funcid=loginxh&guid=" + GZusrGuid+"&mbid=beicai";
            String jsonpwd = MyHttpUtils.geturlresult(path);
            if (jsonpwd != null) {

                String[] jsonpwdArray = jsonpwd.split(",");
                String[] jsononeArray = jsonpwdArray[1].split(":");
                hospitalPwd_beicai = jsononeArray[1].toString().substring(1,jsononeArray[1].toString().length()-2);
                Log.e("贯众登北蔡  ", "******" );
                try {
                    login_hos("beicai");
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

            } else {
                Log.e("贯众登北蔡  ", "空" );
            }
        }
    };

    /**
     * Beicai login; stores '~' fields 2, 4, 5 and 6 like the other login runnables.
     */
    private Runnable loginrunbale_beicai =new Runnable() {
        @Override
        public void run() {
            String path = "https://site-d.example/beicai//rlogin.jsp?sytid=x&accid=0&usrid=" + "" + GZuserid + "&userpwd=" + "" + hospitalPwd_beicai + "&usrbarcode=";
            String info = MyHttpUtils.geturlresult(path);
            String[] infoshuzu = info.split("~");
            sickguid_beicai = infoshuzu[5];
            userid_beicai = infoshuzu[2];
            username_beicai = infoshuzu[4];
            userimg_beicai = infoshuzu[6];
        }
    };

    /**
     * Entry point of the sign-on chain: when GZusrGuid passes the check it calls logingz to start
     * all four password lookups, and otherwise it logs under TAG.
     */
    private void loginStar(){
        if (GZusrGuid != "") {
            try {
                logingz();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }else {
            Log.e(TAG,"GZusrGuid为空");
        }
    }

    /**
     * Builds the hospital strip on the UI thread. It takes the scroll view's first child as the
     * row container, inflates one horizontal_item_img per entry in starHosList with its image
     * loaded by Glide, then gives every child of the row a click listener keyed by its position.
     * An empty list leaves the row untouched.
     */
    private void initHorizontalHos() {

        // A HorizontalScrollView can host only one direct child, so child 0 is the row; this
        // reassigns mLinear, replacing the start_linearlayout lookup done in viewOclik.
        mLinear = (LinearLayout) horizontalScrollView.getChildAt(0);
        List<ImageView> imageViewList = new ArrayList<>();
        Log.e("stasssss: ", starHosList.size() + "");
        if (starHosList.size() != 0) {

            for (int i = 0; i < starHosList.size(); i++) {
                View view = View.inflate(getActivity(), R.layout.horizontal_item_img, null);
                ImageView imageView = view.findViewById(R.id.img);
                Glide.with(ZhenliaoFragment.this).
                        load("https://portal.example/chis/" + starHosList.get(i).getHospitalImg1())
                        .into(imageView);
                imageViewList.add(imageView);

                // Views are added in list order, so child i shows starHosList entry i.
                mLinear.addView(view);
            }

            int count = mLinear.getChildCount();
            for (int c = 0; c < count; c++) {
                View view = mLinear.getChildAt(c);
                // finalC captures the loop index for the anonymous listener, which can only read
                // effectively final locals; it selects the starHosList entry for this child.
                final int finalC = c;

                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (!ClickUtils.isFastClick()) {
                                // The chain of null checks covers the activity, its health
                                // fragment or the web view not being set up yet; any null makes
                                // the tap do nothing.
                                if(androidMainActivity != null ){

                                    if(androidMainActivity.healthFragment != null ){
                                        if(androidMainActivity.healthFragment.webView != null ){
                                            if(androidMainActivity.healthFragment.webView.isLoginOrNot()){
                                                String[] urlParts = starHosList.get(finalC).getUrl().split(":");
                                                // This local shadows the ftpPrefix field, which
                                                // keeps its "1" value.
                                                String ftpPrefix = urlParts[0];
                                                String ftpVal = urlParts[1].replace("//", "");

                                                Intent intent = new Intent(view.getContext(), GoHosipitalActivity.class);
                                                // The page to open is the hospital url with
                                                // "L.sp?id=CHIS_CONSULTATION" appended directly,
                                                // with no separator added.
                                                intent.putExtra("openUrl", starHosList.get(finalC).getUrl()+ "L.sp?id=CHIS_CONSULTATION");
                                                // User details are read fresh from the "USERINFO"
                                                // preferences on every tap, not from the fields
                                                // written by the sign-on runnables; the ""+
                                                // concatenation turns each value into a String.
                                                intent.putExtra("sickguid", ""+MySharedPreferencesUtils.getValue(getActivity(), "USERINFO", "USERGUIDSS", ""));
                                                intent.putExtra("userid", ""+MySharedPreferencesUtils.getValue(getActivity(), "USERINFO", "USERIDSS", ""));
                                                intent.putExtra("username", ""+MySharedPreferencesUtils.getValue(getActivity(), "USERINFO", "USERNAMES", ""));
                                                intent.putExtra("userimg", ""+MySharedPreferencesUtils.getValue(getActivity(), "USERINFO", "USERIMGS", ""));
                                                // hospitalurl carries the scheme part of the split
                                                // above, and signalurl carries the host-and-path
                                                // part.
                                                intent.putExtra("hospitalurl", ""+ftpPrefix);
                                                intent.putExtra("signalurl", ""+ftpVal);
                                                intent.putExtra("usrpwd", ""+MySharedPreferencesUtils.getValue(getActivity(), "USERINFO", "USERPWDS", ""));
                                                ActivityHelper.startBySceneTransitionAnimation(getActivity(), intent);

                                            }else{
                                                androidMainActivity.healthFragment.webView.doLogin();
                                            }
                                        }
                                    }
                                }
                        }
                    }
                });
            }


        }
    }

    /**
     * Requests the hospital list asynchronously with OkHttp. The reply is read and parsed on
     * OkHttp's worker thread, and only the list update and view building are posted to the UI
     * thread. Network failures are ignored and parse errors are absorbed by the catch, so in
     * either case the strip is not built.
     */
    private void getHorizontalHos() {
        MyOkHttpHelp.getOkHttpClient()
                .newCall(MyOkHttpHelp.okhttpRequestGet("https://portal.example/chis/rcall.jsp?sytid=CHIS&mwid=GzyyInterface01&funcid=GetHospitalList01&region=0&level=0&department=0", null))
                .enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {

                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {

                        // string() reads the whole body once and closes it, so it cannot be read a
                        // second time.
                        String res = response.body().string();
                        Log.e("stasssss: ", res);
                        try {

                            // The list is cleared on the worker thread before parsing; the new
                            // entries are added later on the UI thread.
                            starHosList.clear();
                            Gson g = new Gson();
                            // A reply without a body array makes getBody() return null and the
                            // size call throw, which the catch absorbs.
                            StarHosInfo starHosInfo = g.fromJson(res, StarHosInfo.class);
                            Log.e("stasssss: ", starHosInfo.getBody().size() + "");
                            // Views may only be changed on the main thread, so filling the list
                            // and building the strip run inside runOnUiThread. getActivity()
                            // returns null once the fragment is detached, and the exception that
                            // follows here is caught as well.
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // starHosInfo can be used from the inner Runnable because it
                                    // is effectively final.
                                    for (int i = 0; i < starHosInfo.getBody().size(); i++) {
                                        starHosList.add(starHosInfo.getBody().get(i));
                                    }
                                    initHorizontalHos();
                                }
                            });
                        }catch (Exception e){

                        }
                    }
                });
    }

    /**
     * Starts the four password lookups on separate threads, with no ordering between them. Each
     * lookup starts its own login thread through login_hos when its reply arrives, so up to eight
     * threads run in total.
     */
    private void logingz() throws InterruptedException {
        selectthread = new Thread(runbale_xuhui_pwd);
        selectthread.start();
        selectthread01 = new Thread(runbale_ruijin_pwd);
        selectthread01.start();
        selectthread02 = new Thread(runbale_changshu_pwd);
        selectthread02.start();
        selectthread03 = new Thread(runbale_beicai_pwd);
        selectthread03.start();
    }

    /**
     * Picks the login runnable for the given name and starts it on a new thread if that hospital's
     * password is set. The callers pass string literals, which Java interns, so the == comparisons
     * match them; an unknown name starts nothing.
     */
    private void login_hos(String hospitalName) throws InterruptedException {

            if (hospitalName == "xuhui") {
                if(hospitalPwd_xuhui != null){
                    loginthread = new Thread(loginrunbale_xuhui);
                    loginthread.start();
                }

            } else if (hospitalName == "changshu") {
                if(hospitalPwd_changshu != null) {
                    loginthread = new Thread(loginrunbale_changshu);
                    loginthread.start();
                }

            } else if (hospitalName == "reijinkangfu") {
                if(hospitalPwd_ruijin != null) {
                    loginthread = new Thread(loginrunbale_ruijin);
                    loginthread.start();
                }

            } else if (hospitalName == "beicai") {
                if(hospitalPwd_beicai != null) {
                    loginthread = new Thread(loginrunbale_beicai);
                    loginthread.start();
                }
            }

    }
}
