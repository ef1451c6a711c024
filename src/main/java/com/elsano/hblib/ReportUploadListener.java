/*
 * On click, checks that the owner's required upload fields are set, with a toast for the first
 * null one. It then builds a query from the parameters plus this listener's status, appends it to
 * the upload URL, and queues an UploadItem with status "0" for the owner's report file. The list
 * is saved, the upload list button is clicked and the dialog is dismissed.
 */
package com.elsano.hblib;

import android.app.Dialog;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;

class ReportUploadListener implements View.OnClickListener {

	final HB owner;

	final int status;

	final Dialog dialog;

	ReportUploadListener(HB hb,int s,Dialog d) {
		owner = hb;
		status = s;
		dialog = d;
	}

	@Override
	public void onClick(View view) {

		// The map is replaced on every click, so after a failed check uploadParams is left empty.
		owner.uploadParams = new HashMap<String, String>();

		if (owner.mobile == null) {
			Toast.makeText(owner.activity, "手机号不能为空",Toast.LENGTH_SHORT).show();
		} else if (owner.aid == null) {
			Toast.makeText(owner.activity, "a_id不能为空",Toast.LENGTH_SHORT).show();
		} else if (owner.tValue == null) {
			Toast.makeText(owner.activity, "t不能为空",Toast.LENGTH_SHORT).show();
		} else if (owner.acd == null) {
			Toast.makeText(owner.activity, "a_cd不能为空",Toast.LENGTH_SHORT).show();
		} else if (owner.reportId == null) {
			Toast.makeText(owner.activity, "report_id不能为空",Toast.LENGTH_SHORT).show();
		} else {

			owner.uploadParams.put("mob", owner.mobile);
			owner.uploadParams.put("aid", owner.aid);
			owner.uploadParams.put("acd", owner.acd);
			owner.uploadParams.put("t", owner.tValue);
			owner.uploadParams.put("report_id", owner.reportId);
			owner.uploadParams.put("sTime", owner.startTime);
			owner.uploadParams.put("eTime", owner.endTime);
			owner.uploadParams.put("age", owner.age);
			owner.uploadParams.put("name", owner.name);
			owner.uploadParams.put("height", owner.height);
			owner.uploadParams.put("status","" + this.status);

			String url = owner.uploadUrl;

			try {

				// Keys follow HashMap iteration order, which is unspecified. Values are
				// URL-encoded as UTF-8; names are not. Example: mob=123&t=x.
				StringBuilder query = new StringBuilder();
				boolean first = true;

				Iterator<String> keys = owner.uploadParams.keySet().iterator();

				while(keys.hasNext()) {
					String name = keys.next();
					if (first) {
						first = false;
					} else {
						query.append("&");
					}

					String nameValue = String.format("%s=%s", name, URLEncoder.encode(owner.uploadParams.get(name), "utf-8"));
					query.append(nameValue);
				}

				// The query is appended with no separator of its own, so uploadUrl must already
				// end with one, such as '?'.
				url = url + query.toString();
			} catch (UnsupportedEncodingException uee) {
				// If encoding ever failed here, url would stay as the bare upload URL.
				Log.e("URLEncoder", uee.toString());
				uee.printStackTrace();
			}

			//获取当前文件路径
			String filepath = owner.reportFile.getAbsolutePath();
			Log.e("filePath", filepath);
			String filename = owner.reportFile.getName();
			// Drops the last extension, e.g. "abc.ecg" gives "abc". A name without a dot makes
			// substring throw.
			String filetime = filename.substring(0, filename.lastIndexOf("."));
			filetime = HB.formatName(owner,filetime);

			UploadItem nm = new UploadItem();

			nm.setTime(filetime);
			nm.setName(filename);
			nm.setStatus("0");
			nm.setPath(filepath);
			nm.setUrl(url);

			owner.uploadList.add(nm);

			owner.saveUploadList();

			owner.uploadListButton.performClick();
			dialog.dismiss();
		}
	}
}
