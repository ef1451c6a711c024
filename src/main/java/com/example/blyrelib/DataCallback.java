/*
 * Implemented by the host activity, which getIntance casts to it.
 */
package com.example.blyrelib;

public interface DataCallback {

    // 测量结果回调
    void yreresult(String sbp, String dbp, String pul, String time);

    //错误信息
    void error(String code, String msg);

}
