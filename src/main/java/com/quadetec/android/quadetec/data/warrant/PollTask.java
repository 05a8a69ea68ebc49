/*
 * Runs once a second from WarrantData's timer and waits for the queried entry to get a security
 * number before fetching again. After 100 ticks it stops and reports that no number arrived.
 */
package com.quadetec.android.quadetec.data.warrant;

import android.util.Log;

import com.quadetec.android.quadetec.Quadetec;

import java.util.TimerTask;

class PollTask extends TimerTask {
	@Override
	public void run() {
		Log.d("QQQ", "TIMER");

		WarrantData.tickCount++;

		if (WarrantData.tickCount >= 100) {
			WarrantData.stopTimer();
			Quadetec.refreshMenu("no security number");
		} else if (WarrantData.securityQuery.getVolume() == 0) {
			// keep checking
		} else {
			Log.d("QQQ", "TIMER_end");
			WarrantData.stopTimer();

			WarrantData.fetchData();
		}
	}
}
