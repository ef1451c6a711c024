/*
 * Ties an Activity to report lookups, ECG file downloads and the screens that show them. The
 * constructor builds a loading dialog and registers the Activity with EventBus, so onDestroy must
 * be called to unregister it. getReport runs requestGet on a new thread, which encodes the map
 * into a query string, issues an HTTP GET and hands parsed JSON to the callback on that background
 * thread. openECG opens a file already in the downloads folder, or shows the dialog and starts
 * OpenEcgFileTask with this helper, the URL and the target file.
 */
package com.elsano.hblib;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class HBhelper   {
    private  String logTag = "HBhelper";
    private  String baseUrl = "http://203.0.113.7:5004";
    /**
     * Query pairs are appended directly after the trailing '?'.
     */
    private  String reportUrl = baseUrl+"/getHbReports?";

    /**
     * openECG stores and looks up files here by the last path segment of the URL.
     */
    File downloadDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
    /**
     * getChips lists this folder.
     */
    private File ecgDir = new File(Environment.getExternalStorageDirectory().getPath()+"/sidSDK/");

    Dialog loadingDialog;
    TextView loadingText;
    Activity activity;

    /**
     * Replaced by a new map on every getReport call, including calls rejected for null arguments.
     */
    HashMap requestParams;

    public HBhelper(Activity activity){
        this.activity = activity;
        initLoadingDialog();
        // The Activity itself is registered, so it must declare its own subscriber methods.
        EventBus.getDefault().register(activity);
    }

    /**
     * Reads until end of stream, closes both streams and decodes the bytes with the platform
     * default charset; returns null if anything throws.
     */
    private String readStream( InputStream stream) {
        String str = null;
        try {

            ByteArrayOutputStream outStream = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int len = -1;
            while ((len = stream.read(buffer)) != -1) {
                outStream.write(buffer, 0, len);
            }
            outStream.close();
            stream.close();

            byte[] data = outStream.toByteArray();
            str = new String(data);
        } catch (Exception e) {
            Log.e(logTag, e.toString());
        }
        return str;
    }

    /**
     * 加载进度窗口
     */
    private void initLoadingDialog(){
        loadingDialog = new Dialog( activity, R.style.Dialog );
        loadingDialog.setContentView(R.layout.loading_dialog);
        loadingText = (TextView )loadingDialog.getWindow().findViewById(R.id.textView);
    }

    /**
     * 从网站下载文件
     */
    private void downloadFile(final String url, final File file){
        // The dialog appears before the worker thread starts, so it is visible for the whole
        // transfer.
        loadingText.setText("正在下载文件...");
        loadingDialog.show();
        (new Thread(new OpenEcgFileTask(this, url, file))).start();
    }

    //下载
    final boolean downloadIfMissing(String url, File file)
    {

        // An existing file is taken as already downloaded, and no request is made.
        if(file.exists())return true;
        InputStream stream = null;
        OutputStream os = null;
        try {

            URL URLFactory = new URL(url);
            URLConnection connection = URLFactory.openConnection();
            connection.getContentLength();
            stream = connection.getInputStream();
            byte[] buffer = new byte[1024];
            int len = -1;

            os = new FileOutputStream(file);
            Log.e("?>>>>","atartIntent");
            while ((len = stream.read(buffer)) != -1) {
                os.write(buffer, 0, len);
                Log.d("total", "len:"+ len);
            }

            // Message -2 is posted once the whole body has been written.
            handler.sendEmptyMessage(-2);
            os.close();
            stream.close();

        }catch( Exception e){
            // On failure the partial file is closed and removed so a later call will not take it
            // as complete; then -3 is posted and false returned.
            try { if(os != null) os.close(); } catch (Exception ignored) {}
            file.delete();
            handler.sendEmptyMessage(-3);
            Log.e(">>>",e.toString());
            return false;
        }finally{
            try { if(stream != null) stream.close(); } catch (Exception ignored) {}
        }

        return true;
    }

    /**
     * Receives the -2 and -3 messages from downloadIfMissing.
     */
    Handler handler = new DownloadHandler(this);

    /**
     * 查询和返回Ecg存放目录下的文件列表
     * @return
     */
    public File[] getChips(){
        // Returns null when the folder is missing or is not a directory.
        return ecgDir.exists() && ecgDir.isDirectory()? ecgDir.listFiles() : null;
    }


    void requestGet(final HashMap map,final ReportResult result){

        HttpURLConnection connection = null;
        try {

            //1.拼写URL
            String uri = this.reportUrl;
            StringBuilder builder = new StringBuilder();
            Set<String> s =map.keySet();
            Iterator<String> keys = s.iterator();
            int i=0;
            // Joins key=value pairs with '&', URL-encoding only the values as UTF-8; the order
            // follows the HashMap. For example, aid "a b" becomes aid=a+b.
            while (keys.hasNext()){
                String key = keys.next();
                if(i>0){
                    builder.append("&");
                }
                // Every value must be a String; anything else throws, which the catch below only
                // logs.
                builder.append(String.format("%s=%s", key, URLEncoder.encode((String)map.get(key), "utf-8")));
                i++;
            }
            uri = uri + builder.toString();

            URL url = new URL( uri );

            connection = (HttpURLConnection) url
                    .openConnection();
            // Connect and read each time out after 5 seconds; any failure ends in the catch and
            // the callback is never called.
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            connection.setUseCaches(true);

            connection.setRequestMethod("GET");

            // 设置通用的请求属性

            connection.setRequestProperty("Content-Type", "application/json");
            connection.addRequestProperty("Connection", "Keep-Alive");



            //4.判断请求与响应状态
            connection.connect();

            // Only a 200 response reaches the callback; other codes are logged, and no result is
            // delivered.
            if( connection.getResponseCode() == HttpURLConnection.HTTP_OK ){
                //5.读取响应数据
                InputStream is = connection.getInputStream();
                String response = readStream(is);
                Log.e("requestGet",response);
                // A body that is not a JSON object throws here, so the callback is skipped.
                result.result(new JSONObject( response ));
                Log.e(logTag, "Get方式请求成功，result--->" + result);
            }else{
                Log.e(logTag, "Get方式请求失败");
            }
            //6.关闭链接
            connection.disconnect();
        }catch(Exception e ){
            Log.e(logTag,e.toString());
        }finally{
            if(connection != null) connection.disconnect();
        }

    }

    /**
     * 请求报告
     * @param reportId
     * @param a_id
     * @param result
     */
    public void getReport(String reportId, String a_id,final ReportResult result ){
        requestParams = new HashMap<String, String>();


        // On a null argument a toast is shown and no thread is started.
        if( reportId==null ){
            Toast.makeText(activity, "ReportID为空", Toast.LENGTH_SHORT).show();
            return;
        }
        else if ( a_id == null ){
            Toast.makeText(activity, "a_id为空", Toast.LENGTH_SHORT).show();
            return;
        }

        requestParams.put("report_id", reportId);
        requestParams.put("aid", a_id);

        // The map is captured in a final local so the anonymous Runnable can use it.
        final HashMap params = requestParams;
        (new Thread( new Runnable() {
            public void run() {
                requestGet(params, result);
            }
        })).start();
    }

    /**
     * 请求Heartbeat Report ID
     */
    public void getReportID(){
        // Only posts a RequestEvent with code 2 to the default bus; the lookup happens in
        // whichever subscriber receives it.
        EventBus.getDefault().post( new RequestEvent( 2 ) );
    }

    /**
     * 显示心拍图
     * @param file
     */
    public void openECG(String file){

        try {
            String url = file;
            // The name keeps its leading slash, which File still resolves inside downloadDir. A
            // URL with no slash makes substring throw, and that ends in the error toast below.
            String fileName = url.substring(url.lastIndexOf("/"), url.length());
            final File ftmp = new File(downloadDir, fileName);

            if (!ftmp.exists())
                downloadFile(url, ftmp);
            else {
                // Only a file already on disk opens here; a download started above does not open
                // the viewer from this method.
                Intent it1 = new Intent(activity, showDialogActivity.class);
                it1.putExtra("filepath", ftmp.getAbsolutePath());
                activity.startActivity(it1);
            }
        }catch(Exception e){
            Log.e("openEcg",e.toString());
            Toast.makeText(activity, "文件地址异常", Toast.LENGTH_SHORT).show();
        }

    }

    public void show(JSONObject params, int testType){
        Intent iMain = new Intent(activity, HBActivity.class);
        // The JSON is passed as a string, so the receiving Activity must parse it again.
        iMain.putExtra("params", params.toString() );
        iMain.putExtra("Runtime", testType);
        activity.startActivity(iMain);
    }

    /**
     * Activity onDestroy需要调用
     */
    public void onDestroy(){
        EventBus.getDefault().unregister(activity);
    }
}
