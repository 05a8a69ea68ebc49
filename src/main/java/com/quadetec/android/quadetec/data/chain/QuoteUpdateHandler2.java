/*
 * Applies an incremental trade update to one row, found by the frame's flags id. A 16-bit field
 * mask says which variant-encoded values follow, and a status byte sets the row's trade and quote
 * flags. When status bit 2 is set, the values are written straight away and the contract is marked
 * halted and closed. Otherwise any halted or closed state is cleared and a new tick list replaces
 * the row's book. The values are then applied only when the unpacked time is newer than the one
 * stored or is zero. The listener is notified when step is 0.
 */
package com.quadetec.android.quadetec.data.chain;

import com.quadetec.android.quadetec.data.client.ResponseHandler;
import com.quadetec.android.quadetec.data.format.DecimalReader;
import com.quadetec.android.quadetec.data.format.FrameInfo;
import com.quadetec.android.quadetec.data.tick.StockRecord;
import com.quadetec.android.quadetec.data.tick.TickList;

class QuoteUpdateHandler2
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
      int fieldMask = reader.readBits(16);
      // The time is unpacked to minutes and later stored in row.volume, which the freshness check
      // below compares against.
      int sequence = StockRecord.packedToMinutes(reader.readBits(32));
      int statusFlags = reader.readBits(8);
      if ((statusFlags & 0x1) == 1) {
        row.hasTrade = 1;
      } else {
        row.hasTrade = 0;
      }
      if ((statusFlags & 0x2) >> 1 == 1) {
        row.hasQuote = 1;
      } else {
        row.hasQuote = 0;
      }
      // Values missing from the mask stay zero; for example, a mask of 0x5 reads only close and
      // volumeValue.
      float close = 0.0F;
      float change = 0.0F;
      float changePercent = 0.0F;
      float settlement = 0.0F;
      long volumeValue = 0L;
      long turnover = 0L;
      long openInterestValue = 0L;
      // Each bit of the field mask marks which values follow in the payload
      if ((fieldMask & 0x1) == 1) {
        close = (float)reader.readDoubleVariant();
      }
      if ((fieldMask & 0x2) >> 1 == 1) {
        settlement = (float)reader.readDoubleVariant();
      }
      if ((fieldMask & 0x4) >> 2 == 1) {
        volumeValue = (long)reader.readDoubleVariant();
      }
      if ((fieldMask & 0x8) >> 3 == 1)
      {
        change = (float)reader.readDoubleVariant();
        changePercent = (float)reader.readDoubleVariant();
      }
      if ((fieldMask & 0x10) >> 4 == 1)
      {
        turnover = (long)reader.readDoubleVariant();
        openInterestValue = (long)reader.readDoubleVariant();
      }
      // In this branch any value missing from the mask is written as zero.
      if ((statusFlags & 0x4) >> 2 == 1) {
        row.close = close;
        row.change = change;
        row.changePercent = changePercent;
        row.turnover = turnover;
        row.openInterestValue = openInterestValue;
        series.contract.halted = 1;
        series.contract.closed = 1;
        row.hasPriceData = 1;
      }
      else
      {
        // Leaving a halted or closed state clears all four flags and the lock state, and starts a
        // new tick list.
        if ((series.contract.halted == 1) || (series.contract.closed == 1) || (row.hasPriceData == 1) || (row.isLocked == 1))
        {
          series.contract.halted = 0;
          series.contract.closed = 0;
          row.hasPriceData = 0;
          row.isLocked = 0;
          row.lockState = 0;
          row.orderBookView = new TickList();
        }
        // A time of 0 always applies. Otherwise the incoming time must be larger, so a stored 600
        // with an incoming 540 skips the update.
        if ((row.volume < sequence) || (sequence == 0))
        {
          if (row.volume < sequence) {
            row.volume = ((short)sequence);
          }
          row.volume = ((short)sequence);
          row.close = close;
          row.volumeValue = volumeValue;
          row.settlement = settlement;
          if ((fieldMask & 0x10) >> 4 == 1)
          {
            row.turnover = turnover;
            row.openInterestValue = openInterestValue;
          }
          // Open takes the first close after a reset, and high and low widen around each close; a
          // low of zero counts as unset.
          if (row.open == 0.0F) {
            row.open = close;
          }
          if (row.high < close) {
            row.high = close;
          }
          if ((row.low > close) || (row.low == 0.0F)) {
            row.low = close;
          }
          // A change pair of zeros keeps the previous change values.
          if ((change != 0.0F) || (changePercent != 0.0F))
          {
            row.change = change;
            row.changePercent = changePercent;
          }
        }
      }
      if (frameInfo.step == 0) {
        QuoteManager.notifyHandler(series.contract, series.side, row);
      }
    }
  }
}
