/*
 * A dialog whose whole content is the alarm_layout view, inflated in the constructor using the
 * given theme and kept in contentView.
 */
package com.elsano.hblib;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

public class AlarmDialog extends Dialog {
	private Context context;
	View contentView;

	public AlarmDialog(Context context, int theme) {
		super(context, theme);
		initLayout(context);
	}

	public void initLayout(Context c) {
		context = c;

		// A null parent means the layout's root params are not applied until setContentView
		// attaches it.
		contentView = LayoutInflater.from(context).inflate(
				R.layout.alarm_layout, null);
		this.setContentView(contentView);
	}

}
