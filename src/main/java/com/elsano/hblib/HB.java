/*
 * Runs a heart-monitoring screen that finds a Bluetooth LE sensor, decrypts the packets it
 * notifies on one characteristic, and passes them to the SmctShare analysis library, which reports
 * alarms and values back through the ISmctAlgoCallback methods. onCreate sets the layout,
 * registers this activity with the library, wires the views, then goes on to initBluetooth,
 * startScan, checkPermissionAndScan and one of the two scanner paths. A detection session runs
 * from startDetection to stopDetection: updateRecording(1) opens the raw and motion files, and
 * updateRecording(2) closes them, zips the session folder and uploads it. The recording and
 * connected flags, the uploadRecords list and the numbered messages sent to the handler are shared
 * by the UI thread, the timers and the upload threads. The static *Static methods let helper
 * classes outside this type call its private methods.
 */
package com.elsano.hblib;

import android.Manifest;
import android.annotation.TargetApi;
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
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.PowerManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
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

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.UUID;

import org.json.JSONObject;

/**
 * Implements the analysis callback so the library can push alarms and integer values. Both
 * callbacks move their work onto the UI thread with runOnUiThread.
 */
public class HB extends Activity implements ISmctAlgoCallback {
    /**
     * One decryptor, shared across instances, that onCharacteristicData applies to every
     * characteristic value before parsing.
     */
    private static EncryptDecode encryptDecode = new EncryptDecode();
    static String appName = "Brimedex";
    /**
     * Takes the session summary at the end of stopDetection, so it must be set before any session
     * is stopped.
     */
    static ReportSender reportSender;

    /**
     * 声音播放器
     */
    SoundPool soundPool;
    /**
     * 心率
     */
    TextView heartRateView;
    /**
     * 呼吸
     */
    TextView respRateView;

    /**
     * 警报时显示的GIF动画
     */
    GifView alarmGif;
    /**
     * Built by initAlarmDialog and backed by alarmItems through alarmAdapter.
     */
    Dialog alarmInfoDialog;
    private ListView alarmListView;
    private ImageButton alarmCloseButton;

    int pendingCount;
    /**
     * 波形
     */
    EcgCollectView ecgView;

    AlarmListAdapter alarmAdapter;


    /**
     * 电池电量
     */
    TextView batteryView;
    /**
     * 姿态标签
     */
    TextView reportLabel;
    TextView reportStatusView;
    /**
     * 姿态
     */
    ImageView reportImage;

    /**
     * 检测中布局
     */
    private LinearLayout inspectLayout;
    /**
     * 检测结果布局
     */
    private LinearLayout resultLayout;
    private LinearLayout alarmLayout;
    private LinearLayout exitLayout;
    LinearLayout startLayout;
    /**
     * 停止检测/开始检测 按钮
     */
    Button detectButton;
    /**
     * 状态view
     */
    TextView statusView;
    /**
     * 心跳次数
     */
    private int beatNumber;
    /**
     * 平均心率
     */
    private int avgHeartRate;
    /**
     * 最大心率
     */
    private int maxHeartRate;
    /**
     * 最小心率
     */
    private int minHeartRate;
    /**
     * 平均呼吸率
     */
    private int avgRespRate;
    /**
     * PVC：室性早搏
     */
    private int pvcCount;
    /**
     * APB：房性早搏
     */
    private int apbCount;
    /**
     * 结果view
     */
    private TextView resultText;
    /**
     * 房性早搏
     */
    private TextView atrView;
    /**
     * 室性早搏
     */
    private TextView venView;
    /**
     * 结果界面，心跳次数
     */
    private TextView beatsView;
    /**
     * 结果界面，平均心跳
     */
    private TextView avgRateView;
    /**
     * algorithm数据
     */
    SmctShare smctShare;
    /**
     * 原始数据
     */
    FileByteWriter rawWriter;
    /**
     * 运动数据
     */
    FileByteWriter sportWriter;
    /**
     * 保存数据的文件夹
     */
    private File dataDir;
    /**
     * 上传数据的文件夹
     */
    private File uploadDir;
    /**
     * 原始数据
     */
    private File rawFile;
    /**
     * 运动数据
     */
    private File sportFile;
    /**
     * 配置文件
     */
    private File configFile;
    /**
     * Zip archive of dataDir, placed in sidDir and named after the session timestamp;
     * uploadRecording writes it and then uploads it.
     */
    File zipFile;
    short lastSample;

    private BluetoothManager bluetoothManager;
    BluetoothAdapter bluetoothAdapter;
    BluetoothLeScanner leScanner;
    BluetoothDevice device;//被中心机指向连接的外设
    BluetoothGatt gatt;
    private BluetoothGattCharacteristic notifyCharacteristic;
    /**
     * Characteristic whose notifications carry sensor data; onCharacteristicData checks incoming
     * values against the same UUID string.
     */
    private final String dataUuid = "0000ffe2-0000-1000-8000-00805f9b34fb";
    /**
     * The standard Client Characteristic Configuration descriptor (0x2902). setNotify writes the
     * enable or disable value to it so the peripheral starts or stops sending notifications.
     */
    private final UUID descriptorUuid = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");


    //提醒框
    Dialog reportDialog;
    TextView reportText;
    Button reportBtn1;
    Button reportBtn2;
    Button reportBtn3;
    Drawable placeholderDrawable;

    //上传服务器
    private String baseUrl = "http://203.0.113.7:5004";
    /**
     * Ends with '?', so postMultipart can append the encoded query string directly.
     */
    String uploadUrl = baseUrl+"/uploadHB?";
    private String reportsUrl = baseUrl+"/getHbReports?";
    /**
     * Rebuilt as a new map by uploadReport and uploadAll before their background threads start.
     * The threads read whichever map is current.
     */
    HashMap params;
    String phone = null;    //手机号
    String aId = null;
    String aCd = null;
    String tValue = null;
    String age = "";
    String name = "";
    String height = "";
    /**
     * Set to the session start time in milliseconds by updateRecording(1). Both upload paths
     * refuse to run while it is null.
     */
    String reportId = null; //报告id
    String startTime = ""; //开始时间
    String endTime = "";    //结束时间
    /**
     * onStopClicked compares elapsedMinutes with this value and refuses to stop a shorter session.
     */
    private int minDetectMinutes = 5;    //最小检测时长（分钟数）


    /**
     * One UploadRecord per postMultipart attempt, with status "1", "3" or "4" for the recognised
     * server replies and "0" otherwise. Records with "0" are offered again by uploadAll and
     * trigger the prompt in uploadRecording. clearFiles empties the list.
     */
    List uploadRecords = new ArrayList();   //上传记录
    /**
     * Rebuilt by uploadAll from the records still marked "0", just before the BatchUploadTask
     * thread starts.
     */
    List pendingFiles = new ArrayList();    //需要上传的文件
    File downloadDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
    TextView loadingText;
    Dialog loadingDialog;
    private PowerManager.WakeLock wakeLock;

