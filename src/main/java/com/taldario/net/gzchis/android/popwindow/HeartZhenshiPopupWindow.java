package com.taldario.net.gzchis.android.popwindow;

import android.widget.PopupWindow;

/**
 * The chat screen's menu popup; HeartZhenshiActivity declares one but never builds it.
 */
public class HeartZhenshiPopupWindow extends PopupWindow {
}
