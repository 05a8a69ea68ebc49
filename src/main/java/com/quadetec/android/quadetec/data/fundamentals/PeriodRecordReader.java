/*
 * Consumes the single compact float of one ratio record, matching PeriodRecordBase.readRecord, and
 * keeps nothing.
 */
package com.quadetec.android.quadetec.data.fundamentals;

import com.quadetec.android.quadetec.data.format.DecimalReader;
import com.quadetec.android.quadetec.data.format.EventListener;

class PeriodRecordReader
  implements EventListener
{
  @Override
  public void onEvent(DecimalReader reader)
  {
    reader.readFloatCompact();
  }
}