    //文件列表
    UploadListAdapter uploadAdapter;
    ListView uploadListView;
    TextView allUploadView;
    //文件列表按钮
    private Button fileListButton;
    /**
     * Destination folder for session zip files. clearFiles deletes it whenever a new detection
     * starts.
     */
    private File sidDir = new File(Environment.getExternalStorageDirectory().getPath() + "/sidSDK/");//sid本地sdFlash文件夹

    private File sidTotalDir = new File(Environment.getExternalStorageDirectory().getPath() + "/sidSDKTotal/");//sid本地sdFlash文件夹

    /**
     * Replaced in startDetection with a timer that runs SendTimerTask every ten minutes. Cancelled
     * in stopDetection and onDestroy.
     */
    private Timer timer = new Timer();

    /**
     * Backing list for the alarm list adapter; stopDetection clears it and hides the alarm
     * animation.
     */
    List alarmItems = new ArrayList();
    boolean waveEnabled = true;
    /**
     * Set to 99 when a scan starts, and set back to 102 by disconnectDevice.
     */
    int scanState = 102;
    int iconSize = 45;
    int sessionState = 0;
    boolean alarmFlag = false;
    /**
     * Receives the numbered messages sent from the upload threads, the scan starters and the
     * timeout tasks. Posting through it lets background threads hand their results to the main
     * thread.
     */
    Handler handler = new HbHandler(this);
    /**
     * Used as the Context for dialogs, resources, system services and runOnUiThread across this
     * type.
     */
    Activity activity = this;
    /**
     * Delay before the scan timeout task runs; the constructor sets it to 10000 ms.
     */
    private int scanTimeoutMs;
    /**
     * API level 23 is where runtime permissions begin; checkPermissionAndScan requests them only
     * from this level up.
     */
    private int permissionSdk = 23;
    /**
     * API level 21 is where BluetoothLeScanner and ScanCallback are available; below it the legacy
     * startLeScan path is used.
     */
    private int bleSdk = 21;

    /**
     * Builds the callbacks and the shared resources ahead of onCreate. setupViews repeats several
     * of these calls. The null checks in initSoundPool and acquireWakeLock stop a second pool or
     * lock from being created, while initLoadingDialog and initScanCallback simply build new
     * objects.
     */
    private HB() {
        classInit();
        this.gattCallback = new GattCallbackImpl(this);
        this.scanTimeoutMs = 10000;
        initSoundPool();
        acquireWakeLock();
        initLoadingDialog();
        if (Build.VERSION.SDK_INT >= bleSdk) {
            initScanCallback();
        }
    }

    /**
     * True from updateRecording(1) or prepareNewRecording until stop or updateRecording(2). It
     * decides whether start, stop, disconnect and resetUi act, and which status uploadAll sends.
     */
    boolean recording = false;
    BluetoothAdapter.LeScanCallback leScanCallback;
    ScanCallback scanCallback;
    /**
     * Checked by onStartClicked before a detection may begin; disconnectDevice clears it.
     */
    boolean connected = false;
    /**
     * Final, so the constructor must assign it exactly once; it is created there after classInit.
     */
    final BluetoothGattCallback gattCallback;
    int detectState = 1;
    int retryCount = 0;
    int sendCount = 0;
    int errorCount = 0;
    private int lostCount = 0;
    private int packetCount = 0;
    private int syncCount = 0;
    private int frameCount = 0;
    private int lastSeq = -1;
    private int lastPacketId = -1;
    private int lastFrameId = -1;
    private int recvCount = 0;
    private int skipCount = 0;
    private int totalCount = 0;
    private IBleOperateCallback bleOperateCallback;
    private SerializableBean configBean = new SerializableBean();
    private String pendingTime = null;
    private String pendingStatus = null;
    int pendingSamples = 0;

    /**
     * Reset to zero together with elapsedMinutes and dataTicks whenever a detection starts or
     * stops.
     */
    int sampleTicks;
    /**
     * 当前经过了多少分钟
     */
    int elapsedMinutes;
    int dataTicks;

    /**
     * 计时器时针显示
     */
    String elapsedText = "00:00";
    /**
     * 时钟，用于显示时针
     */
    private Timer clockTimer;


    /**
     * Runs first in the constructor so the legacy scan callback and the data callback exist before
     * any scan or notification can use them. It also clears scanStarted.
     */
    private void classInit() {
        scanStarted = false;
        leScanCallback = new ScanCallbackImpl(this);
        this.bleOperateCallback = new BleOperateCallbackImpl(this);
    }

    /**
     * Builds the pool only once, with up to 10 simultaneous streams on the alarm audio stream,
     * then queues the alarm sound to load in the background.
     */
    final void initSoundPool() {
        if (this.soundPool == null) {
            this.soundPool = new SoundPool(10, AudioManager.STREAM_ALARM, 5);
            this.soundPool.load(activity, R.raw.hb_alarm, 1);
        }
    }

    /**
     * Zips the whole session folder first. A zip failure is swallowed, so the upload goes ahead
     * with whatever archive exists. With status 1, the first earlier record still marked "0" opens
     * a prompt and returns; the prompt's two listeners then decide what happens. For example,
     * records with statuses "1","0" show the dialog at index 1 and skip the direct upload. Any
     * other status, or no pending records, goes straight to uploadReport.
     */
    private void uploadRecording(int status) {
        try {
            ZipUtil.zip(dataDir.getAbsolutePath(), zipFile.getAbsolutePath());
        } catch (Exception ex) {
        }
        int index;
        //检测完成
        if (status == 1) {
            for (index = 0; index < uploadRecords.size(); index++) {
                //未上传
                if (((UploadRecord) uploadRecords.get(index)).getStatus().equals("0")) {
                    Dialog dialog = new Dialog(activity, R.style.Dialog);
                    dialog.setContentView(R.layout.upload_hint_dialog);
                    Window window = dialog.getWindow();
                    Button cancel = (Button) window.findViewById(R.id.cancel);
                    Button ok = (Button) window.findViewById(R.id.ok);

                    cancel.setOnClickListener(new DismissAndRefreshListener(this, status, dialog));
                    ok.setOnClickListener(new ReportUploadListener(this, status, dialog));
                    dialog.show();
                    return;
                }
            }
        }
        uploadReport(status,zipFile);
    }

    /**
     * Bridge so helper classes such as the prompt listeners can reach the private upload method.
     */
    static void uploadRecordingStatic(HB hb, int status) {
        hb.uploadRecording(status);
    }

