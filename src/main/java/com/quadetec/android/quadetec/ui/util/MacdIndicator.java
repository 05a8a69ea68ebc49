/*
 * Computes MACD from a weighted price (2·close + high + low)/4: two exponential averages of
 * periods EMA1 and EMA2, their difference in line1 and a signal average of period MACD in line2.
 * Each average is seeded with the simple mean of its first period values. line3 is only reset to
 * the marker. Nothing is computed when there are fewer bars than the longer period.
 */
package com.quadetec.android.quadetec.ui.util;

import com.quadetec.android.quadetec.data.cache.Candle;
import com.quadetec.android.quadetec.data.cache.Period;
import com.quadetec.android.quadetec.ui.technicalanalysis.TaIndicator;

import java.util.List;

public class MacdIndicator extends TechnicalIndicator
{
  public MacdIndicator(List items, Period settings, double[] line1, double[] line2, double[] line3)
  {
    super(items, settings, line1, line2, line3);
  }

  public void calculate()
  {
    float f4 = 0.0F;
    float f1 = 0.0F;
    float f2 = 0.0F;
    int i = periodFor(TaIndicator.EMA1);
    int j = periodFor(TaIndicator.EMA2);
    int k = periodFor(TaIndicator.MACD);
    this.line1 = allocateOutput(this.line1);
    this.line2 = allocateOutput(this.line2);
    this.line3 = allocateOutput(this.line3);
    int m = Math.max(i, j);
    if (this.count >= m)
    {
      float[] arrayOfFloat1 = new float[this.count];
      float[] arrayOfFloat2 = new float[this.count];
      for (int n = 0; n < this.count; n++)
      {
        Candle candle = (Candle)this.items.get(n);
        float f3 = (candle.getClose() * 2.0F + (candle.getLow() + candle.getHigh())) / 4.0F;
        if (n < i)
        {
          f1 += f3;
          if (n == i - 1)
            arrayOfFloat1[n] = (f1 / i);
        }
        else
        {
          // Smoothing weight 2/i: new = (prev·(i−2) + 2·price)/i; e.g. i = 12, prev 10, price 13
          // gives (100 + 26)/12 = 10.5.
          arrayOfFloat1[n] = ((arrayOfFloat1[(n - 1)] * (i - 2) + f3 * 2.0F) / i);
        }
        if (n < j)
        {
          f2 += f3;
          if (n == j - 1)
            arrayOfFloat2[n] = (f2 / j);
        }
        else
        {
          arrayOfFloat2[n] = ((arrayOfFloat2[(n - 1)] * (j - 2) + f3 * 2.0F) / j);
        }
      }
      // line1 starts at the longer period's first full bar, where both averages exist.
      for (int n = m - 1; n < this.count; n++)
        this.line1[n] = (arrayOfFloat1[n] - arrayOfFloat2[n]);
      // i1 is the index where the seed sum of k MACD values completes: with periods 12, 26 and 9,
      // m = 26 and i1 = 33.
      int i1 = m + k - 2;
      for (int n = m - 1; n < this.count; n++)
      {
        if (n <= i1)
        {
          f4 = (float)(f4 + this.line1[n]);
          if (n == i1)
            this.line2[n] = (f4 / k);
        }
        else
        {
          // After seeding, the signal uses weight 2/(k+1).
          this.line2[n] = ((this.line2[(n - 1)] * (k - 1) + this.line1[n] * 2.0D) / (k + 1));
        }
      }
    }
  }
}
