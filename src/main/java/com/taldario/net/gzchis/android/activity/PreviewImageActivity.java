package com.taldario.net.gzchis.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.taldario.net.gzchis.AnimationActivity;
import com.taldario.net.gzchis.R;

/**
 * Shows only the title from the "title" extra. The back arrow finishes with the AnimationActivity
 * exit transition.
 */
public class PreviewImageActivity extends AnimationActivity {
    String tag="PhotoViewActivity";
    @OnClick(R.id.img_back)
    void back() {
        finishAnim();

    }

    @Override
    protected int getAnimation() {
        return 2;
    }

    @BindView(R.id.text_title)
    TextView text_title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_view);
        ButterKnife.bind(this);
        requestIntent(getIntent());
    }

    /**
     * Reads from the intent it is given rather than getIntent, so it works with any intent passed
     * in.
     */
    void requestIntent(Intent intent) {
        String title = intent.getStringExtra("title");
        intent.getStringExtra("imgs");
        text_title.setText(title);

    }
}
