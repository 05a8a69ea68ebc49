/*
 * Orders Sector objects by ascending sector id. compare casts both arguments, so anything that is
 * not a Sector throws ClassCastException.
 */
package com.quadetec.android.quadetec.ui.emerging;

import com.quadetec.android.quadetec.data.commodity.Sector;

import java.util.Comparator;

class EmergingRankComparator implements Comparator
{
   final EmergingRankingActivity activity;
   EmergingRankComparator(EmergingRankingActivity activity)
   {
      this.activity = activity;
   }

   public int compare(
      Object first, 
      Object second)
   {
      return compareRank((Sector)first, (Sector)second);
   }

   /**
    * For example, ids 3 and 7 give -1, ids 7 and 3 give 1, and equal ids give 0.
    */
   public int compareRank(Sector item1, Sector item2)
   {
      if (item1.getSectorId() < item2.getSectorId())
      {
         return -1;
      }
      else if (item1.getSectorId() > item2.getSectorId())
      {
         return 1;
      }
      else
      {
         return 0;
      }
   }
}