    /**
     * 上传检测报告
     */
    private void uploadReport(int status, File file) {
        // Checks the identity fields in the order phone, aId, tValue, aCd, reportId. The first
        // null one shows a toast and nothing is uploaded, though params has already been replaced
        // with an empty map.
        params = new HashMap();
        if (this.phone == null) {
            Toast toast = Toast.makeText(activity, "手机号不能为空", Toast.LENGTH_SHORT);
            toast.show();
        } else if (this.aId == null) {
            Toast.makeText(activity, "a_id不能为空", Toast.LENGTH_SHORT).show();
        } else if (this.tValue == null) {
            Toast.makeText(activity, "t不能为空", Toast.LENGTH_SHORT).show();
        } else if (this.aCd == null) {
            Toast.makeText(activity, "a_cd不能为空", Toast.LENGTH_SHORT).show();
        } else if (this.reportId == null) {
            Toast.makeText(activity, "report_id不能为空", Toast.LENGTH_SHORT).show();
        } else {
            params.put("mob", this.phone);  //手机号
            params.put("aid", this.aId);
            params.put("acd", this.aCd);
            params.put("t", this.tValue);
            params.put("report_id", this.reportId); //检测报告id
            params.put("sTime", this.startTime);    //开始时间
            params.put("eTime", this.endTime);      //结束时间
            params.put("age", this.age);
            params.put("name", this.name);
            params.put("height", this.height);
            // Status travels as text; updateRecording passes 1 when a finished session is
            // uploaded.
            params.put("status", "" + status);
            this.loadingText.setText("正在上传数据...");
            // The loading dialog stays up while SaveReportTask does the network work on its own
            // thread, because Android forbids network calls on the main thread.
            this.loadingDialog.show();
            (new Thread(new SaveReportTask(this, file))).start();
        }
    }

    static void uploadReportStatic(HB hb, int status, File file) {
        hb.uploadReport(status, file);
    }

    /**
     * Does nothing until both the adapter and a GATT connection exist. The result arrives later
     * through the GATT callback.
     */
    private void readCharacteristic(BluetoothGattCharacteristic characteristic) {
        if (this.bluetoothAdapter != null && this.gatt != null) {
            this.gatt.readCharacteristic(characteristic);
        }

    }

    static void onCharacteristicDataStatic(HB hb, BluetoothGattCharacteristic characteristic) {
        hb.onCharacteristicData(characteristic);
    }

    static void postMultipartStatic(HB hb, File file, String url, HashMap params) {
        hb.postMultipart(file, url, params);
    }

    static void enableCharacteristicsStatic(HB hb, List services, String uuid) {
        hb.enableCharacteristics(services, uuid);
    }

    static void uploadFilesStatic(HB hb, List files, String url, HashMap params) {
        hb.uploadFiles(files, url, params);
    }

    /**
     * 上传文件
     */
    private void postMultipart(File file, String url, HashMap params) {
        // The record status starts as "0" and becomes "1", "3" or "4" only when the server sends a
        // recognised reply.
        String status = "0";
        try {
            // Joins key=value pairs with '&', encoding each value as UTF-8 form data. For example
            // {mob:"1", t:"a b"} gives "mob=1&t=a+b". The key order follows HashMap iteration, so
            // it is not fixed.
            StringBuilder query = new StringBuilder();
            Iterator keys = params.keySet().iterator();
            for (int index = 0; keys.hasNext(); ++index) {
                String key = (String) keys.next();
                if (index > 0) {
                    query.append("&");
                }

                query.append(String.format("%s=%s", key, URLEncoder.encode((String) params.get(key), "utf-8")));
            }

            url = url + query.toString();
        } catch (UnsupportedEncodingException e) {
            Log.e("URLEncoder", e.toString());
        }

        try {
            HttpURLConnection connection = (HttpURLConnection) (new URL(url)).openConnection();
            // Connect and read both give up after 10 seconds, and the exception lands in the catch
            // below.
            connection.setReadTimeout(10000);
            connection.setConnectTimeout(10000);
            connection.setDoInput(true);
            connection.setDoOutput(true);
            connection.setUseCaches(false);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Charset", "utf-8");
            connection.setRequestProperty("connection", "keep-alive");
            // The multipart boundary is the literal "****". Each part opens with "--****" and the
            // body closes with "--****--".
            StringBuilder contentTypeHeader = (new StringBuilder()).append("multipart/form-data");
            contentTypeHeader.append(";boundary=");
            contentTypeHeader.append("****");
            connection.setRequestProperty("Content-Type", contentTypeHeader.toString());
            if (file != null) {
                DataOutputStream output = new DataOutputStream(connection.getOutputStream());
                StringBuffer header = new StringBuffer();
                header.append("--");
                header.append("****");
                header.append("\r\n");
                String fileName = file.getName();
                // The form filename is the file name without its extension, so "1700000000001.zip"
                // is sent as "1700000000001"; the name must contain a dot.
                header.append("Content-Disposition: form-data; name=\"file\"; filename=\"" + fileName.substring(0, fileName.lastIndexOf(".")) + "\"\r\n");
                StringBuilder partType = new StringBuilder();
                partType.append("Content-Type: application/octet-stream; charset=utf-8");
                partType.append("\r\n");
                header.append(partType.toString());
                header.append("\r\n");
                output.write(header.toString().getBytes());
                Log.e("FileSize", file.length() + "");
                // Streams the file into the request body in 1 KB chunks.
                InputStream input = new FileInputStream(file);
                byte[] buffer = new byte[1024];

                while (true) {
                    int read = input.read(buffer);
                    if (read == -1) {
                        break;
                    }
                    output.write(buffer, 0, read);
                }

                input.close();
                output.write("\r\n".getBytes());
                output.write(("--" + "****" + "--" + "\r\n").getBytes());
                output.flush();
                Log.e("uploadFile", "response code:" + connection.getResponseCode());
                Log.e("uploadFile", "request success");
                InputStream response = connection.getInputStream();
                StringBuffer result = new StringBuffer();

                while (true) {
                    int read = response.read();
                    if (read == -1) {
                        break;
                    }
                    result.append((char) read);
                }

                String body = result.toString();
                Log.e("uploadFile", "result : " + body);
                // Maps the reply's "status" field: "100" becomes record status "4" and message
                // 100; "101" becomes "3" and message 101; "0" becomes "1" and message 0; anything
                // else becomes "0" and message -1.
                String code = new JSONObject(body).getString("status");
                if (code.equals("100")) {
                    status = "4";
                    this.handler.sendEmptyMessage(100);
                } else if (code.equals("101")) {
                    status = "3";
                    this.handler.sendEmptyMessage(101);
                } else if (code.equals("0")) {
                    status = "1";
                    this.handler.sendEmptyMessage(0);
                } else {
                    status = "0";
                    this.handler.sendEmptyMessage(-1);
                }
            } else {
                status = "0";
            }
        } catch (Exception e) {
            // A network, I/O or JSON failure leaves the record at "0", so it can be retried later.
            status = "0";
            this.handler.sendEmptyMessage(-1);
            Log.e("uploadFile", e.toString());
        } finally {
            // Runs after success or failure. It appends an UploadRecord whose time comes from the
            // timestamp in the file name and whose URL includes the query, then sends message -4.
            String path = file.getAbsolutePath();
            Log.e("filePath", path);
            String fileName = file.getName();
            String time = this.formatTime(fileName.substring(0, fileName.lastIndexOf(".")));
            UploadRecord record = new UploadRecord();
            record.setTime(time);
            record.setName(fileName);
            record.setStatus(status);
            record.setPath(path);
            record.setUrl(url);
            this.uploadRecords.add(record);
            this.handler.sendEmptyMessage(-4);
        }
    }


