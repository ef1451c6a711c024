package com.taldario.net.gzchis.android.module.health.repository;

import com.taldario.net.gzchis.android.module.health.wapper.BaseResponse;
import com.taldario.net.gzchis.android.module.health.wapper.Report;
import com.taldario.net.gzchis.android.module.utils.ResponseListener;

/**
 * 体检服务获取接口
 */
public interface PhysicalExaminationRepository {
    /**
     * 体检结果获取
     *
     * @param uid
     * @param responseListener
     */
    void getTJJD(String uid, ResponseListener<BaseResponse> responseListener);

    /**
     * This has the same uid-and-listener shape as getTJJD. The health manager presenter treats a
     * null response or code 1 from it as a reason to show the buy screen.
     */
    void getBLJD(String uid, ResponseListener<BaseResponse> responseListener);

    /**
     * 健康评估数据
     *
     * @param uid
     * @param responseListener
     */
    void getJKPG(String uid, ResponseListener<BaseResponse> responseListener);

    /**
     * 健康方案数据
     *
     * @param uid
     * @param responseListener
     */
    void getJKFA(String uid, ResponseListener<BaseResponse> responseListener);

    /**
     * 体检报告查询
     * @param user_guid
     * @param currentPage
     * @param responseListener
     */
    void getReport(String user_guid,int currentPage,ResponseListener<Report> responseListener);
}
