/*
 * Base for chart indicators over a list of candles. It holds the items, their count taken once at
 * construction, the Period settings, up to six output lines and a value range. Subclasses
 * implement calculate, read periods through periodFor and prepare each output with allocateOutput;
 * callers read results through the getters.
 */
package com.quadetec.android.quadetec.ui.util;

import com.quadetec.android.quadetec.data.cache.Period;
import com.quadetec.android.quadetec.ui.technicalanalysis.TaIndicator;

import java.util.Arrays;
import java.util.List;

public abstract class TechnicalIndicator
{
  /**
   * Captured at construction, so later changes to items are not reflected.
   */
  int count;
  double[] line1;
  double[] line2;
  double[] line3;
  double[] line4;
  double[] line5;
  double[] line6;
  /**
   * Set only by the first constructor; the line-array constructor leaves both at 0.
   */
  double maxValue;
  double minValue;
  protected Period settings;
  List items;

  public TechnicalIndicator(List items, Period settings, double maxValue, double minValue)
  {
    this.items = items;
    this.count = items.size();
    this.settings = settings;
    this.maxValue = maxValue;
    this.minValue = minValue;
  }

  public TechnicalIndicator(List items, Period settings, double[] line1, double[] line2, double[] line3)
  {
    this.items = items;
    this.count = items.size();
    this.settings = settings;
    this.line1 = line1;
    this.line2 = line2;
    this.line3 = line3;
  }

  /**
   * Reuses existing when it holds at least count values, otherwise allocates count; either way
   * every entry becomes the marker, and a reused longer array keeps its extra length. A null
   * existing throws.
   */
  double[] allocateOutput(double[] existing)
  {
    double[] arrayOfDouble;
    if (existing.length < this.count)
      arrayOfDouble = new double[this.count];
    else
      arrayOfDouble = existing;
    // Double.MIN_VALUE marks points that have no value
    Arrays.fill(arrayOfDouble, Double.MIN_VALUE);
    return arrayOfDouble;
  }

  public abstract void calculate();

  /**
   * Reads this indicator's period for the given TaIndicator from settings.
   */
  int periodFor(TaIndicator indicator)
  {
    return indicator.getValue(this.settings);
  }

  public double[] getLine1()
  {
    return this.line1;
  }

  public double[] getLine2()
  {
    return this.line2;
  }

  public double[] getLine3()
  {
    return this.line3;
  }

  public double[] getLine4()
  {
    return this.line4;
  }

  public double[] getLine5()
  {
    return this.line5;
  }

  public double[] getLine6()
  {
    return this.line6;
  }

  public double getMaxValue()
  {
    return this.maxValue;
  }

  public double getMinValue()
  {
    return this.minValue;
  }
}
