/*
 * Stand-in for 7moor customer service's IMChatManager (the 7moor SDK and its chat server are
 * not served). init reports success; getPeers answers from the skill
 * groups kept here (peers). Answers arrive on the main thread, as the callers expect.
 */
package com.moor.imkf;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.moor.imkf.model.entity.Peer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class IMChatManager {
    private static IMChatManager instance;

    /** The skill groups this stand-in offers. */
    public final List<Peer> peers = new ArrayList<Peer>(Arrays.asList(
            new Peer("10001", "在线客服"), new Peer("10002", "心理咨询")));
    private final Handler handler = new Handler(Looper.getMainLooper());
    private InitListener initListener;
    private boolean initialized;

    public static synchronized IMChatManager getInstance() {
        if (instance == null) {
            instance = new IMChatManager();
        }
        return instance;
    }

    public void setOnInitListener(InitListener initListener) {
        this.initListener = initListener;
    }

    public void init(Context context, String receiverAction, String accessId, String userName, String userId) {
        final InitListener listener = initListener;
        handler.post(new Runnable() {
            @Override
            public void run() {
                initialized = true;
                if (listener != null) {
                    listener.oninitSuccess();
                }
            }
        });
    }

    /** Fails until init has succeeded. */
    public void getPeers(final GetPeersListener listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!initialized) {
                    listener.onFailed();
                } else {
                    listener.onSuccess(new ArrayList<Peer>(peers));
                }
            }
        });
    }

    /** The skill group with this id, or null. */
    public Peer getPeer(String id) {
        for (Peer peer : peers) {
            if (peer.getId().equals(id)) {
                return peer;
            }
        }
        return null;
    }
}
