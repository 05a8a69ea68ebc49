/*
 * Routes a quote frame by frame.flags to the entry's StockRecord. It decodes levels into a
 * PriceQuoteDecoder kept in dataObjectA, and notifies listeners when frame.step is 0. Frames for
 * unknown ids go to quoteListenerB when it is set.
 */
package com.quadetec.android.quadetec.data.tick;

import com.quadetec.android.quadetec.data.client.ResponseHandler;
import com.quadetec.android.quadetec.data.format.FrameInfo;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;

class QuoteResponseHandler implements ResponseHandler
{

	@Override
	public void handle(FrameInfo frame)
	{
		PortfolioEntry entry = StockRecord.findById(frame.flags);
		if (entry == null)
		{
			if (StockRecord.quoteListenerB != null)
				StockRecord.quoteListenerB.handle(frame);
			return;
		}
		StockRecord stockRecord = entry.quoteHolder;
		// Anything else stored in dataObjectA is replaced, so the same decoder and its level
		// buffer persist across frames for a record.
		if (!(stockRecord.dataObjectA instanceof PriceQuoteDecoder))
			stockRecord.dataObjectA = new PriceQuoteDecoder();
		PriceQuoteDecoder decoder = (PriceQuoteDecoder) stockRecord.dataObjectA;
		// An upperBound of 30 sets alertFlag. Any other value clears the alert, price and stop
		// flags, but only when alert or price is set.
		if (frame.upperBound.intValue() == 30)
		{
			stockRecord.alertFlag = 1;
		} else
		{
			if (stockRecord.isAlertFlag() || stockRecord.isPriceFlag())
			{
				stockRecord.alertFlag = 0;
				stockRecord.priceFlag = 0;
				stockRecord.stopFlag = 0;
			}
		}
		decoder.decodeItems(frame,
				stockRecord.refClose);
		if (frame.step != 0)
			return;
		StockRecord.notifyItemListeners(entry);
	}
}
