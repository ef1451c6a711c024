/*
 * Callback fired when a scrolled view reaches its bottom.
 */
package com.taldario.net.gzchis.android.view;

public interface OnScrollBottomListener {
	void onScorllBootom();
}
