/*
 * Stand-in for Apache Cordova's CordovaActivity (the Cordova framework is not served).
 * A plain host: loadUrl shows the page in a CordovaWebView (a real android.webkit.WebView),
 * through which the page's cordova.exec reaches the plugins that res/xml/config.xml names.
 */
package org.apache.cordova;

import android.app.Activity;

public class CordovaActivity extends Activity implements CordovaInterface {
    protected CordovaWebView appView;

    @Override
    public Activity getActivity() {
        return this;
    }

    public void loadUrl(String url) {
        if (appView == null) {
            appView = new CordovaWebView(this);
            setContentView(appView.getView());
        }
        appView.loadUrl(url);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (appView != null) {
            appView.getView().destroy();
        }
    }
}
