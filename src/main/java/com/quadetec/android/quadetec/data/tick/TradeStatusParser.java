package com.quadetec.android.quadetec.data.tick;

import android.util.Log;

import com.quadetec.android.quadetec.data.client.ResponseHandler;
import com.quadetec.android.quadetec.data.format.DecimalReader;
import com.quadetec.android.quadetec.data.format.FrameInfo;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;

/**
 * Applies trading-status bits and mid high/low prices to the quote named in the frame flags;
 * unknown symbols are ignored.
 */
class TradeStatusParser
  implements ResponseHandler
{
  @Override
  public void handle(FrameInfo paramFrameInfo)
  {
    PortfolioEntry localPortfolioEntry = StockRecord.findById(paramFrameInfo.flags);
    if (localPortfolioEntry != null)
    {
      StockRecord localStockRecord = localPortfolioEntry.quoteHolder;
      DecimalReader localDecimalReader = new DecimalReader(paramFrameInfo.payload, 8 * paramFrameInfo.firstIndex);
      Log.d("NewTick", "8-30     NewTradeStatusParser");
      int i = localDecimalReader.readBits(16);
      if (1 == (i & 0x1))
      {
        int j = localDecimalReader.readBits(8);
        // Bit 0 takes precedence over bit 2 for statusCode; bit 1 is not read.
        if (1 == (j & 0x1))
          localStockRecord.statusCode = 1;
        else if (1 == (j >> 2 & 0x1))
          localStockRecord.statusCode = 2;
        else
          localStockRecord.statusCode = 0;
        if (1 == (j >> 3 & 0x1))
          localStockRecord.limitFlag = 1;
        else
          localStockRecord.limitFlag = 0;
        if (1 == (j >> 4 & 0x1))
          localStockRecord.tradeFlag = 1;
        else
          localStockRecord.tradeFlag = 0;
      }
      if (1 == ((i & 0x2) >> 1))
      {
        localStockRecord.rawHigh = StockRecord.packedToHundredths(localDecimalReader.readBits(32));
        localStockRecord.rawLow = StockRecord.packedToHundredths(localDecimalReader.readBits(32));
      }
      if (paramFrameInfo.step == 0)
        StockRecord.notifyItemListeners(localPortfolioEntry);
    }
  }
}
