/*
 * Walks count holder-info records without keeping them. Each record is two length-prefixed byte
 * fields and two compact floats, in the order HolderInfoEntry.readFields uses.
 */
package com.quadetec.android.quadetec.data.fundamentals;

import com.quadetec.android.quadetec.data.format.DecimalReader;
import com.quadetec.android.quadetec.data.format.EventListener;

class HolderInfoBlockReader
  implements EventListener
{
  private final int count;
  
  public HolderInfoBlockReader(int length)
  {
    count = length;
  }
  
  @Override
  public void onEvent(DecimalReader reader)
  {
    for (int k = 0; k < count; k++)
    {
      reader.skipPrefixedBytes();
      reader.skipPrefixedBytes();
      reader.readFloatCompact();
      reader.readFloatCompact();
    }
  }
}
