// Stand-in for PictureSelector 2.x's picking screens (com.luck.picture.lib), which no registry
// serves: opens the system's gallery or camera, copies the chosen images into the app's cache,
// compresses them as asked and hands them back as LocalMedia under the caller's request code.
package com.luck.picture.lib;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.Toast;

import com.luck.picture.lib.entity.LocalMedia;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Unlike PictureSelector 2.x, whose own album grid lets the user tick images within the allowed
 * count, this stub leaves the choice to whichever app answers the system intent. As a result,
 * maxSelectNum only decides whether multiple picks are asked for and then cuts off extra results,
 * and a pick under minSelectNum is dropped after the fact and reported as a cancel. onCreate
 * either asks for the camera permission or calls launch. The answer comes back through
 * onActivityResult, which builds the list and ends the screen through finishWith, where an empty
 * list always means RESULT_CANCELED with no data. cameraFile is kept across recreation in
 * onSaveInstanceState, so a camera result that arrives after the screen was rebuilt still finds
 * its file.
 */
public class PictureSelectorActivity extends Activity {
    static final String EXTRA_CAMERA = "camera";
    static final String EXTRA_MAX = "maxSelectNum";
    static final String EXTRA_MIN = "minSelectNum";
    static final String EXTRA_COMPRESS = "compress";
    static final String EXTRA_MAX_KB = "compressMaxKB";
    static final String EXTRA_RESULT = "selectList";
    private static final int REQUEST_SYSTEM = 1;
    /** Longest side of a compressed image, in pixels. */
    private static final int MAX_SIDE = 1280;

    private boolean camera;
    private File cameraFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        camera = getIntent().getBooleanExtra(EXTRA_CAMERA, false);
        if (savedInstanceState != null) {
            // Recreated while the system screen was open: its result is still to come.
            String path = savedInstanceState.getString("cameraFile");
            cameraFile = path == null ? null : new File(path);
        } else if (camera && Build.VERSION.SDK_INT >= 23
                && checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.CAMERA}, REQUEST_SYSTEM);
        } else {
            launch();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (cameraFile != null) outState.putString("cameraFile", cameraFile.getPath());
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            launch();
        } else {
            finishWith(new ArrayList<LocalMedia>());
        }
    }

    private void launch() {
        Intent intent;
        if (camera) {
            cameraFile = newFile("IMG_");
            Uri uri = PictureFileProvider.getUriForFile(this, getPackageName() + ".picture.provider", cameraFile);
            intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, uri)
                    .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        } else {
            intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
                    .addCategory(Intent.CATEGORY_OPENABLE)
                    .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, getIntent().getIntExtra(EXTRA_MAX, 9) > 1);
        }
        try {
            startActivityForResult(intent, REQUEST_SYSTEM);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, camera ? "没有可用的相机" : "没有可用的相册", Toast.LENGTH_SHORT).show();
            finishWith(new ArrayList<LocalMedia>());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        ArrayList<LocalMedia> list = new ArrayList<>();
        if (resultCode == RESULT_OK) {
            try {
                if (camera) {
                    // A camera app that ignores EXTRA_OUTPUT hands back a small bitmap instead.
                    Object thumb = data == null || data.getExtras() == null ? null : data.getExtras().get("data");
                    if (cameraFile.length() == 0 && thumb instanceof Bitmap) {
                        write((Bitmap) thumb, 90, cameraFile);
                    }
                    if (cameraFile.length() > 0) list.add(media(cameraFile));
                } else if (data != null) {
                    List<Uri> uris = new ArrayList<>();
                    ClipData clip = data.getClipData();
                    if (clip != null) {
                        for (int i = 0; i < clip.getItemCount(); i++) uris.add(clip.getItemAt(i).getUri());
                    } else if (data.getData() != null) {
                        uris.add(data.getData());
                    }
                    int max = getIntent().getIntExtra(EXTRA_MAX, 9);
                    for (Uri uri : uris) {
                        if (list.size() >= max) break;
                        File file = newFile("IMG_");
                        copy(getContentResolver().openInputStream(uri), file);
                        list.add(media(file));
                    }
                }
            } catch (IOException | SecurityException e) {
                Toast.makeText(this, "图片读取失败", Toast.LENGTH_SHORT).show();
                list.clear();
            }
        }
        if (!list.isEmpty() && list.size() < getIntent().getIntExtra(EXTRA_MIN, 0)) {
            Toast.makeText(this, "选择的图片太少", Toast.LENGTH_SHORT).show();
            list.clear();
        }
        finishWith(list);
    }

    private void finishWith(ArrayList<LocalMedia> list) {
        if (list.isEmpty()) {
            setResult(RESULT_CANCELED);
        } else {
            setResult(RESULT_OK, new Intent().putExtra(EXTRA_RESULT, list));
        }
        finish();
    }

    private File newFile(String prefix) {
        File dir = new File(getCacheDir(), "pictures");
        dir.mkdirs();
        return new File(dir, prefix + System.nanoTime() + ".jpg");
    }

    private LocalMedia media(File file) throws IOException {
        LocalMedia media = new LocalMedia();
        media.setPath(file.getPath());
        if (getIntent().getBooleanExtra(EXTRA_COMPRESS, false)) {
            media.setCompressPath(compress(file, getIntent().getIntExtra(EXTRA_MAX_KB, 0)));
        }
        return media;
    }

    /** A JPEG copy, upright, at most MAX_SIDE on its longest side and, where maxKB is given, about maxKB in size. */
    private String compress(File src, int maxKB) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(src.getPath(), options);
        options.inSampleSize = 1;
        while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > MAX_SIDE) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(src.getPath(), options);
        if (bitmap == null) return src.getPath(); // not an image the platform can decode: sent as it is
        int degrees;
        switch (new ExifInterface(src.getPath()).getAttributeInt(ExifInterface.TAG_ORIENTATION, 0)) {
            case ExifInterface.ORIENTATION_ROTATE_90: degrees = 90; break;
            case ExifInterface.ORIENTATION_ROTATE_180: degrees = 180; break;
            case ExifInterface.ORIENTATION_ROTATE_270: degrees = 270; break;
            default: degrees = 0;
        }
        if (degrees != 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(degrees);
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        }
        int quality = 90;
        ByteArrayOutputStream bytes;
        do {
            bytes = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bytes);
            quality -= 10;
        } while (maxKB > 0 && bytes.size() > maxKB * 1024 && quality > 0);
        File out = newFile("CMP_");
        OutputStream stream = new FileOutputStream(out);
        try {
            bytes.writeTo(stream);
        } finally {
            stream.close();
        }
        return out.getPath();
    }

    private static void write(Bitmap bitmap, int quality, File file) throws IOException {
        OutputStream out = new FileOutputStream(file);
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        } finally {
            out.close();
        }
    }

    private static void copy(InputStream in, File file) throws IOException {
        if (in == null) throw new IOException("no stream");
        OutputStream out = new FileOutputStream(file);
        try {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        } finally {
            in.close();
            out.close();
        }
    }
}
