/*
 * Applies a price tick to one row, found by the frame's flags id. It reads a time index relative
 * to the first session start of the series' market, a decimals stamp, a price delta-coded from the
 * row's bid, a flagged settlement, and change values delta-coded from that price. An upperBound of
 * 28 writes close and change and marks the contract halted. Other values update the running close,
 * open, high and low only when the incoming decimals is greater than the stored one or is zero.
 */
package com.quadetec.android.quadetec.data.chain;

import com.quadetec.android.quadetec.data.client.ResponseHandler;
import com.quadetec.android.quadetec.data.commodity.IntPair;
import com.quadetec.android.quadetec.data.commodity.MarketInfo;
import com.quadetec.android.quadetec.data.format.DecimalReader;
import com.quadetec.android.quadetec.data.format.FrameInfo;
import com.quadetec.android.quadetec.data.tick.PriceQuoteDecoder;

class RowUpdateHandler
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
      MarketInfo marketInfo = series.getPeriod();
      // The series' period code must map to a market with at least one session.
      int sessionStart = marketInfo.getSessions().get(0).getFirst();
      int index = QuoteManager.readValue(reader, sessionStart);
      if (reader.readBits(1) == 1)
      {
        int kind = reader.readBits(2);
        // Kinds 2 and 3 end decoding before any row field changes.
        if (kind >= 2) {
          return;
        }
      }
      short decimals = reader.readShortValue();
      float price = reader.readFloatDelta(row.bid);
      int settlementFlag = reader.readBits(1);
      float settlement = reader.readFloatCompact();
      float change = reader.readFloatDelta(price);
      float changePercent = reader.readFloatDelta(price);
      if (frameInfo.upperBound.intValue() == 28)
      {
        row.close = price;
        row.change = change;
        row.changePercent = changePercent;
        series.contract.halted = 1;
        row.hasPriceData = 1;
      }
      else
      {
        // Only upperBound 10, 11 or 12 clears a halted or closed state and gives the row a new
        // order book decoder.
        if (((frameInfo.upperBound.intValue() == 10) || (frameInfo.upperBound.intValue() == 11) || (frameInfo.upperBound.intValue() == 12)) && ((series.contract.halted == 1) || (series.contract.closed == 1) || (row.hasPriceData == 1) || (row.isLocked == 1)))
        {
          series.contract.halted = 0;
          series.contract.closed = 0;
          row.hasPriceData = 0;
          row.isLocked = 0;
          row.orderBook = new PriceQuoteDecoder();
        }
        // With a stored 5, an incoming 4 or 5 is skipped, while 6 applies and raises the stored
        // stamp.
        if ((row.decimals < decimals) || (decimals == 0))
        {
          if (row.decimals < decimals) {
            row.decimals = decimals;
          }
          row.volume = ((short)index);
          row.close = price;
          // A settlement flag of 1 keeps the existing settlement.
          if (settlementFlag == 0) {
            row.settlement = settlement;
          }
          if (row.open == 0.0F) {
            row.open = price;
          }
          if (row.high < price) {
            row.high = price;
          }
          if ((row.low > price) || (row.low == 0.0F)) {
            row.low = price;
          }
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
