/*
 * Builds the body of a broker-branch request into a send buffer for PacketSender. It reads the
 * entry and selection from the owning BrokerBranchTradeList, and the interval and dates from that
 * class's statics. Writing starts 40 bits into the buffer, and buildHeader fills that gap once the
 * length is known. When the current entry's quote count is not above the owner's minDays, the
 * buffer is left untouched.
 */
package com.quadetec.android.quadetec.data.fundamentals;

import android.util.Log;

import com.quadetec.android.quadetec.data.client.PacketSender;
import com.quadetec.android.quadetec.data.client.PacketWriter;
import com.quadetec.android.quadetec.data.format.BitWriter;
import com.quadetec.android.quadetec.data.format.MessageType;
import com.quadetec.android.quadetec.data.format.RawRecord;

class BrokerBranchRequestWriter implements PacketWriter
{
   final BrokerBranchTradeList owner;

   BrokerBranchRequestWriter(BrokerBranchTradeList owner)
   {
      this.owner = owner;
   }

   @Override
   public void write(RawRecord output)
   {
      int tempdays = BrokerBranchTradeList.getBranchCount();
      Log.d("BrokerBranchTradeData", (new StringBuilder("today = ")).append(BrokerBranchTradeList.getBranchCount()).toString());
      // The request is only written when the current symbol's quote count is greater than minDays;
      // otherwise output stays as it was.
      if(tempdays > this.owner.minDays)
      {
         // Starts at bit 40 (byte 5), leaving room for the header that buildHeader writes last.
         BitWriter bw = new BitWriter(output.data, 40);
         String s0 = this.owner.query.getCode();
         // The code is written with a fixed length of 2, and the exchange follows with an 8-bit
         // length prefix.
         bw.writeString(s0, 2);
         String s1 = this.owner.query.getExchange();
         int length = s1.length();
         bw.writeBits(8, length);
         bw.writeString(s1, length);
         bw.writeBits(16, BrokerBranchTradeList.branchData.getMinutes());
         // An interval of 0 minutes means an explicit range, so the start and end dates follow;
         // any other interval sends no dates.
         if(BrokerBranchTradeList.branchData.getMinutes() == 0)
         {
            bw.writeBits(16, BrokerBranchTradeList.startDate);
            bw.writeBits(16, BrokerBranchTradeList.endDate);
         }
      
         bw.writeBits(8, this.owner.brokerSelect);
         Log.d("BrokerBranchTradeData", (new StringBuilder("ident code=")).append(s0).append("  symbol=").append(s1).append(" days=").append(this.owner.days).append("  broker select=").append(this.owner.brokerSelect).append("  count=").append(30).append("   sort type=").append(this.owner.sortType).toString());
         // Both branches send a count of 30, but only brokerSelect 0 adds the sort type's ordinal.
         // For example, an ordinal of 1 writes 30 and then 1.
         if(this.owner.brokerSelect == 0)
         {
            bw.writeBits(8, 30);
            bw.writeBits(8, this.owner.sortType.ordinal());
         }
         else
         {
            bw.writeBits(8, 30);
         }
      
         // The length covers the header gap and the body, rounded up to whole bytes. For example,
         // ending at bit 83 gives (83+7)/8 = 11 bytes.
         PacketSender.buildHeader(bw.data, (bw.position + 7) / 8, MessageType.bTA, 35);
         Log.d("BrokerBranchTradeData", (new StringBuilder("bw.Buffer=\n")).append(bw.data).toString());
         Log.d("BrokerBranchTradeData", (new StringBuilder("bw.Buffer.toString()=")).append(bw.data.toString()).toString());
      }
   
   }
}
