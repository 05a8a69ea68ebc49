/*
 * Computes AR and BR ratio series over the held chart's bars and writes them to lineValues1 and
 * lineValues2. The window lengths come from the chart's AR and BR settings. Both lines share one
 * range from computeRange, are drawn in magenta and blue, and are labelled to three decimals with
 * a trend arrow and colour, while the titles show each setting.
 */
package com.quadetec.android.quadetec.ui.technicalanalysis;

import android.graphics.Canvas;
import android.widget.TextView;

import com.quadetec.android.quadetec.data.cache.Candle;
import com.quadetec.android.quadetec.ui.util.ColorPalette;

class MaCrossSubChart implements ChartSeries {
  final ConsultancySubChart chart;

  MaCrossSubChart(ConsultancySubChart taRange) {
    this.chart = taRange;
  }

  @Override
  public int getRowCount() {
    return 2;
  }

  @Override
  public void computeValues() {
    final int length1 = chart.getIndicatorValue(TaIndicator.AR);
    final int length2 = chart.getIndicatorValue(TaIndicator.BR);
    chart.lineValues1 = chart.resetArray(chart.lineValues1);
    chart.lineValues2 = chart.resetArray(chart.lineValues2);
    // The method returns only when there are fewer bars than both lengths; a series whose length
    // exceeds the bar count never reaches its first output index and stays reset.
    if (chart.barCount < length1 && chart.barCount < length2) {
      return;
    }

    // AR: sum(high - open) / sum(open - low) over length1 candles
    float freq1 = 0.0f;
    float freq2 = 0.0f;
    for (int n = 0; n < chart.barCount; n++) {

      Candle candle = chart.barList.get(n);
      // AR measures against each candle's own open, not a previous close.
      float open = candle.getOpen();
      float highDiff = candle.getHigh() - open;
      float lowDiff = open - candle.getLow();

      freq1 += highDiff;
      freq2 += lowDiff;
      // After the removal the sums cover candles n-length1+1..n, so the first AR value appears at
      // n = length1 - 1, for example index 25 over candles 0..25 when length1 is 26. A zero
      // denominator yields 0.
      if (n >= length1) {
        Candle old = chart.barList.get(n - length1);
        float oldOpen = old.getOpen();
        freq1 -= (old.getHigh() - oldOpen);

        freq2 -= (oldOpen - old.getLow());

      }

      if (n >= (length1 - 1)) {
        float f_lowDiff = (freq2 != 0.0f) ? (freq1 / freq2) : 0.0f;
        chart.lineValues1[n] = f_lowDiff;
      }

    }

    // BR: same ratio, measured from the previous close
    freq1 = 0.0f;
    freq2 = 0.0f;
    // BR starts at n = 1 because each term needs the previous close. Removal begins at length2 +
    // 1, so the first BR value at n = length2 covers candles 1..length2, for example 1..26 for
    // length 26.
    for (int n = 1; n < chart.barCount; n++) {
      Candle candle = chart.barList.get(n);
      float pClose = chart.barList.get(n - 1).getClose();
      float highDiff = candle.getHigh() - pClose;
      float lowDiff = pClose - candle.getLow();

      freq1 += highDiff;
      freq2 += lowDiff;
      if (n >= (length2 + 1)) {
        Candle old = chart.barList.get(n - length2);
        float oldClose = chart.barList.get(n - length2 - 1).getClose();
        freq1 -= (old.getHigh() - oldClose);

        freq2 -= (oldClose - old.getLow());

      }

      if (n >= length2) {
        float f_lowDiff = (freq2 != 0) ? (freq1 / freq2) : 0.0f;
        chart.lineValues2[n] = f_lowDiff;
      }

    }
  }

  @Override
  public void draw(Canvas aCanvas) {
    // 0xFFFF00FF is opaque ARGB magenta.
    chart.drawLine(aCanvas, 0xFFFF00FF, chart.lineValues1);
    chart.drawLine(aCanvas, chart.colorBlue, chart.lineValues2);
  }

  @Override
  public void updateLabels(int index) {
    int value = PriceFormatter.trendDirection(chart.lineValues1,
        index);
    ColorPalette.applyTrendColor(
            (double) value, chart.value1);
    chart.value1.setText(ConsultancySubChart.formatWithPattern(chart.lineValues1[index], "%.3f")
        + PriceFormatter.trendArrow(value));

    value = PriceFormatter.trendDirection(chart.lineValues2,
        index);
    ColorPalette.applyTrendColor(
            (double) value, chart.value2);
    chart.value2.setText(ConsultancySubChart.formatWithPattern(chart.lineValues2[index], "%.3f")
        + PriceFormatter.trendArrow(value));

  }

  @Override
  public void updateTitles() {
    chart.title1.setText(ConsultancySubChart.formatPrefixedLabel("AR", chart.getIndicatorValue(TaIndicator.AR)));
    chart.title2.setText(ConsultancySubChart.formatPrefixedLabel("BR", chart.getIndicatorValue(TaIndicator.BR)));
  }

  @Override
  public void computeRange(int start, int end) {
    if (start < 0) {
      start = 0;
    }
    if (end >= chart.barCount) {
      end = chart.barCount - 1;
    }
    // Starting both bounds at 0 keeps zero inside the range, and the scan covers both lines.
    chart.maxValue = 0;
    chart.minValue = 0.0;
    for (int n = start; n <= end; ++n) {
      if (chart.maxValue < chart.lineValues1[n]) {
        chart.maxValue = chart.lineValues1[n];
      }
      if (chart.minValue > chart.lineValues1[n]) {
        chart.minValue = chart.lineValues1[n];
      }
      if (chart.maxValue < chart.lineValues2[n]) {
        chart.maxValue = chart.lineValues2[n];
      }
      if (chart.minValue > chart.lineValues2[n]) {
        chart.minValue = chart.lineValues2[n];
      }
    }
    // A flat range is widened: all zeros give 0..1, and all values of 5 give 4..6.
    if (chart.minValue == chart.maxValue) {
      chart.minValue = (chart.minValue) > 1.0 ? (chart.minValue - 1.0) : 0.0;
      chart.maxValue = chart.maxValue + 1.0;
    }
  }

}
