/*
 * Draws volume bars with two moving-average lines. computeValues fills dataSeries1 and dataSeries2
 * with simple moving averages of candle volume over the VOL1 and VOL2 windows. adjustRange sets
 * maxValue to the peak visible volume. draw divides by that maxValue to size bars and lines, so
 * adjustRange must run first. updateLabels writes both averages and their trend arrows for one
 * sample.
 */
package com.quadetec.android.quadetec.ui.technicalanalysis;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.widget.TextView;
import com.quadetec.android.quadetec.data.cache.Candle;
import com.quadetec.android.quadetec.data.cache.Period;
import com.quadetec.android.quadetec.data.format.Formatter;
import com.quadetec.android.quadetec.ui.util.ColorPalette;

/**
 * 成交量
 */
class VolumeBarRenderer implements IndicatorPanel {
  VolumeBarRenderer(SubChart chart) {
    this.chart = chart;
  }

  final SubChart chart;

  @Override
  public int getType() {
    return 2;
  }

  /**
   * Per-bar scratch for draw, replaced on every bar.
   */
  int[] colors;
  LinearGradient gradient;

  @Override
  public void computeValues() {
    chart.dataSeries1 = chart.resetValues(chart.dataSeries1);
    chart.dataSeries2 = chart.resetValues(chart.dataSeries2);
    if (chart.sampleCount != 0) {
      Period period = chart.chartHost.getCurrentPeriod();
      int then, normal;
      for (int i = 0; i < 2; i++) {
        // Each average's window length comes from VOL1 or VOL2 for the current period.
        then = i == 0 ? TaIndicator.VOL1.getValue(period) : TaIndicator.VOL2.getValue(period);
        double[] list = i == 0 ? chart.dataSeries1 : chart.dataSeries2;
        // Sliding-window sum: add the new volume and drop the one leaving the window; a mean is
        // written only once a full window exists. Example with window 3 and volumes 10, 20, 30,
        // 40: slots 0 and 1 stay empty, slot 2 is 20, slot 3 is 30.
        float sum = 0;
        for (normal = 0; normal < chart.sampleCount; normal++) {
          sum += ((Candle) chart.chartValues.get(normal)).getVolume();
          if (normal >= then) sum -= ((Candle) chart.chartValues.get(normal - then)).getVolume();
          if (normal >= then - 1) list[normal] = sum / then;
        }
      }
    }
  }

  @Override
  public void draw(Canvas canvas) {
    final float height = chart.getHeight();
    if (trendlinechart.disabled) chart.drawDivergenceLine(canvas, height);
    chart.drawColoredLineAtBottom(canvas, Color.MAGENTA, chart.dataSeries1);
    chart.drawColoredLineAtBottom(canvas, chart.blueColor, chart.dataSeries2);
    float xx = 0, itemSpacing = chart.chartHost.itemSpacing(), itemWidth = TechnicalChartFragment
        .itemWidth2();
    if (chart.chartValues != null) {
      Candle bar;
      float barHeight, barBottom;
      // Starts at the shared scroll offset; x moves by itemWidth per bar while each rectangle is
      // itemSpacing wide.
      for (int i = IndicatorChartView.scrollOffset; i < chart.chartValues.size(); i++) {
        bar = (Candle) chart.chartValues.get(i);
        // Bar colours follow close against open: up, down, or flat when equal.
        if (bar.getClose() > bar.getOpen()) colors = ColorPalette.UP_COLORS;
        else if (bar.getClose() < bar.getOpen()) colors = ColorPalette.DOWN_COLORS;
        else colors = ColorPalette.FLAT_COLORS;
        // Top edge is the view height minus the volume's share of maxValue. Example: height 200,
        // maxValue 1000 and volume 250 put the top at 150.
        barHeight = (float) (height - bar.getVolume() * height / chart.maxValue);
        barBottom = height;
        // The gradient spans the bar's own x range, so a new one is built for every bar.
        gradient = new LinearGradient(xx, barBottom, xx + itemSpacing, barBottom, colors, null,
            Shader.TileMode.CLAMP);
        chart.linePaint.setShader(gradient);
        chart.linePaint.setAntiAlias(true);
        canvas.drawRect(xx, barHeight, xx + itemSpacing, barBottom, chart.linePaint);
        xx += itemWidth;
      }
      if (trendlinechart.disabled) chart.drawDivergenceMarked(canvas, height);
    }
  }

  @Override
  public void updateLabels(int sampleOffset) {
    // Each trend value sets both the text colour and the arrow appended to the value.
    float trend1 = PriceFormatter.trendDirection(chart.dataSeries1, sampleOffset);
    float trend2 = PriceFormatter.trendDirection(chart.dataSeries2, sampleOffset);
    ColorPalette.setValueColor(trend1, chart.valueView1);
    ColorPalette.setValueColor(trend2, chart.valueView2);
    chart.valueView1.setText(formatValue(chart.dataSeries1[sampleOffset])
        + PriceFormatter.trendArrow(trend1));
    chart.valueView2.setText(formatValue(chart.dataSeries2[sampleOffset])
        + PriceFormatter.trendArrow(trend2));
  }

  /**
   * The empty marker prints as an empty string, so bars before a full window show no value.
   */
  private String formatValue(double value) {
    if (value != Double.MIN_VALUE) return Formatter.formatVolume(chart.chartHost.getStockInfo(),
        value);
    else return "";
  }

  /**
   * Two-digit zero-padded label, e.g. 5 gives "VOL05: ".
   */
  private String formatTitle(int period) {
    return String.format("VOL%02d: ", period);
  }

  @Override
  public void showTitle() {
    // The number shown is whatever chart.colorForItem returns for each item.
    chart.titleView1.setText(formatTitle(chart.colorForItem(TaIndicator.VOL1)));
    chart.titleView2.setText(formatTitle(chart.colorForItem(TaIndicator.VOL2)));
  }

  /**
   * Sets only maxValue; indexes past chartValues are skipped even when within sampleCount.
   */
  @Override
  public void adjustRange(final int firstIndex, final int lastIndex) {
    chart.maxValue = 0;
    int first = firstIndex, last = lastIndex;
    if (first < 0) first = 0;
    if (last >= chart.sampleCount) last = chart.sampleCount - 1;
    Candle bar;
    for (int i = first; i <= last; i++) {
      if (i < chart.chartValues.size()) {
        bar = (Candle) chart.chartValues.get(i);
        if (chart.maxValue < bar.getVolume()) chart.maxValue = bar.getVolume();
      }
    }
  }
}
