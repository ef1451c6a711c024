/*
 * Stand-in for 7moor customer service's ChatActivity (the 7moor SDK and its chat server are not
 * served): a plain screen showing the skill group (extra "PeerId") the chat was opened for.
 */
package com.m7.imkfsdk.chat;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.moor.imkf.IMChatManager;
import com.moor.imkf.model.entity.Peer;
import com.taldario.net.gzchis.R;

public class ChatActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kf_chat_activity);
        Peer peer = IMChatManager.getInstance().getPeer(getIntent().getStringExtra("PeerId"));
        TextView peerText = (TextView) findViewById(R.id.kf_chat_peer);
        peerText.setText(peer == null ? getString(R.string.kf_chat_peer_any) : getString(R.string.kf_chat_peer, peer.getName()));
    }
}
