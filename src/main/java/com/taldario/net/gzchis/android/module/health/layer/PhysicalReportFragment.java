/*
 * Shows a paged list of the user's physical-exam reports and lets the user preview a report's
 * pictures or open the upload screen. A ReportPresenter, driven by a GetReport use case on a
 * thread-pool UseCaseHandler, calls back into showReports, shopEmptyLayout, completeRefresh and
 * completeLoadMore. The page counter and the isLoadMore flag are shared state. Pull-to-refresh and
 * a result code of 10 from the upload screen reset them to page 1 and restart the presenter. The
 * list's load-more callback sets the flag and asks for the next page, so showReports knows whether
 * to replace or append rows.
 */
package com.taldario.net.gzchis.android.module.health.layer;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemClick;

import cn.finalteam.loadingviewfinal.ILoadMoreView;
import cn.finalteam.loadingviewfinal.OnLoadMoreListener;
import cn.finalteam.loadingviewfinal.SwipeRefreshLayoutFinal;

import com.google.common.base.Preconditions;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.taldario.net.gzchis.R;
import com.taldario.net.gzchis.android.activity.HealthReportUploadActivity;
import com.taldario.net.gzchis.android.module.UseCaseHandler;
import com.taldario.net.gzchis.android.module.UseCaseThreadPoolScheduler;
import com.taldario.net.gzchis.android.module.health.presenter.ReportContract;
import com.taldario.net.gzchis.android.module.health.presenter.ReportPresenter;
import com.taldario.net.gzchis.android.module.health.repository.impl.PhysicalExaminationRepositoryImpl;
import com.taldario.net.gzchis.android.module.health.usecase.GetReport;
import com.taldario.net.gzchis.android.module.health.wapper.Report;
import com.taldario.net.gzchis.android.utils.ActivityHelper;
import com.taldario.net.gzchis.android.view.MyListViewFinal;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

@SuppressLint("WrongConstant")
public class PhysicalReportFragment extends Fragment implements ReportContract.View, OnLoadMoreListener{
    @BindView(R.id.listView)
    MyListViewFinal listView;
    @BindView(R.id.swipRefreshLayout)
    SwipeRefreshLayoutFinal swipeRefreshLayout;
    @BindView(R.id.ll_empty)
    View ll_empty;

    /**
     * Host activity, cast in onCreateView; attaching this fragment to any other activity type
     * throws ClassCastException there.
     */
    HealthRecordNewActivity activity;

    ReportContract.Presenter reportPresenter;
    ReportAdapter reportAdapter;

    UseCaseHandler useCaseHandler;

    GetReport getReport;

    String tag = "PhysicalReport";
    /**
     * Set only by loadMore and cleared by every reset; showReports reads it to decide between
     * appending and replacing.
     */
    boolean isLoadMore = false;
    /**
     * One-based page number: reset to 1 on refresh or upload result, incremented by loadMore
     * before each request.
     */
    int page = 1;
    /**
     * Read from the host's shared preferences and passed unchanged to the presenter and to
     * loadReports; it stays null when the preference key is absent.
     */
    String userGuid = null;

