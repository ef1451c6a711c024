/*
 * Keeps one EcgAlgo for the whole process so any part of the app can feed ECG samples and read
 * results. getInstance builds it from the first Context it receives, initializing the algorithm
 * with this application's package name; the other methods forward straight to that EcgAlgo.
 * Results pushed during addEcgData go to whichever callback was last set.
 */
package com.brimedex.smct;

import android.app.ActivityManager;
import android.content.Context;
import android.support.annotation.NonNull;

import java.util.List;

/**
 * 共享类
 * 单例
 */

public class SmctShare {
    protected static SmctShare instance;
    protected int mRefreshHr_freq = 0;
    protected EcgAlgo mSmctAlgo;
    protected Context mContext;
    protected boolean isTransmit;       // 是否在传输数据

    public SmctShare() {
    }

    public SmctShare(Context context) {
        mContext = context;
        // The 5 is passed as channels, which EcgAlgo uses as the algorithm type; if native
        // initialization fails, its IllegalArgumentException propagates out of here.
        mSmctAlgo = new EcgAlgo(getPackName(), 5);
        isTransmit = false; // 默认没有在传输数据
    }

    /**
     * Synchronized so concurrent first calls build only one instance; the context is used only by
     * the creating call. If construction throws, instance stays null and the next call retries.
     */
    public static synchronized SmctShare getInstance(Context context) {
        if (instance == null) {
            instance = new SmctShare(context);
        }
        return instance;
    }

    /**
     * 获取当前应用程序的包名
     * @return 当前包名
     */
    private String getPackName() {
        String packName = null;
        ActivityManager activityManager = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
        // Only the top task is requested; native initialization receives this application's own
        // package name from the Context.
        List<ActivityManager.RunningTaskInfo> runningTaskInfos = activityManager.getRunningTasks(1);
        packName = mContext.getPackageName();
        return packName;
    }

    /**
     * 将ecg数据添加入算法中
     * @param ecg 心电数据
     */
    public void addEcgData(int ecg) {
        // Uses addECGParam, so callback data and alarms run synchronously on the calling thread.
        mSmctAlgo.addECGParam(ecg);
    }

    /**
     * 算法复位
     */
    public void algoReset() {
        mSmctAlgo.algoReset();
    }

    /**
     * 获取房性早搏数量
     */
    public int getAPB() {
        return mSmctAlgo.getAPB();
    }

    /**
     * 获取平均心率
     */
    public int getAvrHeartRate() {
        return mSmctAlgo.getAvrHeartRate();
    }

    /**
     * 获取平均RR间期
     */
    public int getAvrRR() {
        return mSmctAlgo.getAvrRR();
    }

    /**
     * 获取平均呼吸率
     */
    public int getAvrRespRate() {
        return mSmctAlgo.getAvrRespRate();
    }

    /**
     * 获取心搏数量
     */
    public int getBeatNumber() {
        return mSmctAlgo.getBeatNumber();
    }

    /**
     * 获取心跳缓律次数
     * @return 心率缓律数量
     */
    public int getBrad() {
        return mSmctAlgo.getBrad();
    }

    /**
     * 获取健康分
     * @return 健康分数
     */
    public int getHealthScore(int a , int b) {
        return mSmctAlgo.getHealthScore(a, b);
    }

    /**
     * 获取最大心率
     * @return 最大心率
     */
    public int getMaxHeartRate() {
        return mSmctAlgo.getMaxHeartRate();
    }

    /**
     * 获取最小心率
     * @return 最小心率
     */
    public int getMinHeartRate() {
        return mSmctAlgo.getMinHeartRate();

    }

    /**
     * 获取丢失心律数量
     * @return 丢失心律数量
     */
    public int getMissedBeats() {
        return mSmctAlgo.getMissedBeats();
    }

    /**
     * 获取室性早搏数量
     * @return 室性早搏数量
     */
    public int getPVC() {
        return mSmctAlgo.getPVC();
    }

    /**
     * 获取心动过速心律数量
     * @return 心率过速数量
     */
    public int getTach() {
        return mSmctAlgo.getTach();
    }

    /**
     * 设置算法回调
     */
    public void setSmctAlgoCallback(@NonNull ISmctAlgoCallback callback) {
        // With the no-argument constructor mSmctAlgo is null, and the callback is silently
        // dropped.
        if (mSmctAlgo != null) {
            mSmctAlgo.setISmctAlgoCallback(callback);
        }
    }
}
