/*
 * Steps over a holder-transfer block without keeping values. It reads an 8-bit count, then for
 * each record a 16-bit id, two length-prefixed strings, three compact floats, a skipped 16-bit
 * field and one more float.
 */
package com.quadetec.android.quadetec.data.fundamentals;

import com.quadetec.android.quadetec.data.format.DecimalReader;
import com.quadetec.android.quadetec.data.format.EventListener;

class HolderTransferReader
  implements EventListener
{
  @Override
  public void onEvent(DecimalReader reader)
  {
    int count = reader.readBits(8);
    if (count == 0) {
      return;
    }
    for (int g = 0; g < count; g++)
    {
      reader.skipBits(16);
      reader.skipPrefixedBytes();
      reader.skipPrefixedBytes();
      reader.readFloatCompact();
      reader.readFloatCompact();
      reader.readFloatCompact();
      reader.skipBits(16);
      reader.readFloatCompact();
    }
  }
}