    @Nullable
    @Override
    public View onCreateView( LayoutInflater
                                      inflater,  @Nullable  ViewGroup container,  @Nullable  Bundle savedInstanceState) {


        View view = inflater.inflate(R.layout.fragment_physical_report, container, false);
        // Binding must happen before any @BindView field is used below, or those fields are still
        // null.
        ButterKnife.bind(this, view);

        activity = (HealthRecordNewActivity) getActivity();

        useCaseHandler = new UseCaseHandler(new UseCaseThreadPoolScheduler());
        getReport = new GetReport(new PhysicalExaminationRepositoryImpl());

        // The host's sharedPreferences field must already be set when this view is created.
        userGuid= ((HealthRecordNewActivity) activity).sharedPreferences.getString("USERGUIDSS",null);
        reportPresenter = new ReportPresenter(this, getReport, useCaseHandler, userGuid);
        // Starts with an empty list so getCount is 0 before the first response; the adapter
        // rejects a null list.
        reportAdapter = new ReportAdapter(new ArrayList<>(0));

        listView.setAdapter(reportAdapter);

        //先设为true，shopEmptyLayout()里判断list是否为空来更改状态
        listView.setHasLoadMore(true);
        //设置接口监听
        listView.setOnLoadMoreListener(this);
        //如果没有更多数据就隐藏该view
        listView.setNoLoadMoreHideView(true);

        // Initial load runs with isLoadMore false and page 1, so the first response replaces the
        // empty list.
        reportPresenter.start();

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Reset before restarting so the fresh first page replaces the rows instead of
                // being appended.
                isLoadMore = false;
                page = 1;
                reportPresenter.start();
            }
        });
        return view;
    }

    @OnClick(R.id.btn_upload)
    void uploadClick() {
        Intent intent = new Intent(activity,HealthReportUploadActivity.class);
        intent.putExtra("type",HealthReportUploadActivity.TYPE_UPLOAD_HEALTH_REPORT);
        // The upload screen must return result code 10 for onActivityResult to reload the list.
        ActivityHelper.startBySceneTransitionAnimationForResult(activity,intent,10);
    }
    @OnItemClick(R.id.listView)
    void listViewItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions at or past getCount are the list's footer rows; they skip the preview and
        // reach the load-more check below.
        if(position < reportAdapter.getCount()) {
            Report.ContentBean contentBean = (Report.ContentBean) reportAdapter.getItem(position);
            String imgs = contentBean.getPICTURE();
            if (!TextUtils.isEmpty(imgs)) {
                // Picture ids are comma-separated, e.g. "a1,b2" gives two preview entries; split
                // drops trailing empty pieces but keeps empty ones between commas.
                String[] imgsArr = imgs.split(",");
                List<LocalMedia> selectList = new ArrayList<>();
                for (String imgid : imgsArr) {
                    String url = "https://health.example/chis/EAFormBlob.sp?guid=" + imgid;

                    LocalMedia localMedia = new LocalMedia();
                    localMedia.setPath(url);
                    selectList.add(localMedia);
                }
                // Preview opens on the first image of the list.
                PictureSelector.create(activity).externalPicturePreview(0, "/custom_file",
                        selectList);
            }
        }
        // Tapping the footer load-more view requests the next page by hand.
        if (view instanceof ILoadMoreView) {
            listView.executeLoadMore();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 10 reloads the list; any other result leaves the current rows as they
        // are.
        if(resultCode == 10){
            isLoadMore = false;
            page = 1;
            reportPresenter.start();
        }
    }

    @Override
    public void setPresenter( ReportContract.Presenter presenter) {
        // Replaces the presenter built in onCreateView, so later refreshes and loads go to the one
        // passed here.
        reportPresenter = presenter;
    }

    @Override
    public void shopEmptyLayout() {
        // The empty view appears only when the adapter holds no rows; in both branches load-more
        // is switched off until showReports switches it back on.
        if (reportAdapter.getCount() == 0) {
            ll_empty.setVisibility(View.VISIBLE);
        } else {
            ll_empty.setVisibility(View.GONE);
        }
        listView.setHasLoadMore(false);
    }

    @Override
    public void showReports(List<Report.ContentBean> reports) {
        // Re-enables paging, which shopEmptyLayout may have turned off.
        listView.setHasLoadMore(true);

        // Example: after a refresh, isLoadMore is false and page 1 replaces the rows; after
        // loadMore, page 2 is appended to them.
        if (!isLoadMore) {
            reportAdapter.replaceData(reports);
        } else {
            reportAdapter.addData(reports);
        }
        ll_empty.setVisibility(View.GONE);
    }

    @Override
    public void completeRefresh() {
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void completeLoadMore() {
        listView.onLoadMoreComplete();
    }

    @Override
    public void loadMore() {
        // The flag is set before the request so the response is appended; page goes from 1 to 2 on
        // the first call.
        isLoadMore = true;
        page = page + 1;
        reportPresenter.loadReports(userGuid, page);
    }

    /**
     * Adapter over report rows; it keeps the caller's list object itself, because setList stores
     * the reference it is given.
     */
    class ReportAdapter extends BaseAdapter {
        private List<Report.ContentBean> mTasks;

        public ReportAdapter(List<Report.ContentBean> tasks) {
            setList(tasks);
        }

        public void replaceData(List<Report.ContentBean> tasks) {
            setList(tasks);
            notifyDataSetChanged();
        }

        /**
         * mTasks is never null after construction because setList rejects null; a null tasks
         * argument makes addAll throw NullPointerException.
         */
        public void addData(List<Report.ContentBean> tasks) {
            if (mTasks == null) {
                mTasks = new ArrayList<>();
            }
            mTasks.addAll(tasks);
            notifyDataSetChanged();
        }

        private void setList(List<Report.ContentBean> tasks) {
            // checkNotNull throws NullPointerException on null and otherwise returns the same
            // reference.
            mTasks = Preconditions.checkNotNull(tasks);
        }

        @Override
        public int getCount() {

            return mTasks.size();
        }

        @Override
        public Object getItem(int position) {
            return mTasks.get(position);
        }

        @Override
        public long getItemId(int position) {

            return 0;
        }

        @Override
        public View getView(int i, View convertView, ViewGroup parent) {
            // Inflates a row only when no recycled view is offered and caches its two TextViews in
            // the view's tag for reuse.
            ViewHolder viewHolder = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.item_physical_report, null, false);
                viewHolder = new ViewHolder();
                viewHolder.textView1 = (TextView) convertView.findViewById(R.id.text1);
                viewHolder.textView2 = (TextView) convertView.findViewById(R.id.text2);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            Report.ContentBean report = mTasks.get(i);
            viewHolder.textView1.setText(report.getREPORTTIME());
            // The report type is URL-decoded with the platform default charset; a malformed
            // percent sequence makes decode throw IllegalArgumentException.
            viewHolder.textView2.setText(URLDecoder.decode(report.getREPORTTYPE()));

            return convertView;
        }
    }

    class ViewHolder {
        public TextView textView1;
        public TextView textView2;
    }
}
