package com.taldario.net.gzchis;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Process;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taldario.net.gzchis.android.activity.AndroidMainActivity;
import com.taldario.net.gzchis.android.activity.LeadActivity;
import com.taldario.net.gzchis.android.activity.WelcomActivity;
import com.taldario.net.gzchis.android.version_updata.AppVersionUpdataActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (README "Start"): the app from the launcher the manifest names, a first run
 * (through the guide) and a later one; prints each screen it reaches and draws the main screen
 * into a PNG. Not a test: surefire runs it only when named (-Dtest=AppRun).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppRun {
    /** The task's screens, top first: a started screen waits as its Intent until it comes on top. */
    private final Deque<Object> stack = new ArrayDeque<>();
    private final List<ActivityController<?>> alive = new ArrayList<>();

    @Test
    public void run() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        for (String run : new String[]{"first", "later"}) {
            System.out.println("==== " + run + " run");
            stack.push(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
            Activity main = untilMain();
            File png = new File("target/start/main-" + run + ".png");
            draw(main.getWindow().getDecorView(), png);
            System.out.println("PNG of the main screen: " + png.getAbsolutePath());
            exit(main);
        }
    }

    /** Brings each started screen up as the user meets it and does what the user does there. */
    private Activity untilMain() throws Exception {
        while (true) {
            Activity top = top();
            if (top instanceof AndroidMainActivity) {
                return top;
            } else if (top instanceof AppVersionUpdataActivity) {
                tap(top.findViewById(R.id.updata_close));
            } else if (top instanceof LeadActivity) {
                ViewPager pager = (ViewPager) top.findViewById(R.id.lead_pager);
                for (int i = 1; i < pager.getAdapter().getCount(); i++) {
                    pager.setCurrentItem(i, false);
                    TestApp.idle(500);
                    print(top.getClass().getName() + " page " + (i + 1), top.getWindow().getDecorView());
                }
                tap(top.findViewById(R.id.lead_start));
            } else if (top instanceof WelcomActivity) {
                // the splash: the version check answers (loopback) while the 4 s run out
                ((Thread) ReflectionHelpers.getField(top, "thread")).join(6000);
                TestApp.idle(4000);
            } else {
                throw new AssertionError("stuck on " + top);
            }
        }
    }

    /** The top screen, created (and the one under it stopped) when it first comes up; finished screens go. */
    private Activity top() throws Exception {
        while (true) {
            // the screens started since, newest first: the newest goes on top
            List<Intent> started = new ArrayList<>();
            for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                started.add(0, i);
            }
            for (Intent i : started) {
                stack.push(i);
            }
            for (Object o : new ArrayList<>(stack)) {
                if (o instanceof Activity && ((Activity) o).isFinishing()) {
                    stack.remove(o);
                    destroy((Activity) o);
                }
            }
            Object top = stack.peek();
            if (top instanceof Activity) {
                return (Activity) top;
            }
            Intent intent = (Intent) top;
            Object under = stack.size() > 1 ? stack.toArray()[1] : null;
            if (under instanceof Activity) {
                controller((Activity) under).pause().stop();
            }
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            ActivityController<? extends Activity> c = Robolectric.buildActivity(type, intent).setup();
            alive.add(c);
            stack.pop();
            stack.push(c.get());
            if (c.get() instanceof AndroidMainActivity) {
                // its tabs' pages load from the server
                for (int i = 0; i < 20; i++) {
                    Thread.sleep(100);
                    TestApp.idle(100);
                }
            }
            print(type.getName(), c.get().getWindow().getDecorView());
        }
    }

    /** Back, as the user presses it; the exit dialog's 确定 ends the process. */
    private void exit(Activity main) {
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        TestApp.idle(100);
        Dialog dialog = ShadowDialog.getLatestDialog();
        print("dialog", dialog.getWindow().getDecorView());
        tap(((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE));
        System.out.println("process ended: " + ShadowProcess.wasKilled(Process.myPid()));
        for (ActivityController<?> c : alive) {
            if (!c.get().isDestroyed()) {
                c.pause().stop().destroy();
            }
        }
        alive.clear();
        stack.clear();
        TestApp.idle(100);
    }

    private ActivityController<?> controller(Activity a) {
        for (ActivityController<?> c : alive) {
            if (c.get() == a) return c;
        }
        throw new AssertionError(a);
    }

    private void destroy(Activity a) {
        ActivityController<?> c = controller(a);
        c.pause().stop().destroy();
        alive.remove(c);
    }

    private static void tap(View v) {
        System.out.println("  tap: " + (v instanceof TextView ? ((TextView) v).getText() : v));
        v.performClick();
        TestApp.idle(500);
    }

    /** The screen's name and the texts the user sees on it. */
    private static void print(String name, View root) {
        StringBuilder sb = new StringBuilder();
        texts(root, sb);
        System.out.println("screen: " + name + "\n  texts:" + sb);
    }

    private static void texts(View v, StringBuilder sb) {
        if (!v.isShown() || !v.getGlobalVisibleRect(new Rect())) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            sb.append(" [").append(((TextView) v).getText().toString().replace('\n', ' ')).append(']');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), sb);
        }
    }

    private static void draw(View v, File png) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(bitmap));
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
