/*
 * Status callback for data updates on a portfolio entry. When the entry equals the fragment's
 * current stock, it hands the fragment's updateTask to runOnUi; updates for other entries are
 * ignored.
 */
package com.quadetec.android.quadetec.ui.technicalanalysis;

import com.quadetec.android.quadetec.data.fundamentals.DataTable;
import com.quadetec.android.quadetec.data.fundamentals.StatusCallback;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;

class DataChangeListener implements StatusCallback
{
	final TechnicalChartFragment owner;

	DataChangeListener(final TechnicalChartFragment param)
	{
		this.owner = param;
	}
	
	@Override
	public void onStatusChanged(PortfolioEntry entry, DataTable table) 
	{
		// Only care if the stock being updated is the currently
		// selected stock.
		if (entry.equals(this.owner.currentStock) == true)
		{
			this.owner.runOnUi(this.owner.updateTask);
		}
	}
	
}
