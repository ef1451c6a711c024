/*
 * Dialog that inflates bene_layout when it is built and fills its title, value and time views;
 * showResult turns a millisecond timestamp string into yyyy-MM-dd HH:mm:ss text.
 */
package com.example.blbenelib;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 显示标题、结果和时间的dialog
 */
public class BpResultDialog extends Dialog {

    private Context context;
    private View contentView;
    private TextView titleText, valueText,timeText;

    /**
     * Views are bound here, so setHeading and showResult work right after construction.
     */
    public BpResultDialog(Context context, int theme) {
        super(context, theme);
        initViews(context);
    }

    private String formatDate(String pattern, Long milliseconds) {
        // Built with only a pattern, so the default locale and time zone decide the output.
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        return format.format(new Date(milliseconds));
    }

    private void initViews(Context context) {
        this.context = context;
        contentView = LayoutInflater.from(this.context).inflate(R.layout.bene_layout,null);
        setContentView(contentView);

        titleText = (TextView) contentView.findViewById(R.id.bene_title);
        valueText = (TextView) contentView.findViewById(R.id.view1);
        timeText = (TextView) contentView.findViewById(R.id.view2);

    }

    public void setHeading(String text) {
        titleText.setText(text);
    }

    public void showResult(String title,String text,String time){
        titleText.setText(title);
        valueText.setText(text);
        // time must hold decimal milliseconds since the epoch; null or non-numeric text makes
        // Long.parseLong throw NumberFormatException.
        timeText.setText(formatDate("yyyy-MM-dd HH:mm:ss",Long.parseLong(time)));
    }

}
