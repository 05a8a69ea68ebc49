/*
 * Base panel for three futures series: long and short volumes are drawn as bars above and below a
 * line two fifths down the chart, and a signed net series is drawn as rise or fall bars up from
 * the bottom edge. Subclasses fill dataSeries1 to dataSeries3 on the shared SubChart and name the
 * data tables they need. adjustRange then sets the chart's maxValue and minValue from the first
 * two series, and maxAbs from the third, over the visible span. draw and updateLabels read those
 * bounds and series.
 */
package com.quadetec.android.quadetec.ui.technicalanalysis;

import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;

import com.quadetec.android.quadetec.data.cache.Period;
import com.quadetec.android.quadetec.data.format.Formatter;
import com.quadetec.android.quadetec.data.fundamentals.DataTable;
import com.quadetec.android.quadetec.ui.util.ColorPalette;
import com.quadetec.android.resources.ResourceIds2;

public abstract class FutureThreeBase
  implements IndicatorPanel
{
  final SubChart chart;
  /**
   * Largest absolute net value found by adjustRange; draw scales net bars by it, so the largest
   * one reaches the full net-bar height.
   */
  double maxAbs;

  public FutureThreeBase(SubChart chart)
  {
    this.chart = chart;
  }

  // Double.MIN_VALUE marks a missing value in the data series
  @Override
  public void adjustRange(int startIndex, int endIndex)
  {
    // Clamps the span to the samples that exist; an empty or inverted span leaves every bound at
    // its starting value.
    if (startIndex < 0)
      startIndex = 0;
    if (endIndex >= this.chart.sampleCount)
      endIndex = -1 + this.chart.sampleCount;
    this.chart.maxValue = Double.MIN_VALUE;
    this.chart.minValue = Double.MAX_VALUE;
    this.maxAbs = Double.MIN_VALUE;
    for (int i = startIndex; i <= endIndex; i++)
    {
      if (this.chart.dataSeries1[i] != Double.MIN_VALUE)
      {
        if (this.chart.maxValue < this.chart.dataSeries1[i])
          this.chart.maxValue = this.chart.dataSeries1[i];
        if (this.chart.minValue > this.chart.dataSeries1[i])
          this.chart.minValue = this.chart.dataSeries1[i];
      }
      if (this.chart.dataSeries2[i] != Double.MIN_VALUE)
      {
        if (this.chart.maxValue < this.chart.dataSeries2[i])
          this.chart.maxValue = this.chart.dataSeries2[i];
        if (this.chart.minValue > this.chart.dataSeries2[i])
          this.chart.minValue = this.chart.dataSeries2[i];
      }
      if (this.chart.dataSeries3[i] != Double.MIN_VALUE)
      {
        // Net values can be negative, so only their size sets the scale, which keeps rise and fall
        // bars on one scale.
        double d = Math.abs(this.chart.dataSeries3[i]);
        if (this.maxAbs < d)
          this.maxAbs = d;
      }
    }
  }

  public boolean isDaily()
  {
    return this.chart.chartHost.getCurrentPeriod() == Period.DAILY;
  }

  @Override
  public void draw(Canvas canvas)
  {
    Paint paint = new Paint();
    paint.setStrokeWidth(1.0F);
    paint.setAntiAlias(true);
    // With a zero maxValue nothing is drawn, net bars included, and the bar heights below would
    // divide by zero.
    if (this.chart.maxValue == 0.0D)
      return;
    float f1 = 0.0F;
    // f2 is each bar's width and f3 the step between samples. Every series is drawn from index 0
    // at x = 0, one step per element including missing ones, so missing samples leave gaps.
    float f2 = this.chart.chartHost.itemSpacing();
    float f3 = TechnicalChartFragment.itemWidth2();
    // Baseline for long and short bars, two fifths of (height - 1) from the top; for a height of
    // 101 it is 40.
    float f4 = 2 * (-1 + this.chart.getHeight()) / 5;
    float f5 = f1;
    // Long bars grow upwards from the middle line
    for (double d : this.chart.dataSeries1)
    {
      if (d != Double.MIN_VALUE)
      {
        // A value of 2 * maxValue reaches the top edge: with maxValue 500 and f4 40, a long value
        // of 250 gives a 10-pixel bar. Bars under one pixel are raised to one so that small values
        // stay visible.
        float f6 = (float)(d * f4 / (2.0D * this.chart.maxValue));
        float f7 = f6;
        if (f6 < 1.0F)
          f7 = 1.0F;
        this.chart.gradient = new LinearGradient(f5, f4, f5 + f2, f4, ColorPalette.longGradientColors, null, Shader.TileMode.CLAMP);
        this.chart.fillPaint.setShader(this.chart.gradient);
        canvas.drawRect(f5, f4 - f7, f5 + f2, f4, this.chart.fillPaint);
      }
      f5 += f3;
    }
    // Short bars grow downwards from the middle line
    f5 = 0.0F;
    for (double d : this.chart.dataSeries2)
    {
      if (d != Double.MIN_VALUE)
      {
        // Short bars use the same scale but have no one-pixel minimum.
        float f8 = (float)(d * f4 / (2.0D * this.chart.maxValue));
        this.chart.gradient = new LinearGradient(f5, f8, f5 + f2, f8, ColorPalette.shortGradientColors, null, Shader.TileMode.CLAMP);
        this.chart.fillPaint.setShader(this.chart.gradient);
        canvas.drawRect(f5, f4, f5 + f2, f4 + f8, this.chart.fillPaint);
      }
      f5 += f3;
    }
    // Net bars grow upwards from the bottom edge
    f5 = 0.0F;
    float f9 = 2 * (-1 + this.chart.getHeight()) / 5;
    for (double d : this.chart.dataSeries3)
    {
      if (d != Double.MIN_VALUE)
      {
        // With f9 40 and maxAbs 800, a net value of -200 gives a 10-pixel bar in fall colours;
        // zero takes the rise colours.
        float f10 = (float)(f9 * Math.abs(d) / this.maxAbs);
        if (d >= 0.0D)
          this.chart.gradient = new LinearGradient(f5, this.chart.getHeight(), f5 + f2, this.chart.getHeight(), ColorPalette.riseGradientColors, null, Shader.TileMode.CLAMP);
        else
          this.chart.gradient = new LinearGradient(f5, this.chart.getHeight(), f5 + f2, this.chart.getHeight(), ColorPalette.fallGradientColors, null, Shader.TileMode.CLAMP);
        this.chart.fillPaint.setShader(this.chart.gradient);
        canvas.drawRect(f5, this.chart.getHeight() - f10, f5 + f2, this.chart.getHeight(), this.chart.fillPaint);
      }
      f5 += f3;
    }
  }

  @Override
  public void showTitle()
  {
    this.chart.titleView1.setText(this.chart.getResources().getString(ResourceIds2.futureThreelong) + ":");
    this.chart.titleView2.setText(this.chart.getResources().getString(ResourceIds2.futureThreeshort) + ":");
    this.chart.titleView3.setText(this.chart.getResources().getString(ResourceIds2.futureThreevalue) + ":");
  }

  @Override
  public void updateLabels(int index)
  {
    this.chart.valueView1.setTextColor(this.chart.yellowColor);
    this.chart.valueView2.setTextColor(this.chart.yellowColor);
    // Long and short values are plain volumes shown in yellow; missing ones show as empty text.
    this.chart.valueView1.setText(this.chart.dataSeries1[index] == Double.MIN_VALUE ? ""
        : Formatter.formatVolume(this.chart.chartHost.getStockInfo(), this.chart.dataSeries1[index]));
    this.chart.valueView2.setText(this.chart.dataSeries2[index] == Double.MIN_VALUE ? ""
        : Formatter.formatVolume(this.chart.chartHost.getStockInfo(), this.chart.dataSeries2[index]));
    // Only the net value's colour follows its trend, and it uses the stock-specific volume
    // formatter.
    ColorPalette.applyTrendColor(PriceFormatter.trendDirection(this.chart.dataSeries3, index), this.chart.valueView3);
    this.chart.valueView3.setText(this.chart.dataSeries3[index] == Double.MIN_VALUE ? ""
        : Formatter.formatVolumeForStock(this.chart.chartHost.getStockInfo(), this.chart.dataSeries3[index], true));
  }

  @Override
  public int getType()
  {
    return 3;
  }

  /**
   * Data tables a subclass needs loaded before computeValues can fill its series.
   */
  abstract DataTable[] getRequiredTypes();
}
