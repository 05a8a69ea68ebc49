/*
 * Runs on the timer thread once per tick, lowering the shared retry countdown by one until it
 * reaches zero, where it stays, and sends the new value as the message code to the task's handler.
 */
package com.quadetec.android.quadetec.data.portfolio;

import android.os.Message;

import java.util.TimerTask;

class CountdownTask2 extends TimerTask
{
	final PortfolioSyncTask2 task;
	CountdownTask2( PortfolioSyncTask2 portfoliosynctask2)
	{                             
		super();
		task = portfoliosynctask2;
	}

	@Override
	public void run()
	{
		Message message;
		if(task.retryCountdown <= 0)
			task.retryCountdown = task.retryCountdown;
		else
			task.retryCountdown = task.retryCountdown - 1;
		message = new Message();
		message.what = task.retryCountdown;
		task.mHandler.sendMessage(message);
	}
}
