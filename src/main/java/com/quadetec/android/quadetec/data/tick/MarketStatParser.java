package com.quadetec.android.quadetec.data.tick;

import com.quadetec.android.quadetec.data.client.ResponseHandler;
import com.quadetec.android.quadetec.data.format.DecimalReader;
import com.quadetec.android.quadetec.data.format.FrameInfo;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;

/**
 * Reads the reference close, then two targets encoded as deltas from it, then open interest and a
 * 16-bit status. Unknown symbols go to quoteListenerZ, if set.
 */
class MarketStatParser
  implements ResponseHandler
{
  @Override
  public void handle(FrameInfo paramFrameInfo)
  {
    PortfolioEntry localPortfolioEntry = StockRecord.findById(paramFrameInfo.flags);
    if (localPortfolioEntry == null)
    {
      if (StockRecord.quoteListenerZ != null)
        StockRecord.quoteListenerZ.handle(paramFrameInfo);
      return;
    }
    StockRecord localStockRecord = localPortfolioEntry.quoteHolder;
    DecimalReader localDecimalReader = new DecimalReader(paramFrameInfo.payload, 8 * paramFrameInfo.firstIndex);
    float f1 = localDecimalReader.readFloatDelta(0.0F);
    // Both targets are decoded relative to f1, not to each other, so the read order must stay
    // fixed.
    float f2 = localDecimalReader.readFloatDelta(f1);
    float f3 = localDecimalReader.readFloatDelta(f1);
    long l = (long)localDecimalReader.readFloatCompact();
    localStockRecord.statusCode = (byte) localDecimalReader.readBits(16);
    localStockRecord.refClose = f1;
    localStockRecord.targetIn = f2;
    localStockRecord.targetOut = f3;
    localStockRecord.openInterest = l;
    if (paramFrameInfo.step == 0)
      StockRecord.notifyItemListeners(localPortfolioEntry);
  }
}
