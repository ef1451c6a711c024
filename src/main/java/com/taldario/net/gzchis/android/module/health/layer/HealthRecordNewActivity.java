/*
 * Shows the health record as four swipeable tabs with a title indicator, built on the device-data
 * handling of its parent, so readings received here are uploaded the same way. On creation it
 * shows a two-step first-run guide image. It then reuses the report and basic-info fragments if
 * the fragment manager restored them, and builds the tab list in a fixed order. Activity results
 * go first to the parent's upload logic and then to those two fragments.
 */
package com.taldario.net.gzchis.android.module.health.layer;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.viewpagerindicator.TabColorPageIndicator;
import com.taldario.net.gzchis.R;
import com.taldario.net.gzchis.android.utils.MySharedPreferencesUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 2.生成个人的健康档案页面
 */
public class HealthRecordNewActivity extends DeviceDataCallBackActivity {

    /**
     * Tab titles by position; their order must match the order in which onCreate adds the
     * fragments.
     */
    protected static final String[] CONTENT = new String[]{"健康检测", "我的病历", "体检报告", "基础信息"};
    @BindView(R.id.indicator)
    TabColorPageIndicator indicator;
    @BindView(R.id.pager)
    ViewPager pager;

    @BindView(R.id.text_title)
    TextView text_title;

    /**
     * Hides the parent's tag field; the parent's own log calls still use the parent's value.
     */
    String tag = "BaseWebActivity";
    List<Fragment> fragments = new ArrayList<>();
    @BindView(R.id.lead_function_xindian_img)
    ImageView imageView;
    PhysicalReportFragment physicalReportFragment;
    BasicInfoFragment basicInfoFragment;

    /**
     * 0 while the first guide image shows, and 1 after the first tap.
     */
    private int leadStep = 0;
    private boolean isfirst_lead_function_health_record = false;

    @Override
    protected int getAnimation() {
        return 2;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_health_record);
        ButterKnife.bind(this);
        // Runs right after binding because it uses imageView.
        leadFunctionBaseInfo();
        text_title.setText("健康档案");
        // After recreation, FragmentPagerAdapter shows the fragments it restored under its own
        // tags. Reusing those instances means the fragments given results below are the ones the
        // pager shows. Only positions 2 and 3 are looked up.
        Fragment restoredReport = findPagerFragment(2);
        Fragment restoredBasic = findPagerFragment(3);
        // Falls back to a new fragment when the tag finds nothing or finds another type, as on
        // first launch.
        physicalReportFragment = restoredReport instanceof PhysicalReportFragment
                ? (PhysicalReportFragment) restoredReport : new PhysicalReportFragment();
        basicInfoFragment = restoredBasic instanceof BasicInfoFragment
                ? (BasicInfoFragment) restoredBasic : new BasicInfoFragment();
        fragments.add(new HealthTestFragment());
        fragments.add(new MedicalRecordFragment());
        fragments.add(physicalReportFragment);
        fragments.add(basicInfoFragment);
        MyFragmentAdapter adapter = new MyFragmentAdapter(getSupportFragmentManager());
        // A limit of 4 with four tabs keeps every page alive, so switching tabs does not rebuild
        // them.
        pager.setOffscreenPageLimit(4);
        pager.setAdapter(adapter);
        indicator.setViewPager(pager);
    }

    private Fragment findPagerFragment(int position) {
        // Matches the tag FragmentPagerAdapter gives its pages, "android:switcher:" + pager id +
        // ":" + position, so pager must already be bound here.
        return getSupportFragmentManager().findFragmentByTag("android:switcher:" + pager.getId() + ":" + position);
    }

    @Override
    protected WebView getWebView() {
        // Returning null means a successful upload shows only the toast and reloads nothing.
        return null;
    }


    @OnClick(R.id.img_back)
    void back() {
        // Reports RESULT_CANCELED to whatever started this screen before the exit animation runs.
        setResult(Activity.RESULT_CANCELED);
        finishAnim();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The parent uploads the result unless its code is 10 or data is null, and the same result
        // then also goes to both fragments.
        super.onActivityResult(requestCode, resultCode, data);
        physicalReportFragment.onActivityResult(requestCode, resultCode, data);
        basicInfoFragment.onActivityResult(requestCode, resultCode, data);
    }

    //引导功能---基础信息
    private void leadFunctionBaseInfo() {
        // The flag reads false on first run and is saved as true before the guide shows, so the
        // guide appears only once even if the user leaves partway through.
        isfirst_lead_function_health_record = MySharedPreferencesUtils.getValue(this, "IsFirst", "isfirst_lead_function_health_record", false);
        if (isfirst_lead_function_health_record == false) {
            MySharedPreferencesUtils.putValue(HealthRecordNewActivity.this, "IsFirst", "isfirst_lead_function_health_record", true);
            imageView.setImageResource(R.mipmap.lead_function_health_record_mybl);
            imageView.setVisibility(View.VISIBLE);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The first tap switches to the second image and the second tap hides the
                    // guide; once the view is gone it can no longer be tapped.
                    if (leadStep == 0) {
                        imageView.setImageResource(R.mipmap.lead_function_health_record_base_info);
                        leadStep = 1;
                    } else if (leadStep == 1) {
                        imageView.setVisibility(View.GONE);
                    }
                }
            });
        } else if (isfirst_lead_function_health_record == true) {
            Log.e(tag, "isfirst_lead_function_health_record：true");
        }
    }

    class MyFragmentAdapter extends FragmentPagerAdapter {

        public MyFragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // With four titles and four fragments the modulo leaves the position unchanged; it
            // only matters if more fragments than titles are added.
            return CONTENT[position % CONTENT.length];
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }

}
