/*
 * Writes one group of a user's basic information through HealthBasicInfoRep. The RequestValues
 * object is handed to the repository as it is, and its type there chooses which fields are sent.
 * On success, the server's BaseResponse is wrapped in a ResponseValue; any error becomes the
 * UseCase callback's onError.
 */
package com.taldario.net.gzchis.android.module.health.usecase;

import android.support.annotation.NonNull;

import com.google.common.base.Preconditions;
import com.taldario.net.gzchis.android.module.UseCase;
import com.taldario.net.gzchis.android.module.health.repository.HealthBasicInfoRep;
import com.taldario.net.gzchis.android.module.health.wapper.BaseResponse;
import com.taldario.net.gzchis.android.module.utils.ResponseListener;

/**
 * 保存个人基本信息
 */
public class SaveBasicUserInfo extends UseCase<SaveBasicUserInfo.RequestValues, SaveBasicUserInfo.ResponseValue>{
    HealthBasicInfoRep healthBasicInfoRep;

    public SaveBasicUserInfo(HealthBasicInfoRep healthBasicInfoRep) {
        this.healthBasicInfoRep = healthBasicInfoRep;
    }

    @Override
    protected void executeUseCase(RequestValues requestValues) {
        healthBasicInfoRep.saveBasicUserInfo(requestValues, new ResponseListener<BaseResponse>() {
            @Override
            public void onError(Exception e) {
                // The exception is not passed on, so the caller cannot tell a network failure from
                // a non-200 status.
                getUseCaseCallback().onError();
                e.printStackTrace();
            }

            @Override
            public void onResponse(BaseResponse response) {
                ResponseValue responseValue = new ResponseValue(response);
                getUseCaseCallback().onSuccess(responseValue);
            }
        });
    }


    public static class ResponseValue implements UseCase.ResponseValue {

        BaseResponse response;

        public ResponseValue(@NonNull BaseResponse tasks) {
            // Guava's checkNotNull throws NullPointerException with this message if a null
            // BaseResponse is delivered, so getResponse never returns null.
            response = Preconditions.checkNotNull(tasks, "tasks cannot be null!");
        }

        public BaseResponse getResponse() {
            return response;
        }
    }

    public static class RequestValues implements UseCase.RequestValues {
        /**
         * Selects the field group that HealthInfoRepImpl.saveBasicUserInfo sends: 1, 2, 9, 10, 11
         * or 13; any other value adds no extra fields.
         */
        public int type;
        public String userGuid;
        public String name;
        public String idcard;
        public String age;
        public String sex;
        public String telphone;

        public String Height;
        public String Weight;
        public String Marsta;
        public String LivingHabits;
        public String FoodAllergy;
        public String DrugAllergy;
        public String XBS;
        public String Surgery;
        public String JWS;
        public String Fertility;
        public String Smoke;
        public String Drink;


        /**
         * The arguments are positional and all are strings after userGuid, so their order matters,
         * and sex comes before age here. Only the fields for the chosen type are read by the
         * repository; a type 2 call, for example, may pass null for name.
         */
        public RequestValues(int type, String userGuid, String name, String idcard, String sex, String age, String telphone,
                             String height, String weight, String marsta, String fertility, String smoke, String drink) {
            this.type = type;
            this.userGuid = userGuid;
            this.name = name;
            this.idcard = idcard;
            this.sex = sex;
            this.age = age;
            this.telphone = telphone;
            Height = height;
            Weight = weight;
            Marsta = marsta;
            Fertility = fertility;
            Smoke = smoke;
            Drink = drink;
        }
    }
}
