/*
 * Callback contract for data updates: onDataUpdate receives the event, formula, commodity, period,
 * bar and value and returns a boolean; refresh takes no arguments.
 */
package com.quadetec.android.quadetec.ui.util;

import com.quadetec.android.quadetec.data.cache.Period;
import com.quadetec.android.quadetec.data.commodity.CommodityData;

public abstract interface DataUpdateListener
{
  public abstract boolean onDataUpdate(int eventType, int formulaId, CommodityData stock, Period period, int barNum, int pid, int paramInt5, double value);

  public abstract void refresh();
}
