/*
 * Sends a GET to the push-message update endpoint through OkHttpClientHelper, then checks both the
 * JSON reply and the parameters that Server recorded for that path.
 */
package com.taldario.net.gzchis;

import com.taldario.net.gzchis.android.utils.OkHttpClientHelper;

import app.auto.runner.base.intf.MapBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

import standin.Server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The run's setting sends the app's requests to the stand-in server, here Apache's client over https. */
@RunWith(RobolectricTestRunner.class)
public class ServerSettingTest {

    @Test
    public void appsHttpsRequestReachesTheStandIn() throws Exception {
        // Resetting the log makes the single recorded request the one sent here.
        Server.reset();
        String reply = OkHttpClientHelper.get("https://api.example/GZ/pushmessage/updateall", MapBuilder.build().add("userid", TestApp.GUID));
        // The reply is passed as the failure message, so a mismatch prints the body that came
        // back.
        assertTrue(reply, reply.contains("\"totalRecord\":1") && reply.contains("\"id\":\"p1\""));
        List<Map<String, String>> sent = Server.requests("pushmessage/updateall");
        assertEquals(1, sent.size());
        // The userid parameter must arrive intact, as the GUID the test passed in.
        assertEquals(TestApp.GUID, sent.get(0).get("userid"));
    }
}
