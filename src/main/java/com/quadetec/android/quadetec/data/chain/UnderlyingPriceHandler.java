/*
 * Decodes an underlying price and stores it as lastPrice in each series whose seq equals the
 * frame's flags, which can be the call series, the put series or both. In Securities frames a
 * leading bit of 0 drops the frame. The listener is notified when step is 0 and a series matched.
 */
package com.quadetec.android.quadetec.data.chain;

import com.quadetec.android.quadetec.data.client.ResponseHandler;
import com.quadetec.android.quadetec.data.format.DecimalReader;
import com.quadetec.android.quadetec.data.format.FrameInfo;
import com.quadetec.android.quadetec.data.format.MessageType;

class UnderlyingPriceHandler
  implements ResponseHandler
{
  @Override
  public void handle(FrameInfo frameInfo)
  {
    DecimalReader reader = new DecimalReader(frameInfo.payload, 8 * frameInfo.firstIndex);
    if ((frameInfo.lowerBound.intValue() != MessageType.Securities.ordinal()) || (reader.readBits(1) != 0))
    {
      // Eleven unused bits come first, and the price is delta-coded from zero.
      reader.skipBits(11);
      float price = reader.readFloatDelta(0.0F);
      OptionContract contract = null;
      if (QuoteManager.callChain.seq == frameInfo.flags)
      {
        QuoteManager.callChain.lastPrice = price;
        contract = QuoteManager.callChain.contract;
      }
      if (QuoteManager.putChain.seq == frameInfo.flags)
      {
        QuoteManager.putChain.lastPrice = price;
        contract = QuoteManager.putChain.contract;
      }
      if ((frameInfo.step == 0) && (contract != null) && (QuoteManager.handler != null)) {
        QuoteManager.handler.onQuoteUpdated(contract);
      }
    }
  }
}
