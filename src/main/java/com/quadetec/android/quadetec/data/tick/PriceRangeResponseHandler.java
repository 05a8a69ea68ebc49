package com.quadetec.android.quadetec.data.tick;

import com.quadetec.android.quadetec.data.client.ResponseHandler;
import com.quadetec.android.quadetec.data.format.DecimalReader;
import com.quadetec.android.quadetec.data.format.FrameInfo;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;

class PriceRangeResponseHandler implements ResponseHandler
{

	@Override
	public void handle(FrameInfo paramFrameInfo)
	{
		PortfolioEntry localPortfolioEntry = StockRecord.findById(paramFrameInfo.flags);
		if (localPortfolioEntry == null)
			return;
		StockRecord localStockRecord = localPortfolioEntry.quoteHolder;

		// All four prices are deltas from refClose, so nothing is read until it is known.
		if (localStockRecord.refClose == 0.0F)
			return;

		DecimalReader localDecimalReader = new DecimalReader(
				paramFrameInfo.payload, paramFrameInfo.firstIndex * 8);
		localStockRecord.prevHigh = localDecimalReader
				.readFloatDelta(localStockRecord.refClose);
		localStockRecord.bidHigh = localDecimalReader
				.readFloatDelta(localStockRecord.refClose);
		localStockRecord.askLow = localDecimalReader
				.readFloatDelta(localStockRecord.refClose);
		localStockRecord.closePrice = localDecimalReader
				.readFloatDelta(localStockRecord.refClose);
		// The four prices must be read first, because all fields come from a single sequential bit
		// stream.
		localStockRecord.volumeTotal = (long) localDecimalReader.readFloatCompact();
		if (paramFrameInfo.step != 0)
			return;
		StockRecord.notifyItemListeners(localPortfolioEntry);
	}
}
