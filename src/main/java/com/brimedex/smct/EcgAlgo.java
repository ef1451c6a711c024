/*
 * Wraps a native ECG analysis library loaded as smct_ecg: raw samples go in through addECGData or
 * addECGParam, and results come back through native getters for per-sample flags and for counts,
 * rates and scores. addECGParam is the push path: after each sample it polls the peak flag and,
 * when a peak is detected, forwards heart rate, beat, rhythm and respiration results to the
 * registered ISmctAlgoCallback as data values and numeric alarm codes. The two-argument
 * constructor initializes the native side through initNativeECGParam; the empty constructor skips
 * that step.
 */
package com.brimedex.smct;

/**
 * ECG 算法
 */

public class EcgAlgo {
    /**
     * Compared with getEcgPeakFlag after each sample; only this value lets addECGParam report
     * anything.
     */
    private final int PEAK = 0x0B;                  // 心电峰值检测成功标志
    private final char ATRIAL_PREMATURE_BEAT = 'A'; // 房性早搏
    private final char VENTRIVULAR_PREMATURE_BEAT = 'V';    // 室性早搏
    private final char LONG_STOP = 'S';             // 长停
    /**
     * TACH_ONSET, BRAD_ONSET and NORMAL_RHYTHM_ONSET are ints holding character codes, so
     * comparing them with the char from getRhyFlag promotes the char and compares the codes.
     */
    private final int TACH_ONSET = 'T';             // 心动过速
    private final int BRAD_ONSET = 'B';             // 心动过缓
    private final int NORMAL_RHYTHM_ONSET = 'N';    // 正常心律
    private final int RESP_REFRESH = 'n';           // 呼吸频率刷新标志
    private final char RESP_HIGH = 'H';             // 呼吸上限预警
    private final char RESP_LOW = 'L';              // 呼吸下限预警
    /**
     * Shares 'N' with NORMAL_RHYTHM_ONSET, but it is only compared with getRespWarnFlag, so the
     * two never meet.
     */
    private final char RESP_NORMAL = 'N';           // 正常呼吸

    /**
     * Null until setISmctAlgoCallback is called; while null, addECGParam only feeds the sample and
     * reports nothing.
     */
    private ISmctAlgoCallback mISmctAlgoCallback;   // 算法处理结果回调

    static {
        // Runs once when the class is initialized, so the native methods below are bound before
        // any instance exists.
        System.loadLibrary("smct_ecg");
    }

    public native void NativeAddECGParam(int ecg);

    public native void NativeAlgoReset();

    public native int NativeBeatNum();

    public native int NativeGetAPB();

    public native int NativeGetAvrHeartRate();

    public native int NativeGetAvrRR();

    public native int NativeGetAvrRespRate();

    public native char NativeGetBeatFlag();

    public native int NativeGetBrad();

    public native char NativeGetEcgPeakFlag();

    public native int NativeGetHealthScore(int FactorA, int FactorB);

    public native int NativeGetInsResp();

    public native int NativeGetMaxHeartRate();

    public native int NativeGetMinHeartRate();

    public native int NativeGetMissedBeats();

    public native int NativeGetPVC();

    public native char NativeGetRespFlag();

    public native char NativeGetRespWarnFlag();

    public native char NativeGetRhyFlag();

    public native int NativeGetTach();

    public native int NativeInsHeartRate();

    /**
     * 空构造
     */
    public EcgAlgo() {

    }

    /**
     * 构造
     */
    public EcgAlgo(String packageName, int channels) {
        // Passes 500 as freq, 2 as gain and channels as the algorithm type numT; a result of 0
        // means native initialization failed, and the constructor throws instead of returning the
        // object.
        int result = initAlgo(500, 2, channels, packageName);
        if (result == 0) {
            throw new IllegalArgumentException("The package name is not reasonable.");
        }
    }

    /**
     * 将硬件传来的ECG数据放入处理算法中
     * @param ecg value of ecg received from hardware
     */
    public void addECGData(int ecg){
        // Only feeds the sample; unlike addECGParam it never reads flags or notifies the callback.
        NativeAddECGParam(ecg);
    }

    /**
     * 将参数计算
     * @param ecg 心电参数
     */
    public void addECGParam(int ecg) {
        // The sample is fed first so the flags read below reflect it.
        addECGData(ecg);
        if (mISmctAlgoCallback != null) {
            // Respiration is nested inside this check too, so a respiration refresh on a sample
            // without a peak is not reported.
            if (PEAK == getEcgPeakFlag()) {    // 有心电峰值
                int heartRate = getInsHeartRate();
                // Value type 0 carries heart rate and type 1 respiration rate, both through the
                // int overload of algoData.
                mISmctAlgoCallback.algoData(0, heartRate);     // 心率
                // Each else-if branch calls getBeatFlag again rather than reusing one read; at
                // most one of alarms 31 to 33 is sent, and any other flag value sends none.
                if (ATRIAL_PREMATURE_BEAT == getBeatFlag()) {
                    mISmctAlgoCallback.algoAlarm(31); // 发出房性早搏警报
                } else if (VENTRIVULAR_PREMATURE_BEAT == getBeatFlag()) {
                    mISmctAlgoCallback.algoAlarm(32);  // 发出室性早搏警报
                } else if (LONG_STOP == getBeatFlag()) {
                    mISmctAlgoCallback.algoAlarm(33);      // 发出长停警报
                }
                // Checked independently of the beat alarms, so one peak can send two alarms, for
                // example 32 then 34 for a ventricular premature beat during tachycardia.
                if (TACH_ONSET == getRhyFlag()) {
                    mISmctAlgoCallback.algoAlarm(34);          // 心动过速
                } else if (BRAD_ONSET == getRhyFlag()) {
                    mISmctAlgoCallback.algoAlarm(35);          // 心跳过缓
                } else if (NORMAL_RHYTHM_ONSET == getRhyFlag()) {
                    mISmctAlgoCallback.algoAlarm(36); // 心律正常
                }
                // Lower-case 'n' is distinct from the upper-case 'N' codes; only then is the
                // instantaneous respiration rate sent, followed by at most one of alarms 37 to 39.
                if (RESP_REFRESH == getRespFlag()) {
                    int resp = getInsResp();
                    mISmctAlgoCallback.algoData(1, resp);      // 呼吸频率
                    if (RESP_LOW == getRespWarnFlag()) {
                        mISmctAlgoCallback.algoAlarm(37);         // 呼吸过慢
                    } else if (RESP_HIGH == getRespWarnFlag()) {
                        mISmctAlgoCallback.algoAlarm(38);        // 呼吸过快
                    } else if (RESP_NORMAL == getRespWarnFlag()) {
                        mISmctAlgoCallback.algoAlarm(39);      // 呼吸正常
                    }
                }
            }
        }
    }

