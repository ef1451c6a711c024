/*
 * Dialog button handler that checks the required report fields, builds a URL-encoded query from
 * them and queues zipFile for upload. It replaces activity.params with a new map on every click,
 * even when a check fails, so ReportRequestTask and UploadTask later read whatever this click left
 * behind. The first null among mobile, accountId, reportType, accountCode and reportId shows a
 * toast and stops. Otherwise it adds an UploadItem with status "0" and the built URL to
 * reportFiles, shows the list, clicks uploadAllText and closes the dialog.
 */
package com.elsano.hblib;

import android.app.Dialog;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;

class UploadConfirmListener implements View.OnClickListener {
    final HBActivity activity;
    final Dialog dialog;
    final int status;

    UploadConfirmListener(HBActivity activity, int status, Dialog dialog) {
        this.activity = activity;
        this.status = status;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        activity.params = new HashMap<>();
        if (activity.mobile == null) {
            Toast.makeText(activity.hostActivity, "手机号不能为空", 0).show();
        } else if (activity.accountId == null) {
            Toast.makeText(activity.hostActivity, "a_id不能为空", 0).show();
        } else if (activity.reportType == null) {
            Toast.makeText(activity.hostActivity, "t不能为空", 0).show();
        } else if (activity.accountCode == null) {
            Toast.makeText(activity.hostActivity, "a_cd不能为空", 0).show();
        } else if (activity.reportId == null) {
            Toast.makeText(activity.hostActivity, "report_id不能为空", 0).show();
        } else {
            activity.params.put("mob", activity.mobile);
            activity.params.put("aid", activity.accountId);
            activity.params.put("acd", activity.accountCode);
            activity.params.put("t", activity.reportType);
            activity.params.put("report_id", activity.reportId);
            activity.params.put("sTime", activity.startTime);
            activity.params.put("eTime", activity.endTime);
            activity.params.put("age", activity.age);
            activity.params.put("name", activity.patientName);
            activity.params.put("height", activity.height);
            activity.params.put("status", status + "");
            String url = activity.uploadUrl;
            try {
                StringBuilder bodyBuffer = new StringBuilder();
                int i = 0;
                // Pairs are joined with "&" in the map's key order, which a HashMap leaves
                // unspecified. For example, t=1 and age=30 may give "t=1&age=30" or the reverse.
                for (String key : activity.params.keySet()) {
                    if (i > 0) {
                        bodyBuffer.append("&");
                    }
                    bodyBuffer.append(String.format("%s=%s", new Object[]{key, URLEncoder.encode(activity.params.get(key), "utf-8")}));
                    i++;
                }
                // The query is appended directly to uploadUrl with no separator added. If encoding
                // fails, url stays the bare uploadUrl.
                url = url+bodyBuffer.toString();
            } catch (UnsupportedEncodingException e) {
                Log.e("URLEncoder", e.toString());
                e.printStackTrace();
            }
            String filePath = activity.zipFile.getAbsolutePath();
            Log.e("filePath", filePath);
            String fileName = activity.zipFile.getName();
            // The created time comes from the zip name without its extension, so "x.zip" passes
            // "x" to formatTime. For a name with no dot, lastIndexOf returns -1 and substring
            // throws.
            String createTime = activity.formatTime(fileName.substring(0, fileName.lastIndexOf(".")));
            UploadItem uploadItem = new UploadItem();
            uploadItem.setTime(createTime);
            uploadItem.setName(fileName);
            uploadItem.setStatus("0");
            uploadItem.setPath(filePath);
            uploadItem.setUrl(url);
            activity.reportFiles.add(uploadItem);
            activity.showFileList();
            activity.uploadAllText.performClick();
            dialog.dismiss();
        }
    }
}
