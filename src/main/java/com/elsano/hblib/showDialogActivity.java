/*
 * Shows a screen for one archived recording, whose archive path arrives in the filepath extra;
 * onCreate wires the views and starts LoadEcgRunnable on a new thread. loadEcgArchive unzips the
 * archive next to itself, reads raw_data.ecg from the folder named after the archive into buffer
 * through appendBuffer, and passes that folder to FileUtil.deleteDir on every exit. buffer is
 * shared state that loading grows and onDestroy resets to empty; the seek bar, the close and clean
 * views and the handler are given to helper classes that take this activity.
 */
package com.elsano.hblib;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.SeekBar;
import android.widget.TextView;

import com.elsano.storage.FileUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class showDialogActivity extends Activity {
    Dialog dialog;
    TextView timeView;
    private TextView closeView;
    private TextView cleanView;
    HBDialogView collectView;
    SeekBar seekBar;
    String filePath;
    /**
     * Starts empty and only grows: each appendBuffer call replaces it with a larger copy, and
     * loading again without a reset appends to the old contents.
     */
    byte[] buffer = new byte[0];

    Handler handler = new ShowDialogHandler(this);

    /**
     * 解压zip到指定的路径
     *
     * @param zipfilePath 文件压缩包
     * @throws IOException
     */
    public void unzip(String zipfilePath, String Path) throws IOException {
        // Path must end with a separator, because entry names are joined to it by plain
        // concatenation, as loadEcgArchive does with its trailing slash.
        ZipFile zipFile = new ZipFile(new File(zipfilePath));
        try {
        String strPath;
        // 目标目录的规范路径，用于拒绝解压到目录之外的条目
        String destPath = new File(Path).getCanonicalPath() + File.separator;
        Enumeration<?> e = zipFile.entries();
        while (e.hasMoreElements()) {
            ZipEntry zipEnt = (ZipEntry) e.nextElement();
            // Directory entries are skipped; folders are created from each file's parent instead.
            if (zipEnt.isDirectory()) {
                continue;
            } else {

                InputStream is = zipFile.getInputStream(zipEnt);
                try {
                //文件路径
                strPath = Path + zipEnt.getName();
                File file = new File(strPath);
                // An entry that resolves outside destPath, e.g. ../x, is skipped, and the finally
                // below still closes its stream.
                if (!file.getCanonicalPath().startsWith(destPath)) {
                    continue;
                }
                //获得文件的父目录
                File parent = file.getParentFile();
                //建立父目录
                parent.mkdirs();
                System.out.println(zipEnt.getName() + "---" + zipEnt.getSize());

                OutputStream os = new FileOutputStream(Path + zipEnt.getName());
                try {
                byte[] b = new byte[1024];
                // Copies in 1 KiB chunks; FileOutputStream truncates any file already at the
                // target.
                for (int c = 0; (c = is.read(b)) != -1; ) {
                    os.write(b, 0, c);
                }
                } finally {
                    os.close();
                }
                } finally {
                    is.close();
                }
            }
        }
        } finally {
            // The archive is closed whether extraction finishes or throws.
            zipFile.close();
        }
    }

    public void appendBuffer(byte[] bytes, int length) {
        // Allocates the old length plus length and copies both parts, e.g. a 3-byte buffer plus 2
        // new bytes gives a 5-byte array; only the first length bytes are taken, so a short read
        // appends just what was read.
        byte[] newBuffer = new byte[buffer.length + length];
        System.arraycopy(buffer, 0, newBuffer, 0, buffer.length);
        System.arraycopy(bytes, 0, newBuffer, buffer.length, length);
        buffer = newBuffer;
    }

    public boolean loadEcgArchive(String filePath) {

        try {


            // Extracts into the archive's own folder; for dir/rec01.zip, the folder dir/rec01 is
            // then searched for raw_data.ecg.
            unzip(filePath, new File(filePath).getParentFile().getAbsolutePath() + "/");
            File file = new File(filePath.substring(0, filePath.lastIndexOf(".")));
            if (file != null && file.isDirectory()) {
                File[] files = file.listFiles();
                for (int i = 0; i < files.length; i++) {
                    if (files[i].getName().equals("raw_data.ecg")) {
                        InputStream inputStream = new FileInputStream(files[i]);
                        Log.e(">>>>>>>>>>>>", files[i].length() + "");
                        // Reads in 2 MiB chunks, each appended to buffer.
                        byte[] input = new byte[2 * 1024 * 1024];
                        int length = 0;
                        while ((length = inputStream.read(input)) != -1) {
                            appendBuffer(input, length);
                        }
                        inputStream.close();

                        // Returning true still runs the finally, so the cleanup happens after the
                        // data is in buffer.
                        return true;
                    }

                }

            }


        } catch (IOException e) {
            // Only IOException is caught, and the method then returns false.
            Log.e("readZipFile", e.toString());
        } finally {

            // Runs on every exit from the try, whether or not the data was found.
            FileUtil.deleteDir(new File(filePath.substring(0, filePath.lastIndexOf("."))));
        }

        return false;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getStringExtra gives null when the extra is missing.
        filePath = getIntent().getStringExtra("filepath");

        setContentView(R.layout.hb_dialog_layout);
        dialog = new AlertDialog.Builder(showDialogActivity.this).create();
        // show() comes before setContentView, so the custom layout replaces the content
        // AlertDialog builds on first show.
        dialog.show();
        dialog.setContentView(R.layout.dialog_hint);
        // Neither an outside touch nor the back key closes this dialog.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);


        closeView = (TextView) findViewById(R.id.close);
        cleanView = (TextView) findViewById(R.id.clean);
        collectView = (HBDialogView) findViewById(R.id.collectview);
        timeView = (TextView) findViewById(R.id.time);
        seekBar = (SeekBar) findViewById(R.id.seekbar);
        // Seek positions run from 0 to 100.
        seekBar.setMax(100);
        seekBar.setOnSeekBarChangeListener(new SeekBarListener(this));
        closeView.setOnClickListener(new CloseClickListener(this));
        cleanView.setOnClickListener(new CleanClickListener(this));
        // LoadEcgRunnable runs off the UI thread with a reference to this activity.
        new Thread(new LoadEcgRunnable(this)).start();

    }

    @Override
    protected void onDestroy() {

        // Swaps in an empty layout and drops buffer and view references before the superclass
        // teardown; code still holding this activity sees null fields and an empty buffer
        // afterwards.
        setContentView(R.layout.null_layout);
        buffer = new byte[0];
        collectView = null;
        dialog = null;
        seekBar = null;
        handler = null;
        closeView = null;
        cleanView = null;
        timeView = null;
        System.gc();
        super.onDestroy();
    }
}
