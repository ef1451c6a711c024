/*
 * Runs a measurement dialog for a Bluetooth LE device. open builds the dialog, and connect or the
 * start button runs checkBluetooth, then checkPermissions, then a scan that a 10-second timeout
 * task can end as a scan failure. Readings arrive through parseMeasurement, which decodes a notify
 * characteristic and posts message 51 to StatusHandler, which updates the views. The state field
 * is shared with the listeners, the timeout tasks and the handler, and message 50 makes the
 * handler redraw from it. getIntance must run first, because later steps use the static activity
 * and dataCallback that it sets.
 */
package com.example.blbenelib;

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
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ant.liao.GifView;

import java.math.BigDecimal;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class BLBENE {

	/**
	 * Static, so every instance shares it. getIntance sets it, and it is then used for toasts,
	 * permissions, resources and the dialog.
	 */
	static Activity activity;
	BpResultDialog dialog;

	ImageView statusImage;
	private LinearLayout exitLayout;
	Button actionButton;

	GifView inspectingGif;
	TextView statusText;
	Animation rotateAnimation;
	RelativeLayout resultLayout;
	TextView referenceValue;
	TextView resultValue;
	TextView referenceLabel;
	private RelativeLayout activeLayout;
	private RelativeLayout idleLayout;

	/**
	 * Receives each result from StatusHandler. It is the activity passed to getIntance, cast to
	 * this interface.
	 */
	static DataCallback dataCallback;
	static String tag = "BeneCheck";

	
	int amberColor = Color.parseColor("#FE9F00");
	int greenColor = Color.parseColor("#2A850F");
	int blueColor = Color.parseColor("#2A99FF");
	
	private BluetoothManager bluetoothManager;
	
	BluetoothAdapter bluetoothAdapter;

	
	BluetoothGatt gatt;
	private BluetoothGattCharacteristic writeCharacteristic;

	BluetoothLeScanner leScanner;
	BluetoothDevice device;
	
	/**
	 * Values of state. StatusHandler uses them as switch labels, so they must stay compile-time
	 * constants.
	 */
	static final int stateScanning = 99;
	static final int stateConnecting = 100;
	static final int stateConnected = 101;
	static final int stateDisconnected = 102;
	static final int stateScanFailure = 103;
	static final int stateConnectedFailure = 105;
	
	/**
	 * Read by connect, close, the listeners and StatusHandler. It starts as disconnected, so the
	 * first connect goes on to checkBluetooth.
	 */
	int state = stateDisconnected;
	
	private JSONObject resultJson = new JSONObject();
	
	/**
	 * Reset by disconnect. The timeout tasks act only while it is false.
	 */
	boolean scanFinished = false;

    /**
     * Built during field initialisation with the no-argument Handler constructor, so it runs on
     * the looper of the thread that constructs this object. View changes requested by
     * parseMeasurement go through it.
     */
    Handler handler = new StatusHandler(this);
	ScanCallback scanCallback;
	
	/**
	 * The new-style scan callback is built only on Lollipop or later. Its one user, startScan, is
	 * reached only above API 21, so it never meets a null callback.
	 */
	BLBENE() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			initScanCallback();
        }
	}
	
	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	private void initScanCallback(){
		scanCallback = new BleScanCallback(this);
	}
	
	/**
	 * Stores the activity in a static field, and also the log tag when tag is non-null, then
	 * returns the instance held by BlbeneHolder. The activity must implement DataCallback, or the
	 * cast throws ClassCastException.
	 */
	public static BLBENE getIntance(Activity activity, String tag){
		BLBENE.activity = activity;
		dataCallback = (DataCallback) activity;
    	if(tag != null){
    		BLBENE.tag = tag;
    	}
    	return BlbeneHolder.instance;
    }

    /**
     * The first call builds and shows the dialog and, if isAutoSearch is true, starts connecting.
     * Later calls only re-show the existing dialog and ignore isAutoSearch. Exceptions are logged
     * rather than thrown.
     */
    public void open(boolean isAutoSearch){
    	try{
	        if(dialog == null){
	        	showDialog();
		    	if(isAutoSearch){
		    		this.connect();
		    	}
	        }
	        else{
	        	dialog.show();
	        }
    	}
    	catch(Exception e){
    		Log.d("open",e.toString());
    	}
    }
    
    /**
     * Shows a toast and does nothing more when there is no dialog, or when the state is scanning,
     * connecting or connected. Only the disconnected, scan-failure and connect-failure states go
     * on to checkBluetooth.
     */
    public void connect(){
    	try{
	        if(dialog == null)
	        	showToast("请打开界面");
	        else if(state == stateConnected)
	        	showToast("设备已连接");
	        else if(state == stateScanning){
	            showToast("设备扫描中");
	        }
	        else if(state == stateConnecting){
	        	showToast("设备连接中");
	        }
	        else {
	        	checkBluetooth();
	        }
    	}
    	catch(Exception e){
    		Log.d("connect",e.toString());
    	}
    }
    
    public void disconnect(){
    	try{
	    	if (state == stateScanning) {
	    		// leScanner is set only by startScan, so a non-null value means the new-style
	    		// scanner was used. Otherwise the legacy adapter scan is stopped.
	    		if (leScanner != null) {
	    			leScanner.stopScan(scanCallback);
	    		} else if (bluetoothAdapter != null) {
	    			bluetoothAdapter.stopLeScan(leScanCallback);
	    		}
	    	}
	    	// Removes the pending scan timeout and any queued status messages, including a delayed
	    	// message 100. After this, none of them can change the state or the views.
	    	handler.removeCallbacksAndMessages(null);
	    	if (gatt != null) {
				// disconnect is followed by close to release the client. The field is then cleared
				// so that a later connection starts fresh.
				gatt.disconnect();
				gatt.close();
				gatt = null;
			}
			state = stateDisconnected;
			scanFinished = false;
    	}
    	catch(Exception e){
    		Log.d("disconnext",e.toString());
    	}
    }
    
    public void capture() {
	}

    public void stop(){
    	
    }

    /**
     * Disconnects and drops the dialog, so the next open builds a fresh one.
     */
    public void DestroyPlugin(){
    	try{
	    	disconnect();
			if(dialog != null){
				dialog.dismiss();
				dialog = null;
			}
    	}
    	catch(Exception e){
    		Log.d("DestroyPlugin",e.toString());
    	}
    }
    
    /**
     * In an idle or failed state the dialog is dismissed and dropped, so the next open rebuilds
     * it. During a scan or connection it is only hidden, so open can show it again with its
     * current status. A null dialog makes this throw, which is caught and logged.
     */
    public void close(){
    	try{
	        if (state == stateDisconnected || state == stateConnectedFailure || state == stateScanFailure) {
				dialog.dismiss();
				dialog = null;
			} else {
	        	dialog.hide();
	        }
    	}
    	catch(Exception e){
    		Log.d("close",e.toString());
    	}
    }
    
    /**
     * Field initialisers run before the constructor body, so both callbacks exist before any scan
     * or connection starts.
     */
    BluetoothAdapter.LeScanCallback leScanCallback = new BleLeScanCallback(this);

    final BluetoothGattCallback gattCallback = new BleGattCallback(this);

    /**
     * Turns a notification from the notify characteristic into a rounded value and a unit, then
     * passes it to StatusHandler as message 51. Characteristics with other UUIDs are ignored.
     */
    void parseMeasurement(BluetoothGattCharacteristic characteristic) {
        String charName = "";
        String unit = "";
        int tempType = 0;
        float tempValue = -99;

        if (BleServiceUuids.notifyCharUuid.equalsIgnoreCase(characteristic.getUuid().toString())) {
            int offset;
            // Flag byte at offset 0. Bit 0x01 moves the value two bytes further on, bit 0x02 makes
            // the value be read, and bit 0x04 selects the mmol/L branch below.
            int flag = characteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT8, 0);
            boolean timestampPresent = (flag & 0x01) > 0;
            boolean typeAndLocationPresent = (flag & 0x02) > 0;
            boolean units = (flag & 0x04) > 0;
            if (units) {
                tempType = 1;
            }

            // The UINT16 at offset 1 picks the title. 65, 81 and 97 map to the glucose, uric acid
            // and total cholesterol titles, and any other value leaves the title empty.
            int sequenceNumber = characteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT16, 1);
            // The SFLOAT is read at offset 10, or at 12 when bit 0x01 is set. For example, flag
            // 0x07 reads at offset 12.
            offset = 10;
            if (timestampPresent) {
                offset += 2;
            }
            if (typeAndLocationPresent) {
                float sfloat = characteristic.getFloatValue(BluetoothGattCharacteristic.FORMAT_SFLOAT, offset);
                tempValue = sfloat;
                offset += 3;
            } else {
                // With bit 0x02 clear, both fields become -99. The else branch below then applies,
                // and the value sent is -99 × 1000 = -99000.0 in mmol/L.
                tempType = -99;
                tempValue = -99;
            }

           
            // Example: with bit 0x04 clear, an SFLOAT of 0.00095 becomes 95 mg/dl. With the bit
            // set, 0.0055 becomes 5.5 mmol/L.
            if (tempType == 0) {
                tempValue = tempValue * 100000;
                unit = "mg/dl";
            } else {
                tempValue = tempValue * 1000;
                unit = "mmol/L";
            }
            Log.e(">>>>>", "" + tempValue);
            // new BigDecimal(float) takes the float's exact binary value. HALF_UP to two places
            // then turns, for example, 5.678 into 5.68.
            BigDecimal bd2 = new BigDecimal(tempValue);
            tempValue = (bd2.setScale(2, BigDecimal.ROUND_HALF_UP)).floatValue();
            
            
            
            long mTime = System.currentTimeMillis();
            switch (sequenceNumber) {
                case 65:
                    charName = "血糖检测结果";
                    break;
                case 81:
                    charName = "尿酸检测结果";
                    break;
                case 97:
                    charName = "总胆固醇检测结果";
                    break;
            }
            
            String str1 = String.valueOf(tempValue);
            String mTime1 = String.valueOf(mTime);
            
            
    		// The UI work is posted to the handler instead of being done on this thread. The keys
    		// title, str1, str2 and mTime are the ones StatusHandler reads for message 51.
    		Message msg = new Message();
    		Bundle b = new Bundle();
    		b.putString("title", charName);
    		b.putString("str1", str1);
    		b.putString("str2", unit);
    		b.putString("mTime", mTime1);
    		msg.setData(b);
    		msg.what = 51;
    		handler.sendMessage(msg);
    		
            // The same reading is also kept in resultJson. A JSONException is ignored, and by then
            // the message has already been sent.
            try {
                resultJson.put("TYPE", sequenceNumber);
                resultJson.put("VALU", tempValue);
                resultJson.put("UNIT", unit);
                resultJson.put("TIME", mTime);

            } catch (JSONException ex) {
               
            }
        }
    }

    /**
     * Turns on local delivery of changes for the characteristic. For the notify characteristic it
     * also writes the enable value to the client configuration descriptor, so that the device
     * starts sending. Any exception, such as a null gatt or a missing descriptor, is caught and
     * logged.
     */
    private void setNotify(final BluetoothGattCharacteristic characteristic, boolean enabled) {
        try {
            if (bluetoothAdapter != null && gatt == null) {
            }
        	
            //设置当指定characteristic值变化时，发出通知。
            gatt.setCharacteristicNotification(characteristic, enabled);

            String uuid = characteristic.getUuid().toString();
            
            // 写入描述符以启用通知
            if (BleServiceUuids.notifyCharUuid.equalsIgnoreCase(uuid)) {

                BluetoothGattDescriptor clientConfig = characteristic.getDescriptor(UUID
                        .fromString(BleServiceUuids.configDescriptorUuid));

                clientConfig.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                
                gatt.writeDescriptor(clientConfig);
            }
            
        } catch (Exception localException) {
            Log.d("setCharacteristicNotification", localException.toString());
        }
        
    }
    
    /**
     * Looks up the dialog's views by id and loads the GIF and the rotate animation. StatusHandler
     * uses these fields directly, so this must run before any status message is handled.
     */
    private void bindViews(Window window) {
		idleLayout = (RelativeLayout) window.findViewById(R.id.bene_relative);		
		statusImage = (ImageView) window.findViewById(R.id.bene_img);
		statusText = (TextView) window.findViewById(R.id.bene_text);	
		inspectingGif = (GifView)  window.findViewById(R.id.inspecting_gif);
		inspectingGif.setGifImage(R.raw.yre_inspecting_gif);	
		initAnimation();
		
		activeLayout = (RelativeLayout) window.findViewById(R.id.bene_linear);
		resultLayout = (RelativeLayout) window.findViewById(R.id.relative);
		referenceLabel = (TextView)window.findViewById(R.id.bene_common_tv);
		referenceValue = (TextView)window.findViewById(R.id.bene_common_data);
		resultValue = (TextView)window.findViewById(R.id.view1);				
	}
    
    /**
     * Walks the discovered services looking for serviceUuid. In that service it enables
     * notification on the notify characteristic and keeps the write characteristic. A null list
     * returns at once.
     */
    void findCharacteristics(List gattServices) {
        if (gattServices == null) {
        	return;
        }
        String uuid = null;
        
        Iterator serviceIterator = gattServices.iterator();
        while (serviceIterator.hasNext()) {
            BluetoothGattService service = (BluetoothGattService) serviceIterator.next();
            uuid = service.getUuid().toString();
            List gattCharacteristics = service.getCharacteristics();
            // The service match uses equals while characteristics use equalsIgnoreCase. So
            // serviceUuid must be in the lowercase form that UUID.toString returns.
            if (uuid.equals(BleServiceUuids.serviceUuid)) {
                Iterator characteristicIterator = gattCharacteristics.iterator();
                while (characteristicIterator.hasNext()) {
                    BluetoothGattCharacteristic characteristic = (BluetoothGattCharacteristic) characteristicIterator.next();
                    String charUuid = characteristic.getUuid().toString();
                    if (charUuid.equalsIgnoreCase(BleServiceUuids.notifyCharUuid)) {
                        setNotify(characteristic, true);
                    }
                    if (charUuid.equalsIgnoreCase(BleServiceUuids.writeCharUuid)) {
                        writeCharacteristic = characteristic;
                    }
                }
            }
        }
    }
    
	/**
	 * Uses the application context of the static activity, so getIntance must have run first.
	 */
	static void showToast(String p1) {
		Toast.makeText(BLBENE.activity.getApplicationContext(), p1, Toast.LENGTH_SHORT).show();
	}
    
    /**
     * Builds and shows the dialog, then binds its views and installs the back-key, start-button
     * and exit listeners that drive the rest of the flow.
     */
    private void showDialog() {
    	dialog = new BpResultDialog(activity, R.style.DialogActivity);    		
        Window win = dialog.getWindow();

        dialog.show();
        
        dialog.setOnKeyListener(new BackKeyListener(this));           

        bindViews(win);
        actionButton = (Button)win.findViewById(R.id.start_btn);
        actionButton.setOnClickListener(new StartClickListener(this));
        exitLayout = (LinearLayout) win.findViewById(R.id.exit);
        exitLayout.setOnClickListener(new ExitClickListener(this));             

    }
    
    private void initAnimation() {
    		// 如果rotateAnimation未被初始化过，则初始化旋转动画效果。
			if(rotateAnimation == null) {
				// 从res/anim中加载定义好的旋转动画xml文件，初始化旋转动画。
				rotateAnimation = AnimationUtils.loadAnimation(BLBENE.activity, R.anim.imgrotate);
				// 匀速
				LinearInterpolator lin = new LinearInterpolator();
				// 设置插入器
				rotateAnimation.setInterpolator(lin);
			}
    }
    
    /**
     * Swaps to the idle layout. showActiveLayout is its mirror and is used when a result arrives.
     */
    final void showIdleLayout(){
		if(activeLayout.isShown()){
			activeLayout.setVisibility(View.GONE);
		}
		if(!idleLayout.isShown()){
			idleLayout.setVisibility(View.VISIBLE);
		}
	}
	
	final void showActiveLayout(){
		if(idleLayout.isShown()){
			idleLayout.setVisibility(View.GONE);
		}
		if(!activeLayout.isShown()){
			activeLayout.setVisibility(View.VISIBLE);
		}		
	}
	
	/**
	 * Stops with a toast if there is no adapter. If Bluetooth is off, it asks to enable it and
	 * dismisses the dialog, so the user must open the dialog and start again. Otherwise it goes on
	 * to the permission check.
	 */
	final void checkBluetooth(){
		bluetoothManager = (BluetoothManager)activity.getSystemService(Context.BLUETOOTH_SERVICE);
		bluetoothAdapter = bluetoothManager.getAdapter();
        if(bluetoothAdapter == null){
        	showToast("您的移动设备不支持蓝牙功能！");
        }
        // 如果蓝牙状态关闭
        else if(!bluetoothAdapter.isEnabled()){
            // 打开蓝牙
        	bluetoothAdapter.enable();
        	showToast("请开启蓝牙");
    		if(dialog != null){
				dialog.dismiss();
				dialog = null;
			}
        }        
        else{
        	checkPermissions();
        }
	}
	
	/**
	 * Picks the scan API by SDK level. On M and later, the location and storage permissions are
	 * checked first. Above 21 the LE scanner is used, and at 21 or below the legacy adapter scan.
	 */
	private void checkPermissions(){
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			if (ContextCompat.checkSelfPermission(BLBENE.activity,
					Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED
					|| ContextCompat.checkSelfPermission(BLBENE.activity,
					Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
					|| ContextCompat.checkSelfPermission(BLBENE.activity,
					Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

				// Requests all three permissions with code 200 and dismisses the dialog. No scan
				// starts in this branch, so the user must open the dialog and start again after
				// granting.
				try{
					ActivityCompat.requestPermissions(BLBENE.activity,
							new String[] {Manifest.permission.ACCESS_COARSE_LOCATION,
									Manifest.permission.WRITE_EXTERNAL_STORAGE,
									Manifest.permission.READ_EXTERNAL_STORAGE},
							200);
				}
				catch (Exception ex){
					Log.e(">>>>>>>>>", ex.toString());
				}
				if(dialog != null){
					dialog.dismiss();
					dialog = null;
				}
			}
			else{
				startScan();
			}
		}
		// 高于Android 5.0
		else if(Build.VERSION.SDK_INT > 21){
			startScan();
		}
		// Android 5.0及以下
		else{
			startLeScan();
		}
	}

	/**
	 * Sets the state to scanning, sends message 50 so the handler shows the scanning view, and
	 * schedules LeScanTimeoutTask for 10000 ms later.
	 */
	private void startLeScan(){
		Log.d("scan", "开始扫描.");
		
        bluetoothAdapter.startLeScan(leScanCallback);
        showToast("扫描中...");;
        state = stateScanning;
        handler.sendEmptyMessage(50);
        handler.postDelayed(new LeScanTimeoutTask(this), 10000);
	}
	
	/**
	 * Same steps as startLeScan, but through BluetoothLeScanner and with ScanTimeoutTask as the
	 * 10-second timeout.
	 */
	private void startScan(){
		Log.d("scan", "开始扫描.");
		
		leScanner = bluetoothAdapter.getBluetoothLeScanner();
        leScanner.startScan(scanCallback);
        showToast("扫描中...");
        state = stateScanning;
        handler.sendEmptyMessage(50);
        handler.postDelayed(new ScanTimeoutTask(this), 10000);
	}
}
