/*
 * Steps over a block of newer holder-transfer records without keeping any values. The block is an
 * 8-bit count, then for each record an 8-bit length and the fields HolderTransferNewEntry reads.
 * Recording the length and the start bit lets it skip any trailing bytes a record carries beyond
 * the known fields.
 */
package com.quadetec.android.quadetec.data.fundamentals;

import com.quadetec.android.quadetec.data.format.DecimalReader;
import com.quadetec.android.quadetec.data.format.EventListener;

class HolderTransferNewReader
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
      // These writes use the same static fields as HolderTransferNewEntry.readFields, so the two
      // must not run interleaved.
      HolderTransferNewHistory.recordSize = reader.readBits(8);
      HolderTransferNewHistory.startBit = reader.position;
      reader.skipBits(16);
      reader.skipPrefixedBytes();
      reader.skipPrefixedBytes();
      reader.readFloatCompact();
      reader.readFloatCompact();
      reader.readFloatCompact();
      reader.skipBits(16);
      reader.readFloatCompact();
      reader.skipPrefixedBytes();
      // Skip whatever part of the declared record length was not consumed above.
      if (HolderTransferNewHistory.recordSize * 8 > reader.position - HolderTransferNewHistory.startBit) {
        reader.skipBits(HolderTransferNewHistory.recordSize * 8 - (reader.position - HolderTransferNewHistory.startBit));
      }
    }
  }
}
