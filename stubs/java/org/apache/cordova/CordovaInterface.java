/*
 * Stand-in for Apache Cordova's CordovaInterface (the Cordova framework is not served):
 * what a plugin may ask of its host.
 */
package org.apache.cordova;

import android.app.Activity;

public interface CordovaInterface {
    Activity getActivity();
}
