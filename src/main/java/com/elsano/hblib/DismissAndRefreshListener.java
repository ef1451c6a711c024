/*
 * On click, applies the selection at index to the owner's report file and changes every upload
 * entry with status "0" to "2". It then rebuilds the upload list adapter if the list view exists,
 * and dismisses the dialog.
 */
package com.elsano.hblib;

import android.app.Dialog;
import android.view.View;

class DismissAndRefreshListener implements View.OnClickListener {

	final HB owner;
	final int index;
	final Dialog dialog;

	DismissAndRefreshListener(HB hb, int i, Dialog d) {
		owner = hb;
		index = i;
		dialog = d;
	}

	@Override
	public void onClick(View view) {

		HB.applySelection(owner,index,owner.reportFile);

		// 状态为"0"的记录改为"2"
		for (int i = 0; i < owner.uploadList.size(); i++) {
			if(owner.uploadList.get(i).getStatus().equals("0")){
				UploadItem item = owner.uploadList.get(i);
				item.setStatus("2");
				owner.uploadList.set(i,item);
			}
		}
		// A new adapter is created and set, so the list view shows the changed statuses.
		if (owner.uploadListView != null) {
			owner.uploadAdapter = new UploadListAdapter(owner.activity, owner.uploadList);
			owner.uploadListView.setAdapter(owner.uploadAdapter);
			owner.uploadAdapter.notifyDataSetChanged();
		}

		dialog.dismiss();
	}
}
