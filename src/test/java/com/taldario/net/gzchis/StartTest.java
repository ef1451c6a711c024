/*
 * Follows the app's start in Robolectric, where started screens are only recorded, never shown.
 * Each test therefore pulls the recorded Intents with TestApp.next or started() and builds the
 * next screen itself. splash() builds the manifest's launcher screen and waits for its
 * version-check thread. The first and later runs are told apart by the IsFirst preference. Later
 * tests start from the socket host to reach the main screen, then check its pager's four
 * fragments, the tab boxes that follow the page, the Back exit dialog and the stored profile name.
 * Every test resets Server first, so request counts and version data start the same.
 */
package com.taldario.net.gzchis;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Process;
import android.os.SystemClock;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.CheckBox;
import android.widget.TextView;

import com.taldario.net.gzchis.android.activity.AndroidMainActivity;
import com.taldario.net.gzchis.android.activity.HeartSocketActivity;
import com.taldario.net.gzchis.android.activity.LeadActivity;
import com.taldario.net.gzchis.android.fragment.HealthFragment;
import com.taldario.net.gzchis.android.fragment.MineFragmentOriginal;
import com.taldario.net.gzchis.android.fragment.NewShouYeFragment;
import com.taldario.net.gzchis.android.fragment.ZhenliaoFragment;
import com.taldario.net.gzchis.android.utils.MyAppManager;
import com.taldario.net.gzchis.android.utils.MySharedPreferencesUtils;
import com.taldario.net.gzchis.android.version_updata.AppVersionUpdataActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import standin.Server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start: splash, guide, socket host, main screen with its four tabs. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    /**
     * Ordered as the pager's pages 0 to 3. assertChecked relies on index i of this array matching
     * page i.
     */
    private static final int[] TABS = {R.id.tab_jiuzhen_slide, R.id.tab_news_slide, R.id.tab_haelthy_slide, R.id.tab_mine_slide};

    @Before
    public void setUp() throws Exception {
        // Server.data() is also reset, which undoes the appversion change made in the
        // update-screen test.
        Server.reset();
    }

    @Test
    public void firstRunGoesThroughTheGuideToTheMainScreen() throws Exception {
        Activity welcome = splash();
        TestApp.idle(4000);
        // The first run sets IsFirst to true once the four seconds have passed. Read with a
        // default of false, this proves the write happened.
        assertTrue(welcome.getSharedPreferences("IsFirst", Context.MODE_PRIVATE).getBoolean("IsFirst", false));
        // TestApp.next takes the newest recorded start first. The update screen was started after
        // the guide, so it comes out before LeadActivity.
        assertTrue(TestApp.next(welcome) instanceof AppVersionUpdataActivity);
        LeadActivity lead = TestApp.next(welcome);
        ViewPager guide = (ViewPager) lead.findViewById(R.id.lead_pager);
        // Jumps straight to the last guide page before tapping start, as a user would after
        // swiping through.
        guide.setCurrentItem(guide.getAdapter().getCount() - 1);
        lead.findViewById(R.id.lead_start).performClick();
        // The guide's start opens the socket host, which in turn starts the main screen.
        HeartSocketActivity socket = TestApp.next(lead);
        AndroidMainActivity main = TestApp.next(socket);

        assertSame(socket, MyAppManager.heartSocketActivity);
        // The socket host loads its local socket page with a query string into the test web view
        // that MyAppManager holds.
        assertTrue(shadowOf(MyAppManager.testWebview.getView()).getLastLoadedUrl().startsWith("file:///android_asset/www/socket_index.html?"));
        ViewPager pages = (ViewPager) main.findViewById(R.id.viewpage_fist_ac_1);
        List<Class<?>> fragments = new ArrayList<>();
        // getItem returns each page's fragment, so the list gives the pager's fragment classes in
        // tab order.
        for (int i = 0; i < pages.getAdapter().getCount(); i++) {
            fragments.add(((FragmentPagerAdapter) pages.getAdapter()).getItem(i).getClass());
        }
        assertEquals(Arrays.asList(NewShouYeFragment.class, ZhenliaoFragment.class, HealthFragment.class, MineFragmentOriginal.class), fragments);
        assertEquals("首页", ((TextView) main.findViewById(TABS[0])).getText().toString());
        // The home page's seek-doctor view is visible only if the first fragment is attached and
        // on screen.
        assertTrue(main.findViewById(R.id.new_shouye_fragment_seek_doc).isShown());
    }

    @Test
    public void laterRunSkipsTheGuideOnceFourSecondsHavePassed() throws Exception {
        // With IsFirst already true, the splash skips the guide and goes to the socket host.
        laterRun();
        Activity welcome = splash();
        // At 3.5 s nothing has started yet. Another 0.5 s reaches four seconds, when the splash
        // finishes and starts its two screens.
        TestApp.idle(3500);
        assertEquals(0, started().size());
        TestApp.idle(500);
        assertTrue(welcome.isFinishing());
        assertEquals(Arrays.asList(HeartSocketActivity.class, AppVersionUpdataActivity.class), started());
    }

    @Test
    public void skipLeavesAtOnceAndTheCountdownDoesNotLeaveAgain() throws Exception {
        Activity welcome = splash();
        // After one second, the skip button's countdown text reads "跳过2秒".
        TestApp.idle(1000);
        TextView skip = (TextView) welcome.findViewById(R.id.welcom_button);
        assertEquals("跳过2秒", skip.getText().toString());
        // Skipping starts the guide and update screens at once. The extra four seconds that follow
        // start nothing, so the countdown does not navigate a second time.
        skip.performClick();
        assertEquals(Arrays.asList(LeadActivity.class, AppVersionUpdataActivity.class), started());
        TestApp.idle(4000);
        assertEquals(0, started().size());
    }

    @SuppressWarnings("unchecked")
    @Test
    public void updateScreenOnlyWhenTheServerHasANewerVersionThanTheOneSent() throws Exception {
        laterRun();
        splash();
        // By this point the splash has already sent its version check, and the server's newer
        // version adds the update screen.
        TestApp.idle(4000);
        assertEquals(Arrays.asList(HeartSocketActivity.class, AppVersionUpdataActivity.class), started());
        List<Map<String, String>> checks = Server.requests("getappversion");
        // The last getappversion request carries the app's own version, "2.9.5".
        assertEquals("2.9.5", checks.get(checks.size() - 1).get("appversion"));

        ((Map<String, Object>) ((Map<String, Object>) Server.data().get("apps")).get("clinicapp")).put("appversion", "2.9.5");
        splash();
        TestApp.idle(4000);
        assertEquals(Arrays.asList(HeartSocketActivity.class), started());
    }

    @Test
    public void tabsAndSwipesSwitchPagesAndTheTabFollows() throws Exception {
        AndroidMainActivity main = mainScreen();
        ViewPager pages = (ViewPager) main.findViewById(R.id.viewpage_fist_ac_1);
        // Starting from page 0, the order 3, 1, 2, 0 changes the page with every click and turns
        // each tab on and then off again.
        for (int page : new int[]{3, 1, 2, 0}) {
            main.findViewById(TABS[page]).performClick();
            TestApp.idle(100);
            assertEquals(page, pages.getCurrentItem());
            assertChecked(main, page);
        }
        // a swipe to the left ends on the next page
        int w = pages.getWidth(), y = pages.getHeight() - 20;
        long t = SystemClock.uptimeMillis();
        // Down at 90 % of the width, eight moves 10 ms apart stepping left by 10 % each, then up
        // at 10 % at 90 ms. This is a fast swipe over 80 % of the width.
        pages.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, w * 0.9f, y, 0));
        for (int i = 1; i <= 8; i++) {
            pages.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, w * (0.9f - 0.1f * i), y, 0));
        }
        pages.dispatchTouchEvent(MotionEvent.obtain(t, t + 90, MotionEvent.ACTION_UP, w * 0.1f, y, 0));
        // One second of looper time lets the pager's settle animation finish on page 1.
        TestApp.idle(1000);
        assertEquals(1, pages.getCurrentItem());
        assertChecked(main, 1);
    }

    @Test
    public void backAsksOnceThenEndsTheApp() throws Exception {
        AndroidMainActivity main = mainScreen();
        // Earlier dialogs are counted, so the check proves Back added exactly one.
        int shown = ShadowDialog.getShownDialogs().size();
        // Activity handles Back as a down followed by an up, so both events are sent.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        TestApp.idle(100);
        assertEquals(shown + 1, ShadowDialog.getShownDialogs().size());
        Dialog exit = ShadowDialog.getLatestDialog();
        assertEquals("确认退出吗？", ((TextView) exit.findViewById(android.support.v7.appcompat.R.id.alertTitle)).getText().toString());
        ((AlertDialog) exit).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestApp.idle(100);
        // Confirming exit finishes the socket host and records the process as killed in
        // ShadowProcess.
        assertTrue(MyAppManager.heartSocketActivity.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void signedInMainScreenStoresTheProfileNameDecoded() throws Exception {
        TestApp.signIn();
        Context app = RuntimeEnvironment.getApplication();
        // The stored name is cleared after signIn, so a non-empty value can only come from the
        // main screen writing it again.
        MySharedPreferencesUtils.putValue(app, "USERINFO", "USERNAMES", "");
        mainScreen();
        TestApp.waitFor(() -> !MySharedPreferencesUtils.getValue(app, "USERINFO", "USERNAMES", "").isEmpty());
        // The value the main screen stores must be the readable name, not an encoded form.
        assertEquals("张三", MySharedPreferencesUtils.getValue(app, "USERINFO", "USERNAMES", ""));
    }

    /** The launcher that the manifest names, started; its version check has answered. */
    private static Activity splash() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The launcher class is taken from the manifest's launch Intent, so the test follows
        // whatever screen the manifest names.
        Activity welcome = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        ((Thread) ReflectionHelpers.getField(welcome, "thread")).join(6000);
        return welcome;
    }

    private static void laterRun() {
        // commit() writes at once, so the splash built next already sees IsFirst.
        RuntimeEnvironment.getApplication().getSharedPreferences("IsFirst", Context.MODE_PRIVATE).edit().putBoolean("IsFirst", true).commit();
    }

    /** The screens started since the last look, oldest first. */
    private static List<Class<?>> started() throws Exception {
        List<Class<?>> list = new ArrayList<>();
        // getNextStartedActivity returns the newest start first and removes it, so add(0, …) gives
        // oldest-first order. Later calls see only screens started after this one.
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            list.add(0, Class.forName(i.getComponent().getClassName()));
        }
        return list;
    }

    /** The main screen as the socket host opens it. */
    private static AndroidMainActivity mainScreen() throws Exception {
        // Building the socket host without an Intent is enough for it to start the main screen,
        // which next then builds.
        return TestApp.next(Robolectric.buildActivity(HeartSocketActivity.class).setup().get());
    }

    private static void assertChecked(Activity main, int page) {
        for (int i = 0; i < TABS.length; i++) {
            // The message names the tab index, and the check requires that only the tab for page
            // is checked.
            assertEquals("tab " + i, i == page, ((CheckBox) main.findViewById(TABS[i])).isChecked());
        }
    }
}
