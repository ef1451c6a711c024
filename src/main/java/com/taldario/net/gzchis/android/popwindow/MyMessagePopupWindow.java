/*
 * Builds a full-width, focusable popup whose six clickable areas all report to the caller's
 * listener, which tells them apart by view id. Showing the popup, and any dimming done when
 * showing it, are left to the caller. The anonymous dismiss listener captures the activity and
 * both triangle views, so they stay referenced for as long as the popup lives.
 */
package com.taldario.net.gzchis.android.popwindow;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.taldario.net.gzchis.R;

/**
 * The message-type picker of MyMessageActivity: order, consult or system messages, and filler
 * areas that only close it. However it closes, the activity's window comes back to full
 * brightness and the triangles swap back.
 */
public class MyMessagePopupWindow extends PopupWindow {

    public MyMessagePopupWindow(final Activity activity, View.OnClickListener onClickListener,
                                final ImageView triangleBottom, final ImageView triangleTop) {
        super(LayoutInflater.from(activity).inflate(R.layout.popupwindow_my_message, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        View view = getContentView();
        // Three message-type entries, then three filler views. A missing id would make
        // findViewById return null and throw in the loop below, so all six must exist in
        // popupwindow_my_message.
        int[] ids = {R.id.MyMessageActivity_popupwindow_order_message, R.id.MyMessageActivity_popupwindow_consult_message,
                R.id.MyMessageActivity_popupwindow_system_message, R.id.MyMessageActivity_popupwindow_view03,
                R.id.MyMessageActivity_popupwindow_view04, R.id.MyMessageActivity_popupwindow_view07};
        for (int id : ids) {
            view.findViewById(id).setOnClickListener(onClickListener);
        }
        // Touches outside the popup are delivered to it, so a tap beside it can close it. The
        // background set next is fully transparent (ARGB 0), which leaves the layout's own look.
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0));
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                // getAttributes hands back the window's parameters. The alpha change reaches the
                // screen only when they are passed back through setAttributes below, after the dim
                // flag is cleared.
                WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
                lp.alpha = 1f;
                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                activity.getWindow().setAttributes(lp);
                // Hides triangleBottom and shows triangleTop. Both views belong to the caller.
                triangleBottom.setVisibility(View.GONE);
                triangleTop.setVisibility(View.VISIBLE);
            }
        });
    }
}
