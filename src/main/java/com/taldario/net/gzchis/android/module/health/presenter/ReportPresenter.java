/*
 * Loads pages of reports through the GetReport use case and feeds them to the report view. start
 * asks for page 1 with the stored GUID, and later pages come from the view calling loadReports.
 * Success and error both stop the refresh and load-more indicators. An empty result shows the
 * empty layout instead of the list.
 */
package com.taldario.net.gzchis.android.module.health.presenter;

import com.taldario.net.gzchis.android.module.UseCase;
import com.taldario.net.gzchis.android.module.UseCaseHandler;
import com.taldario.net.gzchis.android.module.health.usecase.GetReport;
import com.taldario.net.gzchis.android.module.health.wapper.Report;

import java.util.List;

public class ReportPresenter implements ReportContract.Presenter {

    private final GetReport getReport;
    private final UseCaseHandler mUseCaseHandler;
    private final ReportContract.View reportView;
    /**
     * Used only by start; loadReports takes its own GUID argument.
     */
    private String userGuid;

    public ReportPresenter( ReportContract.View reportView,
                            GetReport getReport,
                            UseCaseHandler useCaseHandler,
                            String userGuid) {

        this.reportView = reportView;
        this.getReport = getReport;
        this.mUseCaseHandler = useCaseHandler;
        this.userGuid = userGuid;
        this.reportView.setPresenter(this);
    }

    @Override
    public void start() {
        loadReports(userGuid, 1);
    }

    @Override
    public void loadReports(String userGuid, final int page) {

        GetReport.RequestValues requestValues = new GetReport.RequestValues();
        requestValues.userGuid = userGuid;
        requestValues.page = page;
        mUseCaseHandler.execute(getReport, requestValues,
                new UseCase.UseCaseCallback<GetReport.ResponseValue>() {
                    @Override
                    public void onSuccess(GetReport.ResponseValue response) {

                        List<Report.ContentBean> reports = response.getReports();

                        processTasks(reports);
                        reportView.completeRefresh();
                        // Both indicators are stopped because the same call serves a refresh and a
                        // load-more, and the callback does not know which one started it.
                        reportView.completeLoadMore();
                    }

                    @Override
                    public void onError() {

                        reportView.completeRefresh();
                        reportView.completeLoadMore();
                    }
                });
    }

    private void processTasks(List<Report.ContentBean> tasks) {

        // An empty list from any page, not only page 1, takes this branch.
        if (tasks.isEmpty()) {
            // Show the empty layout when there are no reports.
            reportView.shopEmptyLayout();
        } else {
            // Show the list of reports
            reportView.showReports(tasks);
        }
    }
}