    private void showToast(String text) {
        Toast.makeText(activity.getApplicationContext(), text, Toast.LENGTH_SHORT).show();
    }

    /**
     * Looks through every characteristic of every service for the given UUID. On a match, any
     * characteristic that was previously tracked has its notifications turned off, the new one is
     * read, and then it becomes the tracked characteristic with notifications enabled.
     */
    private void enableCharacteristics(List services, String uuid) {
        if (services != null) {
            Iterator serviceIterator = services.iterator();

            while (serviceIterator.hasNext()) {
                BluetoothGattService service = (BluetoothGattService) serviceIterator.next();
                Iterator characteristicIterator = service.getCharacteristics().iterator();

                while (characteristicIterator.hasNext()) {
                    BluetoothGattCharacteristic characteristic = (BluetoothGattCharacteristic) characteristicIterator.next();
                    if (characteristic.getUuid().toString().equals(uuid)) {
                        int properties = characteristic.getProperties();
                        if ((properties | 2) > 0) {
                            BluetoothGattCharacteristic previous = this.notifyCharacteristic;
                            if (previous != null) {
                                this.setNotify(previous, false);
                                this.notifyCharacteristic = null;
                            }

                            this.readCharacteristic(characteristic);
                        }

                        if ((properties | 16) > 0) {
                            this.notifyCharacteristic = characteristic;
                            this.setNotify(characteristic, true);
                        }
                    }
                }
            }
        }

    }

    /**
     * Keeps the URL only up to and including its last '?', so any query it already carries is
     * replaced. For example ".../uploadHB?mob=1" becomes ".../uploadHB?". A URL with no '?' is
     * reduced to the bare query, which new URL rejects, so that case ends with message -6.
     */
    private void uploadFiles(List files, String url, HashMap params) {
        String requestUrl = url.substring(0, url.lastIndexOf("?") + 1);

        StringBuilder builder;
        try {
            builder = new StringBuilder();
            Iterator keys = params.keySet().iterator();

            for (int index = 0; keys.hasNext(); ++index) {
                String key = (String) keys.next();
                if (index > 0) {
                    builder.append("&");
                }

                builder.append(String.format("%s=%s", key, URLEncoder.encode((String) params.get(key), "utf-8")));
            }

            requestUrl = requestUrl + builder.toString();
        } catch (UnsupportedEncodingException e) {
            Log.e("URLEncoder", e.toString());
            e.printStackTrace();
        }
        try {
            URL target = new URL(requestUrl);
            // 参数含有个人信息，只记录地址
            Log.e("RequestURL", requestUrl.substring(0, requestUrl.indexOf("?") + 1));
            HttpURLConnection connection = (HttpURLConnection) target.openConnection();
            connection.setReadTimeout(10000);
            connection.setConnectTimeout(10000);
            connection.setDoInput(true);
            connection.setDoOutput(true);
            connection.setUseCaches(false);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Charset", "utf-8");
            connection.setRequestProperty("connection", "keep-alive");
            builder = (new StringBuilder()).append("multipart/form-data");
            builder.append(";boundary=");
            builder.append("****");
            connection.setRequestProperty("Content-Type", builder.toString());
            // Sends all the files in one request, one part each, using the extension-less name as
            // both field name and filename. An empty list writes no body and sends no message.
            if (files.size() > 0) {
                DataOutputStream output = new DataOutputStream(connection.getOutputStream());

                for (int index = 0; index < files.size(); ++index) {
                    StringBuffer header = new StringBuffer();
                    header.append("--");
                    header.append("****");
                    header.append("\r\n");
                    File file = (File) files.get(index);
                    String fileName = file.getName();
                    fileName = fileName.substring(0, fileName.lastIndexOf("."));
                    header.append("Content-Disposition: form-data; name=\"" + fileName + "\"; filename=\"" + fileName + "\"\r\n");
                    StringBuilder partType = new StringBuilder();
                    partType.append("Content-Type: application/octet-stream; charset=utf-8");
                    partType.append("\r\n");
                    header.append(partType.toString());
                    header.append("\r\n");
                    output.write(header.toString().getBytes());
                    Log.e("FileSize", file.length() + "");
                    InputStream input = new FileInputStream(file);
                    byte[] buffer = new byte[1024];

                    while (true) {
                        int read = input.read(buffer);
                        if (read == -1) {
                            break;
                        }

                        output.write(buffer, 0, read);
                    }

                    output.write("\r\n".getBytes());
                    input.close();
                }

                output.write(("--" + "****" + "--" + "\r\n").getBytes());
                output.flush();
                Log.e("uploadFile", "response code:" + connection.getResponseCode());
                Log.e("uploadFile", "request success");
                InputStream response = connection.getInputStream();
                StringBuffer result = new StringBuffer();

                String body;
                while (true) {
                    int read = response.read();
                    if (read == -1) {
                        body = result.toString();
                        Log.e("uploadFile", "result : " + body);
                        // A reply whose "status" is "0" sends -5; any other value sends -6, as do
                        // network and parse failures.
                        if (!new JSONObject(body).getString("status").equals("0")) {
                            this.handler.sendEmptyMessage(-6);
                            return;
                        }

                        this.handler.sendEmptyMessage(-5);
                        return;
                    }

                    result.append((char) read);
                }
            }
        } catch (Exception e) {
            Log.e("uploadFile", e.toString());
            this.handler.sendEmptyMessage(-6);
        }

    }

    /**
     * Enables or disables the characteristic locally first, then writes the matching value to its
     * configuration descriptor. It returns true only when the local call succeeded, the descriptor
     * exists, its value was set and the write was queued.
     */
    private boolean setNotify(BluetoothGattCharacteristic characteristic, boolean enable) {
        boolean result = false;
        if (this.bluetoothAdapter != null && this.gatt != null
                && this.gatt.setCharacteristicNotification(characteristic, enable)) {
            BluetoothGattDescriptor descriptor = characteristic.getDescriptor(this.descriptorUuid);
            if (descriptor != null) {
                if (enable) {
                    result = descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                } else {
                    result = descriptor.setValue(BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE);
                }

                if (result) {
                    result = this.gatt.writeDescriptor(descriptor);
                }
            }
        }

        return result;
    }

