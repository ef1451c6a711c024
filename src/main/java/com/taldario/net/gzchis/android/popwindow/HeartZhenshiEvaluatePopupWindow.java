package com.taldario.net.gzchis.android.popwindow;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.Toast;

import com.taldario.net.gzchis.R;
import com.taldario.net.gzchis.android.utils.MyOkHttpHelp;
import com.taldario.net.gzchis.android.utils.MySharedPreferencesUtils;
import com.taldario.net.gzchis.android.utils.MyUmengHelp;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Rates the consultation from inside the chat: stars and text are added to the chat's saveMap
 * (the fields of insertEvaluateMessage) and posted. As on HeartZhenshiEvaluateActivity, no star
 * is refused and fewer than five stars need text. Closing it brings the chat back to full
 * brightness.
 */
public class HeartZhenshiEvaluatePopupWindow extends PopupWindow {

    public HeartZhenshiEvaluatePopupWindow(final Activity activity, final Map<String, String> saveMap, final Handler handler) {
        super(LayoutInflater.from(activity).inflate(R.layout.popupwindow_heart_zhenshi_evaluate, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        final RatingBar ratingBar = (RatingBar) getContentView().findViewById(R.id.heart_zhenshi_evaluate_ratingbar);
        final EditText editText = (EditText) getContentView().findViewById(R.id.heart_zhenshi_evaluate_edit);
        getContentView().findViewById(R.id.heart_zhenshi_evaluate_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int score = (int) ratingBar.getRating();
                String text = editText.getText().toString().trim();
                if (score == 0) {
                    Toast.makeText(activity, "请选择至少一颗星...", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (score != 5 && text.isEmpty()) {
                    Toast.makeText(activity, "请输入十个字以上的评价...", Toast.LENGTH_SHORT).show();
                    return;
                }
                final Map<String, String> params = new HashMap<>(saveMap);
                params.put("score", score + "");
                params.put("evaluationdescription", text);
                MyOkHttpHelp.getOkHttpClient().newCall(MyOkHttpHelp.okhttpRequestPost("https://api.service-one.example/GZ/v1/usrApp/insertEvaluateMessage", params)).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(activity, "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        final String res = response.body().string();
                        String code;
                        try {
                            code = new JSONObject(res).optString("code");
                        } catch (JSONException e) {
                            code = "";
                        }
                        final boolean success = "000".equals(code);
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (success) {
                                    MyUmengHelp.sendMessageToUmeng(activity, "您好，患者" + MySharedPreferencesUtils.getValue(activity, "USERINFO", "USERNAMES", "") + "给您发送了评价信息，请及时打开APP查看。【示例健康】", "2", "3", params.get("orderid"), params.get("orderid"), params.get("docid"), params.get("consultationid"));
                                    Toast.makeText(activity, "评价成功", Toast.LENGTH_SHORT).show();
                                    dismiss();
                                } else {
                                    Toast.makeText(activity, res, Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                    }
                });
            }
        });
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0));
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
                lp.alpha = 1f;
                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                activity.getWindow().setAttributes(lp);
            }
        });
    }
}
