/*
 * A click listener that calls the owner's finish method.
 */
package com.elsano.hblib;

import android.view.View;

class FinishClickListener implements View.OnClickListener {

	final HB owner;

	FinishClickListener(HB hb) {
		owner = hb;
	}

	@Override
	public void onClick(View v) {
		owner.finish();
	}
}
