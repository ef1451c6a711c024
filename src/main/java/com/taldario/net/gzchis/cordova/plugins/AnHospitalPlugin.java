/*
 * Cordova plugin whose execute shows a short toast for every action and then returns whatever the
 * base CordovaPlugin.execute returns for it.
 */
package com.taldario.net.gzchis.cordova.plugins;

import android.widget.Toast;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONException;

public class AnHospitalPlugin extends CordovaPlugin {
    @Override
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {
        Toast.makeText(cordova.getActivity(),"ss",Toast.LENGTH_SHORT).show();
        return super.execute(action, args, callbackContext);
    }
}
