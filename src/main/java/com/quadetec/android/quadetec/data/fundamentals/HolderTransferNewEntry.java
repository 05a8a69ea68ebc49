/*
 * Decodes one newer-format holder-transfer entry: an 8-bit record length, then
 * HolderTransferEntry's fields plus a remark string. The length and the starting bit position go
 * into HolderTransferNewHistory's shared static fields. Any other read running at the same time
 * would overwrite them.
 */
package com.quadetec.android.quadetec.data.fundamentals;

import com.quadetec.android.quadetec.data.format.DecimalReader;

public class HolderTransferNewEntry
  extends HolderEntryBase
{
  private short id;
  private float ratioA;
  private float ratioB;
  private float ratioC;
  private float ratioD;
  private String remark;
  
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
  
  public String getRemark()
  {
    return remark;
  }
  
  @Override
  void readFields(DecimalReader reader)
  {
    HolderTransferNewHistory.recordSize = reader.readBits(8);
    // startBit is taken after the length byte, so the length covers only the fields that follow
    // it. Example: recordSize 30 with 200 bits read leaves 240 - 200 = 40 bits to skip.
    HolderTransferNewHistory.startBit = reader.position;
    id = ((short)reader.readBits(16));
    name = reader.readPrefixedUtf8();
    value = reader.readPrefixedUtf8();
    ratioA = reader.readFloatCompact();
    ratioB = reader.readFloatCompact();
    ratioC = reader.readFloatCompact();
    reader.skipBits(16);
    ratioD = reader.readFloatCompact();
    remark = reader.readPrefixedUtf8();
    // Skip whatever part of the declared record length was not consumed above.
    if (HolderTransferNewHistory.recordSize * 8 > reader.position - HolderTransferNewHistory.startBit) {
      reader.skipBits(HolderTransferNewHistory.recordSize * 8 - (reader.position - HolderTransferNewHistory.startBit));
    }
  }
}
