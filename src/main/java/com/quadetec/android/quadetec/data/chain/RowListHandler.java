/*
 * Decodes one or more row lists, each naming a contract and side, and rebuilds the matching
 * tracked series. It stores the period code and seq, allocates new rows, fills in strike and key,
 * and sorts the rows by strike. Lists for contracts or sides that are not tracked are still read
 * through so the bit stream stays aligned. The listener is told of each list either way, possibly
 * with a null contract.
 */
package com.quadetec.android.quadetec.data.chain;

import com.quadetec.android.quadetec.data.client.ResponseHandler;
import com.quadetec.android.quadetec.data.format.BitReader;
import com.quadetec.android.quadetec.data.format.Formatter;
import com.quadetec.android.quadetec.data.format.FrameInfo;

import java.util.Arrays;

class RowListHandler
  implements ResponseHandler
{
  @Override
  public void handle(FrameInfo frameInfo)
  {
    BitReader reader = new BitReader(frameInfo.payload, 8 * frameInfo.firstIndex);
    int listCount = reader.readBits(8);
    if (listCount != 0) {
      for (int j = 0; j < listCount; j++)
      {
        int periodCode = reader.readBits(8);
        OptionContract contract = QuoteManager.readContract(reader, false);
        OptionType type = OptionType.values()[reader.readBits(8)];
        int seq = reader.readBits(32);
        int rowCount = reader.readBits(8);
        Series series = null;
        if (contract != null) {
          series = contract.findTracked(type);
        }
        if (series != null)
        {
          series.periodCode = ((byte)periodCode);
          series.seq = seq;
          series.allocateRows(rowCount);
        }
        for (int i = 0; i < rowCount; i++)
        {
          int scale = reader.readBits(8);
          float strike = Formatter.scaleIntToFloat(reader.readBits(32), -scale);
          int key = reader.readBits(32);
          if (series != null)
          {
            QuoteRow row = series.rows[i];
            row.strike = strike;
            row.key = key;
            // reset runs after strike and key are set and leaves both intact.
            row.reset();
          }
        }
        if (series != null) {
          // The sort uses QuoteRow.compareTo, so rows end up in ascending strike order.
          Arrays.sort(series.rows, 0, rowCount);
        }
        if (QuoteManager.handler != null) {
          QuoteManager.handler.onListUpdated(contract, type);
        }
      }
    }
  }
}
