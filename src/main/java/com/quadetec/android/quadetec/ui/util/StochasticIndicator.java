/*
 * Computes a KD stochastic over period KD: raw %K from each window's high–low range, K in line1
 * and D in line2 smoothed with 1/3 weights, and J in line3 as 3D − 2K only when smoothed is set.
 */
package com.quadetec.android.quadetec.ui.util;

import com.quadetec.android.quadetec.data.cache.Candle;
import com.quadetec.android.quadetec.data.cache.Period;
import com.quadetec.android.quadetec.ui.technicalanalysis.TaIndicator;

import java.util.List;

public class StochasticIndicator extends TechnicalIndicator
{
  boolean smoothed = false;

  public StochasticIndicator(List items, Period settings, double[] line1, double[] line2, double[] line3, boolean smoothed)
  {
    super(items, settings, line1, line2, line3);
    this.smoothed = smoothed;
  }

  public void calculate()
  {
    int i = periodFor(TaIndicator.KD);
    this.line1 = allocateOutput(this.line1);
    this.line2 = allocateOutput(this.line2);
    this.line3 = allocateOutput(this.line3);
    if (this.count != 0)
    {
      float f1 = 0.0F;
      float f2 = 0.0F;
      float f3 = 0.0F;
      for (int j = i - 1; j < this.count; j++)
      {
        float f4 = Float.MAX_VALUE;
        f1 = 0.0F;
        for (int k = j - i + 1; k <= j; k++)
        {
          Candle candle = (Candle)this.items.get(k);
          if (f4 > candle.getLow())
            f4 = candle.getLow();
          if (f1 < candle.getHigh())
            f1 = candle.getHigh();
        }
        // A flat window gives 50. Example: low 10, high 20, close 17 gives 70.
        if (f1 > f4)
          f1 = 100.0F * (((Candle)this.items.get(j)).getClose() - f4) / (f1 - f4);
        else
          f1 = 50.0F;
        // Seeding both with the raw value makes the first K and D equal that raw value after the
        // smoothing below.
        if (j == i - 1)
        {
          f3 = f1;
          f2 = f1;
        }
        f2 = (f1 + 2.0F * f2) / 3.0F;
        f3 = (f3 * 2.0F + f2) / 3.0F;
        this.line1[j] = f2;
        this.line2[j] = f3;
        // Without smoothed, line3 keeps the marker.
        if (!this.smoothed)
          continue;
        this.line3[j] = (3.0F * f3 - 2.0F * f2);
      }
    }
  }
}
