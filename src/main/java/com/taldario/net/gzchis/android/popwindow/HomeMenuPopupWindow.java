/*
 * Builds a focusable drop-down whose two entries send every click to the one listener the caller
 * passes. The caller tells the entries apart by view id and shows the window itself.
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
 * Drop-down menu of the home page: weather (text_weather) and customer service
 * (text_custom_service), both handled by the caller's listener.
 */
public class HomeMenuPopupWindow extends PopupWindow {

    public HomeMenuPopupWindow(Activity context, View.OnClickListener itemsOnClick) {
        // Inflated without a parent and sized to its content. The true makes the popup focusable,
        // so it takes key events such as back while shown.
        super(LayoutInflater.from(context).inflate(R.layout.popup_home_menu, null),
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        View view = getContentView();
        view.findViewById(R.id.text_weather).setOnClickListener(itemsOnClick);
        view.findViewById(R.id.text_custom_service).setOnClickListener(itemsOnClick);
        // An opaque white background (ARGB 0xffffffff) is drawn behind the content.
        setBackgroundDrawable(new ColorDrawable(0xffffffff));
    }
}
