/*
 * Shows the user's profile screen: the avatar and name come from shared preferences, and badge
 * counts of orders per state are fetched over HTTP. It also holds a set of entries that open other
 * screens. ButterKnife binds the views in onCreateView and unbinds them in onDestroyView, so later
 * view access has to check getView() first. Every click handler drops rapid repeat taps and needs
 * the activity's healthFragment and its web view. All but the settings entry check isLogin()
 * there, opening their screen when logged in and switching to the login page otherwise. Badges
 * refresh in onResume, and name and avatar reload when request 0 returns result 100.
 */
package com.taldario.net.gzchis.android.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.signature.StringSignature;
import com.google.gson.Gson;
import com.taldario.net.gzchis.R;
import com.taldario.net.gzchis.android.MyApplication;
import com.taldario.net.gzchis.android.activity.AndroidMainActivity;
import com.taldario.net.gzchis.android.activity.HeartConsultServiceActivity;
import com.taldario.net.gzchis.android.activity.MyAddressActivity;
import com.taldario.net.gzchis.android.activity.MyMessageActivity;
import com.taldario.net.gzchis.android.activity.UserInfoActivity;
import com.taldario.net.gzchis.android.activity.home.MyRecordActivity;
import com.taldario.net.gzchis.android.bean.ConsultServiceBean;
import com.taldario.net.gzchis.android.module.mine.layer.MineWebActivity;
import com.taldario.net.gzchis.android.module.mine.layer.SettingActivity;
import com.taldario.net.gzchis.android.utils.ActivityHelper;
import com.taldario.net.gzchis.android.utils.ClickUtils;
import com.taldario.net.gzchis.android.utils.GlideCircleTransform;
import com.taldario.net.gzchis.android.utils.MyOkHttpHelp;
import com.taldario.net.gzchis.android.utils.MySharedPreferencesUtils;
import com.taldario.net.gzchis.android.utils.NetUtils;
import com.taldario.net.gzchis.android.view.RoundImageView;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

@SuppressLint("WrongConstant")
public class MineFragmentOriginal extends Fragment {
    private View rootview;

