package com.quadetec.android.quadetec.data.fundamentals;

import com.quadetec.android.quadetec.data.client.ResponseHandler;
import com.quadetec.android.quadetec.data.format.DecimalReader;
import com.quadetec.android.quadetec.data.format.FrameInfo;

/**
 * Decodes a trade response into TradeDetail's shared fields and its owner's two record arrays.
 */
class TradeResponseHandler implements ResponseHandler
{
   final TradeDetail owner;

   TradeResponseHandler(TradeDetail owner)
   {
      this.owner = owner;
   }

   @Override
   public void handle(FrameInfo frame)
   {
      // Holds TradeDetail.lock so readers never see a half-updated header and record set.
      synchronized(TradeDetail.lock)
      {
         DecimalReader reader = new DecimalReader(frame.payload, frame.firstIndex * 8);
         TradeDetail.name = reader.readUtf8String(2);
         TradeDetail.label = reader.readPrefixedUtf8();
         TradeDetail.rangeStart = reader.readBits(16);
         TradeDetail.rangeEnd = reader.readBits(16);
         TradeDetail.scaleFactor = reader.readDoubleVariant();
         // Both counts are single bytes, so each list holds at most 255 records.
         int messageCount = reader.readBits(8);
         owner.ensurePrimaryCapacity(messageCount);
         for(int i = 0; i < messageCount; ++i)
         {
            owner.primaryRecords[i].read(reader, true);
         }
      
         int secondCount = reader.readBits(8);
         owner.ensureSecondaryCapacity(secondCount);
         for(int i = 0; i < secondCount; ++i)
         {
            owner.secondaryRecords[i].read(reader, false);
         }
      
         // Only frame step 0 publishes the new counts, whether or not a listener is registered,
         // and notifies the listener.
         if(frame.step == 0)
         {
            owner.setPrimaryCount(messageCount);
            owner.setSecondaryCount(secondCount);
            if(FundamentalsFacade.refreshCallback != null)
               FundamentalsFacade.refreshCallback.onComplete();
         }
      
      }
   }
}
