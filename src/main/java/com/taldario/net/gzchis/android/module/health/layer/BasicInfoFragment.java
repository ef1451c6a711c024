/*
 * Shows a person's basic health record in twelve text views and opens editing screens for them.
 * onCreateView inflates the layout, binds the views and builds a presenter from a user id in the
 * host activity's shared preferences, a GetBasicInfo use case and a thread-pool use-case handler.
 * The presenter reports back through showBasicInfo, which joins each history field with its
 * supplement before display. Any activity result calls presenter.start() again so the screen
 * reloads after an edit, and onDestroyView unbinds the views, after which showBasicInfo does
 * nothing.
 */
package com.taldario.net.gzchis.android.module.health.layer;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.taldario.net.gzchis.R;
import com.taldario.net.gzchis.android.module.UseCaseHandler;
import com.taldario.net.gzchis.android.module.UseCaseThreadPoolScheduler;
import com.taldario.net.gzchis.android.module.health.presenter.HealthBasicInfoContract;
import com.taldario.net.gzchis.android.module.health.presenter.HealthBasicInfoPresenter;
import com.taldario.net.gzchis.android.module.health.repository.impl.HealthInfoRepImpl;
import com.taldario.net.gzchis.android.module.health.usecase.GetBasicInfo;
import com.taldario.net.gzchis.android.module.health.wapper.BaseResponse;
import com.taldario.net.gzchis.android.module.health.wapper.HealthBasicInfo;
import com.taldario.net.gzchis.android.utils.ActivityHelper;

public class BasicInfoFragment extends Fragment implements HealthBasicInfoContract.View {


    /**
     * The twelve text views are filled by showBasicInfo and are all null again after
     * onDestroyView.
     */
    @BindView(R.id.text1)
    TextView text1;
    @BindView(R.id.text2)
    TextView text2;
    @BindView(R.id.text3)
    TextView text3;
    @BindView(R.id.text4)
    TextView text4;
    @BindView(R.id.text5)
    TextView text5;
    @BindView(R.id.text6)
    TextView text6;
    @BindView(R.id.text7)
    TextView text7;
    @BindView(R.id.text8)
    TextView text8;
    @BindView(R.id.text9)
    TextView text9;
    @BindView(R.id.text10)
    TextView text10;
    @BindView(R.id.text11)
    TextView text11;
    @BindView(R.id.text12)
    TextView text12;

