/*
 * Builds WeatherActivity for a signed-in user and waits for its three day views. It checks the
 * current weather and each day's values, then grants READ_PHONE_STATE and clicks customer service.
 * Picking the first group in the dialog that appears must start a chat with that group's PeerId.
 */
package com.taldario.net.gzchis.android.weather;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taldario.net.gzchis.R;
import com.taldario.net.gzchis.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class WeatherActivityTest {

    private static String text(WeatherActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** the weather of 上海 now and for three days from the weather API; customer service offers its groups. */
    @Test
    public void showsTheWeatherAndOpensCustomerService() throws Exception {
        TestApp.signIn();
        WeatherActivity a = Robolectric.buildActivity(WeatherActivity.class).setup().get();
        LinearLayout days = a.findViewById(R.id.ll_bottom);
        // The day views are added only once the weather answer is in, so the child count is what
        // the test waits on.
        TestApp.waitFor(() -> days.getChildCount() == 3);
        assertEquals("上海", text(a, R.id.text_city));
        assertEquals("22", text(a, R.id.text_current_temperature));
        assertEquals("东南风3级", text(a, R.id.text_current_wind));
        assertEquals("多云", text(a, R.id.text_current_weather));
        assertEquals("空气质量指数:48", text(a, R.id.text_current_air_point));
        // The third day's week label is not checked; null skips it.
        String[][] expected = {{"今天", "17/25", "多云"}, {"明天", "16/21", "小雨"}, {null, "18/26", "晴"}};
        for (int i = 0; i < 3; i++) {
            WeatherDayView day = (WeatherDayView) days.getChildAt(i);
            if (expected[i][0] != null) assertEquals(expected[i][0], day.text_week.getText().toString());
            assertEquals(expected[i][1], day.text_temperature.getText().toString());
            assertEquals(expected[i][2], day.text_info.getText().toString());
        }

        // The permission is granted before the click, so the tap goes on to show the group dialog.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        a.findViewById(R.id.btn_customer_service).performClick();
        TestApp.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog peers = ShadowAlertDialog.getLatestAlertDialog();
        // Two groups are offered, and the first one's PeerId is passed on.
        assertEquals(2, peers.getListView().getCount());
        shadowOf(peers).clickOnItem(0);
        assertEquals("10001", shadowOf(a).getNextStartedActivity().getStringExtra("PeerId"));
    }
}
