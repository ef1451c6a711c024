/*
 * Drives the login page reached from the Mine tab and checks what follows its answers.
 * openFromTheMineTab resets Server, builds the main screen on its Mine tab, taps the avatar entry
 * and launches the LoginActivity that tap started. Each test therefore begins with login.html
 * loaded and main still alive to receive the result. The sign-in test calls the server's login the
 * way the page would, then hands the reply to the web view's loginsuccess bridge. The third-party
 * test calls the QQ and Alipay bridge methods and reads the JavaScript callback sent back to the
 * page.
 */
package com.taldario.net.gzchis.android.activity.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.taldario.net.gzchis.R;
import com.taldario.net.gzchis.TestApp;
import com.taldario.net.gzchis.android.activity.AndroidMainActivity;
import com.taldario.net.gzchis.android.auth.ThirdPartAuth;
import com.taldario.net.gzchis.android.fragment.MineFragmentOriginalTest;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.Server;

/** The login page, opened from the Mine tab by a user who is not signed in. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    AndroidMainActivity main;
    LoginActivity login;

    @Before
    public void openFromTheMineTab() throws Exception {
        // Server.reset comes before the main screen is built, so requests the screen makes on
        // start land in a fresh log.
        Server.reset();
        main = MineFragmentOriginalTest.mineTab();
        TestApp.tap(main, R.id.mine_fragment_original_tx);
        // TestApp.next turns main's next started activity into a running LoginActivity; the URL
        // check makes sure the page came up before any test touches its bridge.
        login = TestApp.next(main);
        assertEquals(TestApp.WWW + "login.html", shadowOf(login.webView).getLastLoadedUrl());
    }

    @Test
    public void signingInStoresTheUserAndRefreshesTheMainScreen() throws Exception {
        // The reload count is taken before signing in, so the later assertion checks exactly one
        // extra reload of the health tab rather than an absolute number.
        int reloads = shadowOf(main.healthFragment.webView).getReloadInvocations();
        // what login.html does: the platform's sign-in, then the bridge with its answer
        Request request = new Request.Builder().url("https://gz.medplatform.example/chis/rcall.jsp?sytid=CHIS&mwid=YHZX_login&funcid=login")
                .post(new FormBody.Builder().add("usrid", TestApp.USRID).add("userpwd", TestApp.PWD).build()).build();
        // The reply carries guid, usrid, usrnam and usrImg in the first element of its "body"
        // array; the password is not read from the reply but passed on as TestApp.PWD.
        JSONObject u = new JSONObject(new OkHttpClient().newCall(request).execute().body().string()).getJSONArray("body").getJSONObject(0);
        login.webView.loginsuccess(u.getString("guid"), u.getString("usrid"), TestApp.PWD, u.getString("usrnam"), u.getString("usrImg"));
        // Idling lets the work posted by loginsuccess run, so the stored preferences, the Mine
        // tab's name and the finish are in place before the assertions.
        TestApp.idle(100);

        SharedPreferences user = main.getSharedPreferences("USERINFO", 0);
        assertEquals(TestApp.GUID, user.getString("USERGUIDSS", null));
        assertEquals(TestApp.USRID, user.getString("USERIDSS", null));
        assertEquals(TestApp.PWD, user.getString("USERPWDS", null));
        assertEquals("img-user1", user.getString("USERIMGS", null));
        assertEquals("张三", ((TextView) main.findViewById(R.id.mine_fragment_original_name)).getText().toString());
        assertEquals(reloads + 1, shadowOf(main.healthFragment.webView).getReloadInvocations());
        assertEquals(0, ((ViewPager) main.findViewById(R.id.viewpage_fist_ac_1)).getCurrentItem());
        assertTrue(login.isFinishing());
        assertEquals(LoginActivity.LOGIN_SUCCESS, shadowOf(login).getResultCode());
    }

    @Test
    public void qqAndAlipaySignInAnswerCancelled() {
        // The bridge is looked up by the name "thirdPartAuth" it was registered under and called
        // directly, as the page's JavaScript would call it.
        ThirdPartAuth.Bridge bridge = (ThirdPartAuth.Bridge) shadowOf(login.webView).getJavascriptInterface("thirdPartAuth");
        bridge.qqLogin();
        TestApp.idle(100);
        assertEquals("javascript:onThirdPartAuth(\"qq\",\"cancel\",\"\")", shadowOf(login.webView).getLastLoadedUrl());
        bridge.aliLogin();
        // The Alipay answer does not arrive within a fixed idle, so the test polls until the last
        // loaded URL mentions alipay.
        TestApp.waitFor(() -> shadowOf(login.webView).getLastLoadedUrl().contains("alipay"));
        assertEquals("javascript:onThirdPartAuth(\"alipay\",\"cancel\",\"用户中途取消\")", shadowOf(login.webView).getLastLoadedUrl());
    }
}
