/*
 * Stand-in for Apache Cordova's CordovaWebView and its JavaScript bridge (the Cordova framework
 * is not served). It wraps a real android.webkit.WebView, reads the plugins of res/xml/config.xml
 * (<feature name="X"><param name="android-package" value="class"/></feature>), serves the page's
 * cordova.js, and runs the page's cordova.exec(success, fail, service, action, args) through exec().
 */
package org.apache.cordova;

import android.app.Activity;
import android.content.res.XmlResourceParser;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;

import java.io.ByteArrayInputStream;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;

public class CordovaWebView {
    private static final String TAG = "CordovaWebView";
    // The page half of the bridge, served for any <script src=".../cordova.js">.
    private static final String CORDOVA_JS = "var cordova = {callbacks: {}, callbackId: 0,\n"
            + " exec: function (success, fail, service, action, args) {\n"
            + "  var id = service + cordova.callbackId++;\n"
            + "  cordova.callbacks[id] = {success: success, fail: fail};\n"
            + "  _cordovaNative.exec(service, action, id, JSON.stringify(args || []));\n"
            + " },\n"
            + " callbackFromNative: function (id, ok, message) {\n"
            + "  var cb = cordova.callbacks[id];\n"
            + "  delete cordova.callbacks[id];\n"
            + "  var f = cb && (ok ? cb.success : cb.fail);\n"
            + "  if (f) f(message);\n"
            + " }};\n"
            + "document.addEventListener('DOMContentLoaded', function () {\n"
            + " document.dispatchEvent(new Event('deviceready'));\n"
            + "});\n";

    private final CordovaInterface cordova;
    private final WebView webView;
    private final Map<String, String> pluginClasses = new HashMap<String, String>();
    private final Map<String, CordovaPlugin> plugins = new HashMap<String, CordovaPlugin>();

    public CordovaWebView(CordovaInterface cordova) {
        this.cordova = cordova;
        Activity activity = cordova.getActivity();
        webView = new WebView(activity);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                if (request.getUrl().getPath() != null && request.getUrl().getPath().endsWith("/cordova.js")) {
                    return new WebResourceResponse("application/javascript", "UTF-8",
                            new ByteArrayInputStream(CORDOVA_JS.getBytes(Charset.forName("UTF-8"))));
                }
                return null;
            }
        });
        webView.addJavascriptInterface(this, "_cordovaNative");
        readConfig(activity);
    }

    private void readConfig(Activity activity) {
        int id = activity.getResources().getIdentifier("config", "xml", activity.getPackageName());
        if (id == 0) {
            return;
        }
        XmlResourceParser parser = activity.getResources().getXml(id);
        try {
            String feature = null;
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event != XmlPullParser.START_TAG) {
                    continue;
                }
                if (parser.getName().equals("feature")) {
                    feature = parser.getAttributeValue(null, "name");
                } else if (parser.getName().equals("param") && "android-package".equals(parser.getAttributeValue(null, "name"))) {
                    pluginClasses.put(feature, parser.getAttributeValue(null, "value"));
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "config.xml", e);
        } finally {
            parser.close();
        }
    }

    public WebView getView() {
        return webView;
    }

    public void loadUrl(String url) {
        webView.loadUrl(url);
    }

    /**
     * What the page's cordova.exec calls; a test calls it the same way. The call runs on the UI
     * thread: the service's plugin (made on first use) gets execute(action, args, callbackContext).
     */
    @JavascriptInterface
    public void exec(final String service, final String action, final String callbackId, final String argsJson) {
        // Each call is posted to the UI thread, so every plugin's execute runs there; Cordova
        // instead runs a plugin's execute on the JavaScript bridge's own thread, and a plugin has
        // to move UI work to the UI thread itself.
        cordova.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                CallbackContext callbackContext = new CallbackContext(callbackId, CordovaWebView.this);
                try {
                    CordovaPlugin plugin = getPlugin(service);
                    if (plugin == null) {
                        callbackContext.error("Class not found");
                    } else if (!plugin.execute(action, new JSONArray(argsJson), callbackContext)) {
                        callbackContext.error("Invalid action");
                    }
                } catch (Exception e) {
                    // A JSONException, such as from an argsJson that is not a JSON array, also
                    // lands in this catch, so the page's fail callback gets the exception's
                    // message; Cordova answers that case with its JSON error status instead.
                    Log.e(TAG, "Uncaught exception from plugin " + service, e);
                    callbackContext.error(String.valueOf(e.getMessage()));
                }
            }
        });
    }

    private CordovaPlugin getPlugin(String service) throws Exception {
        CordovaPlugin plugin = plugins.get(service);
        if (plugin == null && pluginClasses.containsKey(service)) {
            // Only cordova is set on the new plugin. Cordova also calls the plugin's initialize,
            // and it creates at start any plugin that config.xml marks onload, a param that
            // readConfig does not read.
            plugin = (CordovaPlugin) Class.forName(pluginClasses.get(service)).newInstance();
            plugin.cordova = cordova;
            plugins.put(service, plugin);
        }
        return plugin;
    }

    // Calls the page's callback for callbackId with the plugin's answer.
    void sendPluginResult(String callbackId, boolean ok, String message) {
        final String js = "cordova.callbackFromNative(" + JSONObject.quote(callbackId) + "," + ok + ","
                + JSONObject.quote(message) + ")";
        cordova.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                webView.evaluateJavascript(js, null);
            }
        });
    }
}