    /**
     * 读取保存的开关状态
     */
    private boolean getFlag(String key, boolean defaultValue) {
        // Reads from the "Status" preferences file in private mode. showAlarmDialog and algoAlarm
        // both read the key HB_ALARM_1 through here, defaulting to false.
        return this.activity.getSharedPreferences("Status", 0).getBoolean(key, defaultValue);
    }

    /**
     * Parses a millisecond count and formats it in the device's time zone; a non-numeric string
     * throws NumberFormatException. In UTC, "0" gives "1970-01-01 00:00:00".
     */
    private String formatTime(String millis) {
        Log.e("TimeToFormat", millis);
        return (new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")).format(new Date(Long.valueOf(millis).longValue()));
    }

    /**
     * State 1 takes one timestamp t: reportId and startTime get t, while the folder and zip name
     * use t+1. For example t=1700000000000 gives /sidgz/1700000000001/ and
     * sidDir/1700000000001.zip. If copying the bundled config file fails, the error is ignored.
     */
    private void updateRecording(int state) {
        if (state == 1) {
            long postTime=System.currentTimeMillis();
            this.reportId = postTime+"";
            this.startTime = postTime + "";
            this.dataDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath()+"/sidgz/" +(postTime+1)+"/");
            this.uploadDir = new File(sidDir.getAbsolutePath());

            this.rawFile = FileUtil.childFile(this.dataDir, "raw_data.ecg");
            this.sportFile = FileUtil.childFile(this.dataDir, "sport.sport");
            this.configFile = FileUtil.childFile(this.dataDir, "config.xml");
            this.zipFile = FileUtil.childFile(this.uploadDir, postTime+1 + ".zip");
            this.rawWriter = new FileByteWriter(this.rawFile);
            this.sportWriter = new FileByteWriter(this.sportFile);

            //复制配置文件
            try {
                InputStream is = activity.getResources().getAssets().open("hb_config.xml");
                FileUtil.copy(is, this.configFile);
            } catch (IOException e) {
            }

            this.recording = true;
        } else {
            // Records endTime before anything else, because stopDetection reads it right after
            // this call to work out the duration.
            endTime = System.currentTimeMillis() + "";
            this.recording = false;
            // The writers are closed before uploadRecording zips the folder that holds their
            // files.
            if (this.rawWriter != null) {
                this.rawWriter.close();
            }
            if (this.sportWriter != null) {
                this.sportWriter.close();
            }
            uploadRecording(1);
        }
    }

    /**
     * Decrypts every incoming value first. The result is parsed only when it is not null and comes
     * from the data characteristic, and the parsed results come back through bleOperateCallback.
     */
    private void onCharacteristicData(BluetoothGattCharacteristic characteristic) {
        byte[] data = encryptDecode.Decrypts(characteristic.getValue());
        if ("0000ffe2-0000-1000-8000-00805f9b34fb".equals(characteristic.getUuid().toString()) && data != null) {
            HandleBleData.HandleData(data, this.bleOperateCallback, (ArrayList) null);
        }
    }

    static void showToastStatic(HB hb, String text) {
        hb.showToast(text);
    }

    static String formatTimeStatic(HB hb, String millis) {
        return hb.formatTime(millis);
    }

    /**
     * bindViews must run before the click listeners are attached, because it is what fills
     * alarmLayout, startLayout and exitLayout.
     */
    private void setupViews() {
        this.initSoundPool();
        this.acquireWakeLock();
        this.initLoadingDialog();
        this.initReportDialog();
        if (Build.VERSION.SDK_INT >= bleSdk) {
            this.initScanCallback();
        }
        this.bindViews();
        this.alarmLayout.setOnClickListener(new AlarmClickListener(this));
        this.startLayout.setOnClickListener(new DetectButtonListener(this));

        this.exitLayout.setOnClickListener(new FinishClickListener(this));

    }

    /**
     * 加载提示框
     */
    private void initLoadingDialog() {
        // Shared progress dialog; the upload paths set its text before showing it.
        this.loadingDialog = new Dialog(this.activity, R.style.Dialog);
        this.loadingDialog.setContentView(R.layout.loading_dialog);
        this.loadingText = (TextView) this.loadingDialog.getWindow().findViewById(R.id.textView);
    }


    /**
     * Failures while getting the Bluetooth service are only logged. A device with no adapter shows
     * a toast and closes the screen, and otherwise scanning starts right away.
     */
    private void initBluetooth() {
        try {
            this.bluetoothManager = (BluetoothManager) this.activity.getSystemService(Context.BLUETOOTH_SERVICE);
            this.bluetoothAdapter = this.bluetoothManager.getAdapter();
        } catch (Exception e) {
            try {
                Log.e("bluetoothManager", e.toString());
            } catch (Exception logError) {
                Log.d("connect", logError.toString());
                return;
            }
        }

        try {
            if (this.bluetoothAdapter == null) {
                showToast("蓝牙不可用");
                finish();
            } else {
                this.startScan();
            }
        } catch (Exception e) {
            Log.d("connect", e.toString());
        }
    }

    /**
     * Starts only when connected and not already recording. Pressing it while recording does
     * nothing here.
     */
    final void onStartClicked() {
        /*启动收集心电信息*/
        try {
            if (this.connected && !this.recording) {
                this.startDetection();
            } else if (!this.connected) {
                showToast("请先连接蓝牙");
            }
        } catch (Exception e) {
            Log.d("capture", e.toString());
        }
    }

    static void updateRecordingStatic(HB hb, int state) {
        hb.updateRecording(state);
    }

    /**
     * Stops only after at least minDetectMinutes minutes. With 4 elapsed minutes and the default
     * of 5, it shows a toast and recording continues.
     */
    final void onStopClicked() {
        /*停止检测,开始分析*/
        try {
            if (this.recording) {
                if (this.elapsedMinutes < this.minDetectMinutes) {
                    Toast.makeText(HB.this.activity, "低于" + this.minDetectMinutes + "分钟不能停止检测", Toast.LENGTH_SHORT).show();
                } else {
                    this.stopDetection();
                }
            }

        } catch (Exception e) {
            Log.e("stop", e.toString());
        }
    }

