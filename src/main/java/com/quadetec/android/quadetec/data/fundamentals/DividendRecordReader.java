/*
 * Consumes one dividend record's three compact floats, the layout DividendHistory.readRecord
 * decodes, and keeps nothing.
 */
package com.quadetec.android.quadetec.data.fundamentals;

import com.quadetec.android.quadetec.data.format.DecimalReader;
import com.quadetec.android.quadetec.data.format.EventListener;

class DividendRecordReader
  implements EventListener
{
  @Override
  public void onEvent(DecimalReader reader)
  {
    reader.readFloatCompact();
    reader.readFloatCompact();
    reader.readFloatCompact();
  }
}
