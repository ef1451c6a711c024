/*
 * Callback that reports progress as a total and a current count.
 */
package com.taldario.net.gzchis.android.version_updata;

public interface OnProgressBarListener {

	void onProgressChange(int total, int current);

}
