/*
 * Computes Williams %R for period WR into line1: for each full window, where the close sits in the
 * window's high–low range, on a 0–100 scale.
 */
package com.quadetec.android.quadetec.ui.util;

import com.quadetec.android.quadetec.data.cache.Candle;
import com.quadetec.android.quadetec.data.cache.Period;
import com.quadetec.android.quadetec.ui.technicalanalysis.TaIndicator;

import java.util.List;

public class WilliamsRIndicator extends TechnicalIndicator
{
  public WilliamsRIndicator(List items, Period settings, double[] line1, double[] line2, double[] line3)
  {
    super(items, settings, line1, line2, line3);
  }

  public void calculate()
  {
    int i = periodFor(TaIndicator.WR);
    this.line1 = allocateOutput(this.line1);
    if (this.count != 0)
    {
      // Indices before period−1 keep the marker; with count below period nothing is written.
      for (int j = i - 1; j < this.count; j++)
      {
        float f1 = 0.0F;
        float f2 = Float.MAX_VALUE;
        for (int k = j; k > j - i; k--)
        {
          Candle candle = (Candle)this.items.get(k);
          if (f1 < candle.getHigh())
            f1 = candle.getHigh();
          if (f2 > candle.getLow())
            f2 = candle.getLow();
        }
        float f3 = f1 - f2;
        if (f3 != 0.0F)
          this.line1[j] = (100.0F - 100.0F * (f1 - ((Candle)this.items.get(j)).getClose()) / f3);
        else
          this.line1[j] = 50.0D;
      }
    }
  }
}
