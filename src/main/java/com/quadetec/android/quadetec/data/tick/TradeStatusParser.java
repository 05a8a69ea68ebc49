/*
 * Applies a trade-status frame to the StockRecord of the entry whose id is frame.flags; unknown
 * ids are ignored. A 16-bit mask says which fields follow, absent fields keep their values, and
 * listeners are notified when frame.step is 0.
 */
package com.quadetec.android.quadetec.data.tick;

import android.util.Log;

import com.quadetec.android.quadetec.data.client.ResponseHandler;
import com.quadetec.android.quadetec.data.format.DecimalReader;
import com.quadetec.android.quadetec.data.format.FrameInfo;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;

class TradeStatusParser
  implements ResponseHandler
{
  @Override
  public void handle(FrameInfo frame)
  {
    PortfolioEntry entry = StockRecord.findById(frame.flags);
    if (entry != null)
    {
      StockRecord stockRecord = entry.quoteHolder;
      DecimalReader reader = new DecimalReader(frame.payload, 8 * frame.firstIndex);
      Log.d("NewTick", "8-30     NewTradeStatusParser");
      int i = reader.readBits(16);
      if (1 == (i & 0x1))
      {
        // Bit 0 takes precedence over bit 2 for statusCode, and bit 1 is not examined; e.g. 0x0D
        // gives statusCode 1, limitFlag 1 and tradeFlag 0.
        int j = reader.readBits(8);
        if (1 == (j & 0x1))
          stockRecord.statusCode = 1;
        else if (1 == (j >> 2 & 0x1))
          stockRecord.statusCode = 2;
        else
          stockRecord.statusCode = 0;
        if (1 == (j >> 3 & 0x1))
          stockRecord.limitFlag = 1;
        else
          stockRecord.limitFlag = 0;
        if (1 == (j >> 4 & 0x1))
          stockRecord.tradeFlag = 1;
        else
          stockRecord.tradeFlag = 0;
      }
      if (1 == ((i & 0x2) >> 1))
      {
        // High is read before low, and both values go through packedToHundredths.
        stockRecord.rawHigh = StockRecord.packedToHundredths(reader.readBits(32));
        stockRecord.rawLow = StockRecord.packedToHundredths(reader.readBits(32));
      }
      if (frame.step == 0)
        StockRecord.notifyItemListeners(entry);
    }
  }
}
