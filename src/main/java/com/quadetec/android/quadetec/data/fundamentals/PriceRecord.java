/*
 * A record with one float value, exposed through a getter.
 */
package com.quadetec.android.quadetec.data.fundamentals;

public class PriceRecord extends RecordBase
{
   float value;

   public float getValue()
   {
      return this.value;
   }
}
