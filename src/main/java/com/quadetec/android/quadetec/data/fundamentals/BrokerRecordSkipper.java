/*
 * Reads past one nested broker list without storing it: an 8-bit count, then for each broker 16
 * bits and four compact floats, the same layout BrokerEntry reads.
 */
package com.quadetec.android.quadetec.data.fundamentals;

import com.quadetec.android.quadetec.data.format.DecimalReader;
import com.quadetec.android.quadetec.data.format.EventListener;

class BrokerRecordSkipper implements EventListener
{
  @Override
  public void onEvent(DecimalReader reader)
  {
    int count = reader.readBits(8);
    if (count != 0) {
      for (int i = 0; i < count; i++) {
        reader.skipBits(16);    // Broker code
        reader.readFloatCompact();
        reader.readFloatCompact();
        reader.readFloatCompact();
        reader.readFloatCompact();
      }
    }
  }
}
