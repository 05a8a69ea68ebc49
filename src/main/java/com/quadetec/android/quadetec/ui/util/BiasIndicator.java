/*
 * Computes a bias line into line1: for each bar, how far the close sits, in percent, above or
 * below the simple average of the last period closes, kept as a running sum.
 */
package com.quadetec.android.quadetec.ui.util;

import com.quadetec.android.quadetec.data.cache.Candle;
import com.quadetec.android.quadetec.data.cache.Period;
import com.quadetec.android.quadetec.ui.technicalanalysis.TaIndicator;

import java.util.List;

public class BiasIndicator extends TechnicalIndicator
{
  public BiasIndicator(List items, Period settings, double[] line1, double[] line2, double[] line3)
  {
    super(items, settings, line1, line2, line3);
  }

  public void calculate()
  {
    int i = periodFor(TaIndicator.BIAS);
    this.line1 = allocateOutput(this.line1);
    if (this.count >= i)
    {
      this.maxValue = 0.0D;
      this.minValue = 0.0D;
      float f1 = 0.0F;
      float f2 = 0.0F;
      for (int j = 0; j < this.count; j++)
      {
        float f3 = ((Candle)this.items.get(j)).getClose();
        f2 += f3;
        // Drops the close that has just left the window, so f2 always holds exactly the last i
        // closes.
        if (j >= i)
          f2 -= ((Candle)this.items.get(j - i)).getClose();
        if (j >= i - 1)
        {
          // Example: period 5, average 20, close 22 gives 100·22/20 − 100 = 10.
          f1 = 100.0F * f3 / (f2 / i) - 100.0F;
          // maxValue keeps the largest absolute bias, while minValue stays 0; with fewer bars than
          // the period, line1 keeps only the marker.
          if (this.maxValue < Math.abs(f1))
            this.maxValue = Math.abs(f1);
          this.line1[j] = f1;
        }
      }
    }
  }
}
