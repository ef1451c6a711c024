/*
 * Asks HealthBasicInfoRep for a user's basic health record and reports the outcome through the
 * UseCase callback. executeUseCase passes the userGuid from RequestValues to the repository. On
 * success, the listener wraps the parsed content list in a ResponseValue whose getData exposes
 * only the first entry.
 */
package com.taldario.net.gzchis.android.module.health.usecase;

import android.support.annotation.NonNull;

import com.taldario.net.gzchis.android.module.UseCase;
import com.taldario.net.gzchis.android.module.health.repository.HealthBasicInfoRep;
import com.taldario.net.gzchis.android.module.health.wapper.HealthBasicInfo;
import com.taldario.net.gzchis.android.module.utils.ResponseListener;

import java.util.ArrayList;
import java.util.List;

public class GetBasicInfo extends UseCase<GetBasicInfo.RequestValues, GetBasicInfo.ResponseValue> {
    HealthBasicInfoRep healthBasicInfoRep;

    public GetBasicInfo(HealthBasicInfoRep healthBasicInfoRep) {
        this.healthBasicInfoRep = healthBasicInfoRep;
    }


    @Override
    protected void executeUseCase(RequestValues requestValues) {
        healthBasicInfoRep.getBasicInfo(requestValues.userGuid, new ResponseListener<HealthBasicInfo>() {
            @Override
            public void onError(Exception e) {
                // Any repository error, whether a network failure or an HTTP status, becomes a
                // bare onError with no details; the exception is only printed.
                getUseCaseCallback().onError();
                e.printStackTrace();
            }

            @Override
            public void onResponse(HealthBasicInfo response) {
                ResponseValue responseValue = new ResponseValue(response.getContent());
                getUseCaseCallback().onSuccess(responseValue);
            }
        });

    }

    public static final class ResponseValue implements UseCase.ResponseValue {
        private final List<HealthBasicInfo.ContentBean> data;

        public ResponseValue(@NonNull List<HealthBasicInfo.ContentBean> tasks) {
            // A null list is replaced by an empty one despite @NonNull, so getData never meets a
            // null list.
            data = tasks == null ? new ArrayList<HealthBasicInfo.ContentBean>() : tasks;
        }

        public HealthBasicInfo.ContentBean getData() {
            // Returns the first record, or null when the list is empty; a content list of three
            // entries yields entry 0, and the other two are ignored.
            return data.size() > 0 ? data.get(0) : null;
        }
    }

    public static final class RequestValues implements UseCase.RequestValues {
        public String userGuid;

        public RequestValues(String userGuid) {
            this.userGuid = userGuid;
        }
    }
}
