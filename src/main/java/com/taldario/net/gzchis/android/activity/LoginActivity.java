/*
 * Hosts a Cordova web view that shows a bundled HTML page built from the caller's "info" intent
 * extra. onCreate replaces the VM strict-mode policy before loading the page, and onPause calls
 * into the shared MyAlertDialog instance.
 */
package com.taldario.net.gzchis.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Log;

import com.taldario.net.gzchis.android.custom.MyAlertDialog;

import org.apache.cordova.CordovaActivity;

public class LoginActivity extends CordovaActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        configureStrictMode();

        Intent intent = getIntent();
        String userJson = intent.getStringExtra("info");
        // The extra is appended raw, right after the id value, with no encoding. A missing extra
        // becomes the text "null" in the URL.
        String url = "file:///android_asset/www/CHIS_PATCHATWE.html?id=CHIS_PATCHATWE" + userJson + "&ACT=HZ";
        Log.e("进入诊室核技术url：", userJson);
        loadUrl(url);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // This runs on every pause, not only when the activity finishes.
        MyAlertDialog.getInstace().setDialogNull();
    }

    // Installs an empty VM policy so file:// URIs can be exposed without a strict-mode violation.
    private void configureStrictMode() {
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        builder.detectFileUriExposure();
    }
}
