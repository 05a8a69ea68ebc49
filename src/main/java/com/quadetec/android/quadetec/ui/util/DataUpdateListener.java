package com.quadetec.android.quadetec.ui.util;

import com.quadetec.android.quadetec.data.cache.Period;
import com.quadetec.android.quadetec.data.commodity.CommodityData;

public abstract interface DataUpdateListener
{
  /**
   * Returns a boolean to the caller; the meaning of the parameters is set by implementers.
   */
  public abstract boolean onDataUpdate(int paramInt1, int paramInt2, CommodityData paramCommodityData, Period paramPeriod, int paramInt3, int paramInt4, int paramInt5, double paramDouble);

  public abstract void refresh();
}
