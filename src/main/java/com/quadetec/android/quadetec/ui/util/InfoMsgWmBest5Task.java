package com.quadetec.android.quadetec.ui.util;

class InfoMsgWmBest5Task implements Runnable
{
	final InfoMsgWmResetTask task;

	InfoMsgWmBest5Task(InfoMsgWmResetTask task)
	{
		this.task = task;
	}

	@Override
	public void run()
	{

		// Shows the broker dialog only when the tap is active, the mode is still Best5 and subType is 28. The
		// state may have changed since the timer was armed.
		if (task.infoMsgWm.tapActive)
			if (task.infoMsgWm.showType == ChartType.Best5)
				if (task.infoMsgWm.subType == 28)
					task.infoMsgWm.showBrokerDialog(task.infoMsgWm.upX);
	}
}
