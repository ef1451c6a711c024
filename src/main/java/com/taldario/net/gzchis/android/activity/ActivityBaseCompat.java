/*
 * Common base for the app's activities. Each onCreate stores the newest instance in the static
 * publicactivity, registers it with the shared ActivityStack and initialises ScreenSchema with it.
 */
package com.taldario.net.gzchis.android.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import app.auto.runner.base.ActivityStack;

import com.taldario.net.gzchis.android.utils.ScreenSchema;

public class ActivityBaseCompat extends AppCompatActivity {
    public static Activity publicactivity;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        publicactivity = this;
        ActivityStack.getInstance().addActivity(this);
        ScreenSchema.init(this);
    }
}
