/*
 * Computes two RSI lines, line1 and line2, from consecutive close changes, using periods RSI1 and
 * RSI2, into arrays reset to the marker first.
 */
package com.quadetec.android.quadetec.ui.util;

import com.quadetec.android.quadetec.data.cache.Candle;
import com.quadetec.android.quadetec.data.cache.Period;
import com.quadetec.android.quadetec.ui.technicalanalysis.TaIndicator;

import java.util.List;

public class RsiIndicator extends TechnicalIndicator
{
  public RsiIndicator(List items, Period settings, double[] line1, double[] line2, double[] line3)
  {
    super(items, settings, line1, line2, line3);
  }

  /**
   * Wilder RSI: the first period changes average the gains and losses, then smoothing uses
   * (period−1)/period. Index 0 never gets a value.
   */
  private void computeRsi(double[] output, int period)
  {
    float f1 = 0.0F;
    float f2 = 0.0F;
    for (int i = 1; i < this.count; i++)
    {
      float f3 = ((Candle)this.items.get(i)).getClose() - ((Candle)this.items.get(i - 1)).getClose();
      if (i <= period)
      {
        if (f3 >= 0.0F)
          f1 += f3;
        else
          f2 -= f3;
        if (i == period)
        {
          f1 /= period;
          f2 /= period;
        }
      }
      else
      {
        float f4;
        if (f3 > 0.0F)
          f4 = f3;
        else
          f4 = 0.0F;
        float f5;
        if (f3 < 0.0F)
          f5 = -f3;
        else
          f5 = 0.0F;
        // Example, period 14: average gain 1.0 and a new gain of 2.8 give (2.8 + 13)/14 ≈ 1.13.
        f1 = (f4 + f1 * (period - 1)) / period;
        f2 = (f5 + f2 * (period - 1)) / period;
      }
      // Values start at index period, so earlier indices keep the marker; when period is count or
      // more, nothing is written.
      if (i < period)
        continue;
      // Example: average gain 2 and average loss 1 give 100·2/3 ≈ 66.7; with no price moves at
      // all, the value is 50.
      if (f1 + f2 != 0.0F)
        output[i] = (100.0F * f1 / (f1 + f2));
      else
        output[i] = 50.0D;
    }
  }

  public void calculate()
  {
    this.line1 = allocateOutput(this.line1);
    this.line2 = allocateOutput(this.line2);
    // With no bars, both lines stay filled with the marker.
    if (this.count != 0)
    {
      computeRsi(this.line1, periodFor(TaIndicator.RSI1));
      computeRsi(this.line2, periodFor(TaIndicator.RSI2));
    }
  }
}
