/*
 * Holds the shared state of one cached bar series for a single PortfolioEntry: its bars, last
 * date, dirty flag and request, which subclasses read in load and isReady.
 */
package com.quadetec.android.quadetec.data.cache;

import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;

import java.util.Collections;
import java.util.List;

abstract class BaseCache
{
 List bars = Collections.emptyList();
 short lastDate;  
 boolean dirty;
 PortfolioEntry request;

 void markDirty()
 {
  dirty = true;
 }

 void setRequest(PortfolioEntry info)
 {
  if (request != info)
  {
   request = info;
   dirty = true;
  }
 }

 void trimBars()
 {
  if (!bars.isEmpty())
  {
   Candle last = (Candle)bars.get(bars.size() - 1);
   // Dates are compared as unsigned 16-bit values, and only the newest bar is removed when it lies
   // past lastDate.
   if ((last.getDate() & 0xFFFF) > (lastDate & 0xFFFF))
    bars.remove(last);
  }
 }

 abstract void load(PortfolioEntry info);
 abstract boolean isReady();
}
