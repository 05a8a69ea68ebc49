/*
 * Looks up the entry by frame.flags and reads four prices and a compact total into its
 * StockRecord, each price decoded against the stored refClose. It notifies item listeners only
 * when frame.step is 0. Frames for unknown ids, or for records with a zero refClose, change
 * nothing.
 */
package com.quadetec.android.quadetec.data.tick;

import com.quadetec.android.quadetec.data.client.ResponseHandler;
import com.quadetec.android.quadetec.data.format.DecimalReader;
import com.quadetec.android.quadetec.data.format.FrameInfo;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;

class PriceRangeResponseHandler implements ResponseHandler
{

	@Override
	public void handle(FrameInfo frame)
	{
		PortfolioEntry entry = StockRecord.findById(frame.flags);
		if (entry == null)
			return;
		StockRecord stockRecord = entry.quoteHolder;

		// Every price below is decoded against refClose, so a zero value leaves the record
		// untouched.
		if (stockRecord.refClose == 0.0F)
			return;

		DecimalReader reader = new DecimalReader(
				frame.payload, frame.firstIndex * 8);
		// The read order is fixed by the payload: prevHigh, bidHigh, askLow, closePrice, then
		// volumeTotal.
		stockRecord.prevHigh = reader
				.readFloatDelta(stockRecord.refClose);
		stockRecord.bidHigh = reader
				.readFloatDelta(stockRecord.refClose);
		stockRecord.askLow = reader
				.readFloatDelta(stockRecord.refClose);
		stockRecord.closePrice = reader
				.readFloatDelta(stockRecord.refClose);
		// The long cast drops any fractional part.
		stockRecord.volumeTotal = (long) reader.readFloatCompact();
		if (frame.step != 0)
			return;
		StockRecord.notifyItemListeners(entry);
	}
}
