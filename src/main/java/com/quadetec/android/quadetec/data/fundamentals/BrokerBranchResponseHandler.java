/*
 * Decodes a broker-branch answer, registered under bTA/35 by BrokerBranchTradeList. The header
 * fields go into that class's statics and each row into the owner's record array. Once every row
 * is read, the count is published and the FundamentalsFacade refresh callback, if one is set, is
 * told the data is ready.
 */
package com.quadetec.android.quadetec.data.fundamentals;

import android.util.Log;

import com.quadetec.android.quadetec.data.client.ResponseHandler;
import com.quadetec.android.quadetec.data.format.DecimalReader;
import com.quadetec.android.quadetec.data.format.FrameInfo;

class BrokerBranchResponseHandler implements ResponseHandler
{
   final BrokerBranchTradeList owner;

   BrokerBranchResponseHandler(BrokerBranchTradeList owner)
   {
      this.owner = owner;
   }

   @Override
   public void handle(FrameInfo frame)
   {
      Log.d("BrokerBranchTradeData", "BranchTrade");
      // firstIndex is a byte offset and the reader counts bits, hence the times 8.
      DecimalReader reader = new DecimalReader(frame.payload, frame.firstIndex * 8);
      BrokerBranchTradeList.identCode = reader.readUtf8String(2);
      BrokerBranchTradeList.symbol = reader.readPrefixedUtf8();
      BrokerBranchTradeList.startDate = reader.readBits(16);
      BrokerBranchTradeList.endDate = reader.readBits(16);
      BrokerBranchTradeList.turnover = reader.readDoubleVariant();
      Log.d("ss", (new StringBuilder("startDate=")).append(BrokerBranchTradeList.startDate).append("endDate=").append(BrokerBranchTradeList.endDate).toString());
      Log.d("BrokerBranchTradeData", (new StringBuilder("code=")).append(BrokerBranchTradeList.identCode).append("symbol=").append(BrokerBranchTradeList.symbol).toString());
      // An 8-bit row count, so one answer holds at most 255 rows.
      int messageCount = reader.readBits(8);
      // ensureCapacity returns the count unchanged, so the loop reads every row the frame
      // announces.
      messageCount = this.owner.ensureCapacity(messageCount);
      for(int i = 0; i < messageCount; ++i)
      {
         // Each row is preceded by one byte that is skipped.
         reader.skipBits(8);
         // A fresh row per answer: a page keeps the rows of the answer it was told of while the next one is read.
         this.owner.records[i] = this.owner.createRecord();
         this.owner.records[i].readFields(reader);
      }
   
      // The count is set only after all rows are filled, which also drops the cached list so
      // getList rebuilds over the new rows.
      this.owner.setCount(messageCount);
      if(FundamentalsFacade.refreshCallback != null)
      {
         Log.d("BrokerBranchTradeData", (new StringBuilder("sListener=")).append(FundamentalsFacade.refreshCallback).toString());
         FundamentalsFacade.refreshCallback.onComplete();
      }
   
   }
}
