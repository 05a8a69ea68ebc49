/*
 * Timer task that clears timerStarted, hands an InfoMsgWmBest5Task to the owner activity's UI
 * thread and then cancels its own Timer.
 */
package com.quadetec.android.quadetec.ui.util;

import java.util.Timer;
import java.util.TimerTask;

class InfoMsgWmResetTask extends TimerTask
{
	final InfoMsg_Wm infoMsgWm;
	private final Timer timer;

	InfoMsgWmResetTask(InfoMsg_Wm infoMsgWm, Timer timer)
	{
		super();
		this.infoMsgWm = infoMsgWm;
		this.timer = timer;
	}

	@Override
	public void run()
	{
		infoMsgWm.timerStarted = false;
		infoMsgWm.ownerActivity.runOnUiThread(new InfoMsgWmBest5Task(this));

		timer.cancel();
	}
}
