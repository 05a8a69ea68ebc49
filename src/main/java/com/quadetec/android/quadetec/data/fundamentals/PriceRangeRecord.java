/*
 * A record with two float values, set by code in this package and exposed through getters.
 */
package com.quadetec.android.quadetec.data.fundamentals;

public class PriceRangeRecord extends RecordBase
{
   float firstValue;
   float secondValue;

   public float getFirstValue()
   {
      return this.firstValue;
   }

   public float getSecondValue()
   {
      return this.secondValue;
   }
}
