/*
 * Shows a bundled local HTML page in a WebView and exposes this activity to the page's JavaScript
 * under the name nativeMethod. onCreate loads the page with a query built from the zhenliao_star
 * intent extra, and the page then calls the annotated methods to open other activities or to
 * report a login. loginsuccess saves user values into the USERINFO SharedPreferences, which
 * gohospital reads back for its log line. loginsuccess then broadcasts action.login.success and
 * finishes with result code 10000. Back presses step through the WebView history before leaving.
 */
package com.taldario.net.gzchis.android.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.taldario.net.gzchis.R;
import com.taldario.net.gzchis.android.utils.MySharedPreferencesUtils;

public class StarHosipitalActivity extends ActivityBaseCompat {

    private static final String TAG = "StarHosipitalActivity:";
    private static Handler handler = new Handler();

    private ImageView img_back;
    /**
     * Base page; init appends the query string to it.
     */
    private String file_find_hospital = "file:///android_asset/apps/H58A629FC/www/get_all_doctor.html";
    private WebView webView;
    SharedPreferences sharedPreferences;
    Activity activity;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_star_hosipital);
        init();

    }

    @SuppressLint("SetJavaScriptEnabled")
    private void init() {
        // findViewById needs the layout set in onCreate, so init must run after setContentView.
        webView= (WebView) findViewById(R.id.webview_star_hosipital);
        webView.setWebChromeClient(new WebChromeClient());
        // A plain WebViewClient keeps link loads inside this WebView instead of handing them to
        // another app.
        webView.setWebViewClient(new WebViewClient());

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);// 指定是否使用JS
        // Calls from the page arrive on a WebView background thread, not the main thread, which is
        // why loginsuccess posts its work with runOnUiThread.
        webView.addJavascriptInterface(this, "nativeMethod");//页面中JS调用本类方法时使用的接口名
        webSettings.setDatabaseEnabled(true);       //允许开启 database storage API
        // The database storage path is the app-private cache directory.
        String dir = this.getApplicationContext().getDir("cache", Context.MODE_PRIVATE).getPath();
        webView.getSettings().setDatabasePath(dir);    //设置 database storage API 的持久化数据库的本地存储路径
        webSettings.setDomStorageEnabled(true);// 是否开启本地DOM存储,开启它，就可以保证在页面上存储数据，以便下次打开时还能访问到。
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);  //设置缓存模式
        webSettings.setAppCacheEnabled(true);// 开启 Application Caches 功能
        webView.requestFocus();// 当加载的网页需要获取焦点时

        String zhenliao_star=getIntent().getStringExtra("zhenliao_star");

        // b carries the extra as is, with no encoding; an extra of x gives
        // get_all_doctor.html?a=1&b=x.
        webView.loadUrl(file_find_hospital+"?a=1"+"&b="+zhenliao_star);
        Log.e(TAG,"明星长度"+zhenliao_star.length()+"   "+zhenliao_star);

    }

    @Override
    public void onBackPressed() {
        // Back first moves through the pages loaded in the WebView and leaves the activity only
        // when there is no history left.
        if (webView.canGoBack()) {
            webView.goBack();
        }else {
            super.onBackPressed();
        }
    }

    @JavascriptInterface
    public void gohospital(String openUrl,String sickguid,String userid,String username,String userimg,String ftpPrefix,String ftpVal,String usrpwd){

        // Copies the eight arguments into extras, storing ftpPrefix under hospitalurl and ftpVal
        // under signalurl. It then finishes, so back from GoHosipitalActivity does not return
        // here.
        Intent goHosIntent=new Intent(StarHosipitalActivity.this,GoHosipitalActivity.class);
        goHosIntent.putExtra("openUrl",openUrl);
        goHosIntent.putExtra("sickguid",sickguid);
        goHosIntent.putExtra("userid",userid);
        goHosIntent.putExtra("username",username);
        goHosIntent.putExtra("userimg",userimg);
        goHosIntent.putExtra("hospitalurl",ftpPrefix);
        goHosIntent.putExtra("signalurl",ftpVal);
        goHosIntent.putExtra("usrpwd",usrpwd);
        // Reads the values loginsuccess saves under the same USERINFO keys, using the default when
        // none were saved.
        Log.e("StarHosipitalActivity openUrl",openUrl+sickguid+",病人guid："+
                MySharedPreferencesUtils.getValue(this, "USERINFO", "USERGUIDSS", "")+"病人id："+
                MySharedPreferencesUtils.getValue(this, "USERINFO", "USERIDSS", "")+"病人头像："+
                MySharedPreferencesUtils.getValue(this, "USERINFO", "USERIMGS", ""));
        startActivity(goHosIntent);
        overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_left);
        this.finish();
    }

    /**
     * 跳转到HospitalActivity页面
     */
    @JavascriptInterface
    public void toActivity(String url){
        // Unlike the other jumps, this one does not finish, so back returns to this page.
        Intent intent=new Intent(StarHosipitalActivity.this, HospitalActivity.class);
        intent.putExtra("url",url);
        startActivity(intent);
    }


    /**
     * 跳转到用户信息页面
     */
    @JavascriptInterface
    public void hosipital_sava_info(){

        Intent intent = new Intent(StarHosipitalActivity.this, UserInfoActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_left);
        finish();


    }

    /**
     * 登陆成功的回调接口
     */
    @JavascriptInterface
    public void loginsuccess(final String userguidss, final String usridss, final String usrpwds, final String usrnams, final String usrImgs){
        // The keys written here are the ones gohospital reads back.
        sharedPreferences = this.getSharedPreferences("USERINFO", Context.MODE_APPEND);

        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("USERGUIDSS", userguidss);//用户GUID
        editor.putString("USERIMGS", usrImgs);//用户头像
        editor.putString("USERNAMES", usrnams);//用户昵称
        editor.putString("USERIDSS", usridss);//用户id
        editor.putString("USERPWDS", usrpwds);//用户密码
        // commit writes synchronously, so the values are stored before the broadcast below tells
        // other parts of the app that a login succeeded.
        editor.commit();

        Log.e("OkHttpClient","loginsuccess");
        Log.e("OkHttpClient","userguidss-->"+userguidss);
        StarHosipitalActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // 更新ui
                Intent intent4 = new Intent(
                        "action.login.success");
                StarHosipitalActivity.this.sendBroadcast(intent4);

                // The result is set before finish so the caller receives code 10000.
                StarHosipitalActivity.this.setResult(10000);
                finish();
            }
        });
    }
}
