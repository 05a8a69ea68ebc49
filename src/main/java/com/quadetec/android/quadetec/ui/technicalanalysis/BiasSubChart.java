/*
 * Supplies a one-row BIAS series to the ConsultancySubChart it holds, keeping all data in that
 * chart's fields. computeValues passes the chart's bars, current period and three line arrays to a
 * BiasIndicator through applyTechnicalIndicator. computeRange then scales the view from the first
 * line, draw plots that line, and the label methods write its value and the BIAS setting into the
 * chart's text views.
 */
package com.quadetec.android.quadetec.ui.technicalanalysis;

import android.graphics.Canvas;
import android.widget.TextView;

import com.quadetec.android.quadetec.ui.util.BiasIndicator;
import com.quadetec.android.quadetec.ui.util.ColorPalette;

/**
 * <b>BIAS.</b>
 */
class BiasSubChart implements ChartSeries {
  final ConsultancySubChart chart;

  BiasSubChart(ConsultancySubChart taRange) {
    this.chart = taRange;
  }

  @Override
  public int getRowCount() {
    return 1;
  }

  @Override
  public void computeValues() {
    // Prepare values for chart data
    chart.applyTechnicalIndicator(new BiasIndicator(chart.barList, chart.chartFragment.getPeriod(), chart.lineValues1, chart.lineValues2,
            chart.lineValues3));
  }

  /**
   * The last drawLine argument is the vertical midpoint, for example 50 for a view 101 pixels
   * tall.
   */
  @Override
  public void draw(Canvas aCanvas) {
    // Draw values around the middle of the view
    chart.drawLine(aCanvas, chart.colorMagenta,
        chart.lineValues1, (chart.getHeight() - 1) / 2);

  }

  @Override
  public void updateLabels(int index) {
    int value = PriceFormatter.trendDirection(chart.lineValues1,
        index);
    ColorPalette.applyTrendColor(
            (double) value, chart.value1);
    chart.value1.setText(ConsultancySubChart.formatTwoDecimals(chart.lineValues1[index])
        + PriceFormatter.trendArrow(value));
  }

  @Override
  public void updateTitles() {
    chart.title1.setText(ConsultancySubChart.formatPrefixedLabel("BIAS", chart.getIndicatorValue(TaIndicator.BIAS)));
  }

  @Override
  public void computeRange(int start, int end) {
    if (start < 0) {
      start = 0;
    }
    if (end >= chart.barCount) {
      end = chart.barCount - 1;
    }
    // minValue stays 0 and maxValue becomes the largest absolute lineValues1 value in the clamped
    // window, so values -3 and 2 give a maxValue of 3.
    chart.maxValue = 0.0;
    chart.minValue = 0.0;
    for (int n = start; n <= end; n++) {
      if (chart.maxValue < Math.abs(chart.lineValues1[n])) {
        chart.maxValue = Math.abs(chart.lineValues1[n]);
      }
    }
  }

}
