/*
 * Builds a full-width, focusable bottom menu. Its two report-type buttons send clicks to the
 * caller's listener, which tells them apart by view id. The cancel button is wired here and only
 * dismisses the popup, without reaching that listener.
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
 * Bottom menu of the report types: 体检报告 (btn_health_report) or 就医病历 (btn_medical_record).
 * The caller's listener handles the two buttons; 取消 closes the menu.
 */
public class ReportTypePopupWindow extends PopupWindow {

    public ReportTypePopupWindow(Activity context, View.OnClickListener itemsOnClick) {
        // Full screen width and content height. The true makes the popup focusable, so it takes
        // key events while shown.
        super(LayoutInflater.from(context).inflate(R.layout.popup_report_type, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        View view = getContentView();
        view.findViewById(R.id.btn_health_report).setOnClickListener(itemsOnClick);
        view.findViewById(R.id.btn_medical_record).setOnClickListener(itemsOnClick);
        view.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // A translucent black background, alpha 0xb0 out of 0xff, is drawn behind the content.
        setBackgroundDrawable(new ColorDrawable(0xb0000000));
    }
}
