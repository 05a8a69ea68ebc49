/*
 * Decodes a full quote snapshot for one row, found through the frame's flags id, and writes it
 * into that row and into its series' contract. The payload is read strictly in order: two gate
 * bytes, a reset stamp and a time value, then prices delta-coded from the bid, then compact
 * floats. A product type follows, which decides whether option-only fields come next, and then the
 * expired value, two 32-bit values and the status flags. The listener is notified only when step
 * is 0.
 */
package com.quadetec.android.quadetec.data.chain;

import com.quadetec.android.quadetec.data.client.ResponseHandler;
import com.quadetec.android.quadetec.data.format.DecimalReader;
import com.quadetec.android.quadetec.data.format.FrameInfo;
import com.quadetec.android.quadetec.data.format.ProductType;

class OptionQuoteHandler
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
      // A zero first byte, or a second byte other than 1, ends decoding before anything changes.
      if (reader.readBits(8) == 0) {
        return;
      }
      if (reader.readBits(8) != 1) {
        return;
      }
      // A newer stamp clears every row in the series before this row is filled.
      series.resetRowsIfNewer(reader.readBits(16));
      int time = reader.readBits(12);
      row.volume = ((short)(time == 1440 ? 0 : time));
      if (reader.readBits(1) == 1) {
        reader.skipBits(2);
      }
      row.decimals = reader.readShortValue();
      row.bid = reader.readFloatDelta(0.0F);
      // These deltas are decoded from the bid just read, so the bid must come first.
      row.bidSize = reader.readFloatDelta(row.bid);
      row.askSize = reader.readFloatDelta(row.bid);
      row.open = reader.readFloatDelta(row.bid);
      row.high = reader.readFloatDelta(row.bid);
      row.low = reader.readFloatDelta(row.bid);
      row.close = reader.readFloatDelta(row.bid);
      row.change = reader.readFloatDelta(row.bid);
      row.changePercent = reader.readFloatDelta(row.bid);
      // Values that are not kept must still be read so the bit position stays aligned.
      reader.readFloatCompact();
      row.settlement = reader.readFloatCompact();
      reader.readFloatCompact();
      int productType = reader.readBits(4);
      if (productType == ProductType.Option.ordinal())
      {
        reader.readFloatDelta(row.bid);
        reader.readFloatDelta(row.bid);
        row.bidPrice = reader.readFloatDelta(row.bid);
        row.askPrice = reader.readFloatCompact();
        row.openInterest = reader.readFloatCompact();
      }
      // The contract keeps the raw 4-bit value here, and isExpired is true only when that value is
      // 1; the row copies it.
      series.contract.expired = ((byte)reader.readBits(4));
      row.lockState = series.contract.expired;
      row.impliedVol = reader.readBits(32);
      row.theta = reader.readBits(32);
      byte statusFlags = (byte)reader.readBits(8);
      if ((statusFlags & 0x8) >> 3 == 1)
      {
        series.contract.halted = 1;
        row.hasPriceData = 1;
      }
      else
      {
        series.contract.halted = 0;
        row.hasPriceData = 0;
      }
      if ((statusFlags & 0x2) >> 1 == 1)
      {
        series.contract.closed = 1;
        row.isLocked = 1;
      }
      else
      {
        series.contract.closed = 0;
        row.isLocked = 0;
      }
      if ((statusFlags & 0x1) >> 0 == 1) {
        row.flag = 1;
      } else {
        row.flag = 0;
      }
      if (frameInfo.step == 0) {
        QuoteManager.notifyHandler(series.contract, series.side, row);
      }
    }
  }
}
