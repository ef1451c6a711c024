/*
 * Loads and saves one user's basic health profile by running use cases through a UseCaseHandler
 * and handing the results to the view. The user GUID fixed at construction feeds start and every
 * save, while loadBasicInfo takes its own GUID argument. Each save is wrapped in a progress dialog
 * that both callbacks dismiss. The view then receives the BaseResponse on success or null on
 * error.
 */
package com.taldario.net.gzchis.android.module.health.presenter;

import android.app.ProgressDialog;

import com.taldario.net.gzchis.android.module.UseCase;
import com.taldario.net.gzchis.android.module.UseCaseHandler;
import com.taldario.net.gzchis.android.module.health.usecase.GetBasicInfo;
import com.taldario.net.gzchis.android.module.health.usecase.SaveBasicUserInfo;
import com.taldario.net.gzchis.android.module.health.wapper.BaseResponse;
import com.taldario.net.gzchis.android.module.health.wapper.HealthBasicInfo;

public class HealthBasicInfoPresenter implements HealthBasicInfoContract.Presenter {

    HealthBasicInfoContract.View view;
    UseCaseHandler useCaseHandler;
    GetBasicInfo getBasicInfo;
    SaveBasicUserInfo saveBasicUserInfo;
    String userGuid;
    ProgressDialog progressDialog;

    /**
     * Load-only form: saveBasicUserInfo and progressDialog stay null here, so only the
     * six-argument constructor prepares this presenter for saving.
     */
    public HealthBasicInfoPresenter(String userGuid,
                                    HealthBasicInfoContract.View view,
                                    GetBasicInfo getBasicInfo,
                                    UseCaseHandler useCaseHandler) {
        this.getBasicInfo = getBasicInfo;
        this.useCaseHandler = useCaseHandler;
        this.view = view;
        this.userGuid = userGuid;
        // The presenter registers with the view only after every field is set, so a view that
        // calls back into the presenter from setPresenter finds it ready.
        view.setPresenter(this);
    }

    public HealthBasicInfoPresenter(String userGuid,
                                    HealthBasicInfoContract.View view,
                                    GetBasicInfo getBasicInfo,
                                    SaveBasicUserInfo saveBasicUserInfo,
                                    UseCaseHandler useCaseHandler,
                                    ProgressDialog progressDialog) {

        this.getBasicInfo = getBasicInfo;
        this.saveBasicUserInfo = saveBasicUserInfo;
        this.useCaseHandler = useCaseHandler;
        this.view = view;
        this.userGuid = userGuid;
        this.progressDialog = progressDialog;
        view.setPresenter(this);
    }

    @Override
    public void start() {
        // Uses the GUID captured at construction.
        loadBasicInfo(userGuid);
    }

    @Override
    public void loadBasicInfo(String userGuid) {

        // The GUID argument, not the stored field, goes into the request. On success the
        // ContentBean from response.getData() goes straight to showBasicInfo.
        useCaseHandler.execute(getBasicInfo,new GetBasicInfo.RequestValues(userGuid),
                new UseCase.UseCaseCallback<GetBasicInfo.ResponseValue>() {
                    @Override
                    public void onSuccess(GetBasicInfo.ResponseValue response) {
                        HealthBasicInfo.ContentBean contentBean = response.getData();
                        view.showBasicInfo(contentBean);
                    }

                    @Override
                    public void onError() {

                    }

                });
    }

    @Override
    public void saveBasicUserInfo(int requestCode,String name,
                                  String idcard,
                                  String sex,
                                  String age,
                                  String telphone,
                                  String height,
                                  String weight,
                                  String Marsta,
                                  String Fertility,
                                  String Smoke,
                                  String Drink) {

        // The dialog is shown before the request starts, and each callback below dismisses it once
        // a result arrives.
        view.showLoadingDialog(progressDialog);
        // requestCode comes first and the stored userGuid second, ahead of the form fields, which
        // pass through unchanged as strings.
        SaveBasicUserInfo.RequestValues requestValues = new SaveBasicUserInfo.RequestValues
                (requestCode,
                        userGuid,
                        name,
                        idcard,
                        sex,
                        age,
                        telphone,
                        height,
                        weight,
                        Marsta,
                        Fertility,
                        Smoke,
                        Drink);
        useCaseHandler.execute(saveBasicUserInfo, requestValues,
                new UseCase.UseCaseCallback<SaveBasicUserInfo.ResponseValue>() {

                    @Override
                    public void onSuccess(SaveBasicUserInfo.ResponseValue response) {

                        BaseResponse baseResponse = response.getResponse();
                        // The dialog is dismissed before procResponse, so the view handles the
                        // result with the dialog already gone.
                        view.dismissLoadingDialog(progressDialog);
                        view.procResponse(baseResponse);
                    }

                    @Override
                    public void onError() {
                        view.dismissLoadingDialog(progressDialog);
                        // A failed save reaches the view as a null response, so procResponse must
                        // treat null as failure.
                        view.procResponse(null);
                    }

                });
    }
}
