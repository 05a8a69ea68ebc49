/*
 * Turns closing prices into a pair of levels per sample and draws each pair as a bar between the
 * two levels. computeValues walks the closes once, tracking an anchor, the last extreme and up to
 * three levels. It writes the held level to dataSeries1 and the current extreme to dataSeries2.
 * adjustRange takes the min and max of both series over the visible span, and draw maps them to y,
 * using rise colours when dataSeries2 is the higher level and fall colours when it is the lower
 * one.
 */
package com.quadetec.android.quadetec.ui.technicalanalysis;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;

import com.quadetec.android.quadetec.data.cache.Candle;
import com.quadetec.android.quadetec.data.format.Formatter;
import com.quadetec.android.quadetec.ui.util.ColorPalette;

public class OpenCloseRenderer
  implements IndicatorPanel
{
  final SubChart chart;

  public OpenCloseRenderer(SubChart chart)
  {
    this.chart = chart;
  }

  @Override
  public void computeValues()
  {
    this.chart.dataSeries1 = this.chart.resetValues(this.chart.dataSeries1);
    this.chart.dataSeries2 = this.chart.resetValues(this.chart.dataSeries2);
    // Fewer than two closes leave both series at their reset values.
    if (this.chart.sampleCount < 2)
      return;
    // Holds up to three levels. Slot 0 is the anchor; once all three are used, the oldest is
    // dropped and the anchor moves to the next one.
    float[] arrayOfFloat1 = new float[3];
    float f1 = ((Candle)this.chart.chartValues.get(0)).getClose();
    arrayOfFloat1[0] = f1;
    // f1 is the anchor, f2 the extreme carried to the next sample, f3 the level last written to
    // dataSeries1, f4 the last extreme, and j the number of used slots.
    int i = 0;
    float f2;
    float f3;
    float f4;
    int j;
    // Skip the leading samples until the close first moves away from the starting one
    while (true)
    {
      // If every close equals the first, each sample gets the pair (first, first) and the main
      // loop does not run.
      if (i >= this.chart.sampleCount)
      {
        f2 = 0.0F;
        f3 = f1;
        f4 = 0.0F;
        j = 1;
        break;
      }
      f2 = ((Candle)this.chart.chartValues.get(i)).getClose();
      this.chart.dataSeries1[i] = f1;
      this.chart.dataSeries2[i] = f2;
      if (f2 == f1)
      {
        i++;
        continue;
      }
      i++;
      j = 1;
      f3 = f1;
      f4 = f2;
      break;
    }
    // With closes 10, 12, 15, 11, 8, the first two samples give (10,10) and (10,12). 15 passes the
    // extreme 12 and gives (12,15). 11 stays between anchor 10 and extreme 15, so (12,15) repeats.
    // 8 crosses below 10, so the anchor becomes 12 and the pair is (12,8).
    while (i < this.chart.sampleCount)
    {
      float f5 = ((Candle)this.chart.chartValues.get(i)).getClose();
      // pastExtreme: the move goes past the last extreme; crossedAnchor: it crosses back over the anchor
      Boolean pastExtreme = false;
      Boolean crossedAnchor = false;
      // The direction comes from where the last extreme lies against the anchor; if the two are
      // equal, neither flag is set.
      if (f4 > f1)
      {
        if (f5 > f4)
          pastExtreme = true;
        else if (f5 < f1)
          crossedAnchor = true;
      }
      else if (f4 < f1)
      {
        if (f5 < f4)
          pastExtreme = true;
        else if (f5 > f1)
          crossedAnchor = true;
      }
      float f6;
      // A new extreme writes the held level f2 to dataSeries1 and stores it as the next level.
      if (pastExtreme)
      {
        if (j < 3)
        {
          arrayOfFloat1[j] = f2;
          j++;
          f6 = f5;
          f4 = f5;
        }
        else
        {
          f1 = arrayOfFloat1[1];
          arrayOfFloat1[0] = arrayOfFloat1[1];
          arrayOfFloat1[1] = arrayOfFloat1[2];
          arrayOfFloat1[2] = f2;
          f4 = f5;
          f6 = f5;
        }
      }
      else
      {
        // With neither flag set, the previous pair is written again.
        f6 = f2;
        f2 = f3;
      }
      // Crossing the anchor makes the held level the new anchor, cuts the levels back to that one
      // slot and takes the new close as the extreme.
      if (crossedAnchor)
      {
        arrayOfFloat1[0] = f2;
        j = 1;
        f1 = f2;
        f6 = f5;
      }
      else
        f5 = f4;
      this.chart.dataSeries1[i] = f2;
      this.chart.dataSeries2[i] = f6;
      i++;
      f3 = f2;
      f2 = f6;
      f4 = f5;
    }
  }

  @Override
  public void draw(Canvas canvas)
  {
    float f1 = 0.0F;
    float f2 = this.chart.chartHost.itemSpacing();
    float f3 = TechnicalChartFragment.itemWidth2();
    // Leaves a margin, so the minimum maps to height - 2 and the maximum to 1. With height 103,
    // min 10 and max 20, a value of 15 lands at y = 100 - 50 + 1 = 51.
    float f4 = -3 + this.chart.getHeight();
    double d1 = this.chart.maxValue - this.chart.minValue;
    if (d1 == 0.0D)
      d1 = 1.0D;
    // Starts at the scroll offset but at x = 0, so the first visible sample sits at the left edge.
    for (int i = IndicatorChartView.scrollOffset; i < this.chart.sampleCount; i++)
    {
      // Maps values to y with a 1-pixel top margin; equal max and min use a unit range.
      float f5 = (float)(f4 - f4 * (this.chart.dataSeries1[i] - this.chart.minValue) / d1 + 1.0D);
      float f6 = (float)(f4 - f4 * (this.chart.dataSeries2[i] - this.chart.minValue) / d1 + 1.0D);
      // A sample that repeats the previous pair is drawn as a flat line at its extreme instead of
      // a bar.
      if ((i > 1) && (this.chart.dataSeries1[i] == this.chart.dataSeries1[(i - 1)]) && (this.chart.dataSeries2[i] == this.chart.dataSeries2[(i - 1)]))
        f5 = f6;
      // Smaller y is higher on screen, so f5 < f6 means dataSeries1 is above dataSeries2, and the
      // bar takes fall colours.
      if (f5 < f6)
      {
        this.chart.gradient = new LinearGradient(f1, f6, f1 + f2, f6, ColorPalette.fallGradientColors, null, Shader.TileMode.CLAMP);
        this.chart.fillPaint.setShader(this.chart.gradient);
        canvas.drawRect(f1, f5, f1 + f2, f6, this.chart.fillPaint);
      }
      else if (f5 > f6)
      {
        this.chart.gradient = new LinearGradient(f1, f5, f1 + f2, f5, ColorPalette.riseGradientColors, null, Shader.TileMode.CLAMP);
        this.chart.fillPaint.setShader(this.chart.gradient);
        canvas.drawRect(f1, f6, f1 + f2, f5, this.chart.fillPaint);
      }
      else
      {
        this.chart.fillPaint.setStrokeWidth(1.0F);
        this.chart.fillPaint.setShader(null);
        this.chart.fillPaint.setColor(Color.BLACK);
        canvas.drawLine(f1, f5, f1 + f2, f5, this.chart.fillPaint);
      }
      // fillPaint belongs to the shared chart; its width is set back to 2 after the one-pixel line
      // case.
      this.chart.fillPaint.setStrokeWidth(2.0F);
      f1 += f3;
    }
  }

  @Override
  public void showTitle()
  {
    this.chart.titleView1.setText("OPEN:");
    this.chart.titleView2.setText("CLOSE:");
  }

  @Override
  public void updateLabels(int index)
  {
    float f1 = PriceFormatter.trendDirection(this.chart.dataSeries1, index);
    float f2 = PriceFormatter.trendDirection(this.chart.dataSeries2, index);
    ColorPalette.applyTrendColor(f1, this.chart.valueView1);
    ColorPalette.applyTrendColor(f2, this.chart.valueView2);
    // A zero value is shown as empty text.
    this.chart.valueView1.setText(this.chart.dataSeries1[index] == 0.0D ? ""
        : Formatter.formatPriceDouble(this.chart.dataSeries1[index], false) + PriceFormatter.trendArrow(f1));
    this.chart.valueView2.setText(this.chart.dataSeries2[index] == 0.0D ? ""
        : Formatter.formatPriceDouble(this.chart.dataSeries2[index], false) + PriceFormatter.trendArrow(f2));
  }

  @Override
  public int getType()
  {
    return 2;
  }

  @Override
  public void adjustRange(int startIndex, int endIndex)
  {
    if (startIndex < 0)
      startIndex = 0;
    if (endIndex >= this.chart.sampleCount)
      endIndex = -1 + this.chart.sampleCount;
    // Clamps the span, then takes min and max over both series while skipping the missing marker.
    this.chart.maxValue = Double.MIN_VALUE;
    this.chart.minValue = Double.MAX_VALUE;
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
    }
  }
}
