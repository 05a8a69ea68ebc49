/*
 * Second step of ChartCallback: passes the fragment's resetTask, reached through the callback's
 * owner, to runOnUi.
 */
package com.quadetec.android.quadetec.ui.technicalanalysis;

class ChartCallbackRunnable implements Runnable
{
	final ChartCallback owner;

	ChartCallbackRunnable(final ChartCallback param)
	{
		this.owner = param;
	}
	
	@Override
	public void run() 
	{
		owner.owner.runOnUi(owner.owner.resetTask);
	}
}
