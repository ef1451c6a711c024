/*
 * Runs a Bluetooth LE blood-pressure measurement behind a dialog. getIntance returns one shared
 * instance and open() builds the dialog. connect() checks the adapter and permissions, scans for
 * up to 10 seconds for a device whose name contains deviceLabel, and connects to the first match
 * over GATT. Service discovery enables notifications on the measurement characteristic and keeps
 * the write characteristic; capture() writes a command, and each notification is parsed into a
 * reading or an error. Results reach the dialog and the host's DataCallback through handler
 * messages, while state, measuring and scanFinished are shared by UI calls, scan callbacks and the
 * GATT callback.
 */
package com.example.blyrelib;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnKeyListener;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ant.liao.GifView;

import java.util.List;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 蓝牙血压测量
 * */
@TargetApi(18)
public class BLYRE {

    // UI相关
    private FrameLayout container;  //布局容器
    private RelativeLayout relativeLayout; //测量页布局
    private TextView yre_title_view;
    TextView resultText;
    private LinearLayout resultLayout, exit_layout;
    private View view;
    private ImageView backImage;
    /**
     * The measurement dialog; null means open() must build it again, and connect() refuses to run
     * without it.
     */
    ResultDialog builder;
    private int blueColor = Color.parseColor("#2895F5"), whiteColor = Color.parseColor("#ffffff");
    private int paleColor = Color.parseColor("#fff8f6"), darkGrayColor = Color.parseColor("#3f3f3f");

    //控制变量
    private boolean measuring = false;
    /**
     * Set on each notification in onCharacteristicChanged, not by the scanner; isConnectionFresh
     * compares it with the clock.
     */
    long lastSeenTime = 0;  // 蓝牙设备上一次被扫描到的时间
    /**
     * States used: 99 scanning, 100 connecting, 101 connected, 102 disconnected, 103 no device
     * found. close() treats 102, 103 and 105 as closed. Starting at 102 means the first connect()
     * begins a scan.
     */
    int state = 102; // 连接状态
    private boolean enabled = true;
    final int BLYRE_CONNECTING = 100; //连接中
    final int BLYRE_CONNECTED = 101; //已连接
    final int BLYRE_DISCONNECTED = 102; //连接已断开

