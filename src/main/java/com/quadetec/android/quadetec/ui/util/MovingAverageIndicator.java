package com.quadetec.android.quadetec.ui.util;

import com.quadetec.android.quadetec.data.cache.Candle;
import com.quadetec.android.quadetec.data.cache.Period;
import com.quadetec.android.quadetec.ui.technicalanalysis.TaIndicator;

import java.util.List;

public class MovingAverageIndicator extends TechnicalIndicator
{
  int periodCount;

  public MovingAverageIndicator(List items, Period settings, double maxValue, double minValue, int periodCount)
  {
    super(items, settings, maxValue, minValue);
    this.periodCount = periodCount;
  }

  public void calculate()
  {
    computeSma(0, this.count);
  }

  /**
   * Computes up to periodCount simple averages over items [start, end). Each output
   * array starts at index k−1, so element 0 matches item k−1. A period longer than end is
   * skipped and its line keeps its old array.
   */
  public void computeSma(int start, int end)
  {
    for (int i = 0; i < this.periodCount; i++)
    {
      int j = periodAt(i);
      if (j > end)
        continue;
      int k = j;
      if (start > j)
        k = start;
      int m = k - 1;
      int n = k - j;
      float f = 0.0F;
      // The size is end − (k−1). For example, with period 5 and range (0, 20), k = 5 and the
      // size is 16.
      double[] arrayOfDouble = new double[end - m];
      setOutput(i, arrayOfDouble);
      // n starts j items before k, so the window sum is primed before the first output at n = k−1.
      while (n < end)
      {
        f += ((Candle)this.items.get(n)).getClose();
        // Once n reaches k, this keeps the sum at the last j closes.
        if (n >= k)
          f -= ((Candle)this.items.get(n - j)).getClose();
        if (n >= m)
        {
          float f1 = f / j;
          arrayOfDouble[(n - m)] = f1;
          // maxValue and minValue are only widened, so the caller's initial values bound the
          // result.
          if (this.maxValue < f1)
            this.maxValue = f1;
          if (this.minValue > f1)
            this.minValue = f1;
        }
        n++;
      }
    }
  }

  /**
   * Like computeSma, but each average is taken from source, ending at the latest entry not
   * after this item. source must be in ascending date/time order.
   */
  public void computeSmaBetween(int start, int end, List source)
  {
    for (int i = 0; i < this.periodCount; i++)
    {
      int j = periodAt(i);
      if (j > end)
        continue;
      int k = j;
      if (start > j)
        k = start;
      int m = k - 1;
      int n = k - j;
      double[] arrayOfDouble = new double[end - m];
      setOutput(i, arrayOfDouble);
      int i1 = 0;
      while (n < end)
      {
        // Advance to the entry of source that follows this item's date and time
        for (int i2 = i1; i2 < source.size(); i2++)
          if (((Candle)this.items.get(n)).getDate() == ((Candle)source.get(i2)).getDate())
          {
            if (((Candle)this.items.get(n)).getDate() == ((Candle)source.get(i2)).getDate())
            {
              i1 = i2 + 1;
              break;
            }
            if ((((Candle)this.items.get(n)).getDate() & 0xFFFF) < (((Candle)source.get(i2)).getDate() & 0xFFFF))
            {
              i1 = i2 + 1;
              break;
            }
          }
          else
          {
            if ((((Candle)this.items.get(n)).getDate() & 0xFFFF) >= (((Candle)source.get(i2)).getDate() & 0xFFFF))
              continue;
            i1 = i2;
            break;
          }
        // A zero close is treated as no data and gets the Double.MIN_VALUE marker.
        if (((Candle)this.items.get(n)).getClose() != 0.0F)
        {
          if (n >= m)
          {
            float f2 = 0.0F;
            for (int i3 = 0; i3 < j; i3++)
            {
              // Returns at once, stopping every remaining period, when source has fewer than j
              // entries up to this point.
              if (i1 - 1 - i3 < 0)
                return;
              f2 += ((Candle)source.get(i1 - 1 - i3)).getClose();
            }
            float f3 = f2 / j;
            arrayOfDouble[(n - m)] = f3;
            if (this.maxValue < f3)
              this.maxValue = f3;
            if (this.minValue > f3)
              this.minValue = f3;
          }
        }
        else if (n >= m)
          arrayOfDouble[(n - m)] = Double.MIN_VALUE;
        n++;
      }
    }
  }

  /**
   * Maps output slot 0..5 to MA1..MA6. Any other slot gives 0.
   */
  private int periodAt(int slot)
  {
    int i = 0;
    switch (slot)
    {
    default:
      break;
    case 0:
      i = TaIndicator.MA1.getValue(this.settings);
      break;
    case 1:
      i = TaIndicator.MA2.getValue(this.settings);
      break;
    case 2:
      i = TaIndicator.MA3.getValue(this.settings);
      break;
    case 3:
      i = TaIndicator.MA4.getValue(this.settings);
      break;
    case 4:
      i = TaIndicator.MA5.getValue(this.settings);
      break;
    case 5:
      i = TaIndicator.MA6.getValue(this.settings);
    }
    return i;
  }

  /**
   * Slots outside 0..5 are ignored.
   */
  private void setOutput(int slot, double[] values)
  {
    switch (slot)
    {
    default:
      break;
    case 0:
      this.line1 = values;
      break;
    case 1:
      this.line2 = values;
      break;
    case 2:
      this.line3 = values;
      break;
    case 3:
      this.line4 = values;
      break;
    case 4:
      this.line5 = values;
      break;
    case 5:
      this.line6 = values;
    }
  }
}
