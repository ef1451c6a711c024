/*
 * Callback interface through which a finished image load hands over its Bitmap.
 */
package com.taldario.net.gzchis.cordova.callback;

import android.graphics.Bitmap;

public interface OnImageSuccessListener {
    void onImageSuccess(Bitmap bitmap);
}
