/*
 * Stand-in for Apache Cordova's CordovaPlugin (the Cordova framework is not served).
 * The host (CordovaWebView) creates the plugin, sets cordova and hands it the page's calls.
 */
package org.apache.cordova;

import org.json.JSONArray;
import org.json.JSONException;

public class CordovaPlugin {
    public CordovaInterface cordova;

    /**
     * Runs one call from the page. Returns false for an action the plugin doesn't know; the host
     * then reports "Invalid action" to the page.
     */
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {
        return false;
    }
}
