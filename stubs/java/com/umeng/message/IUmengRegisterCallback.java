/*
 * Stand-in for Umeng push's register callback (the Umeng SDK is not served):
 * PushAgent.register answers with this install's device token.
 */
package com.umeng.message;

public interface IUmengRegisterCallback {
    void onSuccess(String deviceToken);
}
