/*
 * Keeps a reusable array of holder entries and a live count for single-row holder tables. decode
 * reads an 8-bit count, grows the array through createEntry when needed, and refills the first
 * count entries in place. reset only zeroes the count.
 */
package com.quadetec.android.quadetec.data.fundamentals;

import com.quadetec.android.quadetec.data.format.DecimalReader;
import java.util.Arrays;
import java.util.List;

abstract class HolderListBase
  extends SingleRowBase
{
  private HolderEntryBase[] items = new HolderEntryBase[0];
  private byte count;
  
  public List getItems()
  {
    // When the array is longer than the count, only the first count entries are exposed.
    if (items.length == (count & 0xFF)) {
      return Arrays.asList(items);
    }
    return Arrays.asList(items).subList(0, count & 0xFF);
  }
  
  private void resize(int size)
  {
    // The array only grows. A smaller count reuses the existing entry objects and leaves stale
    // ones past the count.
    if (items.length < size)
    {
      HolderEntryBase[] backup = new HolderEntryBase[size];
      for (int i = 0; i < size; i++) {
        backup[i] = createEntry();
      }
      items = backup;
    }
    // Counts come from an 8-bit field; stored as a byte, they are read back unsigned.
    count = ((byte)size);
  }
  
  @Override
  void reset()
  {
    count = 0;
  }
  
  abstract HolderEntryBase createEntry();
  
  @Override
  void decode(DecimalReader reader)
  {
    resize(reader.readBits(8));
    for (int k = 0; k < (count & 0xFF); k++) {
      items[k].readFields(reader);
    }
  }
}
