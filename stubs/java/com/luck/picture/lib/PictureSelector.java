// Stand-in for PictureSelector 2.x (com.luck.picture.lib.PictureSelector), which no registry
// serves: picking goes through the system's gallery and camera (PictureSelectorActivity), the
// preview through PicturePreviewActivity.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public final class PictureSelector {
    private final Activity activity;

    private PictureSelector(Activity activity) {
        this.activity = activity;
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity);
    }

    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(activity, false);
    }

    public PictureSelectionModel openCamera(int mimeType) {
        return new PictureSelectionModel(activity, true);
    }

    /** The images picked, as handed back to onActivityResult; empty when there are none. */
    @SuppressWarnings("unchecked")
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        Object list = data == null ? null : data.getSerializableExtra(PictureSelectorActivity.EXTRA_RESULT);
        return list == null ? new ArrayList<LocalMedia>() : (List<LocalMedia>) list;
    }

    /** Shows the images (file paths or URLs) from position on; directory is where the library saves them, unused here. */
    public void externalPicturePreview(int position, String directory, List<LocalMedia> medias) {
        activity.startActivity(new Intent(activity, PicturePreviewActivity.class)
                .putExtra(PicturePreviewActivity.EXTRA_MEDIAS, new ArrayList<>(medias))
                .putExtra(PicturePreviewActivity.EXTRA_POSITION, position));
    }
}
