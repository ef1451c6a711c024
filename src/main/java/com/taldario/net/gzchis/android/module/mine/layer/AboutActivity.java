package com.taldario.net.gzchis.android.module.mine.layer;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.taldario.net.gzchis.AnimationActivity;
import com.taldario.net.gzchis.R;
import com.taldario.net.gzchis.android.utils.DeviceUtil;

/**
 * 关于：应用名称和版本号
 */
public class AboutActivity extends AnimationActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        ((TextView) findViewById(R.id.text_title)).setText("关于");
        ((TextView) findViewById(R.id.text_app_name)).setText(R.string.app_name);
        ((TextView) findViewById(R.id.text_version)).setText("版本 " + DeviceUtil.getVersionName(this));
        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishAnim();
            }
        });
    }

    @Override
    protected int getAnimation() {
        return 2;
    }
}
