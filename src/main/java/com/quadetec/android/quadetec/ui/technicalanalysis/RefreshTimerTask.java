/*
 * Timer task that passes the fragment's scrollTask to runOnUi only while it is still the
 * fragment's current hideCrossTask. A task that has since been replaced does nothing when it
 * fires.
 */
package com.quadetec.android.quadetec.ui.technicalanalysis;

import java.util.TimerTask;

class RefreshTimerTask extends TimerTask
{
	final TechnicalChartFragment owner;

	RefreshTimerTask(final TechnicalChartFragment param)
	{
		this.owner = param;
	}
	
	/**
	 * Run the <code>TimerTask</code>.
	 */
	@Override
	public void run() 
	{
		if (this.owner.hideCrossTask == this)
		{
			this.owner.runOnUi(this.owner.scrollTask);
		}
	}
}
