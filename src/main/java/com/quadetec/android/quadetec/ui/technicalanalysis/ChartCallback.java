/*
 * Relays a completed trade refresh to the chart fragment by handing a ChartCallbackRunnable to the
 * fragment's runOnUi, and that runnable in turn schedules the fragment's resetTask.
 */
package com.quadetec.android.quadetec.ui.technicalanalysis;

import com.quadetec.android.quadetec.data.fundamentals.TradeRefreshCallback;

class ChartCallback implements TradeRefreshCallback
{
	final TechnicalChartFragment owner;

	ChartCallback(final TechnicalChartFragment param)
	{
		this.owner = param;
	}
	
	@Override
	public void onComplete() 
	{
		this.owner.runOnUi(new ChartCallbackRunnable(this));
	}
}
