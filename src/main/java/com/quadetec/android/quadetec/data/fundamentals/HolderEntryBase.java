/*
 * Holds the name and value strings shared by holder entries; each subclass's readFields fills
 * them.
 */
package com.quadetec.android.quadetec.data.fundamentals;

import com.quadetec.android.quadetec.data.format.DecimalReader;

abstract class HolderEntryBase
{
  String name;
  String value;
  
  public String getName()
  {
    return name;
  }
  
  public String getValue()
  {
    return value;
  }
  
  abstract void readFields(DecimalReader reader);
}
