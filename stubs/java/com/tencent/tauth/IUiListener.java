/*
 * Stand-in for Tencent open SDK's IUiListener (the QQ SDK is not served): a sign-in's answer.
 */
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
