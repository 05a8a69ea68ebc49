/*
 * A name with one value. read takes a length-prefixed UTF-8 name, then one double, stored in
 * amount when isTotalAmount is true and in total otherwise; the other field keeps its earlier
 * value.
 */
package com.quadetec.android.quadetec.data.fundamentals;

import com.quadetec.android.quadetec.data.format.DecimalReader;

class LabelledAmount
{
  private double amount;
  private double total;
  private String name;

  public String getName()
  {
    return name;
  }

  public double getAmount()
  {
    return amount;
  }

  public double getTotal()
  {
    return total;
  }

  void read(DecimalReader reader, boolean isTotalAmount)
  {
    name = reader.readPrefixedUtf8();
    if (isTotalAmount)
      amount = reader.readDoubleVariant();
    else
      total = reader.readDoubleVariant();
  }
}
