/*
 * Shows the health-management menu: a title, a back button and five entries. The first four
 * entries send the stored user id to a HealthManagerPressenter. The show methods, reached through
 * the view contract, each open TemperatureOrOthersActivity with a different "type" extra, and the
 * fifth entry calls showBuy directly. All navigation uses a scene-transition start.
 */
package com.taldario.net.gzchis.android.module.health.layer;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.taldario.net.gzchis.AnimationActivity;
import com.taldario.net.gzchis.R;
import com.taldario.net.gzchis.android.module.health.presenter.HealthManagerContract;
import com.taldario.net.gzchis.android.module.health.presenter.HealthManagerPressenter;
import com.taldario.net.gzchis.android.utils.ActivityHelper;

/**
 * 1.健康管理页面
 */
public class HealthManagerActivity extends AnimationActivity implements HealthManagerContract.View {
    /**
     * Assigned in onCreate; setPresenter below does not store its argument.
     */
    HealthManagerContract.Presenter presenter;

    @BindView(R.id.text_title)
    TextView text_title;
    String uid;

    @Override
    protected int getAnimation() {
        return 2;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_health_manager);
        ButterKnife.bind(this);
        text_title.setText(R.string.str_health_manage);
        // Read once at creation; it is null if the key is absent, and that null is passed to the
        // presenter unchanged.
        uid = sharedPreferences.getString("USERGUIDSS", null);
        // Created after binding and after reading uid, so both are ready before any click can
        // reach the presenter.
        presenter = new HealthManagerPressenter(this);
    }

    @OnClick(R.id.img_back)
    void back() {
        finishAnim();
    }

    @OnClick(R.id.ll1)
    void ll1Click() {
        presenter.tjjd(uid);
    }

    @OnClick(R.id.ll2)
    void ll2Click() {
        presenter.bljd(uid);
    }

    @OnClick(R.id.ll3)
    void ll3Click() {
        presenter.jkpg(uid);
    }

    @OnClick(R.id.ll4)
    void ll4Click() {
        presenter.jkfa(uid);
    }

    @OnClick(R.id.ll5)
    void ll5Click() {
        // Skips the presenter, so no user id is involved for this entry.
        showBuy();
    }

    @Override
    public void setPresenter(HealthManagerContract.Presenter presenter) {
        // Only starts the given presenter; the field keeps the instance created in onCreate.
        presenter.start();
    }

    @Override
    public void showTjjd() {
        // The target page is chosen only by the type constant, so the five show methods differ
        // only in that value.
        Intent intent = new Intent(this, TemperatureOrOthersActivity.class);
        intent.putExtra("type", TemperatureOrOthersActivity.TYPE_HEALTH_TJJD);
        ActivityHelper.startBySceneTransitionAnimation(this, intent);
    }

    @Override
    public void showBljd() {
        Intent intent = new Intent(this, TemperatureOrOthersActivity.class);
        intent.putExtra("type", TemperatureOrOthersActivity.TYPE_HEALTH_BLJD);
        ActivityHelper.startBySceneTransitionAnimation(this, intent);
    }

    @Override
    public void showJkpg() {
        Intent intent = new Intent(this, TemperatureOrOthersActivity.class);
        intent.putExtra("type", TemperatureOrOthersActivity.TYPE_HEALTH_ASSESEMENT);
        ActivityHelper.startBySceneTransitionAnimation(this, intent);
    }

    @Override
    public void showJkfa() {
        Intent intent = new Intent(this, TemperatureOrOthersActivity.class);
        intent.putExtra("type", TemperatureOrOthersActivity.TYPE_HEALTH_PLAN);
        ActivityHelper.startBySceneTransitionAnimation(this, intent);
    }

    @Override
    public void showBuy() {
        Intent intent = new Intent(this, TemperatureOrOthersActivity.class);
        intent.putExtra("type", TemperatureOrOthersActivity.TYPE_HEALTH_SERVICE_ORDER);
        ActivityHelper.startBySceneTransitionAnimation(this, intent);
    }
}
