/*
 * Holds one revenue record's five floats, set directly by RevenueHistory.readRecord in the order
 * open, high, low, close and volume, and read back through getters.
 */
package com.quadetec.android.quadetec.data.fundamentals;

public class RevenueRecord
  extends RecordBase
{
  float open;
  float high;
  float low;
  float close;
  float volume;
  
  public float getOpen()
  {
    return open;
  }
  
  public float getHigh()
  {
    return high;
  }
  
  public float getLow()
  {
    return low;
  }
  
  public float getClose()
  {
    return close;
  }
  
  public float getVolume()
  {
    return volume;
  }
}
