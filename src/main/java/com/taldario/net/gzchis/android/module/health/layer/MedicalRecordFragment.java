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

/**
 * Tab "我的病历": opens the online or the offline medical records page.
 */
public class MedicalRecordFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_medical_record, container, false);
        ButterKnife.bind(this, v);
        return v;
    }

    @OnClick(R.id.ll1)
    void ll1Click() {
        Intent it = new Intent(getActivity(), TemperatureOrOthersActivity.class);
        it.putExtra("type", TemperatureOrOthersActivity.TYPE_MEDICAL_RECORD_ONLINE);
        ActivityHelper.startBySceneTransitionAnimation(getActivity(), it);
    }

    @OnClick(R.id.ll2)
    void ll2Click() {
        Intent it = new Intent(getActivity(), TemperatureOrOthersActivity.class);
        it.putExtra("type", TemperatureOrOthersActivity.TYPE_MEDICAL_RECORD_OFFLINE);
        ActivityHelper.startBySceneTransitionAnimation(getActivity(), it);
    }
}
