/*
 * Repository contract for one user's basic health profile: fetching it by GUID and saving it from
 * a SaveBasicUserInfo request, each reporting back through a ResponseListener.
 */
package com.taldario.net.gzchis.android.module.health.repository;

import com.taldario.net.gzchis.android.module.health.usecase.SaveBasicUserInfo;
import com.taldario.net.gzchis.android.module.health.wapper.BaseResponse;
import com.taldario.net.gzchis.android.module.health.wapper.HealthBasicInfo;
import com.taldario.net.gzchis.android.module.utils.ResponseListener;

public interface HealthBasicInfoRep {

    void getBasicInfo(String userGuid, ResponseListener<HealthBasicInfo> responseListener);

    void saveBasicUserInfo(SaveBasicUserInfo.RequestValues requestValues,
                           ResponseListener<BaseResponse> responseListener);
}
