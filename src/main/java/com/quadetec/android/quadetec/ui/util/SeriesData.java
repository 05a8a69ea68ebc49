/*
 * Holds a named data series with a parallel flag array and a changed marker, starting empty;
 * setting flags marks it changed, and setting data clears the mark.
 */
package com.quadetec.android.quadetec.ui.util;

class SeriesData
{
  boolean changed;
  double[] data;
  boolean[] flags;
  String name;
  final IndicatorCalculator owner;

  SeriesData(IndicatorCalculator owner)
  {
    this.owner = owner;
    // Empty arrays, not null, until a setter replaces them.
    this.data = new double[0];
    this.flags = new boolean[0];
    this.changed = false;
  }

  public double[] getData()
  {
    return this.data;
  }

  public boolean[] getFlags()
  {
    return this.flags;
  }

  public String getName()
  {
    return this.name;
  }

  public boolean isChanged()
  {
    return this.changed;
  }

  public void setChanged(boolean changed)
  {
    this.changed = changed;
  }

  public void setData(double[] data)
  {
    this.data = data;
    setChanged(false);
  }

  public void setFlags(boolean[] flags)
  {
    this.flags = flags;
    setChanged(true);
  }

  public void setName(String name)
  {
    this.name = name;
  }
}