    /**
     * 复位算法
     */
    public void algoReset(){
        NativeAlgoReset();
    }

    /**
     * 房性早搏数量
     * @return 房性早搏数量
     */
    public int getAPB(){
        // Like the other getters below, this returns the native value directly; nothing is cached
        // on the Java side, so each call crosses into native code.
        return NativeGetAPB();
    }

    /**
     * 近似平均心率
     * @return 近似平均心率
     */
    public int getAvrHeartRate(){
        return NativeGetAvrHeartRate();
    }

    /**
     * 平均RR间期
     * @return 平均RR间期
     */
    public int getAvrRR(){
        return NativeGetAvrRR();
    }

    /**
     * 平均呼吸率
     * @return 平均呼吸率
     */
    public int getAvrRespRate(){
        return NativeGetAvrRespRate();
    }

    /**
     * 获取心搏类型
     * @return 返回房性早搏（A）,或室性早搏（V）或长停（S）
     */
    public char getBeatFlag(){
        return NativeGetBeatFlag();
    }

    /**
     * 心搏数量
     * @return 心搏数量
     */
    public int getBeatNumber(){
        return NativeBeatNum();
    }

    /**
     * 心动过缓数量
     * @return 心动过缓数量
     */
    public int getBrad(){
        return NativeGetBrad();
    }

    /**
     * 检测峰值
     * @return 有ECG峰值时，返回峰值标志（0x0B）
     */
    public char getEcgPeakFlag(){
        // addECGParam compares this char with the int PEAK, so a peak needs the character code
        // 0x0B.
        return NativeGetEcgPeakFlag();
    }

    /**
     * 读取健康分数
     * @param factorA 加权因子
     * @param factorB 加权因子
     * @return 健康分数
     */
    public int getHealthScore(int factorA , int factorB){
        // Both weighting factors are passed through unchanged; how they combine is decided
        // natively.
        return NativeGetHealthScore(factorA, factorB);
    }

    /**
     * 心率
     * @return 瞬时心率
     */
    public int getInsHeartRate(){
        return NativeInsHeartRate();
    }


    /**
     * 瞬时呼吸率
     * @return 呼吸率
     */
    public int getInsResp(){
        return NativeGetInsResp();
    }

    /**
     * 最大心率
     * @return 最大心率
     */
    public int getMaxHeartRate(){
        return NativeGetMaxHeartRate();
    }

    /**
     * 最小心率
     * @return 最小心率
     */
    public int getMinHeartRate(){
        return NativeGetMinHeartRate();
    }

    /**
     * 丢失心律数量
     * @return 丢失心律数量
     */
    public int getMissedBeats(){
        return NativeGetMissedBeats();
    }

    /**
     * 室性早搏数量
     * @return 室性早搏数量
     */
    public int getPVC(){
        return NativeGetPVC();
    }

    /**
     * 获取呼吸率标志，有呼吸率时，返回n
     */
    public char getRespFlag(){
        return NativeGetRespFlag();
    }

    /**
     * 是否呼吸预警
     * @return 预警标志.或L（过慢），H（过快）或N（正常）
     */
    public char getRespWarnFlag(){
        return NativeGetRespWarnFlag();
    }

    /**
     * 获取心律情况
     * @return 预警标志，或T（心动过速），或B（心动过缓），或N（正常窦性心律）
     */
    public char getRhyFlag(){
        return NativeGetRhyFlag();
    }

    /**
     * 心动过速数量
     * @return 心动过速数量
     */
    public int getTach(){
        return NativeGetTach();
    }

    /**
     * 初始化
     * @param numT 算法类型
     * @return 返回是否初始化成功，0表示失败
     */
    public int initAlgo(int freq, int gain, int numT, String packageName){
        // Shared by the two-argument constructor, which treats a return of 0 as failure.
        return (initNativeECGParam(freq, gain, numT, packageName));
    }

    /**
     * 初始化算法
     * @param freq      采样频率
     * @param gain      增益值
     * @param numT      算法类型
     * @param packageName       当前包名
     * @return 0-初始化算法失败
     */
    public native int initNativeECGParam(int freq, int gain, int numT, String packageName);

    public void setISmctAlgoCallback(ISmctAlgoCallback ISmctAlgoCallback) {
        // Replaces any earlier callback; passing null stops all reporting while samples are still
        // fed.
        mISmctAlgoCallback = ISmctAlgoCallback;
    }
}
