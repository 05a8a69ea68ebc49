/*
 * Decodes one holder-transfer entry in wire order: a 16-bit id, the name and value strings, three
 * compact floats, a skipped 16-bit field and a fourth float. HolderTransferReader walks the same
 * layout.
 */
package com.quadetec.android.quadetec.data.fundamentals;

import com.quadetec.android.quadetec.data.format.DecimalReader;

public class HolderTransferEntry
  extends HolderEntryBase
{
  private short id;
  private float ratioA;
  private float ratioB;
  private float ratioC;
  private float ratioD;
  
  public int getId()
  {
    return id;
  }
  
  public float getRatioA()
  {
    return ratioA;
  }
  
  public float getRatioB()
  {
    return ratioB;
  }
  
  public float getRatioC()
  {
    return ratioC;
  }
  
  public float getRatioD()
  {
    return ratioD;
  }
  
  @Override
  void readFields(DecimalReader reader)
  {
    // An id above 32767 wraps negative in the short, and getId returns that sign-extended value.
    id = ((short)reader.readBits(16));
    name = reader.readPrefixedUtf8();
    value = reader.readPrefixedUtf8();
    ratioA = reader.readFloatCompact();
    ratioB = reader.readFloatCompact();
    ratioC = reader.readFloatCompact();
    reader.skipBits(16);
    ratioD = reader.readFloatCompact();
  }
}
