/*
 * Loads one page of examination reports for a user via PhysicalExaminationRepository.
 * executeUseCase forwards userGuid and page from RequestValues and, on success, wraps the Report
 * content list in a ResponseValue. Any repository error is reduced to the UseCase callback's
 * onError, with the exception only printed.
 */
package com.taldario.net.gzchis.android.module.health.usecase;

import android.support.annotation.NonNull;

import com.taldario.net.gzchis.android.module.UseCase;
import com.taldario.net.gzchis.android.module.health.repository.PhysicalExaminationRepository;
import com.taldario.net.gzchis.android.module.health.wapper.Report;
import com.taldario.net.gzchis.android.module.utils.ResponseListener;

import java.util.ArrayList;
import java.util.List;

public class GetReport extends UseCase<GetReport.RequestValues, GetReport.ResponseValue> {
    PhysicalExaminationRepository physicalExaminationRepository;

    public GetReport(PhysicalExaminationRepository physicalExaminationRepository) {
        this.physicalExaminationRepository = physicalExaminationRepository;
    }

    @Override
    protected void executeUseCase(RequestValues requestValues) {
        physicalExaminationRepository.getReport(requestValues.userGuid, requestValues.page, new ResponseListener<Report>() {
            @Override
            public void onError(Exception e) {
                getUseCaseCallback().onError();
                e.printStackTrace();
            }

            @Override
            public void onResponse(Report response) {
                ResponseValue responseValue = new ResponseValue(response.getContent());
                getUseCaseCallback().onSuccess(responseValue);
            }
        });
    }

    public static final class ResponseValue implements UseCase.ResponseValue {
        private final List<Report.ContentBean> reports;

        /**
         * Unlike GetBasicInfo, the list is stored as given, even when null; the empty-list
         * fallback happens in getReports instead.
         */
        public ResponseValue(@NonNull List<Report.ContentBean> tasks) {
            reports = tasks;
        }


        public List<Report.ContentBean> getReports() {
            // When reports is null, every call returns a new empty list, so items added to it are
            // not kept between calls.
            return reports == null ? new ArrayList<Report.ContentBean>() : reports;
        }
    }

    /**
     * There is no constructor, so callers set both fields directly; page stays 0 and userGuid
     * stays null unless assigned.
     */
    public static final class RequestValues implements UseCase.RequestValues {
        public String userGuid;
        public int page;
    }

}
