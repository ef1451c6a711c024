package com.taldario.net.gzchis.android.version_updata;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.taldario.net.gzchis.R;

/**
 * 版本更新: opened by the splash when the version check found a newer version; tells the user so.
 */
public class AppVersionUpdataActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_version_updata);
        findViewById(R.id.updata_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
