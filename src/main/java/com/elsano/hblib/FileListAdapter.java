/*
 * Backs a list of UploadItem rows and re-uploads one file on demand. getView picks each row's
 * labels, colours and click listener from the item's string status, and only status "0" gets a
 * RetryClickListener. That listener shows loadingDialog and runs uploadFile on a new thread.
 * uploadFile sends a multipart POST; when the JSON status is "0" it marks the item "1" in the
 * shared items list and sends message 1 to handler, and otherwise it sends message 2.
 * FileListHandler then sets loadingText, refreshes the rows and closes the dialog two seconds
 * later, so initDialog must run in the constructor before any of this.
 */
package com.elsano.hblib;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

import org.json.JSONObject;

public class FileListAdapter extends BaseAdapter {
    Activity activity;
    /**
     * Holds UploadItem objects; the reference given by the caller is kept and changed in place by
     * uploadFile and FileListHandler, so the caller's list shows the new statuses.
     */
    List items;
    TextView loadingText;
    Dialog loadingDialog;

    /**
     * successColor is used only for status "1"; every other handled status uses errorColor.
     */
    private int successColor = Color.parseColor("#5CB85C");
    private int errorColor = Color.parseColor("#D9534F");
    /**
     * Self-reference that FileListHandler reaches as adapter.adapter when it calls
     * notifyDataSetChanged.
     */
    final FileListAdapter adapter = this;
    /**
     * Built with no Looper argument, so it binds to the Looper of the thread that constructs the
     * adapter, and messages sent from the upload thread are handled there.
     */
    Handler handler = new FileListHandler(this);


    public FileListAdapter(Activity activity, List items) {
        this.activity = activity;
        this.items = items;
        // The dialog is built here so loadingText is non-null before any retry click or handler
        // message uses it.
        initDialog();
    }

    private void initDialog() {
        // The dialog's text view is kept in loadingText, so progress and result text can be
        // swapped without rebuilding the dialog.
        loadingDialog = new Dialog(activity, R.style.Dialog);
        loadingDialog.setContentView(R.layout.loading_dialog);
        Window window = loadingDialog.getWindow();
        loadingText = (TextView) window.findViewById(R.id.textView);
    }

