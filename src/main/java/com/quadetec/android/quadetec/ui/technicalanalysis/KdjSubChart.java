/*
 * Derives three up/down signals for every candle in one pass and draws each as a row of balls.
 * lineValues1 compares a 10-close average with a 35-close average, lineValues2 compares smoothed K
 * with D, and lineValues3 takes the sign of a MACD histogram. Each entry is 1.0 when the
 * comparison is greater-or-equal, or the histogram is non-negative, and -1.0 otherwise.
 */
package com.quadetec.android.quadetec.ui.technicalanalysis;

import android.graphics.Canvas;

import com.quadetec.android.quadetec.data.cache.Candle;

class KdjSubChart implements ChartSeries {
  final ConsultancySubChart chart;

  KdjSubChart(ConsultancySubChart taRange) {
    this.chart = taRange;
  }

  @Override
  public int getRowCount() {
    return 3;
  }

  @Override
  public void computeValues() {
    float ma10 = 0.0f;
    float ma35 = 0.0f;
    final int m = chart.barList.size();
    final int n = 9;
    final int f = 34;

    float[] ma10s = new float[m];
    float[] ma35s = new float[m];
    float[] k = new float[m];
    float[] d = new float[m];
    float[] fastEma = new float[m];
    float[] slowEma = new float[m];
    float[] dif = new float[m];
    float[] dea = new float[m];
    float[] macd = new float[m];

    // Makes sure the value arrays are large enough.
    if (chart.lineValues1.length < m) {
      // Arrays are replaced only when shorter than barList, so longer arrays keep their earlier
      // entries past m.
      chart.lineValues1 = new double[m];
    }
    if (chart.lineValues2.length < m) {
      chart.lineValues2 = new double[m];
    }
    if (chart.lineValues3.length < m) {
      chart.lineValues3 = new double[m];
    }

    // Calculates different indices
    for (int i = 0; i < m; i++) {
      Candle candle = chart.barList.get(i);
      // (0) MA10 / MA35 cross
      ma10 += candle.getClose();
      // ma10 is a running sum that, from i = 9, holds closes i-9..i; at i = 9 it averages candles
      // 0..9 and then drops candle 0. ma35 works the same way with 35 closes from i = 34.
      if (i >= n) {
        ma10s[i] = ma10 / 10;
        ma10 -= chart.barList.get(i - n).getClose();
      }
      else {
        ma10s[i] = 0.0f;
      }
      ma35 += candle.getClose();
      if (i >= f) {
        ma35s[i] = ma35 / 35;
        ma35 -= chart.barList.get(i - f).getClose();
      }
      else {
        ma35s[i] = 0.0f;
      }
      // Until i = 9 both averages are 0 and compare equal, so those candles get 1.0.
      if (ma10s[i] >= ma35s[i]) {
        chart.lineValues1[i] = 1.0f;
      }
      else {
        chart.lineValues1[i] = -1.0f;
      }

      // (1) KDJ indices

      // (1.1) RSV
      // step1 : find highest & lowest price of the last 77 candles
      float highestPrice = Float.MIN_VALUE;
      float lowestPrice = Float.MAX_VALUE;
      // The window runs from i back over up to 77 candles and stops at index 0; highestPrice
      // starts at Float.MIN_VALUE, the smallest positive float.
      for (int x = i; (x + 77) > i; x--) {
        if (chart.barList.get(x).getHigh() > highestPrice) {
          highestPrice = chart.barList.get(x).getHigh();

        }
        if (chart.barList.get(x).getLow() < lowestPrice) {
          lowestPrice = chart.barList.get(x).getLow();

        }
        if (x == 0) {
          break;
        }
      }
      // RSV places the close within the window's range, so close 105 with low 100 and high 110
      // gives 50; a flat window gives 0.
      if (highestPrice == lowestPrice) {
        k[i] = 0.0f;
      }
      else {
        k[i] = (candle.getClose() - lowestPrice) * 100
            / (highestPrice - lowestPrice);

      }

      // (1.2) KDJ
      // K
      if (i == 0) {
        k[i] = k[i];
        d[i] = k[i];
      }
      else {
        // K : smoothed RSV
        k[i] = (k[i] * 1 + k[i - 1] * 10) / 11;
        // D : smoothed K
        if (i == 1) {
          d[i] = k[i];
        }
        else {
          d[i] = (k[i] * 1 + d[i - 1] * 8) / 9;

        }
      }
      // K is (RSV + 10 × previous K) / 11 and D is (K + 8 × previous D) / 9, with D equal to K at
      // i 0 and 1; RSV 50 after K 40 gives K ≈ 40.9.
      if (k[i] >= d[i]) {
        chart.lineValues2[i] = 1.0f;

      }
      else {
        chart.lineValues2[i] = -1.0f;
      }
      // (2) MACD
      // (2.1) EMA: Exponential MA
      if (i == 0) {
        // (2.1.1) fast EMA
        fastEma[i] = candle.getClose();

        // (2.1.2) slow EMA
        slowEma[i] = candle.getClose();
      }
      else {
        // fast EMA
        fastEma[i] = (candle.getClose() * 2 + fastEma[i - 1] * 9) / 11;

        // slow EMA
        slowEma[i] = (candle.getClose() * 2 + slowEma[i - 1] * 19) / 21;

      }
      // (2.2) DIF
      // DIF : calculate DIF
      dif[i] = fastEma[i] - slowEma[i];

      // (2.3) DEA: Exponential MA
      if (i == 0) {
        dea[i] = dif[i];
      }
      else {
        dea[i] = (dif[i] * 2 + dea[i - 1] * 49) / 51;
      }

      // (2.4) MACD
      // MACD : calculate MACD
      macd[i] = (dif[i] - dea[i]) * 2;
      // Both EMAs start at the first close and weight each new close by 2/11 and 2/21. DEA weights
      // DIF by 2/51, and the histogram is 2 × (DIF − DEA).
      if (macd[i] >= 0.0f) {
        chart.lineValues3[i] = 1.0f;

      }
      else {
        chart.lineValues3[i] = -1.0f;
      }

    }
  }

  @Override
  public void draw(Canvas aCanvas) {
    chart.drawBalls(aCanvas,
        chart.lineValues1, 25.0f,
        chart.getHeight() - 1);
    chart.drawBalls(aCanvas,
        chart.lineValues2, 50.0f,
        chart.getHeight() - 1);
    chart.drawBalls(aCanvas,
        chart.lineValues3, 75.0f,
        chart.getHeight() - 1);

  }

  @Override
  public void updateLabels(int index) {
  }

  @Override
  public void updateTitles() {
  }

  @Override
  public void computeRange(int start, int end) {
    // The range is fixed at 0 to 100 whatever window is shown.
    chart.maxValue = 100.0f;
    chart.minValue = 0.0f;
  }

}
