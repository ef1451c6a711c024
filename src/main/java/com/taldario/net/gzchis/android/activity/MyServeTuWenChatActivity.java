package com.taldario.net.gzchis.android.activity;

import android.os.Bundle;

import com.taldario.net.gzchis.R;

public class MyServeTuWenChatActivity extends ActivityBaseCompat {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only sets the layout; no views or handlers are bound here.
        setContentView(R.layout.activity_my_serve_tu_wen_chat);
    }

}
