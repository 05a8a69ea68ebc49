/*
 * Receives CountdownTask2's ticks on the looper it was created on and calls the task's onTimeout
 * as soon as a tick carries a value of zero or less.
 */
package com.quadetec.android.quadetec.data.portfolio;

import android.os.Handler;
import android.os.Message;

class TimeoutHandler2 extends Handler
{
	final PortfolioSyncTask2 task;

	TimeoutHandler2(PortfolioSyncTask2 portfoliosynctask2)
    {
        super();
        task = portfoliosynctask2;
    }

    @Override
    public void handleMessage(Message message)
    {
        if(message.what <= 0)
        	task.onTimeout();
        super.handleMessage(message);
    }
}
