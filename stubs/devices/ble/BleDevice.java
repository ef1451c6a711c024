/*
 * Stand-in for a Bluetooth LE device (a meter or belt that can't be had here), on top of
 * Robolectric's Bluetooth shadows. Once switched on it advertises its name to the app's LE scans,
 * accepts the app's GATT connection, offers its service to discovery, sees the app's writes and
 * notification switches, and sends notifications. As over the air, every event reaches the app
 * later on the main looper, and none after the app has closed the connection. A device extends
 * this class: it adds its characteristics and answers the writes.
 */
package ble;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;
import org.robolectric.shadows.ShadowBluetoothGatt;

public abstract class BleDevice {
    public static final UUID CCCD = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    public final BluetoothDevice device;
    protected final BluetoothGattService service;
    private final Handler air = new Handler(Looper.getMainLooper());
    private final Set<BluetoothGattCharacteristic> subscribed = new HashSet<>();
    private BluetoothGatt gatt;
    private BluetoothGattCallback app;
    private boolean on;

    protected BleDevice(String name, String address, String serviceUuid) {
        device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address);
        shadowOf(device).setName(name);
        shadowOf(device).setGattConnectionInterceptor(this::accept);
        service = new BluetoothGattService(UUID.fromString(serviceUuid), BluetoothGattService.SERVICE_TYPE_PRIMARY);
    }

    /** Adds a characteristic to the service; one that notifies gets its configuration descriptor. */
    protected BluetoothGattCharacteristic add(String uuid, int properties) {
        BluetoothGattCharacteristic c = new BluetoothGattCharacteristic(UUID.fromString(uuid), properties,
                BluetoothGattCharacteristic.PERMISSION_READ | BluetoothGattCharacteristic.PERMISSION_WRITE);
        if ((properties & (BluetoothGattCharacteristic.PROPERTY_NOTIFY | BluetoothGattCharacteristic.PROPERTY_INDICATE)) != 0) {
            c.addDescriptor(new BluetoothGattDescriptor(CCCD, BluetoothGattDescriptor.PERMISSION_WRITE));
        }
        service.addCharacteristic(c);
        return c;
    }

    /** Switches the device on: it advertises once a second while no one is connected. */
    public void powerOn() {
        if (!on) air.post(advertise);
        on = true;
    }

    private final Runnable advertise = new Runnable() {
        @Override
        public void run() {
            BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
            BluetoothLeScanner scanner = adapter.getBluetoothLeScanner();
            boolean linked = gatt != null && shadowOf(gatt).isConnected();
            if (!linked && scanner != null) {
                for (ScanCallback cb : new ArrayList<>(shadowOf(scanner).getScanCallbacks())) {
                    cb.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES,
                            new ScanResult(device, null, -60, SystemClock.elapsedRealtimeNanos()));
                }
            }
            if (!linked) {
                for (BluetoothAdapter.LeScanCallback cb : new ArrayList<>(shadowOf(adapter).getLeScanCallbacks())) {
                    cb.onLeScan(device, -60, new byte[0]);
                }
            }
            air.postDelayed(this, 1000);
        }
    };

    /** The app called connectGatt: this device stands between the phone's Bluetooth and the app's callback. */
    private void accept(BluetoothGatt g) {
        ShadowBluetoothGatt shadow = shadowOf(g);
        gatt = g;
        app = shadow.getGattCallback();
        subscribed.clear();
        shadow.setGattCallback(new Link(g, app));
        shadow.addDiscoverableService(service);
        for (BluetoothGattCharacteristic c : service.getCharacteristics()) {
            shadow.allowCharacteristicNotification(c);
        }
    }

    /** Sends a value on a characteristic, if the app has switched its notifications on. */
    protected void send(final BluetoothGattCharacteristic c, final byte[] value) {
        final BluetoothGatt g = gatt;
        final BluetoothGattCallback a = app;
        deliver(g, () -> {
            if (subscribed.contains(c)) {
                c.setValue(value);
                a.onCharacteristicChanged(g, c);
            }
        });
    }

    /** Runs a step of the device after a delay, e.g. the end of a measurement. */
    protected void after(long millis, Runnable step) {
        air.postDelayed(step, millis);
    }

    /** The app wrote a value to a characteristic. */
    protected void onWrite(BluetoothGattCharacteristic c, byte[] value) {
    }

    /** The app switched notifications of a characteristic on. */
    protected void onSubscribed(BluetoothGattCharacteristic c) {
    }

    private void deliver(final BluetoothGatt g, final Runnable event) {
        air.post(() -> {
            if (g != null && !shadowOf(g).isClosed()) event.run();
        });
    }

    /** The link between the phone's Bluetooth (the shadow's calls) and the app's callback. */
    private class Link extends BluetoothGattCallback {
        private final BluetoothGatt g;
        private final BluetoothGattCallback a;

        Link(BluetoothGatt g, BluetoothGattCallback a) {
            this.g = g;
            this.a = a;
        }

        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            deliver(g, () -> a.onConnectionStateChange(gatt, status, newState));
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            deliver(g, () -> a.onServicesDiscovered(gatt, status));
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor d, int status) {
            BluetoothGattCharacteristic c = d.getCharacteristic();
            deliver(g, () -> a.onDescriptorWrite(gatt, d, status));
            if (CCCD.equals(d.getUuid())) {
                if (Arrays.equals(d.getValue(), BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE)) {
                    subscribed.remove(c);
                } else if (subscribed.add(c)) {
                    onSubscribed(c);
                }
            }
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic c, int status) {
            final byte[] value = c.getValue();
            deliver(g, () -> a.onCharacteristicWrite(gatt, c, status));
            onWrite(c, value);
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic c, int status) {
            deliver(g, () -> a.onCharacteristicRead(gatt, c, status));
        }
    }
}
