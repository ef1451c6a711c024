/*
 * Web screen with a toolbar titled from str_hot_dep that loads a page from the app's bundled
 * assets through BaseWebActivity's hooks.
 */
package com.taldario.net.gzchis.android.activity.home;

import com.taldario.net.gzchis.R;

public class HomePgDepActivity extends BaseWebActivity {
    String path = "file:///android_asset/apps/H58A629FC/www/findDOCTOR_sub3.html";

    @Override
    protected boolean hasToolBar() {
        return true;
    }

    @Override
    protected String getPageTitle() {
        return getString(R.string.str_hot_dep);
    }

    @Override
    protected String getWebUrl() {
        return path;
    }
}
