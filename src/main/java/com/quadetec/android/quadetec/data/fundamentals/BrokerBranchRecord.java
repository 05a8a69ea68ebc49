/*
 * Holds one broker-branch row, which adds a broker name to the fields QuadValue reads.
 */
package com.quadetec.android.quadetec.data.fundamentals;

import com.quadetec.android.quadetec.data.format.DecimalReader;

public class BrokerBranchRecord extends QuadValue
{
   private String brokerName;

   public String getBrokerName()
   {
      return this.brokerName;
   }

   @Override
   void readFields(DecimalReader reader)
   {
      // The name comes before the inherited fields in the stream, so it must be read first.
      this.brokerName = reader.readPrefixedUtf8();
      super.readFields(reader);
   }
}
