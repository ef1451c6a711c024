/*
 * Bottom pop-up for choosing boy or girl; both buttons go to the caller's single listener, which
 * tells them apart by view id.
 */
package com.taldario.net.gzchis.android.popwindow;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.taldario.net.gzchis.R;

/**
 * 选择性别：底部弹出的两个按钮（btn_select_sex_boy、btn_select_sex_girl），点击交给调用者的监听；点外面关闭。
 */
public class SelectSexPopupWindow extends PopupWindow {

    public SelectSexPopupWindow(Activity context, View.OnClickListener itemsOnClick) {
        super(context);
        // The layout is inflated with no parent, so its root's size params are ignored and the
        // window's width and height are set explicitly.
        View view = LayoutInflater.from(context).inflate(R.layout.popup_select_sex, null);
        view.findViewById(R.id.btn_select_sex_boy).setOnClickListener(itemsOnClick);
        view.findViewById(R.id.btn_select_sex_girl).setOnClickListener(itemsOnClick);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable so that the popup receives key events and Back dismisses it first.
        setFocusable(true);
        setOutsideTouchable(true);
        // The transparent background lets outside touches dismiss the window on older Android
        // versions without changing how it looks.
        setBackgroundDrawable(new ColorDrawable(0x00000000));
    }
}
