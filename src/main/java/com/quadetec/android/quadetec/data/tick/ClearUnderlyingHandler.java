/*
 * On each received item, ignoring the entry itself, sends the prepared StockRecord.requestU with
 * no payload and then clears the shared StockRecord.enabled flag.
 */
package com.quadetec.android.quadetec.data.tick;

import com.quadetec.android.quadetec.data.client.PacketSender;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;

class ClearUnderlyingHandler implements ItemReceivedListener {

	@Override
	public void onItemReceived(PortfolioEntry portfolioEntry) {
		PacketSender.sendRequest(StockRecord.requestU, null);
		StockRecord.enabled = false;
	}

}
