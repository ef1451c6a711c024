/*
 * Bottom pop-up offering to take a photo or pick one from the gallery. Both buttons report to the
 * single listener the caller passes, and that listener tells them apart by view id. A touch
 * outside the window closes it.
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
 * 拍照或从相册选择图片：底部弹出的两个按钮（btn_take_photo、btn_pick_photo），点击交给调用者的监听；点外面关闭。
 */
public class SelectPicPopupWindow extends PopupWindow {

    public SelectPicPopupWindow(Activity context, View.OnClickListener itemsOnClick) {
        super(context);
        // The layout is inflated without a parent, so its root layout params are not applied; the
        // window size is set below instead.
        View view = LayoutInflater.from(context).inflate(R.layout.popup_select_pic, null);
        view.findViewById(R.id.btn_take_photo).setOnClickListener(itemsOnClick);
        view.findViewById(R.id.btn_pick_photo).setOnClickListener(itemsOnClick);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        // PopupWindow needs some background for outside touches to dismiss it on older Android
        // versions; a fully transparent one keeps the layout's own look.
        setBackgroundDrawable(new ColorDrawable(0x00000000));
    }
}
