/*
 * Watchdog for SlotMachineActivity searches: it polls eq_paser.running once a second for at most
 * 60 seconds and, if the search is still running, posts ServerErrorRunnable2 to the host's UI
 * thread.
 */
package com.quadetec.android.quadetec.ui.consultancy;

import com.quadetec.android.quadetec.data.equationscreener.eq_paser;

class LongQueryWaitRunnable implements Runnable {
	final SlotMachineActivity host;

	LongQueryWaitRunnable(SlotMachineActivity host) {
		this.host = host;
	}

	@Override
	public void run() {
		int i = 0;
		while (i < 60
				&& eq_paser.running) {
			try {
				Thread.sleep(1000L);
				i++;
			} catch (Exception e) {
				e.printStackTrace();
				break;
			}
		}
		if (eq_paser.running) {
			host.activity.runOnUiThread(new ServerErrorRunnable2(this));
		}
	}
}
