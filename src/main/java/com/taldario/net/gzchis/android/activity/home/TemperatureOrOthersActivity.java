/*
 * Opens the bundled health-service page with the query pageIn=first as a base web screen without a
 * toolbar, reporting 健康服务 as its title.
 */
package com.taldario.net.gzchis.android.activity.home;

/**
 * 文件名：TemperatureOrOthersActivity
 */
public class TemperatureOrOthersActivity extends BaseWebActivity {

    String path = "file:///android_asset/apps/H58A629FC/www/health_service.html?pageIn=first";

    @Override
    protected String getPageTitle() {
        return "健康服务";
    }

    @Override
    protected String getWebUrl() {
        return path;
    }

    @Override
    protected boolean hasToolBar() {
        return false;
    }
}
