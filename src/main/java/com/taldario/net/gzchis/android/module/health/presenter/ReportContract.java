/*
 * Contract for a paged report list: the presenter loads one page per call, and the view shows the
 * reports, stops its refresh and load-more indicators, or shows an empty layout.
 */
package com.taldario.net.gzchis.android.module.health.presenter;

import com.taldario.net.gzchis.android.module.BasePresenter;
import com.taldario.net.gzchis.android.module.BaseView;
import com.taldario.net.gzchis.android.module.health.wapper.Report;

import java.util.List;

public interface ReportContract {

    interface View extends BaseView<Presenter> {

        void showReports(List<Report.ContentBean> beanList);

        void completeLoadMore();

        void completeRefresh();
        void shopEmptyLayout();
    }

    interface Presenter extends BasePresenter {

        void loadReports(String userGuid, int page);
    }
}
