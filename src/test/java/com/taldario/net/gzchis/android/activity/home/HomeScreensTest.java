/*
 * Tests the earlier home tab's screens under Robolectric. One test starts five BaseWebActivity
 * screens from parallel arrays and checks each one's loaded page, title and toolbar. The other
 * adds HomePageFragment to the main activity by hand, waits for its health number, and checks
 * which activity each tap starts. The tapped helper consumes each started intent so the next check
 * sees only its own.
 */
package com.taldario.net.gzchis.android.activity.home;

import static com.taldario.net.gzchis.TestApp.WWW;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.taldario.net.gzchis.R;
import com.taldario.net.gzchis.TestApp;
import com.taldario.net.gzchis.android.activity.AndroidMainActivity;
import com.taldario.net.gzchis.android.weather.WeatherActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeScreensTest {
    /** the earlier home tab's screens show their pages under their titles; my record retitles its details page. */
    @Test
    public void homeScreensShowTheirPages() {
        TestApp.signIn();
        // The screens, pages and titles arrays line up by index and must stay the same length.
        Class<?>[] screens = {HeathPlanActivity.class, HomeAssessmentActivity.class, HomePgDepActivity.class,
                TemperatureOrOthersActivity.class, MyRecordActivity.class};
        String[] pages = {"health_particulars_reading_consult.html", "health_physical_reading_consult.html",
                "findDOCTOR_sub3.html", "health_service.html?pageIn=first", "online_Record.html?title=我的记录"};
        String[] titles = {"健康方案", "健康评估", "热门科室", "健康服务", "我的记录"};
        for (int i = 0; i < screens.length; i++) {
            // asSubclass fails at once if a listed screen is not a BaseWebActivity.
            BaseWebActivity a = (BaseWebActivity) Robolectric.buildActivity(screens[i].asSubclass(BaseWebActivity.class)).setup().get();
            assertEquals(WWW + pages[i], shadowOf(a.webView).getLastLoadedUrl());
            assertEquals(titles[i], a.text_title.getText().toString());
            // Only index 3, TemperatureOrOthersActivity, hides its toolbar.
            assertEquals(i == 3 ? View.GONE : View.VISIBLE, a.ll_toolbar.getVisibility());
            if (a instanceof MyRecordActivity) {
                // Finishing a details page makes MyRecordActivity switch its title to "电子病历".
                shadowOf(a.webView).getWebViewClient().onPageFinished(a.webView, WWW + "online_Record_details.html?orderid=1");
                assertEquals("电子病历", a.text_title.getText().toString());
            }
        }
    }

    /**
     * Taps the view, waits until the main activity has queued a started intent, then takes that
     * intent off the queue.
     */
    private static Intent tapped(AndroidMainActivity main, View v) {
        TestApp.tap(v);
        TestApp.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        return shadowOf(main).getNextStartedActivity();
    }

    /** the earlier home tab, hosted by the main screen: the health index, the bought assessment and plan, weather, the health tab. */
    @Test
    public void earlierHomeTabOpensItsScreens() {
        TestApp.signIn();
        AndroidMainActivity main = Robolectric.buildActivity(AndroidMainActivity.class).setup().get();
        // The fragment is added over android.R.id.content with commitNow so its views exist before
        // the idle that follows.
        HomePageFragment home = new HomePageFragment();
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();
        // The health number block only becomes visible after its data arrives; it then reads "86".
        TestApp.idle(4000);
        TestApp.waitFor(() -> home.ll_health_num.getVisibility() == View.VISIBLE);
        assertEquals("86", home.text_health_num.getText().toString());

        assertEquals(HomeAssessmentActivity.class.getName(), tapped(main, home.text_health_assessment).getComponent().getClassName());
        assertEquals(HeathPlanActivity.class.getName(), tapped(main, home.text_health_programme).getComponent().getClassName());
        // The more button opens the menu popup, whose weather entry starts WeatherActivity.
        home.img_more.performClick();
        assertEquals(WeatherActivity.class.getName(),
                tapped(main, home.homeMenuPopupWindow.getContentView().findViewById(R.id.text_weather)).getComponent().getClassName());
        // Health service starts no activity; it switches the main pager to page 2.
        TestApp.tap(home.getView().findViewById(R.id.text_health_service));
        assertEquals(2, main.viewPager_first_activity.getCurrentItem());
    }
}