    /**
     * This reference is kept so network callbacks can post to the UI thread, even at a point where
     * getActivity() already returns null.
     */
    private AndroidMainActivity androidMainActivity;
    /**
     * The Unbinder is returned by ButterKnife.bind and released in onDestroyView; the bound fields
     * are usable only between those two calls.
     */
    private Unbinder unbinder;
    /**
     * ButterKnife fills these fields in onCreateView from the inflated layout; each id must exist
     * in it, or binding throws.
     */
    @BindView(R.id.mine_fragment_original_name)TextView mine_fragment_original_name;
    @BindView(R.id.mine_fragment_original_tx)RoundImageView mine_fragment_original_tx;
    @BindView(R.id.mine_fragment_original_wait_pay_num)TextView text_mine_fragment_original_wait_pay_num;//待支付
    @BindView(R.id.mine_fragment_original_wait_consult_num)TextView text_mine_fragment_original_wait_consult_num;//待咨询
    @BindView(R.id.mine_fragment_original_already_finish_num)TextView text_mine_fragment_original_already_finish_num;//已完成
    @BindView(R.id.mine_fragment_original_all_order_num)TextView text_mine_fragment_original_all_order_num;//全部服务

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootview = inflater.inflate(R.layout.fragment_mine_original, container, false);
        androidMainActivity = (AndroidMainActivity) getActivity();
        // Binding must come before inituserinfo, which writes to the bound name and avatar views.
        unbinder = ButterKnife.bind(this,rootview);
        // The call passes true, so the stored name is shown each time the view is created.
        inituserinfo(true);
        return rootview;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request 0 with result 100 reloads the profile; other results pass straight to
        // super. The avatar entry starts request 0 on the activity, so the activity's
        // onActivityResult receives that result first.
        if (requestCode == 0){
            if (resultCode == 100) {
                inituserinfo(true);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onResume() {
        super.onResume();
        // This runs on every return to the screen, so the badges pick up orders changed elsewhere;
        // only the pay and consult states are fetched.
        reFreshConsultServiceNum();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding clears the bound views, which is why late network callbacks test getView()
        // before touching them.
        unbinder.unbind();
    }

    @OnClick(R.id.mine_fragment_original_tx)
    void mine_fragment_original_tx(){
        // A tap that ClickUtils counts as too fast is ignored entirely.
        if(ClickUtils.isFastClick()){
            return;
        }
        // If the activity, its healthFragment or that fragment's web view is missing, the tap does
        // nothing at all, not even the login redirect.
        if (androidMainActivity != null && androidMainActivity.healthFragment != null && androidMainActivity.healthFragment.webView != null) {
            if (androidMainActivity.healthFragment.webView.isLogin()) {
                Intent intent = new Intent(getActivity(), UserInfoActivity.class);
                // The profile screen is started on the activity with request code 0, the code
                // onActivityResult here matches to reload the name and avatar.
                getActivity().startActivityForResult(intent, 0);
            } else {
                ((AndroidMainActivity) getActivity()).changeToLoginPg();
            }
        }
    }

    @OnClick(R.id.mine_fragment_original_all_order)
    void mine_fragment_original_all_order(){
        if(ClickUtils.isFastClick()){
            return;
        }
        if (androidMainActivity != null && androidMainActivity.healthFragment != null && androidMainActivity.healthFragment.webView != null) {
            if (androidMainActivity.healthFragment.webView.isLogin()) {
                Intent intent = new Intent(getActivity(), HeartConsultServiceActivity.class);
                // The four order entries differ only in the mineType extra they pass: "allOrder",
                // "waitPay", "waitConsult" or "alreadyFinish".
                intent.putExtra("mineType","allOrder");
                getActivity().startActivity(intent);
                // overridePendingTransition is called right after startActivity so the slide
                // animation applies to that launch.
                getActivity().overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
            } else {
                ((AndroidMainActivity) getActivity()).changeToLoginPg();
            }
        }
    }

    @OnClick(R.id.mine_fragment_original_wait_pay)
    void mine_fragment_original_wait_pay(){
        if(ClickUtils.isFastClick()){
            return;
        }
        if (androidMainActivity != null && androidMainActivity.healthFragment != null && androidMainActivity.healthFragment.webView != null) {
            if (androidMainActivity.healthFragment.webView.isLogin()) {
                Intent intent = new Intent(getActivity(), HeartConsultServiceActivity.class);
                intent.putExtra("mineType","waitPay");
                getActivity().startActivity(intent);
                getActivity().overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
            } else {
                ((AndroidMainActivity) getActivity()).changeToLoginPg();
            }
        }
    }

    @OnClick(R.id.mine_fragment_original_wait_consult)
    void mine_fragment_original_wait_consult(){
        if(ClickUtils.isFastClick()){
            return;
        }
        if (androidMainActivity != null && androidMainActivity.healthFragment != null && androidMainActivity.healthFragment.webView != null) {
            if (androidMainActivity.healthFragment.webView.isLogin()) {
                Intent intent = new Intent(getActivity(), HeartConsultServiceActivity.class);
                intent.putExtra("mineType","waitConsult");
                getActivity().startActivity(intent);
                getActivity().overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
            } else {
                ((AndroidMainActivity) getActivity()).changeToLoginPg();
            }
        }
    }

    @OnClick(R.id.mine_fragment_original_already_finish)
    void mine_fragment_original_already_finish(){
        if(ClickUtils.isFastClick()){
            return;
        }
        if (androidMainActivity != null && androidMainActivity.healthFragment != null && androidMainActivity.healthFragment.webView != null) {
            if (androidMainActivity.healthFragment.webView.isLogin()) {
                Intent intent = new Intent(getActivity(), HeartConsultServiceActivity.class);
                intent.putExtra("mineType","alreadyFinish");
                getActivity().startActivity(intent);
                getActivity().overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
            } else {
                ((AndroidMainActivity) getActivity()).changeToLoginPg();
            }
        }
    }

    @OnClick(R.id.mine_fragment_original_my_record)
    void mine_fragment_original_my_record(){
        if(ClickUtils.isFastClick()){
            return;
        }
        if (androidMainActivity != null && androidMainActivity.healthFragment != null && androidMainActivity.healthFragment.webView != null) {
            if (androidMainActivity.healthFragment.webView.isLogin()) {
                getActivity().startActivity(new Intent(getActivity(), MyRecordActivity.class));
            } else {
                ((AndroidMainActivity) getActivity()).changeToLoginPg();
            }
        }
    }

    @OnClick(R.id.mine_fragment_original_my_order)
    void mine_fragment_original_my_order(){
        if(ClickUtils.isFastClick()){
            return;
        }
        if (androidMainActivity != null && androidMainActivity.healthFragment != null && androidMainActivity.healthFragment.webView != null) {
            if (androidMainActivity.healthFragment.webView.isLogin()) {
                Intent intent = new Intent(getActivity(), MineWebActivity.class);
                // The two MineWebActivity entries differ only in the type constant: TYPE_MY_ORDER
                // here and TYPE_FEEDBACK for opinions.
                intent.putExtra("type", MineWebActivity.TYPE_MY_ORDER);
                // This entry is launched through ActivityHelper's scene transition instead of
                // overridePendingTransition.
                ActivityHelper.startBySceneTransitionAnimation(getActivity(), intent);
            } else {
                androidMainActivity.changeToLoginPg();
            }
        }
    }

    @OnClick(R.id.mine_fragment_original_my_address)
    void mine_fragment_original_my_address(){
        if(ClickUtils.isFastClick()){
            return;
        }
        if (androidMainActivity != null && androidMainActivity.healthFragment != null && androidMainActivity.healthFragment.webView != null) {
            if (androidMainActivity.healthFragment.webView.isLogin()) {
                getActivity().startActivity(new Intent(getActivity(), MyAddressActivity.class));
            } else {
                ((AndroidMainActivity) getActivity()).changeToLoginPg();
            }
        }
    }

    @OnClick(R.id.mine_fragment_original_my_message)
    void mine_fragment_original_my_message(){
        if(ClickUtils.isFastClick()){
            return;
        }
        if (androidMainActivity != null && androidMainActivity.healthFragment != null && androidMainActivity.healthFragment.webView != null) {
            if (androidMainActivity.healthFragment.webView.isLogin()) {
                getActivity().startActivity(new Intent(getActivity(), MyMessageActivity.class));
            } else {
                ((AndroidMainActivity) getActivity()).changeToLoginPg();
            }
        }
    }

    @OnClick(R.id.mine_fragment_original_online_kefu)
    void mine_fragment_original_online_kefu(){
        if(ClickUtils.isFastClick()){
            return;
        }
        if (androidMainActivity != null && androidMainActivity.healthFragment != null && androidMainActivity.healthFragment.webView != null) {
            if (androidMainActivity.healthFragment.webView.isLogin()) {
                // Customer service is opened through the host activity, not by starting an intent
                // here.
                androidMainActivity.openCustomService();
            } else {
                ((AndroidMainActivity) getActivity()).changeToLoginPg();
            }
        }
    }

    @OnClick(R.id.mine_fragment_original_opinion)
    void mine_fragment_original_opinion(){
        if(ClickUtils.isFastClick()){
            return;
        }
        if (androidMainActivity != null && androidMainActivity.healthFragment != null && androidMainActivity.healthFragment.webView != null) {
            if (androidMainActivity.healthFragment.webView.isLogin()) {
                Intent intent = new Intent(getActivity(), MineWebActivity.class);
                intent.putExtra("type", MineWebActivity.TYPE_FEEDBACK);
                ActivityHelper.startBySceneTransitionAnimation(getActivity(), intent);
            } else {
                ((AndroidMainActivity) getActivity()).changeToLoginPg();
            }
        }
    }

    @OnClick(R.id.mine_fragment_original_set)
    void mine_fragment_original_set(){
        if(ClickUtils.isFastClick()){
            return;
        }
        if (androidMainActivity != null && androidMainActivity.healthFragment != null && androidMainActivity.healthFragment.webView != null) {
            // Unlike the other entries, this one asks isLoginOrNot(). When that is false it calls
            // doLogin() on the web view instead of changeToLoginPg().
            if (androidMainActivity.healthFragment.webView.isLoginOrNot()) {
                Intent intent = new Intent(getActivity(), SettingActivity.class);
                ActivityHelper.startBySceneTransitionAnimation(getActivity(), intent);
            } else {
                androidMainActivity.healthFragment.webView.doLogin();
            }
        }
    }

    /**
     * 加载个人信息
     */
    public void inituserinfo(boolean isLogin){
        // Prints the avatar URL to standard output. The guid comes from the USERINFO preferences
        // key USERGUIDSS and is empty when none is stored.
        System.out.println("头像地址："+"https://chis.example/GZ/images/getimages?guid="+ MySharedPreferencesUtils.getValue(getActivity(), "USERINFO", "USERGUIDSS",""));
        // The signature is the current time in milliseconds, so every call misses Glide's cache
        // and fetches the image again. The default avatar shows while loading and again if the
        // load fails.
        Glide.with(this)
                .load("https://chis.example/GZ/images/getimages?guid="+ MySharedPreferencesUtils.getValue(getActivity(), "USERINFO", "USERGUIDSS",""))
                .placeholder(R.mipmap.mine_avatar_default)
                .transform(new GlideCircleTransform(getActivity()))
                .signature(new StringSignature(String.valueOf(System.currentTimeMillis())))
                .error(R.mipmap.mine_avatar_default)
                .into(mine_fragment_original_tx);
        // With true, the stored USERNAMES value is shown, falling back to "姓名" when absent; with
        // false the label is reset to "姓名".
        if (isLogin){
            mine_fragment_original_name.setText(MySharedPreferencesUtils.getValue(getActivity(),"USERINFO","USERNAMES","姓名"));
        }else {
            mine_fragment_original_name.setText("姓名");
        }
    }

    /**
     * 刷新待支付、待咨询数量
     */
    private void reFreshConsultServiceNum(){
        // These are two independent requests, each updating only its own badge, so their
        // completion order does not matter. The finished badge (state 5) is not requested here and
        // keeps its value.
        reFreshConsultServiceNum(1);//待支付
        reFreshConsultServiceNum(2);//待咨询
    }

    /**
     *
     * @param orderState  1: 待支付，2: 待咨询，5: 已完成
     */
    private void reFreshConsultServiceNum(final int orderState){
        // With no network nothing is sent and the badges keep whatever they last showed.
        if (NetUtils.hasNet()) {
            Map<String,String> map = new HashMap<>();
            // usrid is the same stored guid used for the avatar, read through the application
            // instance; it is empty when none is stored.
            map.put("usrid", MySharedPreferencesUtils.getValue(MyApplication.getInstance(), "USERINFO", "USERGUIDSS",""));
            map.put("orderstate",orderState+"");
            // pageSize is fixed at 15; only totalRecord is read from the reply.
            map.put("pageSize","15");
            // enqueue runs the call on OkHttp's background thread, so both callbacks hop back to
            // the UI thread before touching widgets.
            MyOkHttpHelp.getOkHttpClient().newCall(MyOkHttpHelp.okhttpRequestGet("https://chis.example/GZ/v1/usrApp/queryPageMyOrderForV2",map)).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, final IOException e) {
                    // Toasts must be shown on the UI thread
                    androidMainActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // getActivity() is checked inside the runnable because the fragment
                            // may have been detached by the time it runs; the toast shows the
                            // exception's toString().
                            if (getActivity() == null) {
                                return;
                            }
                            Toast.makeText(getActivity(),e+"",Toast.LENGTH_SHORT).show();
                        }
                    });
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // On an unsuccessful HTTP status the body is closed and the badge is left
                    // unchanged.
                    if (!response.isSuccessful()) {
                        response.body().close();
                        return;
                    }
                    // string() reads the whole body and closes it.
                    String res= response.body().string();
                    Gson gson = new Gson();
                    ConsultServiceBean consultServiceBean = gson.fromJson(res,ConsultServiceBean.class);
                    // Gson returns null for an empty body; a null data section also leaves the
                    // badge unchanged.
                    if (consultServiceBean == null || consultServiceBean.getData() == null) {
                        return;
                    }
                    final int totalRecord = consultServiceBean.getData().getTotalRecord();
                    androidMainActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // This is checked on the UI thread because onDestroyView may have
                            // unbound the views since the request started.
                            if (getView() == null) {
                                return;
                            }
                            // For example, state 1 with totalRecord 0 hides the pay badge, while
                            // totalRecord 3 sets its text to "3" and shows it. A state other than
                            // 1, 2 or 5 changes nothing.
                            switch (orderState) {
                                case 1:
                                    if (totalRecord == 0) {
                                        text_mine_fragment_original_wait_pay_num.setVisibility(View.GONE);
                                    } else {
                                        text_mine_fragment_original_wait_pay_num.setText("" + totalRecord);
                                        text_mine_fragment_original_wait_pay_num.setVisibility(View.VISIBLE);
                                    }
                                    break;
                                case 2:
                                    if (totalRecord == 0) {
                                        text_mine_fragment_original_wait_consult_num.setVisibility(View.GONE);
                                    } else {
                                        text_mine_fragment_original_wait_consult_num.setText("" + totalRecord);
                                        text_mine_fragment_original_wait_consult_num.setVisibility(View.VISIBLE);
                                    }
                                    break;
                                case 5:
                                    if (totalRecord == 0) {
                                        text_mine_fragment_original_already_finish_num.setVisibility(View.GONE);
                                    } else {
                                        text_mine_fragment_original_already_finish_num.setText("" + totalRecord);
                                        text_mine_fragment_original_already_finish_num.setVisibility(View.VISIBLE);
                                    }
                                    break;
                            }
                        }
                    });
                }
            });
        }
    }
}
