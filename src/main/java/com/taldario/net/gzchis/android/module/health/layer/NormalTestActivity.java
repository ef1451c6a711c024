/*
 * Offers the same five measurement shortcuts as HealthTestFragment, but as a full activity with a
 * title bar and a back button. onCreate sets the layout, binds the views through
 * NormalTestActivity_ViewBinding, and then fills in the title. Each handler launches
 * TemperatureOrOthersActivity with a "type" extra. The first two launches request a result with
 * code 0, and the other three do not. The back button closes the screen through the inherited
 * finishAnim().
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
import com.taldario.net.gzchis.android.utils.ActivityHelper;

public class NormalTestActivity extends AnimationActivity {

    @BindView(R.id.text_title)
    TextView text_title;

    @Override
    protected int getAnimation() {
        return 2;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_normal_test);
        // Binding has to follow setContentView, because the generated binding searches the
        // window's decor view. Before the layout is set, the required lookups would throw.
        ButterKnife.bind(this);
        // text_title is filled in by the binding, so it is still null before bind() and setting
        // the title any earlier would fail.
        text_title.setText("日常检测");
    }

    @OnClick(R.id.img_back)
    void back(){
        finishAnim();
    }

    @OnClick(R.id.btn_1)
    void btn1Click() {
        Intent it = new Intent(this, TemperatureOrOthersActivity.class);
        it.putExtra("type", TemperatureOrOthersActivity.TYPE_XINDIAN);
        // Here the activity itself is the launcher, so any result with request code 0 comes back
        // to this activity.
        ActivityHelper.startBySceneTransitionAnimationForResult(this, it, 0);
    }

    @OnClick(R.id.text_1)
    void text1Click(){
        Intent it = new Intent(this, TemperatureOrOthersActivity.class);
        it.putExtra("type", TemperatureOrOthersActivity.TYPE_TEMPERATURE);
        ActivityHelper.startBySceneTransitionAnimationForResult(this, it, 0);
    }

    @OnClick(R.id.text_2)
    void text2Click(){
        Intent it = new Intent(this, TemperatureOrOthersActivity.class);
        it.putExtra("type", TemperatureOrOthersActivity.TYPE_BLOOD_PRESSURE);
        // Unlike btn1Click and text1Click, this launch does not ask for a result.
        ActivityHelper.startBySceneTransitionAnimation(this, it);
    }

    @OnClick(R.id.text_3)
    void text3Click(){
        Intent it = new Intent(this, TemperatureOrOthersActivity.class);
        it.putExtra("type", TemperatureOrOthersActivity.TYPE_BLOOD_SUGAR);
        ActivityHelper.startBySceneTransitionAnimation(this, it);
    }

    @OnClick(R.id.text_4)
    void text4Click(){
        Intent it = new Intent(this, TemperatureOrOthersActivity.class);
        it.putExtra("type", TemperatureOrOthersActivity.TYPE_CHOLESTEROL);
        ActivityHelper.startBySceneTransitionAnimation(this, it);
    }

}