    /**
     * 开始检测
     */
    private void startDetection() {
        // Resets the analysis state before any new data arrives, and schedules a NoDataCheckTask
        // for 10 seconds later.
        this.smctShare.algoReset();
        this.handler.postDelayed(new NoDataCheckTask(this), 10000L);
        this.timer = new Timer();
        // SendTimerTask first runs 600000 ms (10 minutes) after the start and then every 10
        // minutes.
        this.timer.schedule(new SendTimerTask(this), 600000L, 600000L);
        // Deletes the earlier sessions' files and upload records, so the list only covers the new
        // session.
        this.clearFiles();
        this.resultText.setVisibility(View.GONE);
        this.resultLayout.setVisibility(View.GONE);
        this.inspectLayout.setVisibility(View.VISIBLE);
        this.detectState = 1;
        this.heartRateView.setText("- -");
        this.respRateView.setText("- -");
        this.startLayout.setBackground(this.activity.getResources().getDrawable(R.drawable.right_shape_button_red));
        Drawable powerIcon = (Drawable) this.activity.getResources().getDrawable(R.drawable.power);
        powerIcon.setBounds(0, 0, 35, 40);
        this.detectButton.setCompoundDrawables(powerIcon, null, null, null);
        this.detectButton.setText("停止检测");
        this.statusView.setText("00:00");
        this.sampleTicks = 0;
        this.elapsedMinutes = 0;
        this.dataTicks = 0;
        // The one-second clock is created only when none is running, so a second start cannot add
        // another clock.
        if (this.clockTimer == null) {
            this.clockTimer = new Timer();
            this.clockTimer.schedule(new ClockTimerTask(this), 1000L, 1000L);
            this.statusView.setText(this.elapsedText);
        }

        // Opens the session files last, after the UI and the counters have been reset.
        this.updateRecording(1);
    }

    /**
     * 停止检测
     */
    private void stopDetection() {
        // Reads the final figures from the analysis library into both the result views and the
        // fields that are sent later.
        this.inspectLayout.setVisibility(View.GONE);
        this.resultText.setVisibility(View.VISIBLE);
        this.resultLayout.setVisibility(View.VISIBLE);
        this.alarmItems.clear();
        this.alarmGif.setVisibility(View.GONE);
        this.beatsView.setText("" + this.smctShare.getBeatNumber());
        this.atrView.setText("" + this.smctShare.getAPB());
        this.venView.setText("" + this.smctShare.getPVC());
        this.avgRateView.setText("" + this.smctShare.getAvrHeartRate());
        this.beatNumber = this.smctShare.getBeatNumber();
        this.avgHeartRate = this.smctShare.getAvrHeartRate();
        this.maxHeartRate = this.smctShare.getMaxHeartRate();
        this.minHeartRate = this.smctShare.getMinHeartRate();
        this.avgRespRate = this.smctShare.getAvrRespRate();
        this.pvcCount = this.smctShare.getPVC();
        this.apbCount = this.smctShare.getAPB();
        this.startLayout.setBackground(this.activity.getResources().getDrawable(R.drawable.right_shape_button_blue));
        Drawable alarmIcon = (Drawable) this.activity.getResources().getDrawable(R.drawable.alarm);
        alarmIcon.setBounds(0, 0, iconSize, iconSize);
        this.detectButton.setCompoundDrawables(alarmIcon, null, null, null);
        this.detectButton.setText("开始检测");
        // Cancels the clock and the periodic send timer so no task fires after the session ends.
        if (this.clockTimer != null) {
            this.clockTimer.cancel();
            this.clockTimer = null;
        }

        if (this.timer != null) {
            this.timer.cancel();
            this.timer = null;
        }

        this.recording = false;
        this.sampleTicks = 0;
        this.elapsedMinutes = 0;
        this.dataTicks = 0;

        // The first six characters, the "time used" label, are drawn grey at 0.8 size; the rest is
        // the clock text shown at the moment of stopping.
        String usedTime = "本次检测用时\n" + this.statusView.getText().toString();
        SpannableStringBuilder styled = new SpannableStringBuilder(usedTime);
        styled.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")), 0, 6, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        styled.setSpan(new RelativeSizeSpan(0.8F), 0, 6, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        this.statusView.setText(styled);
        // updateRecording(2) sets endTime, closes the files and uploads them, so the duration
        // below depends on it running first. For example, start 1700000000000 and end
        // 1700000360000 give 360 seconds.
        this.updateRecording(2);
        long time = (Long.parseLong(endTime) - Long.parseLong(startTime)) / 1000;  //检测时长（秒）
        reportSender.sendReport(beatNumber, apbCount, pvcCount, avgHeartRate, avgRespRate, minHeartRate, maxHeartRate, time);
    }

    /**
     * If a session is still recording, it clicks startLayout so its DetectButtonListener can run.
     * After that it forces the flags off and shows the disconnected state.
     */
    final void resetUi() {
        if (this.clockTimer != null) {
            this.clockTimer.cancel();
            this.clockTimer = null;
        }
        if (this.recording) {
            this.startLayout.performClick();
        }

        this.recording = false;
        this.waveEnabled = false;
        this.startLayout.setBackground(this.activity.getResources().getDrawable(R.drawable.right_shape_button_blue));
        Drawable alarmIcon = (Drawable) this.activity.getResources().getDrawable(R.drawable.alarm);
        alarmIcon.setBounds(0, 0, iconSize, iconSize);
        this.statusView.setText("断开连接");
        this.startLayout.setEnabled(true);
        this.startLayout.setBackground(this.activity.getResources().getDrawable(R.drawable.right_shape_button_blue));
        this.detectButton.setText("开始连接");
        this.batteryView.setText("——");
        this.reportLabel.setText("姿态");
        this.reportImage.setVisibility(View.GONE);
        this.reportStatusView.setVisibility(View.VISIBLE);
    }

    /**
     * 断开设备
     */
    private void disconnectDevice() {
        // When recording, the session is stopped first, which also zips and uploads it, and then
        // the connection is closed. Both branches clear connected, set scanState to 102, close the
        // GATT and null it.
        try {
            if (this.recording) {
                this.connected = false;
                this.stopDetection();
                this.scanState = 102;
                if (this.gatt != null) {
                    this.gatt.disconnect();
                    this.gatt.close();
                    this.gatt = null;
                }
            } else if (this.gatt != null) {
                this.connected = false;
                this.scanState = 102;
                this.gatt.disconnect();
                this.gatt.close();
                this.gatt = null;
            }

        } catch (Exception e) {
            Log.d("disconnect", e.toString());
        }
    }


    /**
     * Makes a new dialog on each call, gives the switch the preference key HB_ALARM_1, and shows
     * its saved state, which is off by default.
     */
    final void showAlarmDialog() {
        AlarmDialog dialog = new AlarmDialog(activity, R.style.DialogActivity);
        Window window = dialog.getWindow();
        dialog.show();
        LinearLayout exit = (LinearLayout) window.findViewById(R.id.exit);
        exit.setOnClickListener(new AlarmExitListener(this, dialog));
        SwitchView switchButton1 = (SwitchView) window.findViewById(R.id.switchButton1);
        switchButton1.setKey("HB_ALARM_1");
        if (this.getFlag("HB_ALARM_1", false)) {
            switchButton1.setState(true);
        } else {
            switchButton1.setState(false);
        }
    }

