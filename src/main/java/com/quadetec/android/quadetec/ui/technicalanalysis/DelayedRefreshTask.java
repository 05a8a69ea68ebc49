/*
 * Timer task that passes the fragment's zoomTask to runOnUi only if a touch is still down when the
 * timer fires; if the touch was released, it does nothing.
 */
package com.quadetec.android.quadetec.ui.technicalanalysis;

import java.util.TimerTask;

class DelayedRefreshTask extends TimerTask
{
	final TechnicalChartFragment owner;

	DelayedRefreshTask(final TechnicalChartFragment param)
	{
		this.owner = param;
	}
	
	@Override
	public void run() 
	{
		if(this.owner.touchDown){
			this.owner.runOnUi(this.owner.zoomTask);
		}
	}
}
