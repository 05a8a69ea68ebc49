/*
 * Decodes a short quote frame for one row. It reads the bid, then consumes two delta values and
 * one compact value without keeping them. It applies the series reset stamp before writing the bid
 * and open interest, so a reset cannot wipe those writes. It notifies the listener when step is 0.
 */
package com.quadetec.android.quadetec.data.chain;

import com.quadetec.android.quadetec.data.client.ResponseHandler;
import com.quadetec.android.quadetec.data.format.DecimalReader;
import com.quadetec.android.quadetec.data.format.FrameInfo;

class QuoteDetailHandler
  implements ResponseHandler
{
  @Override
  public void handle(FrameInfo frameInfo)
  {
    QuoteLink link = QuoteManager.findQuoteById(frameInfo.flags);
    if (link != null)
    {
      Series series = link.chain;
      QuoteRow row = link.quote;
      DecimalReader reader = new DecimalReader(frameInfo.payload, 8 * frameInfo.firstIndex);
      float bid = reader.readFloatDelta(0.0F);
      reader.readFloatDelta(bid);
      reader.readFloatDelta(bid);
      reader.readFloatCompact();
      series.resetRowsIfNewer(reader.readBits(16));
      row.bid = bid;
      row.openInterest = reader.readFloatCompact();
      if (frameInfo.step == 0) {
        QuoteManager.notifyHandler(series.contract, series.side, row);
      }
    }
  }
}