    // 连接相关
    static String deviceLabel = "Bluetooth BP"; //搜索时备注名称
    private BluetoothManager bluetoothManager;
    BluetoothAdapter bluetoothAdapter;
    BluetoothLeScanner leScanner;
    BluetoothGatt gatt;
    BluetoothDevice device;
    ScanCallback scanCallback;
    /**
     * Scan callback used by scanLe. The first name match stops the scan, sets state 100 and posts
     * 0x65 for a toast, then connects; a false connect() result falls back to state 102.
     */
    BluetoothAdapter.LeScanCallback leScanCallback = new BluetoothAdapter.LeScanCallback() {
        @Override
        public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
            Log.d("scan", "设备名称:" + device);
            String name = device.getName();
            if (null != name && name.contains(deviceLabel)) {
                if (!scanFinished) {
                    //找到设备了先停止扫描
                    scanFinished = true;
                    Log.d("scan", "指定设备已找到（" + deviceLabel + "），停止扫描");
                    try {
                        bluetoothAdapter.stopLeScan(leScanCallback);
                    } catch (Exception e) {
                    }
                    state = BLYRE_CONNECTING;
                    handler.sendEmptyMessage(0x65);
                    gatt = device.connectGatt(activity, false, gattCallback);
                    boolean connect = gatt.connect();
                    if (!connect) {
                        showToast("该设备当前无法连接");
                        state = BLYRE_DISCONNECTED;
                        handler.sendEmptyMessage(0x65);
                    }
                    BLYRE.this.device = device;
                }
            }
        }
    };
    /**
     * Write characteristic saved by findCharacteristics; writeCommand repeats the lookup while it
     * is null.
     */
    private BluetoothGattCharacteristic mControlCharacteristic;

    //头文件
    boolean headerValid = false;

    // other
    ImageView yreimage;
    TextView yretext;
    Button start; //检测按钮
    static Activity activity;
    static DataCallback callback;
    /**
     * Shared by capture(), which clears its keys, and handleCharacteristic(), which fills SBP,
     * DBP, PUL and TIME or ERR; TIME also decides whether a repeated reading is reported.
     */
    JSONObject result = new JSONObject();

    // 辅助类（GattCallbackImpl、MessageHandler、ConnectButtonListener 等）使用的字段
    int connectionState;
    boolean connecting;
    ResultDialog dialog;
    Button startButton;
    ImageView statusImage;
    TextView statusText;
    JSONObject values;

    //动画
    Animation rotateAnimation;
    GifView inspectingGif;

    /**
     * scanCallback is built only on API 21 and above; older devices reach scanLe, which uses
     * leScanCallback instead.
     */
    BLYRE() {
        if (Build.VERSION.SDK_INT >= 21) {
            initScanCallback();
        }
    }

    /**
     * 解析手腕气压值数据
     */
    private String parsePacket(byte[] bytedata) {
        // Returns "" for packets under three bytes or with any other pulse value. It returns
        // "error" when BpMeasurement reports pulse 253, and "systolic,diastolic,pulse" from
        // BpParser when it reports 252. handleCharacteristic treats "" as nothing to do.
        String ret = "";
        if (bytedata.length < 3) {
            return ret;
        }

        BpMeasurement bpm = new BpMeasurement(this);
        bpm.parseBytes(bytedata);
        if (bpm.getPulse() == 253) {
            ret = "error";
        }

        if (bpm.getPulse() == 252) {
            BpParser bpParser = new BpParser(this);
            bpParser.parse(bytedata);
            bpParser.setMeasurement(bpm);

            ContentValues values = new ContentValues();
            // Example: systolic 120, diastolic 80 and pulse 70 give "120,80,70", which
            // handleCharacteristic splits back on commas.
            ret = bpParser.getSystolic() + "," + bpParser.getDiastolic() + "," + bpParser.getPulse();
        }
        return ret;
    }

    /**
     * 读取到蓝牙传递的数据
     */
    void handleCharacteristic(BluetoothGattCharacteristic characteristic) {
        // Only notifications from the measurement characteristic are handled, compared without
        // regard to case.
        if (BleUuids.CHARACTERISTIC_UUID.equalsIgnoreCase(characteristic.getUuid().toString())) {
            final byte[] value = characteristic.getValue();

            // Each test only checks that the mask's bits are set, so value[0] of 0xFD or 0xFF both
            // pass the first; the packet must have at least five bytes here, and headerValid stays
            // true once set.
            if ((value[0] & 0xFD) == 0xFD && (value[1] & 0xFD) == 0xFD && (value[2] & 0x06) == 0x06 && (value[3] & 0x0D) == 0x0D && (value[4] & 0x0A) == 0x0A) {
                // 收到回执头，标记为有效
                headerValid = true;
            }

            String blResult = parsePacket(value);
            // An empty result means the packet was neither a reading nor an error, so measuring
            // stays true and nothing is posted.
            if (blResult == "") {
                return;
            } else {
                measuring = false; // 本次测量结束（结果或错误）
                if (!blResult.equals("error")) {
                    // rs[0], rs[1] and rs[2] follow parsePacket's order: systolic, diastolic,
                    // pulse.
                    String[] rs = blResult.split(",");
                    String sbp = rs[0];
                    String dbp = rs[1];
                    String pul = rs[2];

                    //同一次数据测量结果
                    String last_time = null;
                    // result.get throws JSONException when TIME is absent, so last_time stays null
                    // after capture() cleared it; a stored long comes back as its decimal text.
                    try {
                        last_time = String.valueOf(result.get("TIME"));
                    } catch (JSONException e) {
                    }

                    // Values are stored even when the report below is skipped, so result holds the
                    // newest numbers.
                    try {
                        result.put("SBP", sbp);
                        result.put("DBP", dbp);
                        result.put("PUL", pul);
                    } catch (JSONException e) {
                    }

                    try {
                        long ct = System.currentTimeMillis();

                        // With TIME 1000 and a repeat at 4000, the gap is 3000 ms, so TIME and the
                        // message are skipped; at 7000 the gap is 6000 ms and both go through.
                        if (last_time == null) {
                            result.put("TIME", ct);
                        } else {
                            if ((ct - Long.parseLong(last_time)) > 5000) {
                                result.put("TIME", ct);
                            }
                        }

                        // The message condition mirrors the TIME update above, so only the first
                        // reading after capture(), or one more than 5 s after the stored TIME,
                        // reaches the UI and DataCallback.
                        if (last_time == null) {
                            Message m = new Message();
                            Bundle b = new Bundle();
                            b.putString("SBP", sbp);
                            b.putString("DBP", dbp);
                            b.putString("PUL", pul);
                            b.putString("TIME", String.valueOf(ct));
                            m.setData(b);
                            m.what = 0x33;
                            handler.sendMessage(m);
                        } else {
                            if ((ct - Long.parseLong(last_time)) > 5000) {
                                Message m = new Message();
                                Bundle b = new Bundle();
                                b.putString("SBP", sbp);
                                b.putString("DBP", dbp);
                                b.putString("PUL", pul);
                                b.putString("TIME", String.valueOf(ct));
                                m.setData(b);
                                m.what = 0x33;
                                handler.sendMessage(m);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                } else {
                    Log.e(">>>>>>>>>>", "<<<<<<<<<<<<<<<<<");
                    // 0x6A shows the keep-still prompt and switches to the result page; ERR=1
                    // stays in result until the next capture() removes it.
                    handler.sendEmptyMessage(0x6A);
                    try {
                        result.put("ERR", 1);
                    } catch (JSONException e) {
                    }
                }
            }
        }
    }

    /**
     * 打开通道
     */
    private void enableNotification(BluetoothGattCharacteristic cc, boolean enabled) {
        if (bluetoothAdapter != null && gatt == null) {
        }
        // This call only affects the local stack; the descriptor write below asks the device
        // itself to send notifications.
        gatt.setCharacteristicNotification(cc, enabled);
        if (BleUuids.CHARACTERISTIC_UUID.equalsIgnoreCase(cc.getUuid().toString())) {
            BluetoothGattDescriptor descriptor = cc.getDescriptor(UUID.fromString(BleUuids.DESCRIPTOR_UUID));
            descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
            gatt.writeDescriptor(descriptor);
        }
    }

    /**
     * Uses the application context of the static activity, so getIntance must have run first.
     */
    void showToast(String msg) {
        Toast.makeText(activity.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * 连接上蓝牙时的回调函数
     */
    final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
        //首先调用 connectGatt() 后会回调 onConnectionStateChange()
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            Log.d("scan", "设备连接状态:" + newState);
            // Service discovery starts only once the link is up; its result arrives in
            // onServicesDiscovered.
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                //连接后再获取服务
                state = BLYRE_CONNECTED;
                handler.sendEmptyMessage(0x32);
                gatt.discoverServices();

            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                state = BLYRE_DISCONNECTED;
                handler.sendEmptyMessage(0x32);
                measuring = false;
                // The toast goes through runOnUiThread, not the handler, so
                // removeCallbacksAndMessages below does not drop it; that call also cancels a
                // pending scan timeout and undelivered readings.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showToast("蓝牙设备已断开");
                    }
                });
                // Clearing scanFinished lets the next scan's first match connect again.
                scanFinished = false;
                handler.removeCallbacksAndMessages(null);
                gatt.disconnect();
                gatt.close();
            }
        }

        //发现蓝牙服务后会触发 onServicesDiscovered()
        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            List<BluetoothGattService> services = gatt.getServices();
            findCharacteristics(services); //找到设备的UUID 在打开通道
        }

        //当连接的蓝牙设备过来收据的时候触发
        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            // Any notification refreshes lastSeenTime, even one that handleCharacteristic ignores,
            // and this is what lets capture() proceed.
            lastSeenTime = System.currentTimeMillis();
            handleCharacteristic(characteristic);
        }
    };

    /**
     * 查找需要的UUID
     */
    void findCharacteristics(List<BluetoothGattService> sl) {
        // A null list does nothing; each call re-enables notifications when the measurement
        // characteristic is found.
        if (sl != null) {
            for (BluetoothGattService s : sl) {
                String su = s.getUuid().toString();
                List<BluetoothGattCharacteristic> cl = s.getCharacteristics();
                Log.d("debug", "测试服务：" + su);
                // Unlike the characteristic checks, this comparison is case-sensitive, and
                // UUID.toString() yields lowercase, so SERVICE_UUID matches only when written in
                // lowercase.
                if (su.equals(BleUuids.SERVICE_UUID)) {
                    for (BluetoothGattCharacteristic c : cl) {
                        String name = c.getUuid().toString();
                        Log.d("debug", "测试特征：" + name);
                        //连接打开通道
                        if (name.equalsIgnoreCase(BleUuids.CHARACTERISTIC_UUID)) {
                            // Notifications are switched on as soon as discovery finishes, with no
                            // call from the UI.
                            enableNotification(c, true);
                        }
                        if (name.equalsIgnoreCase(BleUuids.WRITE_UUID)) {
                            mControlCharacteristic = c;
                        }
                    }
                }
            }
        }
    }

    /*
     * 通用业务消息入口
     */
    Handler handler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            // The Handler is built without a Looper argument, so these branches run on the thread
            // that created the instance, and the views touched here need that to be the main
            // thread.
            switch (msg.what) {
                case 0x32: //状态变化
                    break;
                case 0x33: //测量数据
                    // The page switch and button reset happen only while the measurement layout is
                    // visible; isShown is false while the dialog is hidden, yet the text and
                    // callback below still update.
                    if (relativeLayout != null && relativeLayout.isShown()) {
                        showResultView();
                        if (inspectingGif != null) {
                            inspectingGif.setVisibility(View.GONE);
                        }
                        start.setBackground(activity.getResources().getDrawable(com.taldario.net.gzchis.R.drawable.yre_button_onclick));
                        start.setText("开始测量");
                    }
                    Bundle bundle = msg.getData();
                    StringBuilder sb = new StringBuilder();
                    sb.append("手腕血压：(").append(bundle.getString("SBP")).append("/");
                    sb.append(bundle.getString("DBP")).append(")").append("; ");
                    sb.append("；脉率：").append(bundle.getString("PUL"));
                    resultText.setText(sb.toString());
                    resultText.setTextColor(whiteColor);
                    // The host receives the bundle's strings, with TIME as the millisecond count
                    // in text.
                    callback.yreresult(bundle.getString("SBP"), bundle.getString("DBP"), bundle.getString("PUL"), bundle.getString("TIME"));
                    break;
                case 0x35: // 校验头文件
                    break;
                // Shows the button as a retry action.
                case 0x64:
                    start.setText("重 试");
                    start.setVisibility(View.VISIBLE);
                    start.setBackground(activity.getResources().getDrawable(com.taldario.net.gzchis.R.drawable.yre_button_onclick));
                    break;
                // Only states 100 and 101 produce a toast; other states pass silently.
                case 0x65: //状态更新
                    if (state == BLYRE_CONNECTING) {
                        showToast("设备连接中");
                    } else if (state == BLYRE_CONNECTED) {
                        showToast("设备已连接");
                    }
                    break;
                case 0x67: // 提示文字
                    yretext.setText("正在检测中...");
                    break;
                case 0x68:
                    if (state == BLYRE_DISCONNECTED) {
                        showToast("设备通讯已断开");
                    }
                    break;
                // Error message from handleCharacteristic. It shows the keep-still prompt, sets
                // the button to retry and switches to the result page by hand rather than through
                // showResultView, so the container background is left as it was.
                case 0x6A:
                    showToast("请保持手腕伸直不要晃动");
                    if (activity != null) {
                        yreimage.setBackground(activity.getResources().getDrawable(com.taldario.net.gzchis.R.drawable.yre_units_img));
                    }
                    yretext.setText("请保持手腕伸直不要晃动");
                    BLYRE.this.stop();
                    start.setText("重 试");
                    start.setVisibility(View.VISIBLE);
                    start.setBackground(activity.getResources().getDrawable(com.taldario.net.gzchis.R.drawable.yre_button_onclick));
                    resultLayout.setVisibility(View.VISIBLE);
                    relativeLayout.setVisibility(View.GONE);
                    backImage.setBackground(activity.getResources().getDrawable(R.drawable.alarm_back));
                    resultText.setText("请保持手腕伸直不要晃动");
                    resultText.setTextColor(whiteColor);
                    yre_title_view.setTextColor(whiteColor);
                    break;
                // Expects a Bundle holding a "msg" string.
                case 0x24:
                    showToast(msg.getData().getString("msg"));
                    break;
            }
            // Returning false lets the Handler also run its own handleMessage, which does nothing
            // for a plain Handler.
            return false;
        }
    });

    /**
     * cmd 1 selects the array named reset and any other value selects the one named start;
     * capture() passes 1. Returns true only when setValue succeeds and writeCharacteristic accepts
     * the write; completion is not awaited.
     */
    boolean writeCommand(int cmd) {
        boolean ret = false;
        byte[] reset = new byte[]{
                (byte) 0xFD, (byte) 0xFD, (byte) 0xFA, (byte) 0x05, (byte) 0x0D, (byte) 0x0A
        };
        byte[] start = new byte[]{
                (byte) 0xFD, (byte) 0xFD, (byte) 0xFE, (byte) 0x06, (byte) 0x0D, (byte) 0x0A
        };
        // If the write characteristic has not been seen yet, the discovered services are searched
        // again, which also repeats the notification setup.
        if (mControlCharacteristic == null) {
            findCharacteristics(gatt.getServices());
        }
        if (mControlCharacteristic.setValue(cmd == 1 ? reset : start)) {
            ret = gatt.writeCharacteristic(mControlCharacteristic);
        }
        return ret;
    }

    /**
     * 创建主dialog
     */
    private void showDialog() {
        // Builds the dialog, binds every view field and hooks up the start and exit buttons; each
        // call replaces builder, so open() calls it only while builder is null.
        builder = new ResultDialog(BLYRE.activity, R.style.DialogActivity);
        Window window = builder.getWindow();
        // show() runs the dialog's onCreate on first display, so the view lookups come after it.
        builder.show();
        builder.setOnKeyListener(new DialogKeyListener(this));

        //布局
        container = (FrameLayout) window.findViewById(R.id.yre_layout);
        backImage = (ImageView) window.findViewById(R.id.yre_back_img);
        yre_title_view = (TextView) window.findViewById(R.id.yre_title);
        view = window.findViewById(R.id.view);
        relativeLayout = (RelativeLayout) window.findViewById(R.id.yre_relative);
        yreimage = (ImageView) window.findViewById(R.id.yre_img);
        yretext = (TextView) window.findViewById(R.id.yre_text);
        inspectingGif = (GifView) window.findViewById(R.id.inspecting_gif);
        inspectingGif.setGifImage(R.raw.yre_inspecting_gif);
        //加载旋转动画
        loadRotateAnimation();

        resultLayout = (LinearLayout) window.findViewById(R.id.yre_linear);
        resultText = (TextView) window.findViewById(R.id.yre_result_text);

        start = (Button) window.findViewById(R.id.start_btn);
        start.setOnClickListener(new ConnectButtonListener(this));
        exit_layout = (LinearLayout) window.findViewById(R.id.exit);
        exit_layout.setOnClickListener(new DialogButtonListener(this));
    }

    /**
     * The animation is loaded once and kept for later dialogs.
     */
    private void loadRotateAnimation() {
        if (rotateAnimation == null) {
            rotateAnimation = AnimationUtils.loadAnimation(activity, R.anim.imgrotate);
            LinearInterpolator lin = new LinearInterpolator(); // 设置匀速旋转
            rotateAnimation.setInterpolator(lin);
        }
    }

    /**
     * 监听键盘事件
     */
    private class DialogKeyListener implements OnKeyListener {

        final private BLYRE ref;

        DialogKeyListener(BLYRE ref) {
            this.ref = ref;
        }

        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            // Returning false leaves every key, including back, to the dialog's default handling.
            return false;
        }
    }

    /**
     * 监听按钮
     */
    private class ConnectButtonListener implements OnClickListener {

        final private BLYRE ref;

        ConnectButtonListener(BLYRE ref) {
            this.ref = ref;
        }

        /**
         * When connected, a tap starts a measurement unless one is running; in any other state it
         * goes through connect(), which reports scans and connections already in progress.
         */
        public void onClick(View view) {
            if (this.ref.state == BLYRE_CONNECTED) {
                if (!this.ref.measuring) {
                    this.ref.capture();
                }
            } else {
                BLYRE.this.connect();
            }
        }
    }

    /**
     * 按钮监听动作
     */
    private class DialogButtonListener implements OnClickListener {

        final private BLYRE ref;

        DialogButtonListener(BLYRE ref) {
            this.ref = ref;
        }

        @Override
        public void onClick(View v) {
            this.ref.close();
        }

    }

    /**
     * 切换到结果页面
     */
    final void showResultView() {
        // Each half runs only when needed, so calling it a second time changes nothing.
        if (relativeLayout.isShown()) {
            relativeLayout.setVisibility(View.GONE);
            view.setVisibility(View.GONE);
        }
        if (!resultLayout.isShown()) {
            resultLayout.setVisibility(View.VISIBLE);
            container.setBackgroundColor(blueColor);
            backImage.setBackground(activity.getResources().getDrawable(R.drawable.alarm_back));
            yre_title_view.setTextColor(whiteColor);
        }
    }

    /**
     * 切换到测量页面
     */
    final void showMeasureView() {
        // Counterpart of showResultView: restores the pale background, the hb_back image and the
        // dark title colour for the measurement page.
        if (resultLayout.isShown()) {
            resultLayout.setVisibility(View.GONE);
        }
        if (!relativeLayout.isShown()) {
            relativeLayout.setVisibility(View.VISIBLE);
            view.setVisibility(View.VISIBLE);
            container.setBackgroundColor(paleColor);
            backImage.setBackground(activity.getResources().getDrawable(R.drawable.hb_back));
            yre_title_view.setTextColor(darkGrayColor);
        }
    }

    /*
     * 对外开放：实例获取
     */
    public static BLYRE getIntance(Activity app, String label) {
        // Every call overwrites the static activity and callback; the activity must implement
        // DataCallback or the cast throws ClassCastException, and a null label keeps the previous
        // one.
        BLYRE.activity = app;
        BLYRE.callback = (DataCallback) app;
        if (label != null) BLYRE.deviceLabel = label;
        // The same instance is returned on every call.
        return InstanceHolder.instance;
    }

    /**
     * 对象初始化：
     */
    final void checkBluetooth() {
        bluetoothManager = (BluetoothManager) activity.getSystemService(Context.BLUETOOTH_SERVICE);
        bluetoothAdapter = bluetoothManager.getAdapter();
        if (bluetoothAdapter == null) {
            showToast("您的移动设备不支持蓝牙功能！");
        } else if (!bluetoothAdapter.isEnabled()) {
            // enable() only starts turning the adapter on. The dialog is dismissed and builder
            // cleared, so open() must run again before connect() will scan.
            bluetoothAdapter.enable();
            showToast("请开启蓝牙");
            if (builder != null) {
                builder.dismiss();
                builder = null;
            }
        } else {
            checkPermissionsAndScan();
        }
    }

    private void checkPermissionsAndScan() {
        if (Build.VERSION.SDK_INT >= 23) {
            // On API 23 and above, all three permissions must already be granted. Otherwise they
            // are requested with code 200, whose answer goes to the activity's
            // onRequestPermissionsResult, and the dialog is dismissed, so scanning starts only on
            // a later open() and connect().
            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                startBleScan();
            } else {
                try {
                    ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 200);
                } catch (Exception e) {
                    Log.e(">>>>>>>>>", e.toString());
                }
                if (builder != null) {
                    builder.dismiss();
                    builder = null;
                }
            }
        } else {
            // Below API 23 no runtime check is made; API 21 and 22 use the newer scanner, older
            // versions the legacy one.
            if (Build.VERSION.SDK_INT >= 21) {
                startBleScan();
            } else {
                scanLe();
            }
        }
    }

    private void scanLe() {
        Log.d("scan", "开始扫描.");
        bluetoothAdapter.startLeScan(leScanCallback);
        showToast("扫描中...");
        // State 99 makes connect() refuse to start another scan until the timeout or a match
        // changes it.
        state = 99; // 扫描中
        handler.sendEmptyMessage(0x32);
        // 10秒后自动停止扫描
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Log.d("scan", "10秒已到，停止扫描");
                if (!scanFinished) state = 103; // 未搜索到设备
                try {
                    bluetoothAdapter.stopLeScan(leScanCallback);
                } catch (Exception e) {
                }
            }
        }, 10000);
    }

    /**
     * Set by the first matching scan result to stop later matches; cleared by disconnect() and by
     * the GATT disconnection callback, and read by the scan timeout.
     */
    boolean scanFinished;

    /**
     * 蓝牙扫描联接
     */
    @TargetApi(21)
    private void startBleScan() {
        Log.d("scan", "开始扫描.");
        // leScanner is assigned only here, so disconnect() uses a non-null value to choose the API
        // 21 stop call.
        leScanner = bluetoothAdapter.getBluetoothLeScanner();
        leScanner.startScan(scanCallback);
        showToast("扫描中...");
        state = 99; // 扫描中
        handler.sendEmptyMessage(0x32);
        // 10秒后自动停止扫描
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Log.d("scan", "10秒已到，停止扫描");
                if (!scanFinished) state = 103; // 未搜索到设备
                try {
                    leScanner.stopScan(scanCallback);
                } catch (Exception e) {
                }
            }
        }, 10000);
    }

    /**
     * 通道是否建立完毕
     */
    private boolean isConnectionFresh() {
        // Example: lastSeenTime 10000 and now 14000 give a 4000 ms gap, so it returns true; at
        // 15001 the gap is 5001 and it returns false, as it does before any notification, while
        // the value is still 0.
        long ct = System.currentTimeMillis();
        if (lastSeenTime == 0) return false;
        if ((ct - lastSeenTime) > 5000) return false;
        return true;
    }

    /*
     * 初始化蓝牙扫描
     * */
    @TargetApi(21)
    private void initScanCallback() {
        scanCallback = new ScanCallback() {
            @Override
            public void onScanFailed(int errorCode) {
                Log.d("scan", "scan error:" + errorCode);
            }

            @Override
            public void onScanResult(int callbackType, ScanResult result) {
                BluetoothDevice device = result.getDevice();
                String name = device.getName();
                Log.d("scan", "回调函数类型 :" + callbackType);
                Log.d("scan", "设备名称 :" + name + ",寻找对象：" + deviceLabel);
                // Matching is by substring, so any advertised name containing deviceLabel
                // qualifies; devices without a name are skipped.
                if (null != name && name.contains(deviceLabel)) {
                    if (!scanFinished) {
                        //找到设备了先停止扫描
                        scanFinished = true;
                        Log.d("scan", "指定设备已找到（" + deviceLabel + "），停止扫描");
                        try {
                            leScanner.stopScan(scanCallback);
                        } catch (Exception e) {
                        }
                        state = BLYRE_CONNECTING;
                        handler.sendEmptyMessage(0x65);
                        gatt = device.connectGatt(activity, false, gattCallback);
                        boolean connect = gatt.connect();
                        if (!connect) {
                            showToast("该设备当前无法连接");
                            state = BLYRE_DISCONNECTED;
                            handler.sendEmptyMessage(0x65);
                        }
                        BLYRE.this.device = device;
                    }
                }
            }
        };
    }

    /*
     * 对外开放接口：
     */
    public void DestroyPlugin() {
        // Disconnects and dismisses the dialog; the singleton, its static activity and callback
        // stay set, so open() can build a new dialog later.
        try {
            disconnect();
            if (builder != null) {
                builder.dismiss();
                builder = null;
            }
        } catch (Exception e) {
            Log.d("DestroyPlugin", e.toString());
        }
    }

    public void capture() {
        try {
            // Requires a notification within the last 5000 ms, as checked by isConnectionFresh.
            if (!isConnectionFresh()) {
                showToast("请保持设备在活跃状态下开始测量");
            } else {
                if (this.measuring) {
                    showToast("正在测量中...");
                } else {
                    // A reading or an error packet clears this flag; until then further capture()
                    // calls only show a toast.
                    this.measuring = true;

                    showMeasureView();
                    // Clearing TIME makes the next reading count as new, so its message is sent
                    // however soon it follows the previous one.
                    result.remove("ERR");
                    result.remove("SBP");
                    result.remove("DBP");
                    result.remove("PUL");
                    result.remove("TIME");

                    // Passes 1, which selects the array named reset in writeCommand.
                    writeCommand(Integer.parseInt("1"));

                    yreimage.setBackground(activity.getResources().getDrawable(R.drawable.yre_inspecting_img));
                    yretext.setText("正在检测中...");
                    start.setText("检测中...");
                    inspectingGif.setVisibility(View.VISIBLE);
                    start.setBackground(activity.getResources().getDrawable(R.drawable.yre_button_dis_onclick));
                }
            }
        } catch (Exception e) {
            Log.d("capture", e.toString());
        }
    }

    public void close() {
        try {
            if (state == BLYRE_DISCONNECTED || state == 105 || state == 103) {
                builder.dismiss();
                builder = null;
            } else {
                // Other states only hide the dialog, keeping the scan or connection alive so
                // open() can show it again; with no dialog the exception is logged.
                builder.hide();
            }
        } catch (Exception e) {
            Log.d("close", e.toString());
        }
    }

    public void connect() {
        try {
            if (builder == null) {
                showToast("请打开界面");
            } else {
                // States 99, 100 and 101 only report progress, so repeated taps do not start a
                // second scan or connection.
                if (state == BLYRE_CONNECTED) {
                    showToast("设备已连接");
                } else if (state == BLYRE_CONNECTING) {
                    showToast("设备连接中");
                } else if (state == 99) {
                    showToast("设备扫描中");
                } else {
                    checkBluetooth();
                }
            }
        } catch (Exception e) {
            Log.d("connect", e.toString());
        }
    }

    public void disconnect() {
        try {
            // A running scan is stopped and pending tasks dropped. The GATT client is disconnected,
            // closed and nulled so later calls skip it. state, measuring and scanFinished are reset
            // even when there was no client.
            if (state == 99) {
                // leScanner is set only in startBleScan, so on devices that use scanLe it stays
                // null and the legacy stop call is used.
                if (leScanner != null) {
                    leScanner.stopScan(scanCallback);
                } else if (bluetoothAdapter != null) {
                    bluetoothAdapter.stopLeScan(leScanCallback);
                }
            }
            handler.removeCallbacksAndMessages(null);
            if (gatt != null) {
                gatt.disconnect();
                gatt.close();
                gatt = null;
            }
            state = BLYRE_DISCONNECTED;
            measuring = false;
            scanFinished = false;
        } catch (Exception e) {
            Log.d("disconnect", e.toString());
        }
    }

    /**
     * Holds the singleton, built when getIntance first reads InstanceHolder.instance.
     */
    static class InstanceHolder {
        static BLYRE instance = new BLYRE();
    }

    /**
     * The first call, or the first after the dialog was dismissed, builds the dialog and runs
     * connect() if asked; later calls only show the existing dialog again and ignore the flag.
     */
    public void open(boolean connect) {
        try {
            if (builder == null) {
                showDialog();
                if (connect) this.connect();
            } else {
                builder.show();
            }
        } catch (Exception e) {
            Log.d("open", e.toString());
        }
    }

    public void stop() { }

}