    /**
     * Finds the report dialog's text view and its three buttons once, so other code can reuse
     * them.
     */
    private void initReportDialog() {
        this.reportDialog = new Dialog(this.activity, R.style.Dialog);
        this.reportDialog.setContentView(R.layout.dialog_layout);
        Window window = this.reportDialog.getWindow();
        this.reportBtn3 = (Button) window.findViewById(R.id.btn3);
        this.reportText = (TextView) window.findViewById(R.id.tv);
        this.reportBtn1 = (Button) window.findViewById(R.id.btn1);
        this.reportBtn2 = (Button) window.findViewById(R.id.btn2);
    }

    /**
     * findViewById only works after setContentView, which onCreate calls before setupViews.
     */
    private void bindViews() {
        this.statusView = (TextView) this.findViewById(R.id.tv_status);
        this.heartRateView = (TextView) this.findViewById(R.id.tvHeartRate);
        this.respRateView = (TextView) this.findViewById(R.id.tvRespRate);
        this.batteryView = (TextView) this.findViewById(R.id.battery);
        this.reportLabel = (TextView) this.findViewById(R.id.report);
        this.reportStatusView = (TextView) this.findViewById(R.id.tv_report);
        this.reportImage = (ImageView) this.findViewById(R.id.img_report);
        this.alarmLayout = (LinearLayout) this.findViewById(R.id.alarm);

        this.alarmGif = (GifView) this.findViewById(R.id.alarm_gif);
        this.alarmGif.setGifImage(R.raw.alarm_gif);
        this.alarmGif.a(100, 100);
        this.alarmGif.setOnClickListener(new GifClickListener(this));
        this.alarmGif.setGifImageType(com.ant.liao.f.COVER);

        this.inspectLayout = (LinearLayout) this.findViewById(R.id.layout_inspect);
        this.resultLayout = (LinearLayout) this.findViewById(R.id.layout_result);

        this.resultText = (TextView) this.findViewById(R.id.tv_result);

        this.atrView = (TextView) this.findViewById(R.id.atr);
        this.venView = (TextView) this.findViewById(R.id.ven);

        this.beatsView = (TextView) this.findViewById(R.id.heart_beats);
        this.avgRateView = (TextView) this.findViewById(R.id.average_heart_rate);

        this.ecgView = (EcgCollectView) this.findViewById(R.id.ecg);
        this.detectButton = (Button) this.findViewById(R.id.btn);
        this.startLayout = (LinearLayout) this.findViewById(R.id.start_btn);
        Drawable alarmIcon = (Drawable) this.activity.getResources().getDrawable(R.drawable.alarm);
        alarmIcon.setBounds(0, 0, iconSize, iconSize);
        this.detectButton.setCompoundDrawables(alarmIcon, null, null, null);

        this.exitLayout = (LinearLayout) this.findViewById(R.id.exit);
        //上传文件列表按钮
        this.fileListButton = (Button) this.findViewById(R.id.fileList);
        fileListButton.setOnClickListener(new FileListButtonListener(this));
    }

    /**
     * 文件列表弹出框
     */
    final void showFileList() {

        // Makes a new full-screen dialog on each call. Its adapter is given the uploadRecords list
        // itself and a new AllUploadListener.
        Dialog shareDialog = new Dialog(this.activity, R.style.FullDialog);
        shareDialog.setContentView(R.layout.file_list_dialog_layout);
        Window dialogWindow = shareDialog.getWindow();
        this.uploadListView = (ListView) dialogWindow.findViewById(R.id.listview);
        this.uploadAdapter = new UploadListAdapter(this.activity, this.uploadRecords);
        this.uploadListView.setAdapter(this.uploadAdapter);
        this.allUploadView = (TextView) dialogWindow.findViewById(R.id.allupload);
        TextView close = (TextView) dialogWindow.findViewById(R.id.close);

        close.setOnClickListener(new CloseDialogListener(this, shareDialog));
        this.allUploadView.setOnClickListener(new AllUploadListener(this));
        shareDialog.show();
    }

    /**
     * 批量上传
     */
    final void uploadAll() {
        // Applies the same identity checks as uploadReport. Status "0" is sent while a session is
        // still recording and "1" otherwise.
        this.params = new HashMap();
        if (this.phone == null) {
            Toast toast = Toast.makeText(this.activity, "手机号不能为空", Toast.LENGTH_SHORT);
            toast.show();
        } else if (this.aId == null) {
            Toast.makeText(this.activity, "a_id不能为空", Toast.LENGTH_SHORT).show();
        } else if (this.tValue == null) {
            Toast.makeText(this.activity, "t不能为空", Toast.LENGTH_SHORT).show();
        } else if (this.aCd == null) {
            Toast.makeText(this.activity, "a_cd不能为空", Toast.LENGTH_SHORT).show();
        } else if (this.reportId == null) {
            Toast.makeText(this.activity, "report_id不能为空", Toast.LENGTH_SHORT).show();
        } else {
            this.params.put("mob", this.phone);
            this.params.put("aid", this.aId);
            this.params.put("acd", this.aCd);
            this.params.put("t", this.tValue);
            this.params.put("report_id", this.reportId);
            this.params.put("sTime", this.startTime);
            this.params.put("eTime", this.endTime);
            this.params.put("age", age);
            this.params.put("name", name);
            this.params.put("height", height);
            if (this.recording) {
                this.params.put("status", "0");
            } else {
                this.params.put("status", "1");
            }

            this.pendingFiles.clear();

            // Keeps only the records still marked "0". For example, statuses "1","0","3" give one
            // file.
            for (int index = 0; index < this.uploadRecords.size(); ++index) {
                if (((UploadRecord) this.uploadRecords.get(index)).getStatus().equals("0")) {
                    this.pendingFiles.add(new File(((UploadRecord) this.uploadRecords.get(index)).getPath()));
                }
            }

            if (this.pendingFiles.size() < 1) {
                Toast.makeText(this.activity, "没有可以上传的文件", Toast.LENGTH_SHORT).show();
            } else {
                this.loadingText.setText("正在批量上传文件...");
                this.loadingDialog.show();
                (new Thread(new BatchUploadTask(this))).start();
            }
        }
    }


    final void initAlarmDialog() {
        this.alarmInfoDialog = new Dialog(this.activity, R.style.Dialog);
        this.alarmInfoDialog.setContentView(R.layout.alarm_info_dialog_layout);
        Window window = this.alarmInfoDialog.getWindow();
        this.alarmListView = (ListView) window.findViewById(R.id.listview);
        this.alarmCloseButton = (ImageButton) window.findViewById(R.id.alarm_close);
        this.alarmAdapter = new AlarmListAdapter(this.alarmItems, this.activity);
        this.alarmListView.setAdapter(this.alarmAdapter);
        this.alarmCloseButton.setOnClickListener(new AlarmCloseListener(this));
        this.alarmInfoDialog.setOnDismissListener(new DismissListener(this));
    }

