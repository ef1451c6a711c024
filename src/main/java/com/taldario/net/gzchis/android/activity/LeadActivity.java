/*
 * Runs a swipeable guide: a ViewPager whose pages are TextViews built in code from the lead_pages
 * string array, each on one of three background colours. A page-change listener shows the start
 * button only on the last page. That button opens HeartSocketActivity with a slide animation and
 * finishes this activity.
 */
package com.taldario.net.gzchis.android.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.taldario.net.gzchis.R;

/**
 * 引导页, shown on the first launch: a few pages to swipe through; the last one's button opens
 * HeartSocketActivity and closes the guide.
 */
public class LeadActivity extends Activity {
    /**
     * Background colours cycle by page index modulo three, so a fourth page (index 3) reuses the
     * first colour.
     */
    private int[] colors = {0xff2f9be8, 0xff35d06f, 0xffff8a3d};
    private String[] pages;
    private Button button;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lead);
        pages = getResources().getStringArray(R.array.lead_pages);
        button = (Button) findViewById(R.id.lead_start);
        ViewPager viewPager = (ViewPager) findViewById(R.id.lead_pager);
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the page view itself as its key, so an identity
                // comparison is enough.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                TextView page = new TextView(LeadActivity.this);
                page.setGravity(Gravity.CENTER);
                page.setBackgroundColor(colors[position % colors.length]);
                page.setTextColor(Color.WHITE);
                page.setTextSize(22);
                page.setText(pages[position]);
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Removing the view here pairs with addView in instantiateItem, since the pager
                // attaches and detaches pages as they come near or go off screen.
                container.removeView((View) object);
            }
        });
        // 最后一页才显示进入按钮
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // With three pages, only position 2 shows the button; swiping back to an earlier
                // page hides it again.
                button.setVisibility(position == pages.length - 1 ? View.VISIBLE : View.GONE);
            }
        });
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(LeadActivity.this, HeartSocketActivity.class));
                // Called right after startActivity so the slide replaces the default transition.
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                // Finishing here means pressing back from HeartSocketActivity does not return to
                // the guide.
                finish();
            }
        });
    }
}
