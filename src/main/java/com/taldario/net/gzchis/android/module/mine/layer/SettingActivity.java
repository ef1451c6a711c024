/*
 * Settings screen with four taps: close, change password, about and log out. Change password opens
 * MineWebActivity with TYPE_CHANGE_PWD only when a non-empty USERGUIDSS value is stored in the
 * inherited preferences, and otherwise opens the login screen. Log out broadcasts
 * LOGOUT_SUCCESS_ACTION and closes the screen half a second later.
 */
package com.taldario.net.gzchis.android.module.mine.layer;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.taldario.net.gzchis.AnimationActivity;
import com.taldario.net.gzchis.R;
import com.taldario.net.gzchis.android.activity.home.LoginActivity;
import com.taldario.net.gzchis.android.utils.ActivityHelper;

public class SettingActivity extends AnimationActivity {

    @BindView(R.id.text_title)
    TextView text_title;

    public static final String LOGOUT_SUCCESS_ACTION = "logout_success_action";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        // Binding must follow setContentView so the views exist, and text_title can only be used
        // after it.
        ButterKnife.bind(this);
        text_title.setText("设置");
    }

    @OnClick(R.id.bar_rightText)
    void back(){
        finishAnim();
    }

    @OnClick(R.id.relative_password)
    void updatePwd(){
        // TextUtils.isEmpty treats a missing value (null) and an empty string alike, so both lead
        // to the login screen.
        if(!TextUtils.isEmpty(sharedPreferences.getString("USERGUIDSS",null))){
            Intent intent = new Intent(this,MineWebActivity.class);
            intent.putExtra("type", MineWebActivity.TYPE_CHANGE_PWD);
            ActivityHelper.startBySceneTransitionAnimation(this,intent);
        }else {
            Intent intent = new Intent(this, LoginActivity.class);
            ActivityHelper.startBySceneTransitionAnimation(this, intent);
        }
    }

    @OnClick(R.id.relative_about)
    void about(){
        Intent intent = new Intent(this,AboutActivity.class);
        ActivityHelper.startBySceneTransitionAnimation(this, intent);
    }

    @OnClick(R.id.tv_logout)
    void logout(){
        // Logout clears no stored data here; anything done on logout happens in receivers of this
        // action.
        sendBroadcast(new Intent(LOGOUT_SUCCESS_ACTION));
        // The screen finishes 500 ms after the broadcast through the inherited handler, rather
        // than at once.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                finishAnim();
            }
        },500);
    }

    @Override
    protected int getAnimation() {
        return 2;
    }
}
