package com.taldario.net.gzchis.android.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * The main screen's pages, one fragment each, in list order.
 */
public class AndroidMainContainerFragmentAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragmentList;

    public AndroidMainContainerFragmentAdapter(FragmentManager fm, List<Fragment> fragmentList) {
        super(fm);
        this.fragmentList = fragmentList;
    }

    @Override
    public Fragment getItem(int position) {
        return fragmentList.get(position);
    }

    @Override
    public int getCount() {
        return fragmentList.size();
    }

    /**
     * Every page counts as changed, so notifyDataSetChanged() detaches and re-attaches the pages,
     * which builds their views again (the main screen restarts the consult page this way).
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
