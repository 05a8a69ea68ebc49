/*
 * Steps a reader over one trade block without keeping any of it. It skips two 16-bit times, reads
 * a 16-bit count, then passes over that many value pairs. TradeData.readLinked hands it to
 * readNested for each linked row.
 */
package com.quadetec.android.quadetec.data.fundamentals;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.format.DecimalReader;
import com.quadetec.android.quadetec.data.format.EventListener;

class TradeRecordSkipper implements EventListener
{
   @Override
   public void onEvent(DecimalReader reader)
   {
      reader.skipBits(16);
      reader.skipBits(16);
      int tradeCount = reader.readBits(16);
      for(int i = 0; i < tradeCount; ++i)
      {
         // The pair encoding depends on the layout: two double variants in lpcb, otherwise a float
         // delta from 0 followed by a compact float.
         if(Quadetec.isLpcbLayout())
         {
            reader.readDoubleVariant();
            reader.readDoubleVariant();
         }
         else
         {
            reader.readFloatDelta(0.0F);
            reader.readFloatCompact();
         }
      
      }
   
   }
}