    /**
     * Blocking upload meant for a worker thread, with 10 s connect and read timeouts; the outcome
     * is reported only through handler messages, and position must still index the same item when
     * the reply arrives.
     */
    final void uploadFile(File file, String RequestURL, int position) {
        String BOUNDARY = "****"; // 边界标识
        String CHARSET = "utf-8";
        String PREFIX = "--", LINE_END = "\r\n";
        String CONTENT_TYPE = "multipart/form-data"; // 内容类型

        HttpURLConnection conn = null;
        try {
            URL url = new URL(RequestURL);
            Log.e("RequestURL", RequestURL);
            conn = (HttpURLConnection) url
                    .openConnection();
            conn.setReadTimeout(10 * 1000); // 读取超时
            conn.setConnectTimeout(10 * 1000);// 连接时间
            conn.setDoInput(true); // 允许输入
            conn.setDoOutput(true); // 允许输出
            conn.setUseCaches(false); // 不允许使用缓存
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Charset", CHARSET);
            conn.setRequestProperty("connection", "keep-alive");
            // The boundary in this header must match the PREFIX + BOUNDARY lines written into the
            // body below.
            conn.setRequestProperty("Content-Type", CONTENT_TYPE
                    + ";boundary=" + BOUNDARY);

            // A null file skips the request and sends no message.
            if (file != null) {
                DataOutputStream dos = new DataOutputStream(
                        conn.getOutputStream()); // output to the server
                // Part header: the boundary line, Content-Disposition, Content-Type, then a blank
                // line that separates the headers from the raw file bytes.
                StringBuffer sb = new StringBuffer();
                sb.append(PREFIX); // append line0
                sb.append(BOUNDARY);
                sb.append(LINE_END);

                /**
                 * filename 为去掉后缀名的文件名
                 */
                String name = file.getName();
                // The filename sent is the name up to its last dot, e.g. rec01.tar.gz gives
                // rec01.tar; a name with no dot makes lastIndexOf return -1, substring throws, and
                // the catch sends message 2.
                int pos = name.lastIndexOf(".");
                String suffix = name.substring(0, pos);
                sb.append("Content-Disposition: form-data; name=\"file\"; filename=\"" + suffix + "\"" + LINE_END);
                sb.append("Content-Type: application/octet-stream; charset=" + CHARSET + LINE_END);
                sb.append(LINE_END); // line1 line3间隔
                // getBytes() encodes the header with the platform default charset, not with
                // CHARSET.
                dos.write(sb.toString().getBytes());

                Log.e("FileSize", file.length() + "");
                InputStream is = new FileInputStream(file);
                try {
                    // Copies in 1 KiB chunks and writes only the len bytes of each read.
                    byte[] bytes = new byte[1024];
                    int len = 0;
                    while ((len = is.read(bytes)) != -1) {
                        dos.write(bytes, 0, len);
                    }
                } finally {
                    is.close();
                }
                // Closing delimiter: CRLF after the file bytes, then PREFIX + BOUNDARY + PREFIX
                // and CRLF.
                dos.write(LINE_END.getBytes());
                byte[] end_data = (PREFIX + BOUNDARY + PREFIX + LINE_END).getBytes();
                dos.write(end_data);

                is.close();
                dos.flush();
                /**
                 * 获取响应码并读取响应的流
                 */
                int res = conn.getResponseCode();
                Log.e("FileListAdapter", "response code:" + res);
                Log.e("FileListAdapter", "request success");
                InputStream input = conn.getInputStream();
                StringBuffer sb1 = new StringBuffer();
                int ss;
                while ((ss = input.read()) != -1) {
                    sb1.append((char) ss);
                }
                input.close();
                String result = sb1.toString();
                Log.e("FileListAdapter", "result : " + result);
                // The body must be a JSON object with a status field; a body that is not JSON or
                // lacks the key throws JSONException, which the catch turns into message 2.
                JSONObject jsonObject = new JSONObject(result);
                String status = jsonObject.getString("status");
                // Only "0" counts as success; the item is set to "1" before message 1 so the
                // refresh that FileListHandler triggers draws it as uploaded, while any other
                // value leaves it unchanged.
                if (status.equals("0")) {
                    UploadItem item = (UploadItem) items.get(position);
                    item.setStatus("1");
                    items.set(position, item);
                    handler.sendEmptyMessage(1);
                } else {
                    handler.sendEmptyMessage(2);
                }
            }
        } catch (Exception e) {
            Log.e("FileListAdapter", e.toString());
            handler.sendEmptyMessage(2);
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }


    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are positions, so an id changes when items are inserted or removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // items must hold only UploadItem objects, or this cast throws.
        UploadItem item= (UploadItem) items.get(position);
        FileViewHolder holder = null;
        // A new row inflates the layout and keeps its four TextViews in a FileViewHolder tag; a
        // recycled row reuses that tag, so each status branch below must reset the text, colours
        // and listener it uses.
        if (convertView == null) {
            holder = new FileViewHolder(this);
            convertView = LayoutInflater.from(activity).inflate(R.layout.file_list_item_layout, null);
            holder.timeView = (TextView) convertView.findViewById(R.id.file_time);
            holder.nameView = (TextView) convertView.findViewById(R.id.file_name);
            holder.optionsView = (TextView) convertView.findViewById(R.id.file_options);
            holder.infoView = (TextView) convertView.findViewById(R.id.file_info);
            convertView.setTag(holder);
        } else {
            holder = (FileViewHolder) convertView.getTag();
        }
        holder.timeView.setText(item.getTime());
        holder.nameView.setText(item.getName());
        // Status "1" is final: the option reads as uploaded and its listener is cleared, so a
        // recycled row keeps no retry listener.
        if (item.getStatus().equals("1")) {
            holder.optionsView.setBackground(activity.getResources().getDrawable(R.drawable.shape_text_orange));
            holder.optionsView.setTextColor(activity.getResources().getColor(R.color.white));
            holder.optionsView.setText("已上传");
            holder.optionsView.setOnClickListener(null);
            holder.infoView.setTextColor(successColor);
            holder.infoView.setText("成功");

        } else if (item.getStatus().equals("0")) {
            holder.optionsView.setBackground(activity.getResources().getDrawable(R.drawable.shape_text_blue));
            holder.optionsView.setTextColor(activity.getResources().getColor(R.color.white));
            holder.optionsView.setText("重新上传");
            holder.optionsView.setOnClickListener(new RetryClickListener(this, position));
            holder.infoView.setTextColor(errorColor);
            holder.infoView.setText("网络异常");

        } else if (item.getStatus().equals("2")) {
            holder.optionsView.setBackground(activity.getResources().getDrawable(R.drawable.shape_text_orange));
            holder.optionsView.setTextColor(activity.getResources().getColor(R.color.white));
            holder.optionsView.setText("放弃");
            holder.optionsView.setOnClickListener(null);
            holder.infoView.setTextColor(errorColor);
            holder.infoView.setText("放弃");
        } else if (item.getStatus().equals("3")) {
            holder.optionsView.setBackground(activity.getResources().getDrawable(R.drawable.shape_text_blue));
            holder.optionsView.setTextColor(activity.getResources().getColor(R.color.white));
            holder.optionsView.setText("失败");
            holder.optionsView.setOnClickListener(null);
            holder.infoView.setTextColor(errorColor);
            holder.infoView.setText("用户信息不存在");

        }else if (item.getStatus().equals("4")) {
            holder.optionsView.setBackground(activity.getResources().getDrawable(R.drawable.shape_text_blue));
            holder.optionsView.setTextColor(activity.getResources().getColor(R.color.white));
            holder.optionsView.setText("失败");
            holder.optionsView.setOnClickListener(null);
            holder.infoView.setTextColor(errorColor);
            holder.infoView.setText("余额不足");
        }
        // A status other than "0" to "4" leaves a recycled row's earlier labels, colours and
        // listener in place.
        return convertView;
    }


}
