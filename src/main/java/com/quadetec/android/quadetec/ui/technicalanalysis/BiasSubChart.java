package com.quadetec.android.quadetec.ui.technicalanalysis;

import android.graphics.Canvas;
import android.widget.TextView;

import com.quadetec.android.quadetec.ui.util.BiasIndicator;
import com.quadetec.android.quadetec.ui.util.ColorPalette;

/**
 * <b>BIAS.</b>
 */
class BiasSubChart implements ChartSeries {
  /**
   * Draws BIAS as bars around the vertical centre, so the range is symmetric about zero.
   */
  final ConsultancySubChart chart;

  BiasSubChart(ConsultancySubChart taRange) {
    this.chart = taRange;
  }

  @Override
  public int getType() {
    return 1;
  }

  @Override
  public void computeValues() {
    // Prepare values for chart data
    chart.applyIndicator(new BiasIndicator(chart.candles, chart.
            quoteInfo.getPeriod(), chart.primaryValues, chart.secondaryValues,
            chart.tertiaryValues));
  }

  @Override
  public void draw(Canvas aCanvas) {
    // Draw values around the middle of the view
    chart.drawAroundCenter(aCanvas, chart.barColor,
        chart.primaryValues, (chart.getHeight() - 1) / 2);

  }

  @Override
  public void updateLabels(int index) {
    int value = PriceFormatter.trendDirection(chart.primaryValues,
        index);
    ColorPalette.applyTrendColor(
            (double) value, (TextView) chart.firstValueView);
    chart.firstValueView.setText(ConsultancySubChart.formatPercent(chart.primaryValues[index])
        + PriceFormatter.trendArrow(value));
  }

  @Override
  public void updateTitles() {
    chart.firstTitleView.setText(ConsultancySubChart.formatTitle("BIAS", chart.getCrossValue(IndicatorType.BIAS)));
  }

  @Override
  public void computeRange(int start, int end) {
    if (start < 0) {
      start = 0;
    }
    if (end >= chart.candleCount) {
      end = chart.candleCount - 1;
    }
    // Only maxValue is used as the largest absolute value; minValue stays 0 because drawing is
    // centred.
    chart.maxValue = 0.0;
    chart.minValue = 0.0;
    for (int n = start; n <= end; n++) {
      if (chart.maxValue < Math.abs(chart.primaryValues[n])) {
        chart.maxValue = Math.abs(chart.primaryValues[n]);
      }
    }
  }

}
