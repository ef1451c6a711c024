package com.taldario.net.gzchis;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.taldario.net.gzchis.android.utils.ClickUtils;
import com.taldario.net.gzchis.android.utils.MySharedPreferencesUtils;
import com.taldario.net.gzchis.android.view.MyWebView;

import butterknife.internal.DebouncingOnClickListener;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import standin.Server;

import static org.robolectric.Shadows.shadowOf;

/** What the job tests share: the stand-in server's main user, the main looper, started screens. */
public final class TestApp {
    public static final String GUID = "u1f0c2a7d9e84b6";
    public static final String USRID = "13800138000";
    public static final String PWD = "pw138000";
    /** Where the app's local pages are. */
    public static final String WWW = "file:///android_asset/apps/H58A629FC/www/";

    private TestApp() {
    }

    /** Stores the server's main user as the login page's bridge does. */
    public static void signIn() {
        Context c = RuntimeEnvironment.getApplication();
        MySharedPreferencesUtils.putValue(c, "USERINFO", "USERGUIDSS", GUID);
        MySharedPreferencesUtils.putValue(c, "USERINFO", "USERIDSS", USRID);
        MySharedPreferencesUtils.putValue(c, "USERINFO", "USERPWDS", PWD);
        MySharedPreferencesUtils.putValue(c, "USERINFO", "USERNAMES", "张三");
        MySharedPreferencesUtils.putValue(c, "USERINFO", "USERIMGS", "img-user1");
    }

    /** The phone's Bluetooth switched on, with the permissions that the device screens ask for. */
    public static void bluetoothOn() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
    }

    /**
     * The click guards are static and outlive a test, while the clock and looper start again:
     * ClickUtils' last click is forgotten, ButterKnife's debounce (re-enabled by a posted task) is on.
     */
    public static void allowClicks() throws Exception {
        Field last = ClickUtils.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, -1000);
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }

    /** Runs the main looper for the given time (and whatever the app's threads posted meanwhile). */
    public static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Runs the main looper until done holds, while the app's threads (HTTP) work: at most 10 s. */
    public static void waitFor(BooleanSupplier done) {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        if (!done.getAsBoolean()) {
            throw new AssertionError("timed out");
        }
    }

    /** A screen started with the given intent, created and resumed. */
    public static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The page of a web screen. */
    public static MyWebView web(Activity page) {
        return (MyWebView) page.findViewById(R.id.webView);
    }

    public static String title(Activity page) {
        return ((TextView) page.findViewById(R.id.text_title)).getText().toString();
    }

    /** Taps a view, then lets the click debounce (one second) pass. */
    public static void tap(View v) {
        v.performClick();
        idle(1000);
    }

    public static void tap(Activity screen, int id) {
        tap(screen.findViewById(id));
    }

    /** Taps the first view of the dialog shown last that shows text (findViewsWithText), as tap(View) does. */
    public static void tapDialogText(String text) {
        ArrayList<View> found = new ArrayList<>();
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        tap(found.get(0));
    }

    /** The readings uploaded to the server (WriteGZJKtestRecord) by type, the last one of each type. */
    public static Map<String, Map<String, String>> readings() {
        Map<String, Map<String, String>> sent = new HashMap<>();
        for (Map<String, String> r : Server.requests("WriteGZJKtestRecord")) sent.put(r.get("type"), r);
        return sent;
    }

    /** The screen the app started last, created and resumed as Android would (null if none). */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Activity from) throws ClassNotFoundException {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) {
            return null;
        }
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
