package com.quadetec.android.quadetec.ui.util;

import com.quadetec.android.quadetec.data.cache.Candle;
import com.quadetec.android.quadetec.data.cache.Period;
import com.quadetec.android.quadetec.ui.technicalanalysis.TaIndicator;

import java.util.List;

public class RsiIndicator extends TechnicalIndicator
{
  public RsiIndicator(List paramList, Period paramPeriod, double[] paramArrayOfDouble1, double[] paramArrayOfDouble2, double[] paramArrayOfDouble3)
  {
    super(paramList, paramPeriod, paramArrayOfDouble1, paramArrayOfDouble2, paramArrayOfDouble3);
  }

  /**
   * Wilder RSI: the first paramInt changes average the gains and losses, then smoothing uses
   * (paramInt−1)/paramInt. Index 0 never gets a value.
   */
  private void computeRsi(double[] paramArrayOfDouble, int paramInt)
  {
    float f1 = 0.0F;
    float f2 = 0.0F;
    for (int i = 1; i < this.count; i++)
    {
      float f3 = ((Candle)this.items.get(i)).getClose() - ((Candle)this.items.get(i - 1)).getClose();
      if (i <= paramInt)
      {
        if (f3 >= 0.0F)
          f1 += f3;
        else
          f2 -= f3;
        if (i == paramInt)
        {
          f1 /= paramInt;
          f2 /= paramInt;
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
        f1 = (f4 + f1 * (paramInt - 1)) / paramInt;
        f2 = (f5 + f2 * (paramInt - 1)) / paramInt;
      }
      if (i < paramInt)
        continue;
      // With no movement at all the result is a neutral 50.
      if (f1 + f2 != 0.0F)
        paramArrayOfDouble[i] = (100.0F * f1 / (f1 + f2));
      else
        paramArrayOfDouble[i] = 50.0D;
    }
  }

  public void calculate()
  {
    this.line1 = allocateOutput(this.line1);
    this.line2 = allocateOutput(this.line2);
    // Each line uses its own period and is computed separately.
    if (this.count != 0)
    {
      computeRsi(this.line1, periodFor(TaIndicator.RSI1));
      computeRsi(this.line2, periodFor(TaIndicator.RSI2));
    }
  }
}
