/*
 * Dialog that inflates yre_layout once in its constructor and keeps the three result TextViews
 * found in it. showValues writes the systolic, diastolic and pulse strings into those views, and
 * clearValues resets each view to "- -". MessageHandler calls these methods when a result arrives
 * and when there is none.
 */
package com.example.blyrelib;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ResultDialog extends Dialog {
	//界面
	private Context context;
	private View contentView;
	
	//对话框中的文本框
	private LinearLayout resultLayout;
	private TextView sbpView, dbpView, pulseView;
	
	public ResultDialog(Context context, int styleId) {
		super(context, styleId);
		
		initView(context);
	}

	
	private void initView(Context context){
		this.context = context;
		// Inflating with a null parent means the root element's layout_ attributes are not
		// applied.
		contentView = LayoutInflater.from(context).inflate(R.layout.yre_layout, null);
		this.setContentView(contentView);
		
		
		resultLayout = (LinearLayout) contentView.findViewById(R.id.layout);
		// view1, view2 and view3 receive systolic, diastolic and pulse in that order. If an id is
		// absent from the layout, the lookup returns null and later setText calls throw.
		sbpView = (TextView) contentView.findViewById(R.id.view1);
		dbpView = (TextView) contentView.findViewById(R.id.view2);
		pulseView = (TextView) contentView.findViewById(R.id.view3);

	}
	
	/*
	 *  清空检测结果
	 */
	public void clearValues(){
		sbpView.setText("- -");
		dbpView.setText("- -");
		pulseView.setText("- -");
	}
	
	/*
	 *  显示测量结果
	 */
	public void showValues(String sbp, String dbp, String pul){
		// Strings are shown as given, and a null argument leaves that view empty.
		sbpView.setText(sbp);
		dbpView.setText(dbp);
		pulseView.setText(pul);
	}
}
