/*
 * read puts one variable-length double into index when mode is 0; any other mode reads four
 * doubles into open, high, low and close instead.
 */
package com.quadetec.android.quadetec.data.fundamentals;

import com.quadetec.android.quadetec.data.format.DecimalReader;

class PriceSnapshot
{
  private double index;

  private double open, high, low, close;

  public double getIndex()
  {
    return index;
  }

  void read(DecimalReader reader, int mode)
  {
    if (mode == 0)
      index = reader.readDoubleVariant();
    else {
      open = reader.readDoubleVariant();
      high = reader.readDoubleVariant();
      low = reader.readDoubleVariant();
      close = reader.readDoubleVariant();
    }
  }
}
