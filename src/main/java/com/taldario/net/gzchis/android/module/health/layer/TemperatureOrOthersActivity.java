/*
 * Loads local HTML pages from the app's assets into BaseWebActivity's web view, choosing the page,
 * the title and whether a toolbar shows from the intent's "type" extra. onCreate fills path, title
 * and hasToolbar before handing off to super.onCreate, and the getWebUrl, getPageTitle and
 * hasToolBar overrides return those values. The history-style pages also get the "XBSSub" extra as
 * a query parameter. The back key walks the web history before leaving, any activity result
 * reloads the page, and destroying the screen tears down the BLYRE and BLBENE plugins.
 */
package com.taldario.net.gzchis.android.module.health.layer;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;

import com.example.blbenelib.BLBENE;
import com.example.blyrelib.BLYRE;
import com.taldario.net.gzchis.android.activity.home.BaseWebActivity;
import com.taldario.net.gzchis.android.utils.AppManager;

public class TemperatureOrOthersActivity extends BaseWebActivity {
    /**
     * Type codes read from the "type" extra; a missing or unknown code matches no case, leaving
     * path and title null.
     */
    public static final int TYPE_TEMPERATURE = 1;

    public static final int TYPE_BLOOD_PRESSURE = 2;

    public static final int TYPE_BLOOD_SUGAR = 3;

    public static final int TYPE_CHOLESTEROL = 4;

    public static final int TYPE_MEDICAL_RECORD_ONLINE = 5;

    public static final int TYPE_MEDICAL_RECORD_OFFLINE = 6;

    public static final int TYPE_FAMILY_HISTORY = 7;

    public static final int TYPE_Past_medical_history = 8;

    public static final int TYPE_Operation_and_trauma = 9;

    public static final int TYPE_Drug_allergy = 10;

    public static final int TYPE_Food_allergy = 11;

    public static final int TYPE_Other_lifestyle = 12;

    public static final int TYPE_XINDIAN = 13;

    public static final int TYPE_HEALTH_TJJD = 14;
    public static final int TYPE_HEALTH_BLJD = 15;
    public static final int TYPE_HEALTH_ASSESEMENT = 16;
    public static final int TYPE_HEALTH_PLAN = 17;
    public static final int TYPE_HEALTH_SERVICE_ORDER = 18;

    String tag = "TemperatureOrOthers";

    /**
     * The pathN numbers do not follow the type codes: TYPE_TEMPERATURE (1) uses path1, but
     * TYPE_XINDIAN (13) uses path0 and TYPE_HEALTH_TJJD (14) uses path13.
     */
    String path0 = "file:///android_asset/apps/H58A629FC/www/xindian.html";
    String path1 = "file:///android_asset/apps/H58A629FC/www/tiwen.html";
    String path2 = "file:///android_asset/apps/H58A629FC/www/xueya.html";
    String path3 = "file:///android_asset/apps/H58A629FC/www/xuetang.html";
    String path4 = "file:///android_asset/apps/H58A629FC/www/danguchun.html";
    String path5 = "file:///android_asset/apps/H58A629FC/www/online_Record.html";
    String path6 = "file:///android_asset/apps/H58A629FC/www/offline_Record.html";
    String path7 = "file:///android_asset/apps/H58A629FC/www/Family_history.html";
    String path8 = "file:///android_asset/apps/H58A629FC/www/Past_medical_history.html";
    String path9 = "file:///android_asset/apps/H58A629FC/www/Operation_and_trauma.html";
    String path10 = "file:///android_asset/apps/H58A629FC/www/Drug_allergy.html";
    String path11 = "file:///android_asset/apps/H58A629FC/www/Food_allergy.html";
    String path12 = "file:///android_asset/apps/H58A629FC/www/Other_lifestyle.html";
    String path13 = "file:///android_asset/apps/H58A629FC/www/health_physical_reading_consult.html";
    String path14 = "file:///android_asset/apps/H58A629FC/www/health_case_reading_consult.html";
    String path15 = "file:///android_asset/apps/H58A629FC/www/health_assessment_reading_consult.html";
    String path16 = "file:///android_asset/apps/H58A629FC/www/health_particulars_reading_consult.html";
    String path17 = "file:///android_asset/apps/H58A629FC/www/health_service.html";