    /**
     * 清除文件
     */
    private void clearFiles() {
        // Deletes the zip folder, the total folder and the whole session root, and clears the
        // upload list that referred to them.
        FileUtil.delete(sidDir);
        FileUtil.delete(sidTotalDir);
        this.uploadRecords.clear();
        FileUtil.delete(new File(Environment.getExternalStorageDirectory().getAbsolutePath()+"/sidgz/"));
    }

    /**
     * A partial wake lock keeps the CPU running with the screen off. It is taken once, without a
     * timeout, and released in onDestroy.
     */
    private void acquireWakeLock() {
        if (this.wakeLock == null) {
            PowerManager pm = (PowerManager) this.activity.getSystemService(Context.POWER_SERVICE);
            this.wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, this.getClass().getCanonicalName());
            this.wakeLock.acquire();
        }
    }

    /**
     * Releases the lock only while it is held, then drops it so acquireWakeLock can take a new
     * one.
     */
    private void releaseWakeLock() {
        if (this.wakeLock != null && this.wakeLock.isHeld()) {
            this.wakeLock.release();
            this.wakeLock = null;
        }

    }

    /**
     * 开始扫描
     */
    boolean scanStarted;

    /**
     * When Bluetooth is off, enable() only makes an asynchronous request, and scanning goes ahead
     * only if that request was accepted. If enable() returns false, nothing else happens.
     */
    final void startScan() {
        this.scanStarted = false;
        if (!this.bluetoothAdapter.isEnabled()) {
            if (this.bluetoothAdapter.enable()) {
                try {
                    this.checkPermissionAndScan();
                } catch (Exception e) {
                    Log.e("BlueToothScan", e.toString());
                }
            }
        } else {
            try {
                this.checkPermissionAndScan();
            } catch (Exception e) {
                Log.e("BlueToothScan", e.toString());
            }
        }

    }

    /**
     * From API 23 up, location and both storage permissions must already be granted; otherwise a
     * request with code 200 is made, and onRequestPermissionsResult carries on from there. Below
     * 23, API 21 and up use the LE scanner, and older versions use startLeScan with their own
     * timeout task.
     */
    private void checkPermissionAndScan() {
        if (Build.VERSION.SDK_INT >= permissionSdk) {
            if (ContextCompat.checkSelfPermission(this.activity, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this.activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this.activity, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                this.startLeScanner();
            } else {
                ActivityCompat.requestPermissions(this.activity, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 200);
            }
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                this.startLeScanner();
            } else {
                Log.d("scan", "开始扫描.");
                this.bluetoothAdapter.startLeScan(this.leScanCallback);
                this.scanState = 99;
                this.handler.sendEmptyMessage(50);
                this.handler.postDelayed(new LegacyScanTimeoutTask(this), this.scanTimeoutMs);
            }
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 200) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                this.startLeScanner();
            } else {
                this.finish();
            }
        }
    }

    /**
     * Kept separate because ScanCallback exists only from API 21, and both callers check the
     * version first.
     */
    private void initScanCallback() {
        this.scanCallback = new BleScanCallback(this);
    }

    /**
     * getBluetoothLeScanner returns null while Bluetooth is off; in that case a toast is shown and
     * no scan or timeout is started.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void startLeScanner() {
        Log.d("scan", "开始扫描.");
        this.leScanner = this.bluetoothAdapter.getBluetoothLeScanner();
        if (this.leScanner == null) {
            Log.e("btScanner", "null");
            this.showToast("蓝牙不可用");
            return;
        }

        this.leScanner.startScan(this.scanCallback);
        this.scanState = 99;
        // Message 50 tells the handler that a scan has started. The timeout task runs
        // scanTimeoutMs later.
        this.handler.sendEmptyMessage(50);
        this.handler.postDelayed(new ScanTimeoutTask(this), (long) this.scanTimeoutMs);
    }

    /**
     * One toast with a custom view, built on first use and reused on later calls.
     */
    Toast toast;

    /**
     * 显示电极优化提示
     */
    final void showElectrodeToast() {
        if (this.toast == null) {
            this.toast = new Toast(activity);
            View view = LinearLayout.inflate(activity, R.layout.electrodedialog_layout, null);
            this.toast.setView(view);
        }

        this.toast.show();
    }

    /**
     * Opens a fresh set of session files without the UI or timer changes of startDetection. Unlike
     * updateRecording(1), the folder and zip both use the same timestamp, and reportId and
     * startTime keep their values. recording is false while the writers are replaced.
     */
    final void prepareNewRecording() {
        this.recording = false;
        long postTime = System.currentTimeMillis();

        this.dataDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath()+"/sidgz/" +postTime+"/");
        this.uploadDir = new File(sidDir.getAbsolutePath());
        rawFile = FileUtil.childFile(dataDir, "raw_data.ecg");
        sportFile = FileUtil.childFile(dataDir, "sport.sport");
        configFile = FileUtil.childFile(dataDir, "config.xml");
        zipFile = FileUtil.childFile(uploadDir, postTime + ".zip");
        rawWriter = new FileByteWriter(rawFile);
        sportWriter = new FileByteWriter(sportFile);

        //复制配置文件
        try {
            InputStream is = activity.getResources().getAssets().open("hb_config.xml");
            FileUtil.copy(is, configFile);
        } catch (IOException e) {
        }

        recording = true;
    }


    /**
     * Reads the alarm switch on the calling thread, then hands the alarm and the switch state to
     * the UI thread.
     */
    @Override
    public void algoAlarm(int alarmType) {
        boolean alarmEnabled = this.getFlag("HB_ALARM_1", false);
        this.activity.runOnUiThread(new AlarmEventTask(this, alarmType, alarmEnabled));
    }

    @Override
    public void algoData(int type, double value) {
    }

    /**
     * Integer values are posted to the UI thread, because the library may call in from another
     * thread.
     */
    @Override
    public void algoData(int type, int value) {
        this.activity.runOnUiThread(new ParamUpdateTask(this, type, value));
    }

    /**
     * The layout must be set before setupViews looks up views. The library callback is registered
     * before Bluetooth starts, so no decoded data is delivered before a callback exists.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hb_layout);
        Log.d(">>>>>", this.activity.getPackageName());
        this.smctShare = SmctShare.getInstance(activity);
        this.smctShare.setSmctAlgoCallback(this);
        this.setupViews();
        this.initBluetooth();
    }


    /**
     * Disconnecting first stops and uploads any running session, then the wake lock is released
     * and the periodic timer is cancelled.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        this.disconnectDevice();
        this.releaseWakeLock();
        if (this.timer != null) {
            this.timer.cancel();
        }
    }


}
