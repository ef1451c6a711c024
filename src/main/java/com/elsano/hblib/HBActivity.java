/*
 * Runs a heart-monitoring session on a Bluetooth LE chest device. It scans for the device,
 * subscribes to notifications on one characteristic, decrypts each payload and passes it to a data
 * handler, and takes algorithm results back through the ISmctAlgoCallback methods. Starting an
 * inspection (startCapture → startInspection → toggleRecording(1)) opens a timestamped report
 * folder with raw files. Stopping it (stopCapture or disconnectDevice → finishInspection →
 * toggleRecording(2) → startUpload → uploadFile → postFile) zips that folder and POSTs it as
 * multipart data on a worker thread. Worker threads report back only through integer message codes
 * sent to uiHandler. Most state is shared through fields: inspecting, deviceConnected, btState,
 * the report file fields, the params map and the reportFiles list.
 */
package com.elsano.hblib;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.PowerManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ant.liao.GifView;
import com.brimedex.smct.ISmctAlgoCallback;
import com.brimedex.smct.SmctShare;
import com.brimedex.smct.ble.EncryptDecode;
import com.brimedex.smct.ble.HandleBleData;
import com.brimedex.smct.ble.IBleOperateCallback;
import com.elsano.storage.FileByteWriter;
import com.elsano.storage.FileUtil;
import com.elsano.storage.SerializableBean;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class HBActivity extends Activity implements ISmctAlgoCallback  {
    /**
     * A single static decryptor shared by every instance; handleNotifyData runs each raw
     * notification value through it before any other check.
     */
    private static EncryptDecode decryptor = new EncryptDecode();
    static String appTag = "Brimedex";
    private LinearLayout alarmLayout;
    GifView alarmGif;
    private LinearLayout inspectLayout;
    TextView heartRateView;
    TextView respRateView;
    TextView statusText;
    TextView safeText;
    TextView batteryText;
    TextView reportText;
    ImageView reportImage;
    Button startButton;
    LinearLayout startLayout;
    TextView reportStatusText;
    private LinearLayout resultLayout;
    private TextView resultText;
    private TextView atrText;
    private TextView venText;
    private TextView heartBeatsText;
    private TextView avgHeartRateText;
    TextView dialogText;
    private Button fileListButton;
    private LinearLayout exitLayout;
    Button dialogButton1;
    Button dialogButton2;
    Button dialogButton3;
    Dialog buttonDialog;
    Dialog loadingDialog;
    TextView loadingText;
    private ListView alarmListView;
    EcgCollectView ecgView;
    ListView fileListView;
    TextView uploadAllText;
    Dialog alarmInfoDialog;
    private ImageButton alarmCloseButton;
    private BluetoothManager bluetoothManager;
    BluetoothAdapter bluetoothAdapter;
    BluetoothLeScanner leScanner;
    BluetoothDevice bleDevice;
    ScanCallback leScanCallback;
    private PowerManager.WakeLock wakeLock;
    AlarmListAdapter alarmAdapter;
    FileListAdapter fileListAdapter;
    Toast electrodeToast;
    SoundPool soundPool;
    Drawable placeholderDrawable;

    /**
     * Kept as a string because it is compared with getUuid().toString() in setupCharacteristics
     * and handleNotifyData, and UUID.toString() yields lowercase text, so this literal must stay
     * lowercase to match.
     */
    private final String characteristicUuid = "0000ffe2-0000-1000-8000-00805f9b34fb";
    /**
     * The standard Client Characteristic Configuration descriptor; setNotification writes the
     * enable or disable value into it so the peripheral starts or stops sending notifications.
     */
    private final UUID descriptorUuid = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    BluetoothGatt bluetoothGatt;
    /**
     * Holds the characteristic that currently has notifications switched on, so
     * setupCharacteristics can switch the old one off before subscribing to a new match.
     */
    private BluetoothGattCharacteristic notifyCharacteristic;

    /**
     * True from toggleRecording(1) or prepareRecording until finishInspection or onDisconnected.
     * It decides whether startCapture starts, whether stopCapture and disconnectDevice finish a
     * session, what status uploadAll sends, and whether getChips returns anything.
     */
    boolean inspecting = false;
    boolean deviceConnected = false;
    private int beatNumber;
    private int avrHeartRate;
    private int maxHeartRate;
    private int minHeartRate;
    private int pvcCount;
    private int apbCount;
    private int avrRespRate;
    /**
     * Reset to 1 by startInspection at the start of every session.
     */
    int wavePointIndex = 1;

    int ecgValue = 0;
    int apbCounter = 0;
    int pvcCounter = 0;
    private int rawCount = 0;
    private int warnCount = 0;
    private int errorCount = 0;
    private int retryCount = 0;

    private int lastAlarmCode = -1;
    private int lastStatusCode = -1;
    private int lastEventCode = -1;

    private int noiseCount = 0;
    private int lostCount = 0;
    private int resetCount = 0;

    private SerializableBean dataBuffer = new SerializableBean();
    int batteryLevel;
    SmctShare smctShare;

    private String lastDeviceName = null;
    private String lastDeviceAddress = null;

    FileByteWriter ecgWriter;
    FileByteWriter sportWriter;

    private File reportDir;
    private File ecgFile;
    private File sportFile;
    private File configFile;
    private File sidDir;
    File zipFile;

    short posture;

    /**
     * The elapsed counters are zeroed in both startInspection and finishInspection; stopCapture
     * compares elapsedMinutes with runTime before it lets a session end.
     */
    int packetCount = 0;
    int elapsedHours = 0;
    int elapsedMinutes = 0;
    int elapsedSeconds = 0;
    String elapsedText = "00:00";

    /**
     * Both endpoints below are built from this base and end in "?", so the encoded query pairs can
     * be appended directly. Only uploadUrl can be replaced, by setReportOptions.
     */
    private String baseUrl = "http://203.0.113.7:5004";
    String uploadUrl = baseUrl + "/uploadHB?";
    private String reportUrl = baseUrl + "/getHbReports?";

    /**
     * mobile, accountId, accountCode, reportType and reportId start as null, and uploadFile and
     * uploadAll refuse to send while any of them is still null. Empty strings are not rejected.
     */
    String mobile = null;
    String accountId = null;
    String accountCode = null;
    String reportType = null;
    String age = "";
    String patientName = "";
    String height = "";
    /**
     * reportId and startTime receive the same epoch-millisecond text in toggleRecording(1), and
     * endTime is set in toggleRecording(2). finishInspection parses the two times to get the
     * session length.
     */
    String reportId = null;
    String startTime = "";
    String endTime = "";

    /**
     * The minimum session length in minutes enforced by stopCapture. onCreate replaces the default
     * of 5 with the "Runtime" intent extra, which also defaults to 5.
     */
    private int runTime = 5;

    /**
     * A shared query map that uploadFile, uploadAll and getReport each replace with a new HashMap.
     * getReport copies the reference into a local before starting its thread.
     */
    HashMap<String, String> params;

    /**
     * Holds UploadItem entries. postFile gives each one a status string of "0", "1", "3" or "4",
     * and startUpload and uploadAll treat "0" as still pending. clearOldFiles empties the list.
     */
    List reportFiles = new ArrayList();

    /**
     * Rebuilt by uploadAll from the pending entries of reportFiles just before its worker thread
     * starts.
     */
    List filesToUpload = new ArrayList();

    /**
     * openECG saves downloaded ECG files here and opens an existing copy without downloading
     * again.
     */
    File downloadDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
    /**
     * Zip archives are written under sidSdkDir. clearOldFiles deletes both SDK folders, and
     * getChips lists sidSdkDir.
     */
    private File sidSdkDir = new File(Environment.getExternalStorageDirectory().getPath() + "/sidSDK/");
    private File sidSdkTotalDir = new File(Environment.getExternalStorageDirectory().getPath() + "/sidSDKTotal/");
    /**
     * Replaced in startInspection and cancelled and set to null in finishInspection, so
     * DestroyPlugin and onDestroy check it for null before cancelling.
     */
    private Timer timer = new Timer();
    /**
     * Only created when null, so a second startInspection without finishInspection or
     * onDisconnected does not schedule a second ticking task.
     */
    private Timer elapsedTimer = null;
    List alarmList = new ArrayList();

    boolean running = true;

    boolean deviceFound;
    /**
     * 102 marks the disconnected state set by disconnectDevice, and 99 is set whenever a scan
     * starts.
     */
    int btState = 102;

    int iconSize = 45;

    int lowBatteryAlertCount = 0;
    boolean ready = false;
    /**
     * Message codes sent from this class: 50 when a scan starts; 100, 101, 0 and -1 for
     * single-upload outcomes; -4 carrying an UploadItem; -5 and -6 for batch success or failure;
     * -2 and -3 for download success or failure.
     */
    Handler uiHandler = new ActivityHandler(this);
    /**
     * Alias of this activity, used as the Context for dialogs, toasts, services and preferences.
     */
    Activity hostActivity = this;
    /**
     * Delay in milliseconds before a scan-timeout task runs on uiHandler after a scan starts.
     */
    private int scanTimeout = 10000;

    /**
     * Runtime permission checks apply from Marshmallow up. BluetoothLeScanner and ScanCallback are
     * only used from Lollipop up; older versions use the legacy adapter scan.
     */
    private int permissionSdk = android.os.Build.VERSION_CODES.M;
    private int lollipopSdk = android.os.Build.VERSION_CODES.LOLLIPOP;

    /**
     * Reads the whole stream in 1024-byte chunks into memory, closes both streams and decodes the
     * bytes with the platform default charset. Any exception is logged and null is returned.
     */
    private String readStream(InputStream inputStream) {
        String result = null;
        try {
            ByteArrayOutputStream outStream = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int len = 0;
            while ((len = inputStream.read(buffer)) != -1) {
                outStream.write(buffer, 0, len);
            }
            outStream.close();
            inputStream.close();
            result = new String(outStream.toByteArray());
        } catch (Exception e) {
            Log.e("uploadFile", e.toString());
        }
        return result;
    }

    /**
     * Zips the current report folder into zipFile, then sends it with the given status. For status
     * 1, a single pending entry (status "0") in reportFiles is enough to show a confirmation
     * dialog and return; the dialog's listeners receive the status and the dialog and take over
     * from there. Example: entries with statuses "1" and "0" bring up the dialog, while entries
     * "1" and "4" go straight to uploadFile(1, zipFile).
     */
    private void startUpload(final int status) {
        try {
            // A zip failure is swallowed, so the upload still goes ahead with whatever zipFile
            // holds.
            ZipUtils.zip(reportDir.getAbsolutePath(), zipFile.getAbsolutePath());
        } catch (Exception e) {
        }
        if (status == 1) {
            for (int i = 0; i < reportFiles.size(); i++) {
                if (((UploadItem) reportFiles.get(i)).getStatus().equals("0")) {
                    final Dialog ds = new Dialog(hostActivity, R.style.Dialog);
                    ds.setContentView(R.layout.upload_hint_dialog);
                    Window dialogWindow = ds.getWindow();
                    Button dButton1 = (Button) dialogWindow.findViewById(R.id.cancel);
                    Button dButton2 = (Button) dialogWindow.findViewById(R.id.ok);
                    dButton1.setOnClickListener(new UploadCancelListener(this, status, ds));
                    dButton2.setOnClickListener(new UploadConfirmListener(this, status, ds));
                    ds.show();
                    return;
                }
            }
        }
        uploadFile(status, zipFile);
    }

    /**
     * Checks the required fields in the order mob, aid, t, acd, report_id. The first null one
     * shows a short toast and returns before any network work. Otherwise it fills params with
     * eleven keys, with the status as text, shows the loading dialog and posts the file on a new
     * thread.
     */
    void uploadFile(final int status, final File file) {
        params = new HashMap();
        if (mobile == null) {
            Toast.makeText(hostActivity, "\u624b\u673a\u53f7\u4e0d\u80fd\u4e3a\u7a7a", Toast.LENGTH_SHORT).show();
            return;
        } else if (accountId == null) {
            Toast.makeText(hostActivity, "a_id\u4e0d\u80fd\u4e3a\u7a7a", Toast.LENGTH_SHORT).show();
            return;
        } else if (reportType == null) {
            Toast.makeText(hostActivity, "t\u4e0d\u80fd\u4e3a\u7a7a", Toast.LENGTH_SHORT).show();
            return;
        } else if (accountCode == null) {
            Toast.makeText(hostActivity, "a_cd\u4e0d\u80fd\u4e3a\u7a7a", Toast.LENGTH_SHORT).show();
            return;
        } else if (reportId == null) {
            Toast.makeText(hostActivity, "report_id\u4e0d\u80fd\u4e3a\u7a7a", Toast.LENGTH_SHORT).show();
            return;
        } else {
            params.put("mob", mobile);
            params.put("aid", accountId);
            params.put("acd", accountCode);
            params.put("t", reportType);
            params.put("report_id", reportId);
            params.put("sTime", startTime);
            params.put("eTime", endTime);
            params.put("age", age);
            params.put("name", patientName);
            params.put("height", height);
            params.put("status", "" + status);
            loadingText.setText("\u6b63\u5728\u4e0a\u4f20\u6570\u636e...");
            loadingDialog.show();
            // HTTP cannot run on the main thread. The worker reads the params field when it runs,
            // and its result comes back through uiHandler.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    postFile(file, uploadUrl, params);
                }
            }).start();
        }
    }

    /**
     * Appends the URL-encoded key=value pairs, joined by "&", to requestUrl. HashMap order decides
     * the order of the pairs. It then sends one multipart part named "file" and maps the JSON
     * "status" in the reply to a local status and a handler message. Example: {t=1, age=30} gives
     * "...?t=1&age=30".
     */
    void postFile(File file, String requestUrl, HashMap params) {
        // Status mapping: a server status of "100" becomes "4" with message 100, "101" becomes "3"
        // with 101, and "0" becomes "1" with 0. Any other value, or any exception, leaves "0" with
        // message -1.
        String rs = "0";
        try {
            StringBuilder param = new StringBuilder();
            Iterator iterator = params.keySet().iterator();
            int i = 0;
            while (iterator.hasNext()) {
                String key = (String) iterator.next();
                // The separator goes before every pair except the first, so the query never starts
                // or ends with "&".
                if (i > 0) {
                    param.append("&");
                }
                param.append(String
                        .format("%s=%s", key, URLEncoder
                                .encode((String) params.get(key),
                                        "utf-8")));
                i++;
            }
            // If encoding throws, the loop is left before this line, so the request goes to
            // requestUrl without its query.
            requestUrl += param.toString();
        } catch (UnsupportedEncodingException exception) {
            Log.e("URLEncoder", exception.toString());
        }
        try {
            URL url = new URL(requestUrl);
            HttpURLConnection httpUrlConnection = (HttpURLConnection) url.openConnection();
            httpUrlConnection.setReadTimeout(10000);
            httpUrlConnection.setConnectTimeout(10000);
            httpUrlConnection.setDoInput(true);
            httpUrlConnection.setDoOutput(true);
            httpUrlConnection.setUseCaches(false);
            httpUrlConnection.setRequestMethod("POST");
            httpUrlConnection.setRequestProperty("Charset", "utf-8");
            httpUrlConnection.setRequestProperty("connection", "keep-alive");
            // The boundary "****" declared here has to match the delimiter lines written into the
            // body below, or the server cannot split the parts.
            httpUrlConnection.setRequestProperty("Content-Type", "multipart/form-data"+";boundary="+"****");
            // The body is written and the reply read only when a file is given. Otherwise rs stays
            // "0" and this block sends no message.
            if (file != null) {
                DataOutputStream dos = new DataOutputStream(httpUrlConnection.getOutputStream());
                StringBuffer sb = new StringBuffer();
                sb.append("--");
                sb.append("****");
                sb.append("\r\n");
                String fileName = file.getName();
                // The part's filename is the name up to its last dot, so "12345.zip" is sent as
                // "12345". A name with no dot makes substring throw, which the catch turns into
                // status "0".
                String baseName = fileName.substring(0, fileName.lastIndexOf("."));
                sb.append("Content-Disposition: form-data; name=\"" + "file" + "\"; filename=\"" + baseName + "\"\r\n");
                sb.append("Content-Type: application/octet-stream; charset=utf-8" + "\r\n");
                sb.append("\r\n");
                dos.write(sb.toString().getBytes());
                Log.e("FileSize", "" + file.length());
                InputStream is = new FileInputStream(file);
                byte[] bytes = new byte[1024];
                int len;
                while ((len = is.read(bytes)) != -1) {
                    dos.write(bytes, 0, len);
                }
                is.close();
                // CRLF ends the file data, then "--****--" closes the multipart body.
                dos.write("\r\n".getBytes());
                dos.write(("--" + "****" + "--" + "\r\n").getBytes());
                is.close();
                dos.flush();
                // getResponseCode sends the buffered request and blocks until the server replies
                // or the 10-second read timeout expires.
                Log.e("uploadFile", "response code:" + httpUrlConnection.getResponseCode());
                Log.e("uploadFile", "request success");
                InputStream input = httpUrlConnection.getInputStream();
                StringBuffer sb1 = new StringBuffer();
                int ss;
                // Each byte is cast straight to a char, so only single-byte (ASCII) replies come
                // out intact.
                while ((ss = input.read()) != -1) {
                    sb1.append((char) ss);
                }
                String result = sb1.toString();
                Log.e("uploadFile", "result : " + result);
                // Non-JSON text or a missing "status" key throws JSONException, which the catch
                // below turns into status "0" and message -1.
                JSONObject jsonObject = new JSONObject(result);
                String rStr = jsonObject.getString("status");
                if (rStr.equals("100")) {
                    rs = "4";
                    uiHandler.sendEmptyMessage(100);
                } else if (rStr.equals("101")) {
                    rs = "3";
                    uiHandler.sendEmptyMessage(101);
                } else if (rStr.equals("0")) {
                    rs = "1";
                    uiHandler.sendEmptyMessage(0);
                } else {
                    rs = "0";
                    uiHandler.sendEmptyMessage(-1);
                }
            }
        } catch (Exception e) {
            rs = "0";
            uiHandler.sendEmptyMessage(-1);
            Log.e("uploadFile", e.toString());
        } finally {
            // every attempt is recorded in the file list, together with its upload status
            String filePath = file.getAbsolutePath();
            Log.e("filePath", filePath);
            String fileTime = file.getName();
            // The file name up to its last dot is read as epoch milliseconds for the displayed
            // time. The zip names made in toggleRecording and prepareRecording are such numbers.
            String ft = formatTime(fileTime.substring(0, fileTime.lastIndexOf(".")));
            UploadItem uploadItem = new UploadItem();
            uploadItem.setTime(ft);
            uploadItem.setName(file.getName());
            uploadItem.setStatus(rs);
            uploadItem.setPath(filePath);
            uploadItem.setUrl(requestUrl);
            uiHandler.obtainMessage(-4, uploadItem).sendToTarget();
        }
    }

    void showToast(String s) {
        Toast.makeText(hostActivity.getApplicationContext(), s, Toast.LENGTH_SHORT).show();
    }

    /**
     * Shows the loading dialog, then on a worker thread downloads the file and starts
     * showDialogActivity with the local path. downloadToFile reports success or failure to the UI
     * through messages -2 and -3.
     */
    private void downloadFileAsync(final String url, final File file) {
        loadingText.setText("\u6b63\u5728\u4e0b\u8f7d\u6587\u4ef6...");
        loadingDialog.show();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    downloadToFile(url, file);
                    try {
                        Intent intent = new Intent(hostActivity, showDialogActivity.class);
                        intent.putExtra("filepath", file.getAbsolutePath());
                        hostActivity.startActivity(intent);
                    } catch (Exception e) {
                        Log.e(">>>", e.toString());
                    }
                } catch (Exception e) {
                    Log.e(">>>", e.toString());
                }
            }
        }).start();
    }

    /**
     * A partial wake lock keeps the CPU running while the screen is off, so recording and uploads
     * continue. The null check means the lock is acquired at most once until releaseWakeLock
     * clears the field.
     */
    private void acquireWakeLock() {
        if (wakeLock == null) {
            PowerManager powerManager = (PowerManager) hostActivity.getSystemService(Context.POWER_SERVICE);
            wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, this.getClass().getCanonicalName());
            wakeLock.acquire();
        }
    }

    /**
     * Releasing clears the field so that a later acquireWakeLock can create and acquire a new
     * lock.
     */
    private void releaseWakeLock() {
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
            wakeLock = null;
        }
    }

    /**
     * Sends a GET to reportUrl with the encoded params and 5-second timeouts. Only on HTTP 200 is
     * the body parsed and handed to result, on the calling worker thread and not the UI thread.
     * Other codes and exceptions are only logged, so the callback is not invoked. The connection
     * is always disconnected in finally.
     */
    void requestReport(HashMap params, ReportResult result) {
        HttpURLConnection conn = null;
        try {
            String url2 = reportUrl;
            StringBuilder param2 = new StringBuilder();
            Iterator iterator = params.keySet().iterator();
            int i = 0;
            while (iterator.hasNext()) {
                String key = (String) iterator.next();
                if (i > 0) {
                    param2.append("&");
                }
                param2.append(String
                        .format("%s=%s", key, URLEncoder
                                .encode((String) params.get(key),
                                        "utf-8")));
                i++;
            }
            url2 += param2.toString();
            URL url = new URL(url2);
            conn = (HttpURLConnection) url.openConnection();
            conn.setConnectTimeout(5 * 1000);
            conn.setReadTimeout(5 * 1000);
            conn.setUseCaches(true);
            conn.setRequestMethod("GET");
            conn.setRequestProperty("Content-Type", "application/json");
            conn.addRequestProperty("Connection", "Keep-Alive");
            conn.connect();
            int responseCode = conn.getResponseCode();
            // A non-200 reply is not read at all; the branch below only logs.
            if (responseCode == 200) {
                String res = readStream(conn.getInputStream());
                Log.e("requestGet", res);
                JSONObject resultObject = new JSONObject(res);
                result.result(resultObject);
                Log.e("uploadFile", "Get\u65b9\u5f0f\u8bf7\u6c42\u6210\u529f\uff0cresult--->" + result);
            } else {
                Log.e("uploadFile", "Get\u65b9\u5f0f\u8bf7\u6c42\u5931\u8d25");
            }
        } catch (Exception e) {
            Log.e("uploadFile", e.toString());
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /**
     * Walks every characteristic of every service and acts on those whose UUID text equals uuid.
     * For a match it disables notifications on any earlier subscription, asks for a read,
     * remembers the characteristic and enables notifications on it. A null list does nothing.
     */
    void setupCharacteristics(List<BluetoothGattService> services, String uuid) {
        if (services != null) {
            for (BluetoothGattService gattService : services) {
                List<BluetoothGattCharacteristic> gattCharacteristics =
                        gattService.getCharacteristics();
                for (BluetoothGattCharacteristic gattCharacteristic : gattCharacteristics) {
                    if (gattCharacteristic.getUuid().toString().equals(uuid)) {
                        int charaProp = gattCharacteristic.getProperties();
                        if ((charaProp | BluetoothGattCharacteristic.PROPERTY_READ) > 0) {
                            // Switching the old subscription off first leaves at most one
                            // notifying characteristic on record in notifyCharacteristic.
                            if (notifyCharacteristic != null) {
                                setNotification(notifyCharacteristic, false);
                                notifyCharacteristic = null;
                            }
                            readCharacteristic(gattCharacteristic);
                        }
                        if ((charaProp | BluetoothGattCharacteristic.PROPERTY_NOTIFY) > 0) {
                            notifyCharacteristic = gattCharacteristic;
                            setNotification(gattCharacteristic, true);
                        }
                    }
                }
            }
        }
    }

    /**
     * Cuts urlStr back to and including its last "?", so any query already in the upload address
     * is dropped before the encoded params are added. Example: "a/uploadHB?x=1" becomes
     * "a/uploadHB?" plus the pairs. Each file becomes its own multipart part, named and filenamed
     * after its base name.
     */
    void uploadFiles(List files, String urlStr, HashMap params) {
        String requestUrl = urlStr.substring(0, urlStr.lastIndexOf("?") + 1);
        String logUrl = requestUrl;
        try {
            StringBuilder param = new StringBuilder();
            Iterator iterator = params.keySet().iterator();
            int i = 0;
            while (iterator.hasNext()) {
                String key = (String) iterator.next();
                if (i > 0) {
                    param.append("&");
                }
                param.append(String
                        .format("%s=%s", key, URLEncoder
                                .encode((String) params.get(key),
                                        "utf-8")));
                i++;
            }
            requestUrl += param.toString();
        } catch (UnsupportedEncodingException exception) {
            Log.e("URLEncoder", exception.toString());
            exception.printStackTrace();
        }
        try {
            URL url = new URL(requestUrl);
            // the query carries account credentials, so only the base address is logged
            Log.e("RequestURL", logUrl);
            HttpURLConnection httpUrlConnection = (HttpURLConnection) url.openConnection();
            httpUrlConnection.setReadTimeout(10000);
            httpUrlConnection.setConnectTimeout(10000);
            httpUrlConnection.setDoInput(true);
            httpUrlConnection.setDoOutput(true);
            httpUrlConnection.setUseCaches(false);
            httpUrlConnection.setRequestMethod("POST");
            httpUrlConnection.setRequestProperty("Charset", "utf-8");
            httpUrlConnection.setRequestProperty("connection", "keep-alive");
            httpUrlConnection.setRequestProperty("Content-Type", "multipart/form-data"+";boundary="+"****");
            // With an empty list nothing is written and no message is sent. uploadAll only calls
            // this with at least one file.
            if (files.size() > 0) {
                DataOutputStream dos = new DataOutputStream(httpUrlConnection.getOutputStream());
                for (int i = 0; i < files.size(); i++) {
                    StringBuffer sb = new StringBuffer();
                    sb.append("--");
                    sb.append("****");
                    sb.append("\r\n");
                    File file = (File) files.get(i);
                    String fileName = file.getName();
                    String baseName = fileName.substring(0, fileName.lastIndexOf("."));
                    sb.append("Content-Disposition: form-data; name=\"" + baseName + "\"; filename=\"" +
                            baseName + "\"\r\n");
                    sb.append("Content-Type: application/octet-stream; charset=utf-8" + "\r\n");
                    sb.append("\r\n");
                    dos.write(sb.toString().getBytes());
                    Log.e("FileSize", "" + file.length());
                    InputStream is = new FileInputStream(file);
                    byte[] bytes = new byte[1024];
                    int len;
                    while ((len = is.read(bytes)) != -1) {
                        dos.write(bytes, 0, len);
                    }
                    // Each part ends with CRLF, and the single closing boundary after the loop
                    // ends the whole body.
                    dos.write("\r\n".getBytes());
                    is.close();
                }
                dos.write(("--" + "****" + "--" + "\r\n").getBytes());
                dos.flush();
                Log.e("uploadFile", "response code:" + httpUrlConnection.getResponseCode());
                Log.e("uploadFile", "request success");
                InputStream input = httpUrlConnection.getInputStream();
                StringBuffer sb1 = new StringBuffer();
                int ss;
                while ((ss = input.read()) != -1) {
                    sb1.append((char) ss);
                }
                String result = sb1.toString();
                Log.e("uploadFile", "result : " + result);
                JSONObject jsonObject = new JSONObject(result);
                String rStr = jsonObject.getString("status");
                // A server status "0" sends message -5. Any other status, and any exception below,
                // sends -6.
                if (rStr.equals("0")) {
                    uiHandler.sendEmptyMessage(-5);
                } else {
                    uiHandler.sendEmptyMessage(-6);
                }
            }
        } catch (Exception e) {
            Log.e("uploadFile", e.toString());
            uiHandler.sendEmptyMessage(-6);
        }
    }

    /**
     * Returns true at once when toFile already exists, so an existing file counts as a finished
     * download. Otherwise it opens the URL and copies 1024-byte chunks. Failure to connect sends
     * -3 and returns false, and a failure while copying closes the streams, deletes the partial
     * file, sends -3 and returns false.
     */
    final boolean downloadToFile(String url, File toFile) {
        if (!toFile.exists()) {
            InputStream ins;
            URLConnection httpUrlConnection;
            try {
                URL myFileURL = new URL(url);
                httpUrlConnection = myFileURL.openConnection();
                // Asking for the content length makes the connection open here; the value itself
                // is not used.
                httpUrlConnection.getContentLength();
                ins = httpUrlConnection.getInputStream();
            } catch (Exception e) {
                uiHandler.sendEmptyMessage(-3);
                Log.e(">>>", e.toString());
                return false;
            }
            OutputStream outs = null;
            try {
                byte[] buffer = new byte[1024];
                int count = 0;
                outs = new FileOutputStream(toFile);
                Log.e("?>>>>", "atartIntent");
                while ((count = ins.read(buffer)) != -1) {
                    outs.write(buffer, 0, count);
                    Log.d("total", "len:" + count);
                }
                // Message -2 is sent once the copy loop ends, just before the streams are closed.
                uiHandler.sendEmptyMessage(-2);
                outs.close();
                ins.close();
            } catch (Exception eas) {
                try { if (outs != null) outs.close(); ins.close(); } catch (Exception ignored) {}
                // The partial file must go, because this method and openECG treat any existing
                // file as complete and would never download it again.
                toFile.delete();
                uiHandler.sendEmptyMessage(-3);
                Log.e(">>>", eas.toString());
                return false;
            }
        }
        return true;
    }

    private void setMobile(String mobile) {
        this.mobile = mobile;
    }

    private void setAccountCode(String accountCode) {
        this.accountCode = accountCode;
    }

    /**
     * Sound, wake lock and both dialogs are set up before bindViews. The three click listeners are
     * attached afterwards, because the layouts they are set on are null until bindViews has run.
     */
    private void initViews() {
        initSound();
        acquireWakeLock();
        initLoadingDialog();
        initDialog();
        // LollipopScanCallback is only built on Lollipop and later, where the scanner API exists;
        // older versions use leScanCallbackLegacy.
        if (Build.VERSION.SDK_INT >= lollipopSdk) {
            createScanCallback();
        }
        bindViews();
        alarmLayout.setOnClickListener(new ScanButtonClickListener(this));
        startLayout.setOnClickListener(new StartClickListener(this));
        exitLayout.setOnClickListener(new ExitClickListener(this));
    }

    private void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    /**
     * Parses the text as epoch milliseconds and formats it in the device's default time zone as
     * year-month-day hours:minutes:seconds. Text that is not a number throws
     * NumberFormatException.
     */
    String formatTime(String datetime) {
        Log.e("TimeToFormat", datetime);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return sdf.format(new Date(Long.valueOf(datetime)));
    }

    /**
     * Sign 1 starts a session and any other value ends one. On start, reportId and startTime take
     * the current millis, the ID is posted on EventBus, and the folder and zip are named millis+1.
     * Example: at 12345 the ID is "12345", the folder is sidgz/12346/ and the archive is
     * sidSDK/12346.zip. The end path stamps endTime, closes both writers and uploads with status
     * 1.
     */
    void toggleRecording(int sign) {
        if(sign == 1) {
            long timestamp = System.currentTimeMillis();
            reportId = timestamp + "";
            EventBus.getDefault().post(new ReportIDMessage(reportId));
            startTime = timestamp + "";
            reportDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/sidgz/" + (timestamp + 1) + "/");
            sidDir = new File(sidSdkDir.getAbsolutePath());
            ecgFile = FileUtil.childFile(reportDir, "raw_data.ecg");
            sportFile = FileUtil.childFile(reportDir, "sport.sport");
            configFile = FileUtil.childFile(reportDir, "config.xml");
            zipFile = FileUtil.childFile(sidDir, (timestamp + 1) + ".zip");
            ecgWriter = new FileByteWriter(ecgFile);
            sportWriter = new FileByteWriter(sportFile);
            try {
                // The config asset is copied into each report folder. If the copy fails the
                // session still starts, just without config.xml.
                InputStream config = hostActivity.getResources().getAssets().open("hb_config.xml");
                FileUtil.copyStream(config, configFile);
            } catch (IOException e) {
            }
            inspecting = true;
        } else {
            endTime = System.currentTimeMillis() + "";
            inspecting = false;
            if (ecgWriter != null) {
                ecgWriter.close();
            }
            if (sportWriter != null) {
                sportWriter.close();
            }
            try {
                // Exceptions from zipping or dialog setup are logged so that ending the session
                // still completes.
                startUpload(1);
            } catch (Exception e) {
                Log.d("saveFile", e.toString());
            }
        }
    }

    /**
     * Starts only when connected and not already inspecting. If connected and already inspecting,
     * it does nothing. If not connected, it shows a toast.
     */
    final void startCapture() {
            try {
                if (deviceConnected && !inspecting) {
                    startInspection();
                } else if(!deviceConnected){
                    showToast("\u8bf7\u5148\u8fde\u63a5\u84dd\u7259");
                }
            } catch (Exception e) {
                Log.d("capture", e.toString());
            }
    }

    /**
     * Ends the session only once elapsedMinutes has reached runTime. Example: with runTime 5, a
     * call at minute 3 shows a toast and keeps recording, while a call at minute 5 calls
     * finishInspection. Outside a session it does nothing.
     */
    final void stopCapture() {
            try {
                if (inspecting) {
                    if (elapsedMinutes < runTime) {
                        Toast.makeText(hostActivity,"\u4f4e\u4e8e" + runTime + "\u5206\u949f\u4e0d\u80fd\u505c\u6b62\u68c0\u6d4b", Toast.LENGTH_SHORT).show();
                    }else{
                        finishInspection();
                    }
                }
            } catch (Exception e) {
                Log.e("stop", e.toString());
            }
    }

    private void setAge(String age) {
        this.age = age;
    }

    private void setPatientName(String name) {
        patientName = name;
    }

    private void setHeight(String height) {
        this.height = height;
    }

    private void setReportType(String reportType) {
        this.reportType = reportType;
    }

    /**
     * Builds the alarm dialog around the live alarmList, with close and dismiss listeners. show()
     * is not called here.
     */
    final void showAlarmDialog() {
        alarmInfoDialog = new Dialog(hostActivity, R.style.Dialog);
        alarmInfoDialog.setContentView(R.layout.alarm_info_dialog_layout);
        Window dw = alarmInfoDialog.getWindow();
        alarmListView = (ListView) dw.findViewById(R.id.listview);
        alarmCloseButton = (ImageButton) dw.findViewById(R.id.alarm_close);
        alarmAdapter = new AlarmListAdapter(alarmList,hostActivity);
        alarmListView.setAdapter(alarmAdapter);
        alarmCloseButton.setOnClickListener(new CloseDialogClickListener(this));
        alarmInfoDialog.setOnDismissListener(new AlarmDismissListener(this));
    }

    /**
     * Opens a full-screen dialog whose adapter wraps the same reportFiles list that postFile's -4
     * messages describe. The adapter and the upload-all text are stored in fields.
     */
    final void showFileList() {
        final Dialog fileListDialog = new Dialog(hostActivity,R.style.FullDialog);
        fileListDialog.setContentView(R.layout.file_list_dialog_layout);
        Window fw = fileListDialog.getWindow();
        fileListView = (ListView) fw.findViewById(R.id.listview);
        fileListAdapter = new FileListAdapter(hostActivity, reportFiles);
        fileListView.setAdapter(fileListAdapter);
        uploadAllText = (TextView) fw.findViewById(R.id.allupload);
        TextView closeButton = (TextView) fw.findViewById(R.id.close);
        closeButton.setOnClickListener(new DismissDialogClickListener(this,fileListDialog));
        uploadAllText.setOnClickListener(new UploadAllClickListener(this));
        fileListDialog.show();
    }

    /**
     * Runs the same null checks as uploadFile. It then sends status "0" while a session is still
     * recording and "1" once it has ended, and gathers a File for each reportFiles entry still
     * marked "0". With no pending entries it only shows a toast; otherwise uploadFiles runs on a
     * new thread.
     */
    final void uploadAll() {
        params = new HashMap();
        if (mobile == null) {
            Toast.makeText(hostActivity, "\u624b\u673a\u53f7\u4e0d\u80fd\u4e3a\u7a7a", Toast.LENGTH_SHORT).show();
            return;
        } else if (accountId == null) {
            Toast.makeText(hostActivity, "a_id\u4e0d\u80fd\u4e3a\u7a7a", Toast.LENGTH_SHORT).show();
            return;
        } else if (reportType == null) {
            Toast.makeText(hostActivity, "t\u4e0d\u80fd\u4e3a\u7a7a", Toast.LENGTH_SHORT).show();
            return;
        } else if (accountCode == null) {
            Toast.makeText(hostActivity, "a_cd\u4e0d\u80fd\u4e3a\u7a7a", Toast.LENGTH_SHORT).show();
            return;
        } else if (reportId == null) {
            Toast.makeText(hostActivity, "report_id\u4e0d\u80fd\u4e3a\u7a7a", Toast.LENGTH_SHORT).show();
            return;
        } else {
            params.put("mob", mobile);
            params.put("aid", accountId);
            params.put("acd", accountCode);
            params.put("t", reportType);
            params.put("report_id", reportId);
            params.put("sTime", startTime);
            params.put("eTime", endTime);
            params.put("age", age);
            params.put("name", patientName);
            params.put("height", height);
            if (inspecting) {
                params.put("status", "0");
            } else {
                params.put("status", "1");
            }
            // Cleared first so that files from an earlier batch are not sent again alongside the
            // new ones.
            filesToUpload.clear();
            for (int i = 0; i < reportFiles.size(); i++) {
                if (((UploadItem) reportFiles.get(i)).getStatus().equals("0")) {
                    filesToUpload.add(new File(((UploadItem) reportFiles.get(i)).getPath()));
                }
            }
            if (filesToUpload.size() < 1) {
                Toast.makeText(hostActivity, "\u6ca1\u6709\u53ef\u4ee5\u4e0a\u4f20\u7684\u6587\u4ef6", Toast.LENGTH_SHORT).show();
            } else {
                loadingText.setText("\u6b63\u5728\u6279\u91cf\u4e0a\u4f20\u6587\u4ef6...");
                loadingDialog.show();
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        uploadFiles(filesToUpload, uploadUrl, params);
                    }
                }).start();
            }
        }
    }

    /**
     * Deletes both SDK folders and every report folder under sidgz, and empties reportFiles.
     * startInspection calls this before toggleRecording(1), so the new session's folder is created
     * after the wipe and survives it.
     */
    private void clearOldFiles() {
        FileUtil.deleteFile(sidSdkDir);
        FileUtil.deleteFile(sidSdkTotalDir);
        reportFiles.clear();
        FileUtil.deleteFile(new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/sidgz/"));
    }

    /**
     * Sets up the same folder, writer and config layout as toggleRecording(1), but the folder and
     * zip use the timestamp itself rather than timestamp+1. It does not set reportId or startTime
     * and posts nothing on EventBus. inspecting stays false while the files are being prepared.
     */
    final void prepareRecording() {
        inspecting = false;
        long timestamp = System.currentTimeMillis();
        reportDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/sidgz/" + timestamp + "/");
        sidDir = new File(sidSdkDir.getAbsolutePath());
        ecgFile = FileUtil.childFile(reportDir, "raw_data.ecg");
        sportFile = FileUtil.childFile(reportDir, "sport.sport");
        configFile = FileUtil.childFile(reportDir, "config.xml");
        zipFile = FileUtil.childFile(sidDir, timestamp + ".zip");
        ecgWriter = new FileByteWriter(ecgFile);
        sportWriter = new FileByteWriter(sportFile);
        try {
            InputStream config = hostActivity.getResources().getAssets().open("hb_config.xml");
            FileUtil.copyStream(config, configFile);
        } catch (IOException e) {
        }
        inspecting = true;
    }

    /**
     * Decrypts the value before checking the UUID. Only a non-null result from the expected
     * characteristic reaches HandleBleData, which reports through bleOperateCallback.
     */
    void handleNotifyData(BluetoothGattCharacteristic gattCharacteristic) {
        byte[] deStr = decryptor.Decrypts(gattCharacteristic.getValue());
        if (characteristicUuid.equals(gattCharacteristic.getUuid().toString()) && deStr != null) {
            HandleBleData.HandleData(deStr, bleOperateCallback, null);
        }
    }

    /**
     * Disconnecting first lets a running session be finished and uploaded before the wake lock is
     * released and the periodic timer cancelled.
     */
    public void DestroyPlugin() {
        disconnectDevice();
        releaseWakeLock();
        if (timer != null) {
            timer.cancel();
        }
    }

    /**
     * The stored "HB_ALARM_1" flag, false by default and set through the switch in
     * showSwitchDialog, is read here and passed to the UI task. runOnUiThread runs the task
     * immediately when already on the UI thread and posts it otherwise.
     */
    @Override
    public void algoAlarm(int alarmCode) {
        boolean play = getStoredFlag("HB_ALARM_1", false);
        hostActivity.runOnUiThread(new AlarmUiTask(this,alarmCode,play));
    }

    @Override
    public void algoData(int paramCode, int paramValue) {
        hostActivity.runOnUiThread(new AlarmDataUiTask(this,paramCode,paramValue));
    }

    /**
     * Double-valued algorithm results are ignored.
     */
    @Override
    public void algoData(int paramCode, double paramValue) {
    }

    /**
     * Lists the archive folder only when no session is recording and the folder exists as a
     * directory; otherwise returns null. File.listFiles can itself return null on an I/O error.
     */
    public File[] getChips() {
        if (!inspecting && sidSdkDir.exists()) {
            if (sidSdkDir.isDirectory()) {
                return sidSdkDir.listFiles();
            }
        }
        return null;
    }

    /**
     * A null id or a_id shows a toast and returns without a request. Otherwise a fresh two-key map
     * is built and captured in reportParams, so the worker thread keeps this map even if another
     * call replaces the params field.
     */
    public void getReport(String id, String a_id, final ReportResult result) {
        params = new HashMap();
        if (id == null) {
            Toast.makeText(hostActivity, "ReportID\u4e3a\u7a7a", Toast.LENGTH_SHORT).show();
            return;
        } else if (a_id == null) {
            Toast.makeText(hostActivity, "a_id\u4e3a\u7a7a", Toast.LENGTH_SHORT).show();
            return;
        } else {
            params.put("report_id", id);
            params.put("aid", a_id);
            final HashMap reportParams = params;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    requestReport(reportParams, result);
                }
            }).start();
        }
    }

    /**
     * The name is taken from the last "/" inclusive, and new File(dir, "/b.ecg") resolves inside
     * the Download folder. Example: "a/b.ecg" gives "/b.ecg" and Download/b.ecg. A path with no
     * slash makes substring throw, which leads to the error toast.
     */
    public void openECG(String filePath) {
        try {
            String fileName = filePath.substring(filePath.lastIndexOf("/"), filePath.length());
            File file = new File(downloadDir, fileName);
            // An existing local copy opens at once; otherwise it is downloaded first on a worker
            // thread.
            if (!file.exists()) {
                downloadFileAsync(filePath, file);
            } else {
                Intent intent = new Intent(hostActivity, showDialogActivity.class);
                intent.putExtra("filepath", file.getAbsolutePath());
                hostActivity.startActivity(intent);
            }
        } catch (Exception e) {
            Toast.makeText(hostActivity, "\u6587\u4ef6\u5730\u5740\u5f02\u5e38", Toast.LENGTH_SHORT).show();
        }
    }

    public void setRunTime(int runTime) {
        this.runTime = runTime;
    }

    public String getReportID() {
        return reportId;
    }

    /**
     * Built once and reused; uploadFile, uploadAll and downloadFileAsync change its text and show
     * it.
     */
    private void initLoadingDialog() {
        loadingDialog = new Dialog(hostActivity, R.style.Dialog);
        loadingDialog.setContentView(R.layout.loading_dialog);
        Window dialogWindow = loadingDialog.getWindow();
        loadingText = (TextView) dialogWindow.findViewById(R.id.textView);
    }

    /**
     * The "params" extra is parsed before any views exist, since it only sets fields; only
     * JSONException is caught. The algorithm callback is registered before initViews and
     * initBluetooth, so results that arrive once the device connects reach this activity.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        String jsonString = intent.getStringExtra("params");
        JSONObject params = null;
        try {
            params = new JSONObject(jsonString);
            setReportOptions(params);
        } catch (JSONException e) {
            Log.e("setReportOptions", e.toString());
        }
        int runTimeValue = intent.getIntExtra("Runtime", 5);
        setRunTime(runTimeValue);
        setContentView(R.layout.hb_layout);
        Log.d(">>>>>",hostActivity.getPackageName());
        smctShare = SmctShare.getInstance(hostActivity);
        smctShare.setSmctAlgoCallback(this);
        initViews();
        initBluetooth();
    }

    /**
     * Removing all pending messages and callbacks stops queued upload replies and scan timeouts
     * from touching views after destruction. The GATT connection is then closed and the wake lock
     * and timer released.
     */
    @Override
    protected void onDestroy() {
        uiHandler.removeCallbacksAndMessages(null);
        loadingDialog = null;
        reportFiles = null;
        if (bluetoothGatt != null) {
            bluetoothGatt.disconnect();
            bluetoothGatt.close();
            bluetoothGatt = null;
        }
        releaseWakeLock();
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }

    /**
     * Without an adapter the activity shows a toast and finishes. Otherwise checkBluetoothEnabled
     * decides whether to scan now or ask the user to turn Bluetooth on first.
     */
    private void initBluetooth() {
        try {
            bluetoothManager = (BluetoothManager) hostActivity.getSystemService(Context.BLUETOOTH_SERVICE);
            bluetoothAdapter = bluetoothManager.getAdapter();
        } catch (Exception e) {
            Log.e("bluetoothManager", e.toString());
        }
        try {
            if (bluetoothAdapter == null) {
                showToast("\u84dd\u7259\u4e0d\u53ef\u7528");
                finish();
                return;
            }
            checkBluetoothEnabled();
        } catch (Exception e2) {
            Log.d("connect", e2.toString());
        }
    }

    /**
     * Clears deviceFound before every attempt. A disabled adapter triggers the system enable
     * request with code 1, which onActivityResult handles by scanning or finishing.
     */
    final void checkBluetoothEnabled() {
        deviceFound = false;
        if (!bluetoothAdapter.isEnabled()) {
            Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            startActivityForResult(enableBtIntent, 1);
        } else {
            try {
                startScan();
            } catch (Exception e) {
                Log.e("BlueToothScan", e.toString());
            }
        }
    }

    /**
     * From Marshmallow up, scanning needs coarse location plus external storage read and write.
     * Any missing permission leads to a request with code 200, which is handled in
     * onRequestPermissionsResult. Before Lollipop the legacy adapter scan is used, with the same
     * state change, message 50 and timeout as startLeScan.
     */
    private void startScan() {
        if (Build.VERSION.SDK_INT >= permissionSdk) {
            if (ContextCompat.checkSelfPermission(hostActivity, Manifest.permission.ACCESS_COARSE_LOCATION)
                    == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(hostActivity,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(hostActivity,
                            Manifest.permission.READ_EXTERNAL_STORAGE)
                            == PackageManager.PERMISSION_GRANTED) {
                startLeScan();
            } else {
                ActivityCompat.requestPermissions(hostActivity, new String[]{
                        Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE}, 200);
            }
        } else {
            if (Build.VERSION.SDK_INT >= lollipopSdk) {
                startLeScan();
            } else {
                Log.d("scan", "\u5f00\u59cb\u626b\u63cf.");
                bluetoothAdapter.startLeScan(leScanCallbackLegacy);
                btState = 99;
                uiHandler.sendEmptyMessage(50);
                uiHandler.postDelayed(new ScanTimeoutLeTask(this), scanTimeout);
            }
        }
    }

    /**
     * The callback holds this activity, so scan results are handled by code working on this
     * instance's fields.
     */
    private void createScanCallback() {
        leScanCallback = new LollipopScanCallback(this);
    }

    /**
     * getBluetoothLeScanner returns null while Bluetooth is off, in which case a toast is shown
     * and no scan starts. The scan has no filters, so devices are matched inside the callback.
     */
    private void startLeScan() {
        Log.d("scan", "\u5f00\u59cb\u626b\u63cf.");
        leScanner = bluetoothAdapter.getBluetoothLeScanner();
        if (leScanner == null) {
            Log.e("btScanner", "null");
            showToast("\u84dd\u7259\u4e0d\u53ef\u7528");
            return;
        }
        leScanner.startScan(leScanCallback);
        btState = 99;
        uiHandler.sendEmptyMessage(50);
        uiHandler.postDelayed(new LollipopScanTimeoutTask(this), scanTimeout);
    }

    /**
     * The legacy scan callback, built when the activity is constructed, is used only by the scan
     * path taken before Lollipop.
     */
    BluetoothAdapter.LeScanCallback leScanCallbackLegacy = new LegacyScanCallback(this);

    /**
     * The custom toast is inflated once and reused, so repeated hints show the same view instead
     * of building a new toast each time.
     */
    final void showElectrodeHint() {
        if (electrodeToast == null) {
            electrodeToast = new Toast(hostActivity);
            View view = LinearLayout.inflate(hostActivity, R.layout.electrodedialog_layout, null);
            electrodeToast.setView(view);
        }
        electrodeToast.show();
    }

    /**
     * The dialog is shown before its views are looked up. The switch is keyed to "HB_ALARM_1" and
     * starts from the stored value, the same flag that algoAlarm reads.
     */
    final void showSwitchDialog() {
        final AlarmDialog centerDialog = new AlarmDialog(hostActivity, R.style.DialogActivity);
        Window dw = centerDialog.getWindow();
        centerDialog.show();
        LinearLayout exitButton = (LinearLayout) dw.findViewById(R.id.exit);
        exitButton.setOnClickListener(new DialogDismissClickListener(this, centerDialog));
        SwitchView alarmSwitch = (SwitchView) dw.findViewById(R.id.switchButton1);
        alarmSwitch.setKey("HB_ALARM_1");
        alarmSwitch.setState(getStoredFlag("HB_ALARM_1", false));
    }

    /**
     * Reads from the private "Status" preferences file (mode 0); a missing key gives the supplied
     * default.
     */
    private boolean getStoredFlag(String key, boolean status) {
        SharedPreferences settings = hostActivity.getSharedPreferences("Status", 0);
        return settings.getBoolean(key, status);
    }

    /**
     * Stops the elapsed-time ticker, then clicks the start layout if a session is still recording,
     * so its listener handles that session. The UI is then reset to its disconnected state, ready
     * to connect again.
     */
    final void onDisconnected() {
        if (elapsedTimer != null) {
            elapsedTimer.cancel();
            elapsedTimer = null;
        }
        if (inspecting) {
            startLayout.performClick();
        }
        inspecting = false;
        running = false;
        startLayout.setBackground(hostActivity.getResources().getDrawable(R.drawable.right_shape_button_blue));
        Drawable drawable1 = hostActivity.getResources().getDrawable(R.drawable.alarm);
        drawable1.setBounds(0, 0, iconSize, iconSize);
        statusText.setText("\u65ad\u5f00\u8fde\u63a5");
        startLayout.setEnabled(true);
        startLayout.setBackground(hostActivity.getResources().getDrawable(R.drawable.right_shape_button_blue));
        startButton.setText("\u5f00\u59cb\u8fde\u63a5");
        batteryText.setText("\u2014\u2014");
        reportText.setText("\u59ff\u6001");
        reportImage.setVisibility(View.GONE);
        reportStatusText.setVisibility(View.VISIBLE);
    }

    /**
     * One callback object, built when the activity is constructed and holding this activity, for
     * GATT events.
     */
    final BluetoothGattCallback gattCallback = new BleGattCallback(this);

    /**
     * Does nothing until both the adapter and a GATT connection exist.
     */
    private void readCharacteristic(BluetoothGattCharacteristic characteristic) {
        if (bluetoothAdapter == null || bluetoothGatt == null) {
            return;
        }
        bluetoothGatt.readCharacteristic(characteristic);
    }

    /**
     * Enables or disables notifications locally, then writes the matching value into the
     * configuration descriptor. It returns true only when the local switch, the descriptor value
     * and the write request all succeed, and false when there is no GATT connection or no
     * descriptor.
     */
    private boolean setNotification(BluetoothGattCharacteristic characteristic, boolean enable) {
        boolean result = false;
        if (bluetoothAdapter == null || bluetoothGatt == null) {
            return result;
        }
        if (bluetoothGatt.setCharacteristicNotification(characteristic, enable)) {
            BluetoothGattDescriptor descriptor = characteristic.getDescriptor(descriptorUuid);
            if (descriptor != null) {
                if (enable) {
                    result = descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                } else {
                    result = descriptor.setValue(BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE);
                }
                if (result)
                    result = bluetoothGatt.writeDescriptor(descriptor);
            }
        }
        return result;
    }

    /**
     * Request code 1 comes from the enable-Bluetooth prompt: acceptance starts the scan, and
     * refusal closes the activity.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                try {
                    startScan();
                } catch (Exception e) {
                    Log.d("BluetoothScan", e.toString());
                }
            } else {
                finish();
            }
        }
    }

    /**
     * Only the first result, coarse location, is checked for request 200. The storage results do
     * not affect whether scanning starts.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 200) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startLeScan();
            } else {
                finish();
            }
        }
    }

    /**
     * Created once, with up to 10 streams on stream type 4 (the alarm stream). The alarm sound is
     * loaded straight away so it is ready before an alarm needs to play it.
     */
    final void initSound() {
        if (soundPool == null) {
            soundPool = new SoundPool(10, 4, 5);
            soundPool.load(hostActivity, R.raw.hb_alarm, 1);
        }
    }

    /**
     * Receives the parsed BLE data that handleNotifyData passes to HandleBleData.
     */
    private IBleOperateCallback bleOperateCallback = new BleOperateCallbackImpl(this);

    /**
     * During a session, deviceConnected is cleared and finishInspection runs, stopping timers and
     * uploading, before GATT is closed. Outside a session, state changes only if a GATT connection
     * exists. Exceptions are logged so that teardown callers such as DestroyPlugin continue.
     */
    private void disconnectDevice() {
        try {
            if (inspecting) {
                deviceConnected = false;
                finishInspection();
                btState = 102;
                if (bluetoothGatt != null) {
                    bluetoothGatt.disconnect();
                    bluetoothGatt.close();
                    bluetoothGatt = null;
                }
            } else {
                if (bluetoothGatt != null) {
                    deviceConnected = false;
                    btState = 102;
                    bluetoothGatt.disconnect();
                    bluetoothGatt.close();
                    bluetoothGatt = null;
                }
            }
        } catch (Exception e) {
            Log.d("disconnect",e.toString());
        }
    }

    /**
     * Copies the algorithm's totals into fields and the result views, restores the start button,
     * and cancels both timers. The field timer is set to null so the teardown checks skip it.
     * statusText still shows the last elapsed time, which becomes part of the duration label.
     */
    private void finishInspection() {
        inspectLayout.setVisibility(View.GONE);
        resultText.setVisibility(View.VISIBLE);
        resultLayout.setVisibility(View.VISIBLE);
        alarmList.clear();
        alarmGif.setVisibility(View.GONE);
        heartBeatsText.setText("" + smctShare.getBeatNumber());
        atrText.setText("" + smctShare.getAPB());
        venText.setText("" + smctShare.getPVC());
        avgHeartRateText.setText("" + smctShare.getAvrHeartRate());
        beatNumber = smctShare.getBeatNumber();
        avrHeartRate = smctShare.getAvrHeartRate();
        maxHeartRate = smctShare.getMaxHeartRate();
        minHeartRate = smctShare.getMinHeartRate();
        avrRespRate = smctShare.getAvrRespRate();
        pvcCount = smctShare.getPVC();
        apbCount = smctShare.getAPB();
        startLayout.setBackground(hostActivity.getResources().getDrawable(R.drawable.right_shape_button_blue));
        Drawable drawable1 = hostActivity.getResources().getDrawable(R.drawable.alarm);
        drawable1.setBounds(0, 0, iconSize, iconSize);
        startButton.setCompoundDrawables(drawable1, null, null, null);
        startButton.setText("\u5f00\u59cb\u68c0\u6d4b");
        if (elapsedTimer != null) {
            elapsedTimer.cancel();
            elapsedTimer = null;
        }
        if(timer!= null) {
            timer.cancel();
            timer = null;
        }
        inspecting = false;
        elapsedHours = 0;
        elapsedMinutes = 0;
        elapsedSeconds = 0;
        // The label has exactly six characters before the line break, which is why the two spans
        // cover the range 0 to 6.
        String duration = "\u672c\u6b21\u68c0\u6d4b\u7528\u65f6\n" + statusText.getText().toString();
        SpannableStringBuilder builder = new SpannableStringBuilder(duration);
        // the leading label is shown smaller and in grey
        builder.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")), 0, 6, 34);
        // 34 is Spanned.SPAN_INCLUSIVE_INCLUSIVE.
        builder.setSpan(new RelativeSizeSpan(0.8f), 0, 6, 34);
        statusText.setText(builder);
        // toggleRecording(2) must run before the duration is worked out, because it is what sets
        // endTime.
        toggleRecording(2);
        // Whole seconds between the two millisecond stamps; for example, a start of 1000 and an
        // end of 61000 give 60.
        long seconds = (Long.parseLong(endTime) - Long.parseLong(startTime)) / 1000;
        EventBus.getDefault().post(new InspectResultMessage(beatNumber, apbCount, pvcCount, avrHeartRate,
                avrRespRate, minHeartRate, maxHeartRate, seconds));
    }

    /**
     * Resets the algorithm, posts a check after 10 seconds and schedules a task every 600000 ms
     * (10 minutes), first run after 10 minutes. It then wipes old files, switches the button to
     * its stop state, starts the one-second elapsed ticker and only then opens the new report
     * folder.
     */
    private void startInspection() {
        smctShare.algoReset();
        uiHandler.postDelayed(new InspectionTimeoutTask(this), 10000);
        timer = new Timer();
        timer.schedule(new InspectionTimerTask(this), 600000, 600000);
        // This has to come before toggleRecording(1), or the wipe of sidgz would delete the folder
        // just created for this session.
        clearOldFiles();
        resultText.setVisibility(View.GONE);
        resultLayout.setVisibility(View.GONE);
        inspectLayout.setVisibility(View.VISIBLE);
        wavePointIndex = 1;
        heartRateView.setText("- -");
        respRateView.setText("- -");
        startLayout.setBackground(hostActivity.getResources().getDrawable(R.drawable.right_shape_button_red));
        Drawable drawable1 = hostActivity.getResources().getDrawable(R.drawable.power);
        drawable1.setBounds(0, 0, 35, 40);
        startButton.setCompoundDrawables(drawable1, null, null, null);
        startButton.setText("\u505c\u6b62\u68c0\u6d4b");
        statusText.setText("00:00");
        elapsedHours = 0;
        elapsedMinutes = 0;
        elapsedSeconds = 0;
        // If an earlier ticker is still set, it is kept rather than scheduled a second time.
        if (elapsedTimer == null) {
            elapsedTimer = new Timer();
            elapsedTimer.schedule(new ElapsedTimerTask(this), 1000, 1000);
            statusText.setText(elapsedText);
        }
        toggleRecording(1);
    }

    /**
     * Must run after setContentView, because findViewById looks the views up in the hb_layout
     * content. The file-list button's listener is also attached here.
     */
    private void bindViews() {
        statusText = (TextView) findViewById(R.id.tv_status);
        heartRateView = (TextView) findViewById(R.id.tvHeartRate);
        respRateView = (TextView) findViewById(R.id.tvRespRate);
        batteryText = (TextView) findViewById(R.id.battery);
        reportText = (TextView) findViewById(R.id.report);
        reportStatusText = (TextView) findViewById(R.id.tv_report);
        reportImage = (ImageView) findViewById(R.id.img_report);
        alarmLayout = (LinearLayout) findViewById(R.id.alarm);
        alarmGif = (GifView) findViewById(R.id.alarm_gif);
        alarmGif.setGifImage(R.raw.alarm_gif);
        alarmGif.a(100, 100);
        alarmGif.setOnClickListener(new ShowAlarmDialogClickListener(this));
        alarmGif.setGifImageType(com.ant.liao.f.COVER);
        inspectLayout = (LinearLayout) findViewById(R.id.layout_inspect);
        resultLayout = (LinearLayout) findViewById(R.id.layout_result);
        resultText = (TextView) findViewById(R.id.tv_result);
        atrText = (TextView) findViewById(R.id.atr);
        venText = (TextView) findViewById(R.id.ven);
        heartBeatsText = (TextView) findViewById(R.id.heart_beats);
        avgHeartRateText = (TextView) findViewById(R.id.average_heart_rate);
        ecgView = (EcgCollectView) findViewById(R.id.ecg);
        startButton = (Button) findViewById(R.id.btn);
        startLayout = (LinearLayout) findViewById(R.id.start_btn);
        Drawable drawable1 = hostActivity.getResources().getDrawable(R.drawable.alarm);
        drawable1.setBounds(0, 0, iconSize, iconSize);
        startButton.setCompoundDrawables(drawable1, null, null, null);
        exitLayout = (LinearLayout) findViewById(R.id.exit);
        fileListButton = (Button) findViewById(R.id.fileList);
        fileListButton.setOnClickListener(new UploadClickListener(this));
    }

    /**
     * Builds the three-button dialog and stores its views in fields; it is not shown here.
     */
    private void initDialog() {
        buttonDialog = new Dialog(hostActivity, R.style.Dialog);
        buttonDialog.setContentView(R.layout.dialog_layout);
        Window dw = buttonDialog.getWindow();
        dialogButton3 = (Button) dw.findViewById(R.id.btn3);
        dialogText = (TextView) dw.findViewById(R.id.tv);
        dialogButton1 = (Button) dw.findViewById(R.id.btn1);
        dialogButton2 = (Button) dw.findViewById(R.id.btn2);
    }

    /**
     * optString returns "" for a missing key and never null, so every guard below passes and
     * absent keys keep their "" defaults. Empty values do not overwrite fields, so a missing a_id
     * leaves accountId null and uploads stop at their null checks. A non-empty "uploadFileUrl"
     * replaces uploadUrl; postFile appends the query straight after it, and uploadFiles cuts it
     * back to its last "?".
     */
    public void setReportOptions(JSONObject params) {
        try {
            String a_id = "";
            String a_cd = "";
            String mob = "";
            String t = "";
            String name = "";
            String age = "";
            String height = "";
            String uploadUrl = "";
            if (params.optString("a_id")!=null) {
                a_id = params.optString("a_id");
            }
            if (params.optString("a_cd")!=null) {
                a_cd = params.optString("a_cd");
            }
            if (params.optString("mob")!=null) {
                mob = params.optString("mob");
            }
            if (params.optString("t")!=null) {
                t = params.optString("t");
            }
            if (params.optString("name")!=null) {
                name = params.optString("name");
            }
            if (params.optString("age")!=null) {
                age = params.optString("age");
            }
            if (params.optString("height")!=null) {
                height = params.optString("height");
            }
            // opt returns the raw value, and toString accepts non-string values as well.
            if (params.opt("uploadFileUrl")!=null) {
                uploadUrl = params.opt("uploadFileUrl").toString();
            }
            if (!uploadUrl.equals("") && uploadUrl != null) {
                this.uploadUrl = uploadUrl;
            }
            // Each setter is only called for non-empty text, so fields set earlier are not cleared
            // by a later call with blanks.
            if (!a_id.equals("")) {
                setAccountId(a_id);
            }
            if (!a_cd.equals("")) {
                setAccountCode(a_cd);
            }
            if (!mob.equals("")) {
                setMobile(mob);
            }
            if (!name.equals("")) {
                setPatientName(name);
            }
            if (!age.equals("")) {
                setAge(age);
            }
            if (!height.equals("")) {
                setHeight(height);
            }
            if (!t.equals("")) {
                setReportType(t);
            }
        } catch (Exception e) {
            Log.i("setReportOptions",e.toString());
            e.printStackTrace();
        }
    }
}
