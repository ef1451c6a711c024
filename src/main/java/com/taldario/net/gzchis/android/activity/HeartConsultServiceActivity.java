/*
 * Shows four order web pages in a ViewPager, with a row of four check boxes and four indicator
 * views acting as tabs. init builds one HeartConsultServiceFragment per HTML asset, passes each
 * one its path under "weburl", and picks the starting tab from the "mineType" intent extra. Check
 * box taps, pager swipes and that start-up choice all go through checked, which keeps the box, the
 * indicator and the page in step by index 0 to 3. Activity results reach a fragment before the
 * superclass sees them.
 */
package com.taldario.net.gzchis.android.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CheckBox;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.taldario.net.gzchis.R;
import com.taldario.net.gzchis.android.fragment.HeartConsultServiceFragment;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("WrongConstant")
public class HeartConsultServiceActivity extends ActivityBaseCompat implements ViewPager.OnPageChangeListener {

    @BindView(R.id.HeartConsultService_viewpage)
    ViewPager HeartConsultService_viewpage;
    /**
     * The four hengxin views are plain Views; checked shows the one at the same index as the
     * checked box and hides the rest.
     */
    @BindView(R.id.HeartConsultService_checkbox_hengxin01)
    View HeartConsultService_checkbox_hengxin01;
    @BindView(R.id.HeartConsultService_checkbox_hengxin02)
    View HeartConsultService_checkbox_hengxin02;
    @BindView(R.id.HeartConsultService_checkbox_hengxin03)
    View HeartConsultService_checkbox_hengxin03;
    @BindView(R.id.HeartConsultService_checkbox_hengxin04)
    View HeartConsultService_checkbox_hengxin04;
    @BindView(R.id.HeartConsultService_checkbox01)
    CheckBox HeartConsultService_checkbox01;
    @BindView(R.id.HeartConsultService_checkbox02)
    CheckBox HeartConsultService_checkbox02;
    @BindView(R.id.HeartConsultService_checkbox03)
    CheckBox HeartConsultService_checkbox03;
    @BindView(R.id.HeartConsultService_checkbox04)
    CheckBox HeartConsultService_checkbox04;
    /**
     * Pages in pager order; index i holds the fragment built for list_html entry i.
     */
    private List<Fragment> list;
    /**
     * Reassigned on each pass of the loop in init, so afterwards it holds the fourth fragment
     * (index 3, the last list_html entry), and that is the one onActivityResult forwards to.
     */
    private HeartConsultServiceFragment heartConsultServiceFragment;
    private HeartConsultServiceAdapter heartConsultServiceAdapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_heart_consult_service);
        // bind runs after setContentView because its lookups need the inflated views, and init
        // uses the bound fields, so it must come last.
        ButterKnife.bind(this);
        init();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the fragment last created in init gets the result, and it gets it before the
        // superclass handles it.
        heartConsultServiceFragment.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void init() {
        // Swipes reach checked through onPageSelected, which keeps the tab row matched to the page
        // shown.
        HeartConsultService_viewpage.addOnPageChangeListener(this);
        List<String> list_html = new ArrayList<>();
        list = new ArrayList<>();
        list_html.add("file:///android_asset/apps/H58A629FC/www/myOrderAll.html");
        list_html.add("file:///android_asset/apps/H58A629FC/www/myOrderUnpaid.html");
        list_html.add("file:///android_asset/apps/H58A629FC/www/myOrderConsult.html");
        list_html.add("file:///android_asset/apps/H58A629FC/www/myOrderAccomplish.html");
        // The count 4 must match the number of list_html entries and the cases in checked.
        for (int i = 0; i < 4; i++) {
            heartConsultServiceFragment = new HeartConsultServiceFragment();
            Bundle bundle = new Bundle();
            // Page i loads list_html entry i, and its fragment reads the path under the key
            // "weburl".
            bundle.putString("weburl", list_html.get(i));
            heartConsultServiceFragment.setArguments(bundle);
            list.add(heartConsultServiceFragment);
        }
        heartConsultServiceAdapter = new HeartConsultServiceAdapter(getSupportFragmentManager(), list);
        HeartConsultService_viewpage.setAdapter(heartConsultServiceAdapter);
        // An absent "mineType" extra makes getStringExtra return null, which matches none of
        // the values below and so falls through to tab 0.
        // Unknown values select tab 0.
        try {
            Intent intent = getIntent();
            // The extra is read again in each branch. For "waitConsult" the third comparison
            // matches and checked(2) selects the third page.
            if ("allOrder".equals(intent.getStringExtra("mineType"))) {
                checked(0);
            } else if ("waitPay".equals(intent.getStringExtra("mineType"))) {
                checked(1);
            }else if ("waitConsult".equals(intent.getStringExtra("mineType"))) {
                checked(2);
            }else if ("alreadyFinish".equals(intent.getStringExtra("mineType"))) {
                checked(3);
            }else {
                checked(0);
            }
        }catch (Exception e){

        }

    }

    //返回
    @OnClick(R.id.HeartConsultService_back)
    void HeartConsultService_back() {
        // overridePendingTransition is called right after finish, so closing uses the slide
        // animations instead of the default one.
        finish();
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
    }

    //全部订单
    @OnClick(R.id.HeartConsultService_checkbox01)
    void HeartConsultService_checkbox01() {
        // A CheckBox flips its own state when tapped, so a tap on the already-checked box unchecks
        // it first; checked then sets it back to true.
        checked(0);
    }

    //待付款
    @OnClick(R.id.HeartConsultService_checkbox02)
    void HeartConsultService_checkbox02() {
        checked(1);
    }

    //待问诊
    @OnClick(R.id.HeartConsultService_checkbox03)
    void HeartConsultService_checkbox03() {
        checked(2);
    }

    //已完成
    @OnClick(R.id.HeartConsultService_checkbox04)
    void HeartConsultService_checkbox04() {
        checked(3);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Also reached from setCurrentItem inside checked. That repeat call passes the same index
        // and sets the same states, so the result is unchanged.
        checked(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }


    public class HeartConsultServiceAdapter extends FragmentStatePagerAdapter {

        private List<Fragment> fragmentList;
        private FragmentManager fm;

        public HeartConsultServiceAdapter(FragmentManager fm, List<Fragment> fragmentList) {
            super(fm);
            this.fm = fm;
            this.fragmentList = fragmentList;
        }

        /**
         * getCount equals the list size, so idx is always below it and the modulo returns idx
         * unchanged; for example, idx 2 with 4 fragments gives 2.
         */
        @Override
        public Fragment getItem(int idx) {
            return fragmentList.get(idx % fragmentList.size());
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }

        /**
         * POSITION_NONE tells the pager that no existing page keeps its place, so after
         * notifyDataSetChanged each page is destroyed and rebuilt through getItem.
         */
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

    }

    //切换
    private void checked(int i) {
        // Each case checks one box, shows the matching indicator, hides the other three and moves
        // the pager to the same index. Values outside 0 to 3 change nothing.
        switch (i) {
            case 0:
                HeartConsultService_checkbox01.setChecked(true);
                HeartConsultService_checkbox02.setChecked(false);
                HeartConsultService_checkbox03.setChecked(false);
                HeartConsultService_checkbox04.setChecked(false);
                HeartConsultService_checkbox_hengxin01.setVisibility(View.VISIBLE);
                HeartConsultService_checkbox_hengxin02.setVisibility(View.INVISIBLE);
                HeartConsultService_checkbox_hengxin03.setVisibility(View.INVISIBLE);
                HeartConsultService_checkbox_hengxin04.setVisibility(View.INVISIBLE);
                HeartConsultService_viewpage.setCurrentItem(0);
                break;
            case 1:
                HeartConsultService_checkbox01.setChecked(false);
                HeartConsultService_checkbox02.setChecked(true);
                HeartConsultService_checkbox03.setChecked(false);
                HeartConsultService_checkbox04.setChecked(false);
                HeartConsultService_checkbox_hengxin01.setVisibility(View.INVISIBLE);
                HeartConsultService_checkbox_hengxin02.setVisibility(View.VISIBLE);
                HeartConsultService_checkbox_hengxin03.setVisibility(View.INVISIBLE);
                HeartConsultService_checkbox_hengxin04.setVisibility(View.INVISIBLE);
                HeartConsultService_viewpage.setCurrentItem(1);
                break;
            case 2:
                HeartConsultService_checkbox01.setChecked(false);
                HeartConsultService_checkbox02.setChecked(false);
                HeartConsultService_checkbox03.setChecked(true);
                HeartConsultService_checkbox04.setChecked(false);
                HeartConsultService_checkbox_hengxin01.setVisibility(View.INVISIBLE);
                HeartConsultService_checkbox_hengxin02.setVisibility(View.INVISIBLE);
                HeartConsultService_checkbox_hengxin03.setVisibility(View.VISIBLE);
                HeartConsultService_checkbox_hengxin04.setVisibility(View.INVISIBLE);
                HeartConsultService_viewpage.setCurrentItem(2);
                break;
            case 3:
                HeartConsultService_checkbox01.setChecked(false);
                HeartConsultService_checkbox02.setChecked(false);
                HeartConsultService_checkbox03.setChecked(false);
                HeartConsultService_checkbox04.setChecked(true);
                HeartConsultService_checkbox_hengxin01.setVisibility(View.INVISIBLE);
                HeartConsultService_checkbox_hengxin02.setVisibility(View.INVISIBLE);
                HeartConsultService_checkbox_hengxin03.setVisibility(View.INVISIBLE);
                HeartConsultService_checkbox_hengxin04.setVisibility(View.VISIBLE);
                HeartConsultService_viewpage.setCurrentItem(3);
                break;
        }
    }

}
