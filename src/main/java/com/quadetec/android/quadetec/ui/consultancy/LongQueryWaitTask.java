package com.quadetec.android.quadetec.ui.consultancy;

import com.quadetec.android.quadetec.data.equationscreener.eq_paser;

/** Waits up to 60s for the running query; on timeout, reports a server error on the UI thread. */
final class LongQueryWaitTask implements Runnable {
	final ConsultLotteryActivity host;

	LongQueryWaitTask(ConsultLotteryActivity host) {
		this.host = host;
	}

	@Override
	public void run() {
		int timeout = 0;
		// Polls once a second, so the wait is at most 60 seconds and a finished query ends the
		// loop within about one second.
		while (timeout < 60 && eq_paser.running) {
			try {
				Thread.sleep(1000L);
				timeout++;
			} catch (Exception e) {
				e.printStackTrace();
				break;
			}
		}
		// Only a query still running after the wait counts as a timeout; an interrupt also ends
		// the wait early.
		if (eq_paser.running) {
			host.activity.runOnUiThread(new LongQueryTimeoutUiTask(this));
		}
	}
}
