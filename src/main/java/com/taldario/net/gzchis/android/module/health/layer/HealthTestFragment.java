/*
 * Shows the health-check menu and turns each tap into a launch of TemperatureOrOthersActivity,
 * with a "type" extra that tells the screen which measurement to open. onCreateView inflates the
 * layout and hands it to ButterKnife. The generated HealthTestFragment_ViewBinding then routes
 * taps on the five views to the package-private handlers below. The first two handlers start the
 * screen for a result with request code 0, and the other three start it without asking for one.
 */
package com.taldario.net.gzchis.android.module.health.layer;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.taldario.net.gzchis.R;
import com.taldario.net.gzchis.android.utils.ActivityHelper;

public class HealthTestFragment extends Fragment {

    String tag = "HealthTestFragment";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_health_test, container, false);
        // Binding must happen on the inflated view before it is returned, because it attaches the
        // click listeners that call the handlers below; without it no tap would reach them.
        ButterKnife.bind(this, v);
        return v;
    }

    @OnClick(R.id.btn_1)
    void btn1Click() {
        Intent it = new Intent(getActivity(), TemperatureOrOthersActivity.class);
        it.putExtra("type", TemperatureOrOthersActivity.TYPE_XINDIAN);
        // The host activity, not this fragment, is passed as the launcher. Request code 0 is
        // shared with text1Click, so the code alone does not tell the two launches apart.
        ActivityHelper.startBySceneTransitionAnimationForResult(getActivity(), it, 0);
    }

    @OnClick(R.id.text_1)
    void text1Click(){
        Intent it = new Intent(getActivity(), TemperatureOrOthersActivity.class);
        it.putExtra("type", TemperatureOrOthersActivity.TYPE_TEMPERATURE);
        ActivityHelper.startBySceneTransitionAnimationForResult(getActivity(), it, 0);
    }

    @OnClick(R.id.text_2)
    void text2Click(){
        Intent it = new Intent(getActivity(), TemperatureOrOthersActivity.class);
        it.putExtra("type", TemperatureOrOthersActivity.TYPE_BLOOD_PRESSURE);
        // Unlike btn1Click and text1Click, this launch does not ask for a result.
        ActivityHelper.startBySceneTransitionAnimation(getActivity(), it);
    }

    @OnClick(R.id.text_3)
    void text3Click(){
        Intent it = new Intent(getActivity(), TemperatureOrOthersActivity.class);
        it.putExtra("type", TemperatureOrOthersActivity.TYPE_BLOOD_SUGAR);
        ActivityHelper.startBySceneTransitionAnimation(getActivity(), it);
    }

    @OnClick(R.id.text_4)
    void text4Click(){
        Intent it = new Intent(getActivity(), TemperatureOrOthersActivity.class);
        it.putExtra("type", TemperatureOrOthersActivity.TYPE_CHOLESTEROL);
        ActivityHelper.startBySceneTransitionAnimation(getActivity(), it);
    }

}
