// Stand-in part of PictureSelector 2.x (com.luck.picture.lib): the FileProvider through which the
// camera app writes the photo into this app's cache (res/xml/picture_file_paths.xml).
package com.luck.picture.lib;

import android.support.v4.content.FileProvider;

public class PictureFileProvider extends FileProvider {
}
