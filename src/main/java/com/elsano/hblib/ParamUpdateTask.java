/*
 * Stores arg as the owner's first setting (what 0) or second setting (what 1), only while
 * detecting. It posts message 4 in every case, including other what values.
 */
package com.elsano.hblib;

class ParamUpdateTask implements Runnable {

	final HB owner;
	final int what;
	final int arg;

	ParamUpdateTask(HB hb,int w,int arg) {
		owner = hb;
		what = w;
		this.arg = arg;
	}

	@Override
	public void run() {
		switch(what){
			case 0:
                 if(owner.detecting){
					 owner.firstSetting = arg;
				 }
				break;
			case 1:
				if(owner.detecting){
					owner.secondSetting = arg;
				}
				break;

		}
		owner.handler.sendEmptyMessage(4);
	}
}
