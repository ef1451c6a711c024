package com.taldario.net.gzchis.android.fragment;

import android.os.Bundle;

import com.taldario.net.gzchis.android.activity.MyMessageActivity;

/**
 * The messages of one type: MyMessageActivity's picker sends "order", "consult" or "system".
 */
public class MyMessageFragment02 extends MyMessageFragment01 {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyMessageActivity.MyMessageActivityToFragment02Bean.setMyMessageActivityToFragment02Listener(new MyMessageActivity.MyMessageActivityToFragment02Listener() {
            @Override
            public void messageType(String messageType) {
                type = messageType;
                load();
            }
        });
    }

    /** Nothing to list until a type is picked (the first page lists every message). */
    @Override
    void load() {
        if (type != null) {
            super.load();
        }
    }
}
