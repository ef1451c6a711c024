package com.taldario.net.gzchis.android.module.health.presenter;

import android.app.ProgressDialog;

import com.taldario.net.gzchis.android.module.BasePresenter;
import com.taldario.net.gzchis.android.module.BaseView;
import com.taldario.net.gzchis.android.module.health.wapper.BaseResponse;
import com.taldario.net.gzchis.android.module.health.wapper.HealthBasicInfo;

/**
 * Contract between the basic info screens and their presenter: load shows the first record, save
 * shows the loading dialog, then hands the reply to procResponse.
 */
public interface HealthBasicInfoContract {

    interface View extends BaseView<Presenter> {

        void showBasicInfo(HealthBasicInfo.ContentBean content);

        void showLoadingDialog(ProgressDialog progressDialog);

        void dismissLoadingDialog(ProgressDialog progressDialog);

        void procResponse(BaseResponse<HealthBasicInfo> response);
    }

    interface Presenter extends BasePresenter {

        void loadBasicInfo(String userGuid);

        void saveBasicUserInfo(int requestCode, String name, String idcard, String sex, String age,
                               String telphone, String height, String weight, String Marsta,
                               String Fertility, String Smoke, String Drink);
    }
}
