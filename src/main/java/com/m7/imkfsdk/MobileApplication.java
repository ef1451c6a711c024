/*
 * Holds one global, mutable static flag, which starts false.
 */
package com.m7.imkfsdk;

public class MobileApplication {
    public static boolean isKFSDK = false;
}
