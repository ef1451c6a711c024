/*
 * Advances the owner's elapsed time by one second on the UI thread. It carries seconds into
 * minutes and minutes into hours, rebuilds elapsedText and posts message 3.
 */
package com.elsano.hblib;

import com.elsano.storage.EcgMath;

class ClockUpdateTask implements Runnable {

	final ClockTimerTask task;

	ClockUpdateTask(ClockTimerTask d) {
		task = d;
	}

	//定时任务
	@Override
	public void run() {
		task.owner.seconds++;
		if (task.owner.seconds >= 60) {
			task.owner.minutes++;
			task.owner.seconds -= 60;
		}

		if (task.owner.minutes >= 60) {
			task.owner.hours++;
			task.owner.minutes -= 60;
		}

		// 计时满24小时
		if (task.owner.hours >= 24) {
			task.owner.dayEndButton.performClick();
		}

		task.owner.elapsedText = EcgMath.formatTimeUnit(task.owner.hours) + EcgMath.padTwo(task.owner.minutes) + ":" + EcgMath.padZero(task.owner.seconds);

		// 显示
		task.owner.handler.sendEmptyMessage(3);
	}
}
