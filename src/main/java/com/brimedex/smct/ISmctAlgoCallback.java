package com.brimedex.smct;

/**
 * 算法回调接口
 */

public interface ISmctAlgoCallback {

    /**
     * 算法处理后的整数值回调
     */
    void algoData(int iValueType,int iValue);

    /**
     * 算法处理后的浮点数值回调
     */
    void algoData(int iValueType,double fValue);

    /**
     * 算法处理后的警报信息回调
     */
    void algoAlarm(int iAlarmCode);
}
