/*
 * One broker's row: a 16-bit broker code followed by the four inherited OHLC floats; getBroker
 * resolves the code through BrokerCache.
 */
package com.quadetec.android.quadetec.data.fundamentals;

import com.quadetec.android.quadetec.data.format.DecimalReader;
import com.quadetec.android.quadetec.data.stock.BrokerCache;
import com.quadetec.android.quadetec.data.stock.BrokerRecord;

public class BrokerEntry extends OhlcRecord
{
  private short brokerCode;

  public BrokerRecord getBroker()
  {
    return BrokerCache.getBroker(brokerCode);
  }

  @Override
  void read(DecimalReader reader)
  {
    // The code is read before super.read, matching the stream order.
    brokerCode = (short) reader.readBits(16);
    super.read(reader);
  }
}
