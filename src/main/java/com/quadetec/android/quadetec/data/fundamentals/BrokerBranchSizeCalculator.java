/*
 * Writes the reload request for BrokerBranchTradeList into a raw buffer and returns its size in
 * bytes. Two requests are written back to back from offset 0, with leftRight 0 and then 1, and
 * each carries its own header from writeRequest.
 */
package com.quadetec.android.quadetec.data.fundamentals;

import android.util.Log;

import com.quadetec.android.quadetec.data.client.PacketReader;
import com.quadetec.android.quadetec.data.format.BitWriter;
import com.quadetec.android.quadetec.data.format.RawRecord;

class BrokerBranchSizeCalculator implements PacketReader
{
   final BrokerBranchTradeList owner;

   BrokerBranchSizeCalculator(BrokerBranchTradeList owner)
   {
      this.owner = owner;
   }

   @Override
   public int read(RawRecord output)
   {
      int tempdays = BrokerBranchTradeList.getBranchCount();
      Log.d("BrokerBranchTradeData", (new StringBuilder("today = ")).append(BrokerBranchTradeList.getBranchCount()).toString());
      // Gives 0 bytes when the quote count is not above minDays; otherwise it gives the rounded
      // byte length of both requests.
      if(tempdays > this.owner.minDays)
      {
         BitWriter bw = new BitWriter(output.data, 0);
         this.owner.writeRequest(this.owner.query, bw, 0);
         this.owner.writeRequest(this.owner.query, bw, 1);
         return (bw.position + 7) / 8;
      }
      else
      {
         return 0;
      }
   }
}
