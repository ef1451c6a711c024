/*
 * Stand-in for DCloud's ReflectUtils (the DCloud runtime is not served):
 * the running application, found through android.app.ActivityThread.
 */
package io.dcloud.common.util;

import android.content.Context;

public class ReflectUtils {
    public static Context getApplicationContext() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            return null;
        }
    }
}
