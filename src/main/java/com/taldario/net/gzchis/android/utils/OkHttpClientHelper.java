/*
 * Sends HTTP requests and builds request URLs for the app. post and get block on an Apache
 * DefaultHttpClient and return the response body only for status 200. call runs one of them on a
 * new thread, posts the result or the failure to a FunCallback on the main looper, and on failure
 * also shows a ShareAlert dialog. getOkHttpClient separately keeps one shared OkHttpClient with
 * 15-second timeouts and a logging interceptor. buildUrl and getUrl join the mutable static HOST
 * and API with a query string made from a map.
 */
package com.taldario.net.gzchis.android.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import app.auto.runner.base.intf.MapBuilder;

import com.taldario.net.gzchis.android.activity.ActivityBaseCompat;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

public class OkHttpClientHelper {
    /**
     * Log tag used by MyInterceptor for every request it logs.
     */
    public  static final String tag="OkHttpClient";
    public static final MediaType JPEG = MediaType.parse("image/jpeg");
    public static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");


    /**
     * HOST is prefixed only by buildUrl, while API is the path that buildUrl and getUrl fall back
     * to when their host argument is empty; both are static and writable, so a change affects
     * every later call.
     */
    public  static  String HOST="https://api.server.example/";
    public static  String API = "/chis/ROOT_CHIS/rcall.jsp";

