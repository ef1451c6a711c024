/*
 * A Runnable that uploads the given file through HB.uploadReport. It reads the owner's upload URL
 * and parameters at the moment it runs.
 */
package com.elsano.hblib;

import java.io.File;

class SaveReportTask implements Runnable {

	final HB owner;
	final File file;

	SaveReportTask(HB hb,File f) {
		owner = hb;
		file = f;
	}

	@Override
	public void run() {
		HB.uploadReport(owner,file,owner.uploadUrl, owner.uploadParams);
	}
}
