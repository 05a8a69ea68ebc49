/*
 * Plain holder pairing a title with a raw list of values, tied to an owning IndicatorCalculator
 * that no method here reads.
 */
package com.quadetec.android.quadetec.ui.util;

import java.util.List;

class ItemGroup
{
  String title;
  List values;
  final IndicatorCalculator owner;

  ItemGroup(IndicatorCalculator owner)
  {
    this.owner = owner;
  }

  public String getTitle()
  {
    return this.title;
  }

  public List getValues()
  {
    return this.values;
  }

  public void setTitle(String title)
  {
    this.title = title;
  }

  public void setValues(List values)
  {
    this.values = values;
  }
}