    /**
     * Sends the map as a UTF-8 form-encoded body and returns the body text on status 200; any
     * other status throws an IOException that carries the code.
     */
    public static String post(String url,MapBuilder mapBuilder) throws Exception {
        String uriAPI = url;
        //HttpPost连接对象
        HttpPost httpRequest = new HttpPost(uriAPI);
        //使用NameValuePair存储传递参数
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        // 添加参数
        Map m= mapBuilder.get();
        for (Object s: m.keySet()) {
            // Each value is looked up by its key's string form and cast to String, so a non-String
            // value makes this throw ClassCastException before any request is sent.
            params.add(new BasicNameValuePair(s.toString(),(String) m.get(s.toString())));
        }

        //设置字符集
        HttpEntity httpentity = new UrlEncodedFormEntity(params, "UTF-8");
        //请求httpRequest
        httpRequest.setEntity(httpentity);
        //取得默认的HttpClient
        HttpClient httpclient = new DefaultHttpClient();
        // The finally block shuts down this request's connection manager whether the call returns
        // or throws; the body has already been read into a String by then, so the returned text is
        // unaffected.
        try {
        //取得HttpResponse
        HttpResponse httpResponse = httpclient.execute(httpRequest);
        //HttpStatus.SC_OK表示连接成功
        if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
            //取得返回的字符串
            String strResult = EntityUtils.toString(httpResponse
                    .getEntity());
            return strResult;

        }
        throw new IOException("HTTP status " + httpResponse.getStatusLine().getStatusCode());
        } finally {
            httpclient.getConnectionManager().shutdown();
        }
    }

    /**
     * Builds the query by appending "&key=value" for each entry, unencoded, then swaps the leading
     * "&" for "?"; for example {a=1, b=2} gives "?a=1&b=2" in the map's iteration order, and an
     * empty map adds nothing to url.
     */
    public static String get(String url,MapBuilder mapBuilder) throws Exception{
        String uriAPI = url;
        //http get的urlString
        String ps="";
        Map m= mapBuilder.get();
        for (Object s: m.keySet()) {
            ps=ps+"&"+s.toString()+"="+m.get(s.toString());
        }
        if (ps.length()>0){
            ps="?"+ps.substring(1);
        }
        //HttpGet连接对象
        HttpGet httpRequest = new HttpGet(uriAPI+ps);
        //取得HttpClient对象
        HttpClient httpclient = new DefaultHttpClient();
        try {
        //请求HttpClient,取得HttpResponse
        HttpResponse httpResponse = httpclient.execute(httpRequest);
        //请求成功
        if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
            //取得返回的数据
            return EntityUtils.toString(httpResponse.getEntity());

        }
        throw new IOException("HTTP status " + httpResponse.getStatusLine().getStatusCode());
        } finally {
            httpclient.getConnectionManager().shutdown();
        }
    }
    /**
     * visitway must be exactly "post" or "get"; any other value leaves rt null and takes the
     * failure path with a null exception, and a null visitway throws inside the new thread.
     */
    public static void call(String visitway, final String url , final MapBuilder m, final FunCallback funClk){
        new Thread(){
            @Override
            public void run() {
                super.run();

                String rt=null;
                Exception error=null;
                try {
                    if (visitway.equals("post")) {
                        rt = post(url, m);
                    } else if (visitway.equals("get")) {
                        rt = get(url, m);
                    }
                }catch (Exception e){
                    error=e;
                    e.printStackTrace();
                }
                // A null result, from either an exception or an unmatched visitway, shows the
                // debug alert and hands the exception to funClk.onFailure.
                if (rt==null){
                    // The alert is only shown when ActivityBaseCompat.publicactivity is non-null,
                    // since ShareAlert skips a null activity; the map's toString fills the params
                    // text.
                    ShareAlert.shareAlert(ActivityBaseCompat.publicactivity,url, m.get().toString(),error == null ? null : error.getMessage(),"");
                    final Exception finalError = error;
                    // Posting to the main looper makes funClk.onFailure run on the UI thread, not
                    // on this worker thread.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            funClk.onFailure(finalError, null);
                        }
                    });
                }else {
                    final String finalRt = rt;
                    // The success result also reaches the UI thread: sending empty message 0 to a
                    // main-looper Handler runs this callback there, and returning false lets the
                    // Handler's own handleMessage run afterwards.
                    new Handler(Looper.getMainLooper(), new Handler.Callback() {
                        @Override
                        public boolean handleMessage(Message message) {
                            funClk.onCallback(finalRt, null);
                            return false;
                        }
                    }).sendEmptyMessage(0);
                }
            }
        }.start();
    }

    private static OkHttpClient okHttpClient;
    /**
     * Builds the client on the first call and returns that same instance on every later call.
     */
    public static OkHttpClient getOkHttpClient(){
        if(okHttpClient == null){
            //我们知道OkHttp包含一个Interceptor接口用来拦截Request和repons对象，在拦截器来实现。我们可以添加任意多的拦截器，新建行为
            okHttpClient = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)//连接超时
                    .writeTimeout(15, TimeUnit.SECONDS)//写入超时
                    .readTimeout(15, TimeUnit.SECONDS)//读取超时
                    .addInterceptor(new MyInterceptor())//tag标签拦截器
                    .build();
        }
        return okHttpClient;
    }

    /**
     * 网络请求构建
     */
    public static String buildUrl(@Nullable String host, Map<String, Object> params) {
        // Joins HOST, the path and "key=value&" for each entry, keeping the trailing "&"; for
        // example a null host with {id=5} gives HOST + API + "?id=5&", and empty params end the
        // URL with "?".
        StringBuilder urlBuilder = new StringBuilder(HOST);
        urlBuilder.append(TextUtils.isEmpty(host) ? API : host);
        urlBuilder.append("?");
        Set<String> keys = params.keySet();
        for (String key : keys) {
            String value = String.valueOf(params.get(key));
            urlBuilder.append(key).append("=").append(value).append("&");
        }
        return urlBuilder.toString();
    }
    /**
     * 网络请求参数数据
     */
    public static String getUrl(@Nullable String host, Map<String, Object> params) {
        // Like buildUrl but without HOST, and the last character is cut off: "/x" with {id=5}
        // gives "/x?id=5", while empty params drop the "?" and leave only the path.
        StringBuilder urlBuilder = new StringBuilder("");
        urlBuilder.append(TextUtils.isEmpty(host) ? API : host);
        urlBuilder.append("?");
        Set<String> keys = params.keySet();
        for (String key : keys) {
            String value = String.valueOf(params.get(key));
            urlBuilder.append(key).append("=").append(value).append("&");
        }
        return urlBuilder.toString().substring(0,urlBuilder.toString().length()-1);
    }
    /**
     * Logs each request's method, path and headers at error level, then passes the request on
     * unchanged. The query, which can hold personal data, is left out.
     */
    static class MyInterceptor implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {
            //取得Request，打印请求地址和请求头
            Request request = chain.request();
            Log.e(tag, request.method() + " " + request.url().encodedPath());
            Log.e(tag, request.headers().toString());
            //返回一个response至于调用它的地方
            return chain.proceed(request);
        }
    }
}
