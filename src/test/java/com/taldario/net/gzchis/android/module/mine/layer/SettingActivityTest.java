/*
 * Signs in, opens the Mine tab and taps its settings entry, so each test starts on the
 * SettingActivity that main started. The logout test checks that the stored user keys are cleared,
 * that the health tab's web history is cleared, that the login page starts and that the name label
 * is reset. The password test calls the web bridge's loginsuccess, as the change password page
 * does, and checks the new password is stored. The about test reads the app name and version
 * labels.
 */
package com.taldario.net.gzchis.android.module.mine.layer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.widget.TextView;

import com.taldario.net.gzchis.R;
import com.taldario.net.gzchis.TestApp;
import com.taldario.net.gzchis.android.activity.AndroidMainActivity;
import com.taldario.net.gzchis.android.activity.home.LoginActivity;
import com.taldario.net.gzchis.android.fragment.MineFragmentOriginalTest;
import com.taldario.net.gzchis.android.view.MyWebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Settings, opened from the Mine tab by the signed-in user: log out, change password, about. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
    AndroidMainActivity main;
    SettingActivity setting;

    @Before
    public void openFromTheMineTab() throws Exception {
        TestApp.signIn();
        main = MineFragmentOriginalTest.mineTab();
        TestApp.tap(main, R.id.mine_fragment_original_set);
        setting = TestApp.next(main);
    }

    @Test
    public void loggingOutClearsTheUserAndShowsTheLoginPage() {
        TestApp.tap(setting, R.id.tv_logout);
        // Mode 0 is MODE_PRIVATE; this is the preference file that holds the signed-in user.
        SharedPreferences user = main.getSharedPreferences("USERINFO", 0);
        // Each of the five keys must be gone; the key is the assertion message, so a failure names
        // it.
        for (String key : new String[]{"USERGUIDSS", "USERIDSS", "USERPWDS", "USERNAMES", "USERIMGS"}) {
            assertNull(key, user.getString(key, null));
        }
        assertTrue(shadowOf(main.healthFragment.webView).wasClearHistoryCalled());
        // The login page is started from main, not from the settings screen.
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // The name label returns to its "姓名" placeholder.
        assertEquals("姓名", ((TextView) main.findViewById(R.id.mine_fragment_original_name)).getText().toString());
        assertTrue(setting.isFinishing());
    }

    @Test
    public void changingThePasswordStoresTheNewOneAndClosesThePage() throws Exception {
        TestApp.tap(setting, R.id.relative_password);
        MineWebActivity page = TestApp.next(setting);
        assertEquals("修改密码", TestApp.title(page));
        MyWebView web = TestApp.web(page);
        assertEquals(TestApp.WWW + "change_pwd.html", shadowOf(web).getLastLoadedUrl());
        // change_pwd.html, once the platform has taken the new password
        web.loginsuccess(TestApp.GUID, TestApp.USRID, "pw654321", "张三", "img-user1");
        TestApp.idle(100);
        // The new password replaces the stored one, and the page then closes.
        assertEquals("pw654321", main.getSharedPreferences("USERINFO", 0).getString("USERPWDS", null));
        assertTrue(page.isFinishing());
    }

    @Test
    public void aboutShowsTheAppAndItsVersion() throws Exception {
        TestApp.tap(setting, R.id.relative_about);
        AboutActivity about = TestApp.next(setting);
        assertEquals(main.getString(R.string.app_name), ((TextView) about.findViewById(R.id.text_app_name)).getText().toString());
        assertEquals("版本 2.2.4", ((TextView) about.findViewById(R.id.text_version)).getText().toString());
    }
}
