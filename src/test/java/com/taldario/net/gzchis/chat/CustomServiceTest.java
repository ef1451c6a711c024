/*
 * Checks how the customer service chat is opened from the mine tab and from a weather screen. Each
 * entry asks for the phone state permission, then shows a group choice dialog when there are
 * several groups, or starts the chat at once when there is one or none. The groups are the shared
 * peers list of IMChatManager, which the tests change. The list is copied when each test instance
 * is built and restored after each test, so later tests see the full list again.
 */
package com.taldario.net.gzchis.chat;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;

import com.m7.imkfsdk.chat.ChatActivity;
import com.m7.imkfsdk.chat.LoadingFragmentDialog;
import com.m7.imkfsdk.chat.PeerDialog;
import com.moor.imkf.IMChatManager;
import com.moor.imkf.model.entity.Peer;
import com.taldario.net.gzchis.R;
import com.taldario.net.gzchis.TestApp;
import com.taldario.net.gzchis.android.weather.WeatherActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CustomServiceTest extends ChatAppTest {
    private final List<Peer> groups = new ArrayList<>(IMChatManager.getInstance().peers);

    @After
    public void restoreGroups() {
        IMChatManager.getInstance().peers.clear();
        IMChatManager.getInstance().peers.addAll(groups);
    }

    /**
     * Returns the first fragment of the given type in the activity's framework fragment manager,
     * or null when none is shown.
     */
    static <T extends Fragment> T shown(Activity activity, Class<T> type) {
        for (Fragment f : activity.getFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        return null;
    }

    @Test
    public void mineTabOpensTheGroupChoiceThenTheChat() throws Exception {
        click(main, R.id.tab_mine_slide);
        click(main, R.id.mine_fragment_original_online_kefu);
        assertEquals(Manifest.permission.READ_PHONE_STATE, shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // 4369 is 0x1111, the request code the weather screen also uses, and 0 is
        // PERMISSION_GRANTED.
        main.onRequestPermissionsResult(4369, new String[]{Manifest.permission.READ_PHONE_STATE}, new int[]{0});
        TestApp.waitFor(() -> shown(main, PeerDialog.class) != null);
        // Once the choice is shown, the loading dialog is gone.
        assertEquals(null, shown(main, LoadingFragmentDialog.class));
        // Item 1 is the second group, and its name appears in the chat's peer label.
        shadowOf((AlertDialog) shown(main, PeerDialog.class).getDialog()).clickOnItem(1);
        ChatActivity chat = TestApp.next(main);
        assertEquals("技能组：心理咨询", text(chat, R.id.kf_chat_peer));
    }

    @Test
    public void oneGroupOrNoneOpensTheChatAtOnce() throws Exception {
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // Removing item 1 leaves one group, whose id 10001 goes straight to the chat as PeerId.
        // With the list emptied, the chat still starts and its PeerId is empty.
        IMChatManager.getInstance().peers.remove(1);
        main.openCustomService();
        TestApp.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        assertEquals("10001", shadowOf(main).getNextStartedActivity().getStringExtra("PeerId"));
        IMChatManager.getInstance().peers.clear();
        main.openCustomService();
        TestApp.idle(0);
        assertEquals("", shadowOf(main).getNextStartedActivity().getStringExtra("PeerId"));
    }

    @Test
    public void weatherScreenOffersTheSameService() throws Exception {
        // WeatherActivity: nothing in the app starts it
        WeatherActivity weather = Robolectric.buildActivity(WeatherActivity.class).setup().get();
        click(weather, R.id.btn_customer_service);
        assertEquals(Manifest.permission.READ_PHONE_STATE, shadowOf(weather).getLastRequestedPermission().requestedPermissions[0]);
        weather.onRequestPermissionsResult(0x1111, new String[]{Manifest.permission.READ_PHONE_STATE}, new int[]{0});
        TestApp.waitFor(() -> shown(weather, PeerDialog.class) != null);
        assertTrue(shown(weather, PeerDialog.class).getDialog().isShowing());
    }
}
