/*
 * Background one-minute timer for ConsultLotteryActivity's short side: it clears shortRangeFlag,
 * then sleeps one second per step until threshold steps have passed.
 */
package com.quadetec.android.quadetec.ui.consultancy;

import android.util.Log;

/** Counts seconds up to the threshold; sets {@link ConsultLotteryActivity#shortRangeFlag} once 60 are reached. */
final class ShortCounterTask implements Runnable {
	ConsultLotteryActivity host;
	public ShortCounterTask(ConsultLotteryActivity host) {
		super();
		this.host = host;
	}
	@Override
	public void run() {
		int timeout = 0;
		ConsultLotteryActivity.shortRangeFlag = false;
		while (timeout < ConsultLotteryActivity.threshold) {
			try {
				Log.e("mira", "counterShort:" + timeout);
				Thread.sleep(1000L);
				timeout++;
			} catch (Exception e) {
				e.printStackTrace();
				// An interrupted or failing sleep stops the count early, which leaves timeout
				// below 60 and shortRangeFlag false.
				break;
			}
		}
		if (timeout == 60) {
			ConsultLotteryActivity.shortRangeFlag = true;
		}
	}
}
