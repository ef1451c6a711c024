/*
 * Stand-in for Tencent open SDK's UiError (the QQ SDK is not served).
 */
package com.tencent.tauth;

public class UiError {
    public String errorMessage;
}