    /**
     * These collaborators are rebuilt on every onCreateView, so a recreated view gets a fresh
     * presenter.
     */
    HealthBasicInfoPresenter presenter;
    GetBasicInfo getBasicInfo;
    UseCaseHandler useCaseHandler;
    HealthRecordNewActivity activity;
    private Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_basic_info, container, false);
        unbinder = ButterKnife.bind(this, view);
        // The cast throws ClassCastException unless the host is a HealthRecordNewActivity, whose
        // shared preferences supply the user id.
        activity = (HealthRecordNewActivity) getActivity();
        useCaseHandler = new UseCaseHandler(new UseCaseThreadPoolScheduler());
        getBasicInfo = new GetBasicInfo(new HealthInfoRepImpl());
        // The id is null when the key is absent; it is passed to the presenter unchanged.
        String userGuid = activity.sharedPreferences.getString("USERGUIDSS", null);
        presenter = new HealthBasicInfoPresenter(userGuid,this,getBasicInfo,useCaseHandler);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The null check and the reset keep unbind to one call per binding, because the unbinder
        // throws when cleared twice.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    @Override
    public void setPresenter(HealthBasicInfoContract.Presenter presenter) {
        // The given presenter is started at once and not stored; the field keeps the one built in
        // onCreateView.
        presenter.start();
    }


    /**
     * No loading indicator is shown by this view; the dialog passed in is ignored.
     */
    @Override
    public void showLoadingDialog(ProgressDialog pd) {
    }

    /**
     * Responses are not handled here; only showBasicInfo changes the screen.
     */
    @Override
    public void procResponse(BaseResponse<HealthBasicInfo> response) {

    }

    @Override
    public void dismissLoadingDialog(ProgressDialog pd) {
    }

    @Override
    public void showBasicInfo(HealthBasicInfo.ContentBean content) {
        // Checking text1 alone covers every view, because unbind clears all twelve together; after
        // onDestroyView the update is skipped.
        if (content!=null && text1 != null){
            text1.setText(content.getName());
            // For height 170 and weight 60 this shows "170cm/60Kg"; a null reference from either
            // getter would print as "null".
            text2.setText(content.getHeight()+"cm/"+content.getWeight()+"Kg");
            text3.setText(content.getMarsta());
            text4.setText(content.getFertility());

            // Nulls become empty strings so appending a supplement never produces the text "null".
            String gm_xbs = content.getXBS() == null ? "" : content.getXBS();
            String gm_jws = content.getJWS() == null ? "" : content.getJWS();
            String gm_xss = content.getSurgery() == null ? "" : content.getSurgery();
            String gm_syg = content.getDrugAllergy() == null ? "" : content.getDrugAllergy();
            String gm_sys = content.getFoodAllergy() == null ? "" : content.getFoodAllergy();
            String lxxg = content.getLivingHabits() == null ? "" : content.getLivingHabits();
            // A non-empty supplement is appended after the "、" separator, for example "A" plus "B"
            // gives "A、B".
            if (!TextUtils.isEmpty(content.getXBSReplenish())) {
                gm_xbs += "、" + content.getXBSReplenish();
            }
            if (!TextUtils.isEmpty(content.getJWSReplenish())) {
                gm_jws += "、" + content.getJWSReplenish();
            }
            if (!TextUtils.isEmpty(content.getSurgeryReplenish())) {
                gm_xss += "、" + content.getSurgeryReplenish();
            }
            if (!TextUtils.isEmpty(content.getDAReplenish())) {
                gm_syg += "、" + content.getDAReplenish();
            }
            if (!TextUtils.isEmpty(content.getFAReplenish())) {
                gm_sys += "、" + content.getFAReplenish();
            }
            if (!TextUtils.isEmpty(content.getLHReplenish())) {
                lxxg += "、" + content.getLHReplenish();
            }
            // When the base was empty the result starts with the separator, so "" plus "B" gives
            // "、B", trimmed here to "B".
            if (!TextUtils.isEmpty(gm_xbs)&&gm_xbs.startsWith("、")){gm_xbs=gm_xbs.substring(1,gm_xbs.length());}
            if (!TextUtils.isEmpty(gm_jws)&&gm_jws.startsWith("、")){gm_jws=gm_jws.substring(1,gm_jws.length());}
            if (!TextUtils.isEmpty(gm_xss)&&gm_xss.startsWith("、")){gm_xss=gm_xss.substring(1,gm_xss.length());}
            if (!TextUtils.isEmpty(gm_syg)&&gm_syg.startsWith("、")){gm_syg=gm_syg.substring(1,gm_syg.length());}
            if (!TextUtils.isEmpty(gm_sys)&&gm_sys.startsWith("、")){gm_sys=gm_sys.substring(1,gm_sys.length());}
            if (!TextUtils.isEmpty(lxxg)&&lxxg.startsWith("、")){lxxg=lxxg.substring(1,lxxg.length());}
            text5.setText(gm_xbs);
            text6.setText(gm_jws);
            text7.setText(gm_xss);
            text8.setText(gm_syg);
            text9.setText(gm_sys);

            // Smoke and drink values are shown as returned, with no supplement joined.
            text10.setText(content.getSmoke());
            text11.setText(content.getDrink());
            text12.setText(lxxg);
        }
    }

    /**
     * Each edit screen is launched with an integer type code; the codes used are 1, 2, 9, 13, 10
     * and 11, all with request code 0.
     */
    @OnClick(R.id.text1)
    void text1Click(){
        Intent intent = new Intent(getActivity(), BasicInfoEditActivity.class);
        intent.putExtra("type", 1);
        ActivityHelper.startBySceneTransitionAnimationForResult(getActivity(), intent,0);
    }

    @OnClick(R.id.text2)
    void text2Click(){
        Intent intent = new Intent(getActivity(), BasicInfoEditActivity.class);
        intent.putExtra("type", 2);
        ActivityHelper.startBySceneTransitionAnimationForResult(getActivity(), intent,0);
    }

    @OnClick(R.id.text3)
    void text3Click(){
        Intent intent = new Intent(getActivity(), BasicInfoEditActivity.class);
        intent.putExtra("type", 9);
        ActivityHelper.startBySceneTransitionAnimationForResult(getActivity(), intent,0);
    }

    @OnClick(R.id.text4)
    void text4Click(){
        Intent intent = new Intent(getActivity(), BasicInfoEditActivity.class);
        intent.putExtra("type", 13);
        ActivityHelper.startBySceneTransitionAnimationForResult(getActivity(), intent,0);
    }

    /**
     * History fields open a different screen, passing a type constant and the currently displayed
     * text under the same "XBSSub" key used by all six such handlers.
     */
    @OnClick(R.id.text5)
    void text5Click(){
        Intent intent = new Intent(getActivity(), TemperatureOrOthersActivity.class);
        intent.putExtra("type", TemperatureOrOthersActivity.TYPE_FAMILY_HISTORY);
        intent.putExtra("XBSSub", String.valueOf(text5.getText()));
        ActivityHelper.startBySceneTransitionAnimationForResult(getActivity(), intent,0);
    }

    @OnClick(R.id.text6)
    void text6Click(){
        Intent intent = new Intent(getActivity(), TemperatureOrOthersActivity.class);
        intent.putExtra("type", TemperatureOrOthersActivity.TYPE_Past_medical_history);
        intent.putExtra("XBSSub", String.valueOf(text6.getText()));
        ActivityHelper.startBySceneTransitionAnimationForResult(getActivity(), intent,0);
    }

    @OnClick(R.id.text7)
    void text7Click(){
        Intent intent = new Intent(getActivity(), TemperatureOrOthersActivity.class);
        intent.putExtra("type", TemperatureOrOthersActivity.TYPE_Operation_and_trauma);
        intent.putExtra("XBSSub", String.valueOf(text7.getText()));
        ActivityHelper.startBySceneTransitionAnimationForResult(getActivity(), intent,0);
    }

    @OnClick(R.id.text8)
    void text8Click(){
        Intent intent = new Intent(getActivity(), TemperatureOrOthersActivity.class);
        intent.putExtra("type", TemperatureOrOthersActivity.TYPE_Drug_allergy);
        intent.putExtra("XBSSub", String.valueOf(text8.getText()));
        ActivityHelper.startBySceneTransitionAnimationForResult(getActivity(), intent,0);
    }

    @OnClick(R.id.text9)
    void text9Click(){
        Intent intent = new Intent(getActivity(), TemperatureOrOthersActivity.class);
        intent.putExtra("type", TemperatureOrOthersActivity.TYPE_Food_allergy);
        intent.putExtra("XBSSub", String.valueOf(text9.getText()));
        ActivityHelper.startBySceneTransitionAnimationForResult(getActivity(), intent,0);
    }

    @OnClick(R.id.text10)
    void text10Click(){
        Intent intent = new Intent(getActivity(), BasicInfoEditActivity.class);
        intent.putExtra("type", 10);
        ActivityHelper.startBySceneTransitionAnimationForResult(getActivity(), intent,0);
    }

    @OnClick(R.id.text11)
    void text11Click(){
        Intent intent = new Intent(getActivity(), BasicInfoEditActivity.class);
        intent.putExtra("type", 11);
        ActivityHelper.startBySceneTransitionAnimationForResult(getActivity(), intent,0);
    }

    @OnClick(R.id.text12)
    void text12Click(){
        Intent intent = new Intent(getActivity(), TemperatureOrOthersActivity.class);
        intent.putExtra("type", TemperatureOrOthersActivity.TYPE_Other_lifestyle);
        intent.putExtra("XBSSub", String.valueOf(text12.getText()));
        ActivityHelper.startBySceneTransitionAnimationForResult(getActivity(), intent,0);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs for every result, whatever the request or result code, including a cancelled edit,
        // so the data is reloaded each time.
        presenter.start();
    }
}
