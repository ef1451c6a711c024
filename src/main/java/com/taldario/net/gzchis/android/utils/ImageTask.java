package com.taldario.net.gzchis.android.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import com.taldario.net.gzchis.cordova.callback.OnImageSuccessListener;

import java.io.InputStream;
import java.net.URL;

/**
 * Downloads the image at the url given to execute and hands it to the listener on the UI thread.
 */
public class ImageTask extends AsyncTask<String, Void, Bitmap> {
    private final OnImageSuccessListener listener;

    public ImageTask(OnImageSuccessListener listener) {
        this.listener = listener;
    }

    @Override
    protected Bitmap doInBackground(String... urls) {
        try (InputStream in = new URL(urls[0]).openStream()) {
            return BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        if (bitmap != null) {
            listener.onImageSuccess(bitmap);
        }
    }
}
