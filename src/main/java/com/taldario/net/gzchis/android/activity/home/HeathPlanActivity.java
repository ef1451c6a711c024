/*
 * Health plan screen: loads a bundled local HTML page from the app's assets, with the toolbar
 * shown and its title taken from a string resource.
 */
package com.taldario.net.gzchis.android.activity.home;

import com.taldario.net.gzchis.R;

/**
 * Description：    健康计划
 */
public class HeathPlanActivity extends BaseWebActivity {
    String path="file:///android_asset/apps/H58A629FC/www/health_particulars_reading_consult.html";
    @Override
    protected String getPageTitle() {
        return getString(R.string.str_health_plan);
    }

    @Override
    protected String getWebUrl() {
        return path;
    }

    @Override
    protected boolean hasToolBar() {
        return true;
    }

}
