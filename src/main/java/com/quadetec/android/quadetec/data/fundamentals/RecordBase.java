/*
 * Base for decoded records, holding a 16-bit code that getCode returns unsigned, so -1 reads as
 * 65535.
 */
package com.quadetec.android.quadetec.data.fundamentals;

public class RecordBase
{
  short code;
  
  public int getCode()
  {
    return code & 0xFFFF;
  }
}
