/*
 * Handles one alarm of a given type for an HB owner. It always reports the type's message through
 * HB.reporter. Only when notifications are enabled and the owner is detecting does it vibrate,
 * fill an AlarmItem with the current time, add it to the owner's alarm list and post message 9 to
 * the owner's handler. Types 34, 35, 37 and 38 also prepare and play sound 1 from the owner's
 * sound pool. Any other type does nothing.
 */
package com.elsano.hblib;

import android.app.Service;
import android.os.Vibrator;

import com.elsano.storage.EcgMath;

class AlarmEventTask implements Runnable {

	final HB owner;

	/**
	 * Selects the case in run; only 31 to 35, 37 and 38 have any effect.
	 */
	final int alarmType;

	/**
	 * Gates everything after the report call; when false, the alarm is only reported.
	 */
	final boolean notifyEnabled;

	/**
	 * Created once per task in the constructor; run sets its name and time before adding it to the
	 * owner's list.
	 */
	AlarmItem alarm;
	String message;

	AlarmEventTask(HB hb,int t,boolean b) {
		owner = hb;
		alarmType = t;
		notifyEnabled = b;
		alarm = new AlarmItem();
	}

	@Override
	public void run() {
		//报警
		switch(alarmType){

			case 31:
				message = "房早报警";
				HB.reporter.report(message);
				if (notifyEnabled && owner.detecting) {
					Vibrator vibrator = (Vibrator)owner.activity.getSystemService(Service.VIBRATOR_SERVICE);
					// Android reads the pattern as alternating off and on milliseconds: wait 100,
					// buzz 400, wait 100, buzz 400. Repeat index -1 plays it once.
					long[] pattern = {100, 400, 100, 400}; // 停止 开启 停止 开启
					vibrator.vibrate(pattern,-1);
					alarm.setName(message);
					alarm.setTime(EcgMath.getCurrentTime());
					owner.alarmList.add(alarm);
					owner.handler.sendEmptyMessage(9);
				}
				break;
			case 32:
				message = "室早报警";
				HB.reporter.report(message);
				if (notifyEnabled && owner.detecting) {
					Vibrator vibrator = (Vibrator)owner.activity.getSystemService(Service.VIBRATOR_SERVICE);
					long[] pattern = {100, 400, 100, 400}; // 停止 开启 停止 开启
					vibrator.vibrate(pattern,-1);
					alarm.setName(message);
					alarm.setTime(EcgMath.getCurrentTime());
					owner.alarmList.add(alarm);
					owner.handler.sendEmptyMessage(9);
				}
				break;
			case 33:
				message = "长间歇报警";
				HB.reporter.report(message);
				if (notifyEnabled && owner.detecting) {
					Vibrator vibrator = (Vibrator)owner.activity.getSystemService(Service.VIBRATOR_SERVICE);
					long[] pattern = {100, 400, 100, 400}; // 停止 开启 停止 开启
					vibrator.vibrate(pattern,-1);
					alarm.setName(message);
					alarm.setTime(EcgMath.getCurrentTime());
					owner.alarmList.add(alarm);
					owner.handler.sendEmptyMessage(9);
				}
				break;
			case 34:
				message = "心动过速";
				HB.reporter.report(message);
				if (notifyEnabled && owner.detecting) {
					Vibrator vibrator = (Vibrator)owner.activity.getSystemService(Service.VIBRATOR_SERVICE);
					long[] pattern = {100, 400, 100, 400}; // 停止 开启 停止 开启
					vibrator.vibrate(pattern,-1);
					alarm.setName(message);
					alarm.setTime(EcgMath.getCurrentTime());
					owner.alarmList.add(alarm);
					owner.handler.sendEmptyMessage(9);
					// The sound pool is prepared before play. The arguments are sound ID 1, full
					// left and right volume, priority 1, no loop and normal rate.
					owner.prepareAlarmSound();
					owner.soundPool.play(1, 1, 1, 1, 0, 1f);
				}
				break;
			case 35:
				message = "心动过缓";
				HB.reporter.report(message);
				if (notifyEnabled && owner.detecting) {
					Vibrator vibrator = (Vibrator)owner.activity.getSystemService(Service.VIBRATOR_SERVICE);
					long[] pattern = {100, 400, 100, 400}; // 停止 开启 停止 开启
					vibrator.vibrate(pattern,-1);
					alarm.setName(message);
					alarm.setTime(EcgMath.getCurrentTime());
					owner.alarmList.add(alarm);
					owner.handler.sendEmptyMessage(9);
					owner.prepareAlarmSound();
					owner.soundPool.play(1, 1, 1, 1, 0, 1f);
				}
				break;
			case 38:
				message = "呼吸率过高";
				HB.reporter.report(message);
				if (notifyEnabled && owner.detecting) {
					Vibrator vibrator = (Vibrator)owner.activity.getSystemService(Service.VIBRATOR_SERVICE);
					long[] pattern = {100, 400, 100, 400}; // 停止 开启 停止 开启
					vibrator.vibrate(pattern,-1);
					alarm.setName(message);
					alarm.setTime(EcgMath.getCurrentTime());
					owner.alarmList.add(alarm);
					owner.handler.sendEmptyMessage(9);
					owner.prepareAlarmSound();
					owner.soundPool.play(1, 1, 1, 1, 0, 1f);
				}
				break;
			case 37:
				message = "呼吸率过低";
				HB.reporter.report(message);
				if (notifyEnabled && owner.detecting) {
					Vibrator vibrator = (Vibrator)owner.activity.getSystemService(Service.VIBRATOR_SERVICE);
					long[] pattern = {100, 400, 100, 400}; // 停止 开启 停止 开启
					vibrator.vibrate(pattern,-1);
					alarm.setName(message);
					alarm.setTime(EcgMath.getCurrentTime());
					owner.alarmList.add(alarm);
					owner.handler.sendEmptyMessage(9);
					owner.prepareAlarmSound();
					owner.soundPool.play(1, 1, 1, 1, 0, 1f);
				}
				break;


		}
	}
}
