/*
 * Decodes a statistics frame into the StockRecord of the entry whose id is frame.flags, and
 * notifies item listeners only when frame.step is 0. Frames for unknown ids go to quoteListenerZ
 * when one is set.
 */
package com.quadetec.android.quadetec.data.tick;

import com.quadetec.android.quadetec.data.client.ResponseHandler;
import com.quadetec.android.quadetec.data.format.DecimalReader;
import com.quadetec.android.quadetec.data.format.FrameInfo;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;

class MarketStatParser
  implements ResponseHandler
{
  @Override
  public void handle(FrameInfo frame)
  {
    PortfolioEntry entry = StockRecord.findById(frame.flags);
    if (entry == null)
    {
      if (StockRecord.quoteListenerZ != null)
        StockRecord.quoteListenerZ.handle(frame);
      return;
    }
    StockRecord stockRecord = entry.quoteHolder;
    DecimalReader reader = new DecimalReader(frame.payload, 8 * frame.firstIndex);
    // f1 is read against 0 and then passed as the base for both following reads, so the read order
    // matters.
    float f1 = reader.readFloatDelta(0.0F);
    float f2 = reader.readFloatDelta(f1);
    float f3 = reader.readFloatDelta(f1);
    long l = (long)reader.readFloatCompact();
    stockRecord.statusCode = (byte) reader.readBits(16);
    stockRecord.refClose = f1;
    stockRecord.targetIn = f2;
    stockRecord.targetOut = f3;
    stockRecord.openInterest = l;
    if (frame.step == 0)
      StockRecord.notifyItemListeners(entry);
  }
}
