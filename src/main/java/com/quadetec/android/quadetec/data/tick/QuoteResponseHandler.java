package com.quadetec.android.quadetec.data.tick;

import com.quadetec.android.quadetec.data.client.ResponseHandler;
import com.quadetec.android.quadetec.data.format.FrameInfo;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;

class QuoteResponseHandler implements ResponseHandler
{

	@Override
	public void handle(FrameInfo paramFrameInfo)
	{
		// Frames for entries that are not found are handed to quoteListenerB when it is set.
		PortfolioEntry localPortfolioEntry = StockRecord.findById(paramFrameInfo.flags);
		if (localPortfolioEntry == null)
		{
			if (StockRecord.quoteListenerB != null)
				StockRecord.quoteListenerB.handle(paramFrameInfo);
			return;
		}
		StockRecord localStockRecord = localPortfolioEntry.quoteHolder;
		if (!(localStockRecord.dataObjectA instanceof PriceQuoteDecoder))
			localStockRecord.dataObjectA = new PriceQuoteDecoder();
		PriceQuoteDecoder localBidAskRecord = (PriceQuoteDecoder) localStockRecord.dataObjectA;
		// When upperBound is 30, alertFlag is set; any other value clears alert, price and stop
		// flags if either of the first two is set.
		if (paramFrameInfo.upperBound.intValue() == 30)
		{
			localStockRecord.alertFlag = 1;
		} else
		{
			if (localStockRecord.isAlertFlag() || localStockRecord.isPriceFlag())
			{
				localStockRecord.alertFlag = 0;
				localStockRecord.priceFlag = 0;
				localStockRecord.stopFlag = 0;
			}
		}
		localBidAskRecord.decodeItems(paramFrameInfo,
				localStockRecord.refClose);
		// A nonzero step means more frames follow, so listeners are notified only on the last one.
		if (paramFrameInfo.step != 0)
			return;
		StockRecord.notifyItemListeners(localPortfolioEntry);
	}
}
