package com.quadetec.android.quadetec.data.fundamentals;

import com.quadetec.android.quadetec.data.client.ResponseHandler;
import com.quadetec.android.quadetec.data.format.DecimalReader;
import com.quadetec.android.quadetec.data.format.FrameInfo;

/**
 * Decodes a trade response into TradeSession's shared fields and its owner's two record arrays.
 */
class TradeResponseHandler implements ResponseHandler
{
   final TradeSession owner;

   TradeResponseHandler(TradeSession owner)
   {
      this.owner = owner;
   }

   @Override
   public void handle(FrameInfo frame)
   {
      // Holds TradeSession.lock so readers never see a half-updated header and record set.
      synchronized(TradeSession.lock)
      {
         DecimalReader reader = new DecimalReader(frame.payload, frame.firstIndex * 8);
         TradeSession.market = reader.readUtf8String(2);
         TradeSession.label = reader.readPrefixedUtf8();
         TradeSession.startDate = reader.readBits(16);
         TradeSession.endDate = reader.readBits(16);
         TradeSession.amount = reader.readDoubleVariant();
         // Both counts are single bytes, so each list holds at most 255 records.
         int messageCount = reader.readBits(8);
         owner.ensureCapacity(messageCount);
         for(int i = 0; i < messageCount; ++i)
         {
            owner.records[i].readFields(reader, true);
         }
      
         int secondCount = reader.readBits(8);
         owner.ensureSecondCapacity(secondCount);
         for(int i = 0; i < secondCount; ++i)
         {
            owner.secondRecords[i].readFields(reader, false);
         }
      
         // Listeners are notified only on frame step 0, and only then are the new counts
         // published.
         if(FundamentalsFacade.refreshCallback != null && frame.step == 0)
         {
            owner.publishCount(messageCount);
            owner.publishSecondCount(secondCount);
            FundamentalsFacade.refreshCallback.onComplete();
         }
      
      }
   }
}
