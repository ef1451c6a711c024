/*
 * Shows one remote picture and lets the user save it as a JPEG on external storage. onCreate reads
 * the picture address and name from the launching intent and gives the address to an ImageTask.
 * The task's listener puts the bitmap on the view and keeps it in mBitmap. The save handler checks
 * the write-storage permission and asks for it when missing. Once the permission is granted,
 * saveFileRunnable writes mBitmap on a new thread, stores a result text in mSaveMessage, and posts
 * to messageHandler, which shows that text as a toast.
 */
package com.taldario.net.gzchis.cordova.activity;

import android.Manifest;
import android.app.Activity;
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
import android.view.Menu;
import android.view.View;
import android.widget.Toast;

import com.taldario.net.gzchis.R;
import com.taldario.net.gzchis.cordova.callback.OnImageSuccessListener;
import com.taldario.net.gzchis.android.utils.ImageTask;
import com.taldario.net.gzchis.cordova.view.SickImageview;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class SickRoomImageActivity extends Activity {
    SickImageview imageView;
    /**
     * Absolute directory; saveFile appends the file name straight after it, so the trailing
     * separator is required.
     */
    private static final String ALBUM_PATH = "/sdcard/贯众云医/";
    /**
     * Request code sent with the permission request and matched again in
     * onRequestPermissionsResult.
     */
    final int MYRECRDD = 1;
    /**
     * Stays null until the ImageTask listener runs, so a save tapped before the picture arrives
     * yields the no-picture message.
     */
    private Bitmap mBitmap;
    /**
     * Written by the worker thread in saveFileRunnable and read by messageHandler when its message
     * is handled.
     */
    private String mSaveMessage;
    private String mFileName = "zp.JPEG";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sick_room_image);
        imageView = (SickImageview) this.findViewById(R.id.sick_image);
        Intent intent = getIntent();
        String pic_url = intent.getStringExtra("pic_url");
        String pic_name = intent.getStringExtra("pic_name");
        // getStringExtra returns null when the extra is absent, and string concatenation then
        // yields the name "null.jpg".
        mFileName = pic_name + ".jpg";
        ImageTask task = new ImageTask(new OnImageSuccessListener() {
            @Override
            public void onImageSuccess(Bitmap bitmap) {
                imageView.setImageBitmap(bitmap);
                mBitmap = bitmap;
            }
        });
        // The address is the only parameter; the result reaches the listener above, not this
        // method.
        task.execute(new String[]{pic_url});
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.sick_pic, menu);
        return true;
    }

    public void sick_room_savaPic(View v) {
        // The save itself never starts here directly; it waits for the permission check below.
        storagepermission();
    }


    /**
     * Writes bm as a quality-100 JPEG into ALBUM_PATH, creating only that last directory level if
     * it is missing. A compression failure is logged, the stream is still flushed and closed, and
     * an IOException is then thrown.
     */
    public void saveFile(Bitmap bm, String fileName) throws IOException {
        File dirFile = new File(ALBUM_PATH);
        if (!dirFile.exists()) {
            dirFile.mkdir();
        }
        File myCaptureFile = new File(ALBUM_PATH + fileName);
        // Rejects names that resolve outside the album directory. For example, "../a.jpg" becomes
        // /sdcard/a.jpg, which lacks the directory prefix. The added separator stops a sibling
        // directory whose name merely begins with the same text from passing.
        if (!myCaptureFile.getCanonicalPath().startsWith(dirFile.getCanonicalPath() + File.separator)) {
            throw new IOException("Invalid file name: " + fileName);
        }
        BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(myCaptureFile));
        boolean compressed = false;
        try {
            compressed = bm.compress(Bitmap.CompressFormat.JPEG, 100, bos);
        } catch (Exception e) {
            Log.e("保存图片失败原因：", "" + e);
        }
        // The stream is flushed and closed even when compression failed, so the file handle is
        // released before the IOException below is thrown.
        try {
            bos.flush();
        } finally {
            bos.close();
        }
        if (!compressed) {
            throw new IOException("Bitmap compression failed");
        }
    }


    private void storagepermission() {

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {

            // The write runs on a new thread, off the UI thread.
            new Thread(saveFileRunnable).start();

        } else {
            // The user's answer arrives in onRequestPermissionsResult, which starts the same
            // runnable on a grant.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, MYRECRDD);//自定义的code
        }
    }

    /**
     * After a normal finish or an IOException, it sets mSaveMessage and then posts one message, so
     * every such outcome gets a toast.
     */
    private Runnable saveFileRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                if (mBitmap == null) {
                    mSaveMessage = "没有图片，保存失败！";
                } else {
                    saveFile(mBitmap, mFileName);
                    mSaveMessage = "图片保存成功！" + "\n " + "请在 文件管理/贯众云医 目录下查看...";
                }
            } catch (IOException e) {
                mSaveMessage = "图片保存失败！";
                e.printStackTrace();
            }
            // The toast is shown from messageHandler rather than from this worker thread.
            messageHandler.sendMessage(messageHandler.obtainMessage());
        }
    };

    /**
     * Created together with the activity, so its messages are handled on the thread that created
     * it.
     */
    private Handler messageHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            Toast.makeText(getApplication(), mSaveMessage, Toast.LENGTH_LONG).show();
        }

    };

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case MYRECRDD:
                // An empty grantResults array matches neither branch, and nothing is shown.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    new Thread(saveFileRunnable).start();
                } else if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_DENIED) {
                    Toast.makeText(this, "图片保存失败！\n贯众云医的存储权限被关闭，请在设置里打开存储权限", Toast.LENGTH_LONG).show();
                }

        }
    }
}
