/*
 * Stores the frame's first byte as bidLevel on the StockRecord of the entry named by fi.flags,
 * notifying item listeners only when fi.step is 0; unknown entries are ignored.
 */
package com.quadetec.android.quadetec.data.tick;

import com.quadetec.android.quadetec.data.client.ResponseHandler;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;
import com.quadetec.android.quadetec.data.format.DecimalReader;
import com.quadetec.android.quadetec.data.format.FrameInfo;

class StatusHandler implements ResponseHandler {

	@Override
	public void handle(FrameInfo fi) {

		PortfolioEntry twsq = StockRecord.findById(fi.flags);
		if (twsq == null)
			return;
		DecimalReader dr = new DecimalReader(fi.payload, fi.firstIndex * 8);
		twsq.quoteHolder.bidLevel = (byte) dr.readBits(8);
		if (fi.step == 0) {
			StockRecord.notifyItemListeners(twsq);
		}
	}

}
