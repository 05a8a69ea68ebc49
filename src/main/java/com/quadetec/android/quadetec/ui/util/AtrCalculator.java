package com.quadetec.android.quadetec.ui.util;

import com.quadetec.android.quadetec.data.cache.Candle;

class AtrCalculator
{
  final IndicatorCalculator owner;

  AtrCalculator(IndicatorCalculator paramIndicatorCalculator)
  {
    this.owner = paramIndicatorCalculator;
  }

  /**
   * Averages the true range over paramInt2 bars ending at paramInt1. Needs paramInt1 − paramInt2 ≥
   * 0 because each bar also reads the bar before it.
   */
  final float averageTrueRange(int paramInt1, int paramInt2)
  {
    float f = 0.0F;
    for (int i = paramInt1; i > paramInt1 - paramInt2; i--)
      f += trueRangeAt(i);
    return f / paramInt2;
  }

  private float maxOfThree(float paramFloat1, float paramFloat2, float paramFloat3)
  {
    float f;
    if (paramFloat1 > paramFloat2)
      f = paramFloat1;
    else
      f = paramFloat2;
    if (!(f > paramFloat3))
      f = paramFloat3;
    return f;
  }

  private float trueRangeAt(int paramInt)
  {
    // True range is the largest of high−low, |high−prevClose| and |low−prevClose|.
    return maxOfThree(Math.abs(((Candle)this.owner.bars.get(paramInt)).getHigh() - ((Candle)this.owner.bars.get(paramInt)).getLow()), Math.abs(((Candle)this.owner.bars.get(paramInt)).getHigh() - ((Candle)this.owner.bars.get(paramInt - 1)).getClose()), Math.abs(((Candle)this.owner.bars.get(paramInt)).getLow() - ((Candle)this.owner.bars.get(paramInt - 1)).getClose()));
  }
}
