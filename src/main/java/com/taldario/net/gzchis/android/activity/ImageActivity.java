/*
 * Shows one image full screen in a ZoomImageView and lets the user save it. With the "type" extra
 * "MyConsultRoom" it shows a passed bitmap or loads "imgurl" through ImageTask. With "TuWenChat"
 * it loads "imgFile" with Glide, and once the image is shown a background thread fetches a
 * screen-sized bitmap into mBitmap. The download button checks the storage permission, then
 * saveFileRunnable writes mBitmap as a JPEG on a worker thread, sets mSaveMessage and sends a
 * message so messageHandler can show it as a toast on the main thread. mBitmap is assigned only on
 * the TuWenChat path.
 */
package com.taldario.net.gzchis.android.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.taldario.net.gzchis.R;
import com.taldario.net.gzchis.cordova.callback.OnImageSuccessListener;
import com.taldario.net.gzchis.android.custom.ZoomImageView;
import com.taldario.net.gzchis.android.utils.ImageTask;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.ExecutionException;

@SuppressLint("WrongConstant")
public class ImageActivity extends ActivityBaseCompat {
    ZoomImageView imageView;
    private String mSaveMessage;
    String type;
    Bitmap bitmap;
    String url;
    private Bitmap mBitmap;
    private ImageView down;
    private ImageView down_loading;
    /**
     * Fixed folder under /sdcard; saveFile creates it when missing.
     */
    private static final String ALBUM_PATH = "/sdcard/" + "贯众云医" + "/";

    private Handler messageHandler;
    /**
     * Request code for the storage permission, matched as case 1 in onRequestPermissionsResult.
     */
    final int MYRECRDD = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image);

        imageView = (ZoomImageView) findViewById(R.id.imageActivity_img);
        down = (ImageView) findViewById(R.id.image_down);
        down_loading = (ImageView) findViewById(R.id.image_down_loading);
        imageView.setDrawingCacheEnabled(true);

        final Intent intent = getIntent();
        type = intent.getStringExtra("type");
        // The "type" extra is required: calling equals on a missing (null) extra throws.
        if (type.equals("MyConsultRoom")) {
            bitmap = intent.getParcelableExtra("bitmap");
            url = intent.getStringExtra("imgurl");

            // A passed bitmap wins over a url; with neither, the view stays empty.
            if (bitmap != null) {
                imageView.setImageBitmap(bitmap);
            } else if (url != null) {//有图片地址则设置
                ImageTask imageTask = new ImageTask(new OnImageSuccessListener() {
                    @Override
                    public void onImageSuccess(Bitmap bitmap) {
                        imageView.setImageBitmap(bitmap);
                    }
                });
                imageTask.execute(url);
            }
        } else if (type.equals("TuWenChat")) {
            Glide.with(ImageActivity.this).load(intent.getStringExtra("imgFile")).crossFade().into(new GlideDrawableImageViewTarget(imageView) {
                @Override
                public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> animation) {
                    // The loading icon is swapped for the download button only once Glide has
                    // delivered the image.
                    down_loading.setVisibility(View.GONE);
                    down.setVisibility(View.VISIBLE);
                    // Glide's future get() blocks until the bitmap is ready, so it must run off
                    // the main thread. If it fails, mBitmap stays null.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                mBitmap = Glide.with(ImageActivity.this).load(intent.getStringExtra("imgFile")).asBitmap().centerCrop().into(ImageActivity.this.getResources().getDisplayMetrics().widthPixels, ImageActivity.this.getResources().getDisplayMetrics().heightPixels).get();
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            } catch (ExecutionException e) {
                                e.printStackTrace();
                            }
                        }
                    }).start();
                    // The super call is what actually puts the drawable into the view.
                    super.onResourceReady(resource, animation);
                }
            });
        }
        findViewById(R.id.image_down).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                storagepermission();
            }
        });
    }

    private String setmFileName() {
        // The name is the current local time in this pattern plus ".JPEG". Two saves in the same
        // second get the same name, and the second overwrites the first.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
        Date curDate = new Date(System.currentTimeMillis());//获取当前时间
        return formatter.format(curDate) + ".JPEG";
    }

    /**
     * 保存方法
     */
    public void saveFile(Bitmap bm, String fileName) throws IOException {
        File dirFile = new File(ALBUM_PATH);
        if (!dirFile.exists()) {
            dirFile.mkdir();
        }
        File myCaptureFile = new File(ALBUM_PATH + fileName);
        BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(myCaptureFile));
        try {
            // Quality 100. A false return is turned into an IOException, every failure is logged
            // and rethrown as IOException, and finally closes the stream in all cases.
            if (!bm.compress(Bitmap.CompressFormat.JPEG, 100, bos)) {
                throw new IOException("compress returned false");
            }
            bos.flush();
        } catch (Exception e) {
            Log.e("保存图片失败原因：", e + "");
            throw new IOException(e);
        } finally {
            bos.close();
        }
    }

    private Runnable saveFileRunnable = new Runnable() {

        @Override
        public void run() {
            try {
                // mBitmap is null while the background fetch is still running, after it failed, or
                // when the type was not TuWenChat.
                if(mBitmap==null){
                    mSaveMessage = "保存太快，请稍后重新保存！";
                }else {
                    saveFile(mBitmap, setmFileName());
                    mSaveMessage = "图片保存成功！\n 请在 文件管理/贯众云医 目录下查看...";
                }
            } catch (IOException e) {
                mSaveMessage = "图片保存失败！";
                e.printStackTrace();
            }
            // Sent whatever the outcome, so the toast always reports the message just set.
            messageHandler.sendMessage(messageHandler.obtainMessage());
        }

    };

    private void storagepermission() {
        // When the permission is missing, the save starts from onRequestPermissionsResult instead,
        // once it is granted.
        if (ContextCompat.checkSelfPermission(ImageActivity.this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(ImageActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, MYRECRDD);
        } else {
            new Thread(saveFileRunnable).start();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case 1:
                // An empty grantResults (an interrupted request) does nothing.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    new Thread(saveFileRunnable).start();

                } else if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_DENIED) {
                    Toast.makeText(ImageActivity.this, "图片保存失败！\n贯众云医的存储权限被关闭，请在设置里打开存储权限", Toast.LENGTH_LONG).show();
                }
                break;
            default:
                break;
        }
    }

    {
        // The instance initializer runs during construction on the main thread, so the toast is
        // shown there; it uses the application context.
        messageHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                Toast.makeText(getApplication(), mSaveMessage, Toast.LENGTH_LONG).show();
            }
        };
    }

}
