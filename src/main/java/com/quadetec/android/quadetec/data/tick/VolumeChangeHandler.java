/*
 * Responds to a received portfolio entry by asking StockRecord to request its volume.
 */
package com.quadetec.android.quadetec.data.tick;

import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;

class VolumeChangeHandler implements ItemReceivedListener
{

	@Override
	public void onItemReceived(PortfolioEntry entry)
	{
		StockRecord.requestVolume(entry);
	}
}
