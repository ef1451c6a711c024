/*
 * Cordova plugin that opens SickRoomImageActivity for the action "patchatwe_pic". It passes along
 * the picture address and name read from the first argument object. Any other action returns
 * false, which Cordova treats as an unknown action.
 */
package com.taldario.net.gzchis.cordova.plugins;

import android.content.Intent;

import com.taldario.net.gzchis.cordova.activity.SickRoomImageActivity;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GZImagePlugin extends CordovaPlugin {
    CallbackContext callbackContext_image;

    @Override
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {
        boolean result = false;
        try {
            if (action.equals("patchatwe_pic")) {

                callbackContext_image = callbackContext;
                // Takes the first array element as an object; a missing or non-object element
                // throws and is reported by the catch below.
                JSONObject jsonObject = args.getJSONObject(0);
                // The incoming keys are capitalised, Pic_url and Pic_name, while the extras use
                // the lowercase names that SickRoomImageActivity reads.
                String pic_url = jsonObject.getString("Pic_url");
                String pic_name = jsonObject.getString("Pic_name");
                Intent intent = new Intent(cordova.getActivity(), SickRoomImageActivity.class);
                intent.putExtra("pic_url", pic_url);
                intent.putExtra("pic_name", pic_name);
                cordova.getActivity().startActivity(intent);
                result = true;
            }
        } catch (Exception e) {
            callbackContext.error(e.toString());
            result = true;
        }
        // True once the activity is started. A missing key or other exception is caught above and
        // reported through the callback's error.
        return result;
    }
}
