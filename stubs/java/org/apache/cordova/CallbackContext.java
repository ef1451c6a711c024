/*
 * Stand-in for Apache Cordova's CallbackContext (the Cordova framework is not served):
 * hands a plugin's answer back to the page callback that made the call.
 */
package org.apache.cordova;

public class CallbackContext {
    private final String callbackId;
    private final CordovaWebView webView;

    public CallbackContext(String callbackId, CordovaWebView webView) {
        this.callbackId = callbackId;
        this.webView = webView;
    }

    public void success(String message) {
        webView.sendPluginResult(callbackId, true, message);
    }

    public void error(String message) {
        webView.sendPluginResult(callbackId, false, message);
    }
}
