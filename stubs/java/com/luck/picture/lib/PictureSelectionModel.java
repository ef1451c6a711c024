// Stand-in for PictureSelector 2.x's selection model (com.luck.picture.lib), which no registry
// serves: collects the options and starts PictureSelectorActivity for the caller's request code.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;

public class PictureSelectionModel {
    private final Activity activity;
    private final Intent intent;

    PictureSelectionModel(Activity activity, boolean camera) {
        this.activity = activity;
        intent = new Intent(activity, PictureSelectorActivity.class)
                .putExtra(PictureSelectorActivity.EXTRA_CAMERA, camera);
    }

    public PictureSelectionModel maxSelectNum(int max) {
        intent.putExtra(PictureSelectorActivity.EXTRA_MAX, max);
        return this;
    }

    public PictureSelectionModel minSelectNum(int min) {
        intent.putExtra(PictureSelectorActivity.EXTRA_MIN, min);
        return this;
    }

    public PictureSelectionModel compress(boolean compress) {
        intent.putExtra(PictureSelectorActivity.EXTRA_COMPRESS, compress);
        return this;
    }

    public PictureSelectionModel compressMaxKB(int kb) {
        intent.putExtra(PictureSelectorActivity.EXTRA_MAX_KB, kb);
        return this;
    }

    /** The ratio is a hint of the library's; the stand-in keeps each image's own shape and only scales it down. */
    public PictureSelectionModel compressWH(int width, int height) {
        return this;
    }

    public void forResult(int requestCode) {
        activity.startActivityForResult(intent, requestCode);
    }
}
