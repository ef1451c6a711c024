/*
 * Shows a custom alert dialog with up to two buttons through one shared instance configured by
 * chained setters. A caller gets the instance, sets the activity, texts, button count,
 * cancelability and cancel listener, then calls build with one click listener that serves both
 * buttons. build inflates the layout into a reused AlertDialog, shows it, sizes it to five sixths
 * of the screen width and fills in the views. Settings stay on the shared instance until
 * setDialogNull drops it, which a cancel also triggers; dismiss closes the dialog but keeps the
 * settings.
 */
package com.taldario.net.gzchis.android.custom;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.taldario.net.gzchis.R;

/**
 * @Description:建造者模式
 */
@SuppressLint("WrongConstant")
public class MyAlertDialog {
    private Activity activity;
    private AlertDialog alertDialog;
    /**
     * Shared instance; setDialogNull sets it to null, so the next getInstace starts again with
     * default settings.
     */
    private static MyAlertDialog myAlertDialog;
    private boolean cancelable = true;
    private DialogInterface.OnCancelListener onCancelListener = null;
    // 按钮个数
    private int btnNum;
    /**
     * Button views are replaced on every build, because each build inflates a new layout.
     */
    private TextView btnEnsure;
    private TextView btnCancel;
    private String cancelText;//按钮文字
    private String ensureText;//按钮文字
    private String title;//标题文字
    private String msg;//消息文字


    /**
     * Private, so getInstace is the only way to obtain an instance.
     */
    private MyAlertDialog() {
    }

    /**
     * The lock is taken only while no instance exists; later calls return the stored one directly.
     */
    public static MyAlertDialog getInstace() {
        if (myAlertDialog == null) {
            synchronized (MyAlertDialog.class) {
                if (myAlertDialog == null) {
                    myAlertDialog = new MyAlertDialog();
                }
            }
        }
        return myAlertDialog;
    }

    // 释放
    public void setDialogNull() {
        if (alertDialog != null) {
            synchronized (MyAlertDialog.class) {
                if (alertDialog != null) {
                    // The OnCancelListener installed in build is removed first, so the caller's
                    // cancel listener does not run on this path.
                    alertDialog.setOnCancelListener(null);
                    alertDialog.dismiss();
                    alertDialog.cancel();
                    alertDialog = null;
                    // Callers still holding the old reference keep a working object, but
                    // getInstace now hands out a fresh one with default settings.
                    myAlertDialog = null;
                }
            }
        }
    }


    /**
     * Without an activity, build does nothing at all.
     */
    public MyAlertDialog setContext(Activity activity) {
        this.activity = activity;
        return this;
    }

    /**
     * Values stay on the shared instance after a build, so a later caller that skips a setter
     * reuses the earlier value unless setDialogNull has reset the instance.
     */
    public MyAlertDialog setTitle(String title) {
        this.title = title;
        return this;
    }


    public MyAlertDialog setMsg(String msg) {
        this.msg = msg;
        return this;
    }

    public MyAlertDialog setEnsureText(String ensureText) {
        this.ensureText = ensureText;
        return this;
    }

    public MyAlertDialog setCancelText(String cancelText) {
        this.cancelText = cancelText;
        return this;
    }

    /**
     * Only the value 1 changes anything, because it hides the cancel button; the default 0 or any
     * other value keeps both buttons.
     */
    public MyAlertDialog setBtnNum(int number) {
        this.btnNum = number;
        return this;
    }

    public MyAlertDialog setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public MyAlertDialog setCancelListener(DialogInterface.OnCancelListener cancelListener) {
        this.onCancelListener = cancelListener;
        return this;
    }

    /**
     * Keeps the shared instance and its settings; the next build makes a new dialog. Needs an
     * earlier build with a non-null activity; otherwise alertDialog is null.
     */
    public void dismiss() {
        alertDialog.dismiss();
        alertDialog = null;
    }


    /**
     * Both buttons get the same listener, and neither one closes the dialog, so the listener must
     * tell them apart by the clicked view and close the dialog with dismiss or setDialogNull.
     */
    public void build(View.OnClickListener onClickListener) {
        if (activity != null) {
            if (alertDialog == null) {
                // Reused while not null, so a second build before dismiss puts a new layout into
                // the same dialog.
                alertDialog = new AlertDialog.Builder(activity).create();
            }
            LayoutInflater inflater = activity.getLayoutInflater();
            View layout = inflater.inflate(R.layout.my_alert_dialog, null);
            alertDialog.setView(layout, 0, 0, 0, 0);
            // The window size is changed after show, using the window of the dialog that is
            // already showing.
            alertDialog.show();

            // 修改宽度
            Display display = activity.getWindowManager().getDefaultDisplay();
            int dialogWidth = display.getWidth();
            // Removes one sixth, rounded down. For example, 1080 gives 1080 - 180 = 900, and 1000
            // gives 1000 - 166 = 834.
            dialogWidth = dialogWidth - dialogWidth / 6;
            WindowManager.LayoutParams params = alertDialog.getWindow().getAttributes();
            params.width = dialogWidth;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            params.gravity = Gravity.CENTER;
            alertDialog.getWindow().setAttributes(params);

            //获取控件
            btnEnsure = (TextView) layout.findViewById(R.id.ensure);
            btnCancel = (TextView) layout.findViewById(R.id.cancel);
            TextView titleTV = (TextView) layout.findViewById(R.id.title);
            TextView message = (TextView) layout.findViewById(R.id.message);

            //设置按钮监听事件
            btnEnsure.setOnClickListener(onClickListener);
            btnCancel.setOnClickListener(onClickListener);

            // An empty or null title leaves the title view with whatever visibility the layout
            // gives it.
            if (!TextUtils.isEmpty(this.title)) {
                titleTV.setText(title);
                titleTV.setVisibility(View.VISIBLE);
            }
            if (this.btnNum == 1) {
                btnCancel.setVisibility(View.GONE);
            }
            // Empty texts keep the button labels defined in the layout.
            if (!TextUtils.isEmpty(cancelText)) {
                btnCancel.setText(cancelText);
            }
            if (!TextUtils.isEmpty(ensureText)) {
                btnEnsure.setText(ensureText);
            }
            // Set on every build, so a message left over from an earlier caller appears unless it
            // is replaced.
            message.setText(msg);

            // When this is false the back key no longer cancels. The listener below then runs only
            // on a call to cancel() in code.
            if (cancelable) {
                alertDialog.setCancelable(true);
            } else {
                alertDialog.setCancelable(false);
            }
            //手机返回按键监听
            alertDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialogInterface) {
                    // 调用外部设置的取消监听
                    if (onCancelListener != null) {
                        onCancelListener.onCancel(dialogInterface);
                    }
                    // Releases through this instance. If it was already released, its dialog is
                    // null and the release does nothing, leaving any newer instance untouched.
                    MyAlertDialog.this.setDialogNull();
                }
            });
        }

    }


}