    /**
     * Set only in onCreate; it stays null for an unrecognised type.
     */
    String path = null;
    String title = null;
    /**
     * Defaults to true; only the six history-style types, codes 7 to 12, turn the toolbar off.
     */
    boolean hasToolbar = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        // A default of -1 is used when the extra is absent, so no case matches.
        int type = intent.getIntExtra("type", -1);
        // The value is not encoded; a null extra is concatenated as the text "null", e.g. "abc"
        // gives "?XBSSub=abc".
        String XBSSub=intent.getStringExtra("XBSSub");
        switch (type) {
            case TYPE_XINDIAN:
                path = path0;
                title = "心电监护";
                break;
            case TYPE_TEMPERATURE:
                path = path1;
                title = "体温";
                break;
            case TYPE_BLOOD_PRESSURE:
                path = path2;
                title = "血压";
                break;
            case TYPE_BLOOD_SUGAR:
                path = path3;
                title = "血糖";
                break;
            case TYPE_CHOLESTEROL:
                path = path4;
                title = "总胆固醇";
                break;
            case TYPE_MEDICAL_RECORD_ONLINE:
                path = path5;
                title = "线上病历";
                break;
            case TYPE_MEDICAL_RECORD_OFFLINE:
                path = path6;
                title = "线下病历";
                break;
            case TYPE_FAMILY_HISTORY:
                // Passes XBSSub as a query parameter so the page can read it from its own URL.
                path = path7+"?XBSSub="+XBSSub;
                title = "家族病史";
                hasToolbar = false;
                break;
            case TYPE_Past_medical_history:
                path = path8+"?XBSSub="+XBSSub;
                title = "既往病史";
                hasToolbar = false;
                break;
            case TYPE_Operation_and_trauma:
                path = path9+"?XBSSub="+XBSSub;
                title = "手术和外伤";
                hasToolbar = false;
                break;
            case TYPE_Drug_allergy:
                path = path10+"?XBSSub="+XBSSub;
                title = "药物过敏";
                hasToolbar = false;
                break;
            case TYPE_Food_allergy:
                path = path11+"?XBSSub="+XBSSub;
                title = "食物或接触过敏";
                hasToolbar = false;
                break;
            case TYPE_Other_lifestyle:
                path = path12+"?XBSSub="+XBSSub;
                title = "其他生活习惯";
                hasToolbar = false;
                break;
            case TYPE_HEALTH_TJJD:
                path = path13;
                title = "体检报告解读";
                break;
            case TYPE_HEALTH_BLJD:
                path = path14;
                title = "病历解读";
                break;
            case TYPE_HEALTH_ASSESEMENT:
                path = path15;
                title = "健康评估";
                break;
            case TYPE_HEALTH_PLAN:
                path = path16;
                title = "健康方案";
                break;
            case TYPE_HEALTH_SERVICE_ORDER:
                path = path17;
                title = "健康管理服务订购";
                break;
        }
        // Called only after the switch, so path, title and hasToolbar are set before the base
        // class starts up.
        super.onCreate(savedInstanceState);
    }

    @Override
    protected String getPageTitle() {
        return title;
    }

    @Override
    protected String getWebUrl() {
        return path;
    }

    @Override
    protected boolean hasToolBar() {
        return hasToolbar;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Logs and reloads for every result, whatever the request or result code, so the page
        // shows data changed by the returned screen.
        Log.e(tag, "resultCode-->" + resultCode);
        webView.reload();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back navigates within the web history first; the default back handling runs only when no
        // earlier page remains.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onDestroy() {
        // The base teardown runs first, then the host is handed to AppManager and the device
        // plugins are destroyed.
        super.onDestroy();
        AppManager.destoryHB(this);
        // 本页打开的血压计、血糖仪随页面断开、关闭，下次由新页面重新打开
        BLYRE.getIntance(this, null).DestroyPlugin();
        BLBENE.getIntance(this, null).DestroyPlugin();
    }
}
