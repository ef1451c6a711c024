// Stand-in for PictureSelector 2.x's PictureConfig (com.luck.picture.lib), which no registry serves:
// the request codes the app passes to forResult and switches on.
package com.luck.picture.lib.config;

public final class PictureConfig {
    public static final int CHOOSE_REQUEST = 188;
    public static final int REQUEST_CAMERA = 909;

    private PictureConfig() {
    }
}
