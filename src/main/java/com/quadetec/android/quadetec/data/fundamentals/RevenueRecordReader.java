/*
 * Consumes the five compact floats of one revenue record, the same count RevenueHistory.readRecord
 * decodes, and keeps none of them.
 */
package com.quadetec.android.quadetec.data.fundamentals;

import com.quadetec.android.quadetec.data.format.DecimalReader;
import com.quadetec.android.quadetec.data.format.EventListener;

class RevenueRecordReader
  implements EventListener
{
  @Override
  public void onEvent(DecimalReader reader)
  {
    reader.readFloatCompact();
    reader.readFloatCompact();
    reader.readFloatCompact();
    reader.readFloatCompact();
    reader.readFloatCompact();
  }
}
