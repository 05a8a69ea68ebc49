/*
 * Decodes one holder-info entry in wire order: two length-prefixed UTF-8 strings into name and
 * value, then two compact floats. HolderInfoBlockReader skips this same layout.
 */
package com.quadetec.android.quadetec.data.fundamentals;

import com.quadetec.android.quadetec.data.format.DecimalReader;

public class HolderInfoEntry
  extends HolderEntryBase
{
  private float ratioA;
  private float ratioB;
  
  public float getRatioA()
  {
    return ratioA;
  }
  
  public float getRatioB()
  {
    return ratioB;
  }
  
  @Override
  void readFields(DecimalReader reader)
  {
    name = reader.readPrefixedUtf8();
    value = reader.readPrefixedUtf8();
    ratioA = reader.readFloatCompact();
    ratioB = reader.readFloatCompact();
  }
}
