/*
 * Computes and draws a three-line directional movement panel on a shared SubChart: +DI, -DI and
 * ADX from the chart's candles. computeValues fills dataSeries1, dataSeries2 and dataSeries3 in
 * place. draw, updateLabels and adjustRange only read those same arrays, so computeValues has to
 * run first whenever the candles or the DMI period change. All state lives on the SubChart, and
 * the period is read from its DMI indicator setting on each call.
 */
package com.quadetec.android.quadetec.ui.technicalanalysis;

import android.graphics.Canvas;
import android.widget.TextView;
import com.quadetec.android.quadetec.data.cache.Candle;
import com.quadetec.android.quadetec.ui.util.ColorPalette;

class DmiRenderer implements IndicatorPanel {
    final SubChart chart;

    DmiRenderer(SubChart subChart) {
        this.chart = subChart;
    }

    @Override
    public int getType() {
        return 3;
    }

    // +DI, -DI and ADX, smoothed over the DMI period
    @Override
    public void computeValues() {
        int periodFor = this.chart.getIndicatorValue(TaIndicator.DMI);
        // All three series are reset before the length check, so with too few candles they hold
        // only what resetValues returns and no results from an earlier call.
        this.chart.dataSeries1 = this.chart.resetValues(this.chart.dataSeries1);
        this.chart.dataSeries2 = this.chart.resetValues(this.chart.dataSeries2);
        this.chart.dataSeries3 = this.chart.resetValues(this.chart.dataSeries3);
        // There must be more candles than the period, e.g. a period of 14 needs at least 15
        // candles before anything is written.
        if (this.chart.sampleCount > periodFor) {
            int i;
            // f is the running DX total that becomes ADX, f2 the true-range total, f3 the
            // down-move total and f4 the up-move total.
            float f = 0.0f;
            float f2 = 0.0f;
            float f3 = 0.0f;
            float f4 = 0.0f;
            // The loop starts at 1 because each step compares a candle with the one before it.
            for (i = 1; i < this.chart.sampleCount; i++) {
                float abs;
                Candle candle = (Candle) this.chart.chartValues.get(i);
                Candle candle2 = (Candle) this.chart.chartValues.get(i - 1);
                float high = candle.getHigh();
                float low = candle.getLow();
                float close = candle2.getClose();
                // The up move is this high minus the previous high, and the down move is the
                // previous low minus this low; negative moves count as zero.
                float high2 = high - candle2.getHigh();
                float low2 = candle2.getLow() - low;
                if (high2 < 0.0f) {
                    high2 = 0.0f;
                }
                if (low2 < 0.0f) {
                    low2 = 0.0f;
                }
                // Only the larger move is kept, e.g. up 2 and down 1 leaves up 2 and down 0; when
                // the two are equal, both are kept.
                if (high2 > low2) {
                    low2 = 0.0f;
                } else if (high2 < low2) {
                    high2 = 0.0f;
                } else {
                    low2 = high2;
                }
                // True range is the largest of high minus low and the distances from high and low
                // to the previous close, e.g. high 12, low 10 and previous close 9 give max(2, 3,
                // 1) = 3.
                abs = Math.abs(high - low);
                float abs2 = Math.abs(high - close);
                if (abs < abs2) {
                    abs = abs2;
                }
                float abs3 = Math.abs(low - close);
                if (abs < abs3) {
                    abs = abs3;
                }
                // Steps 1 to period build plain sums. Later steps smooth each sum as sum × (n − 1)
                // / n + new value, so with n = 14 a total of 140 and a new value of 5 becomes 135.
                if (i <= periodFor) {
                    f4 += high2;
                    f3 = low2 + f3;
                    f2 += abs;
                } else {
                    f4 = (f4 * ((float) (periodFor - 1))) / ((float) periodFor) + high2;
                    f3 = (((float) (periodFor - 1)) * f3) / ((float) periodFor) + low2;
                    f2 = (((float) (periodFor - 1)) * f2) / ((float) periodFor) + abs;
                }
                // DI values start at index period, once the first full sums are in place.
                if (i >= periodFor) {
                    // +DI and -DI are the smoothed up and down totals as a percentage of the
                    // smoothed true range. A zero range gives 0 for both instead of dividing by
                    // zero.
                    if (f2 != 0.0f) {
                        high2 = (100.0f * f4) / f2;
                        low2 = (100.0f * f3) / f2;
                    } else {
                        high2 = 0.0f;
                        low2 = 0.0f;
                    }
                    this.chart.dataSeries1[i] = high2;
                    this.chart.dataSeries2[i] = low2;
                    // DX is the gap between the two DI values as a percentage of their sum, e.g.
                    // +DI 30 and -DI 10 give 100 × 20 / 40 = 50; high2 is reused to hold it.
                    float f5 = high2 + low2;
                    if (f5 != 0.0f) {
                        high2 = (Math.abs(high2 - low2) * 100.0f) / f5;
                    } else {
                        high2 = 0.0f;
                    }
                    // DX values from index period up to 2·period − 1 are summed, and later ones
                    // are smoothed like the sums above. ADX is that total divided by period and is
                    // first written at 2·period − 1, e.g. at index 27 for period 14, after
                    // fourteen DX values.
                    if (i < periodFor + periodFor) {
                        f = high2 + f;
                    } else {
                        f = (((float) (periodFor - 1)) * f) / ((float) periodFor) + high2;
                    }
                    if (i >= (periodFor + periodFor) - 1) {
                        this.chart.dataSeries3[i] = f / ((float) periodFor);
                    }
                }
            }
        }
    }

    @Override
    public void draw(Canvas canvas) {
        // dataSeries1 is drawn in a fixed color constant, while the other two lines take the
        // chart's blue and yellow colors.
        this.chart.drawColoredLineAtBottom(canvas, -65281, this.chart.dataSeries1);
        this.chart.drawColoredLineAtBottom(canvas, this.chart.blueColor, this.chart.dataSeries2);
        this.chart.drawColoredLineAtBottom(canvas, this.chart.yellowColor, this.chart.dataSeries3);
    }

    @Override
    public void updateLabels(int i) {
        // Each label shows its series' value at index i to one decimal place, followed by a trend
        // arrow. The text is colored by the direction PriceFormatter reports for that index.
        int trendDirection = PriceFormatter.trendDirection(this.chart.dataSeries1, i);
        ColorPalette.colorizeText((double) trendDirection, this.chart.valueView1);
        this.chart.valueView1.setText(new StringBuilder(String.valueOf(SubChart.formatWithPattern(this.chart.dataSeries1[i], "%.1f"))).append(PriceFormatter.trendArrow(trendDirection)).toString());
        trendDirection = PriceFormatter.trendDirection(this.chart.dataSeries2, i);
        ColorPalette.colorizeText((double) trendDirection, this.chart.valueView2);
        this.chart.valueView2.setText(new StringBuilder(String.valueOf(SubChart.formatWithPattern(this.chart.dataSeries2[i], "%.1f"))).append(PriceFormatter.trendArrow(trendDirection)).toString());
        trendDirection = PriceFormatter.trendDirection(this.chart.dataSeries3, i);
        ColorPalette.colorizeText((double) trendDirection, this.chart.valueView3);
        this.chart.valueView3.setText(new StringBuilder(String.valueOf(SubChart.formatWithPattern(this.chart.dataSeries3[i], "%.1f"))).append(PriceFormatter.trendArrow(trendDirection)).toString());
    }

    @Override
    public void showTitle() {
        int periodFor = this.chart.getIndicatorValue(TaIndicator.DMI);
        this.chart.titleView1.setText(SubChart.formatPrefixedIndex("+DI", periodFor));
        this.chart.titleView2.setText(SubChart.formatPrefixedIndex("-DI", periodFor));
        this.chart.titleView3.setText(SubChart.formatPrefixedIndex("ADX", periodFor));
    }

    @Override
    public void adjustRange(int i, int i2) {
        // The requested window is clamped to valid sample indices before the scan.
        if (i < 0) {
            i = 0;
        }
        if (i2 >= this.chart.sampleCount) {
            i2 = this.chart.sampleCount - 1;
        }
        // Max starts at 0 rather than the lowest double, so the upper bound never falls below 0.
        // Min and max then cover all three series in the window.
        this.chart.maxValue = 0.0d;
        this.chart.minValue = Double.MAX_VALUE;
        for (int i3 = i; i3 <= i2; i3++) {
            if (this.chart.maxValue < this.chart.dataSeries1[i3]) {
                this.chart.maxValue = this.chart.dataSeries1[i3];
            }
            if (this.chart.minValue > this.chart.dataSeries1[i3]) {
                this.chart.minValue = this.chart.dataSeries1[i3];
            }
            if (this.chart.maxValue < this.chart.dataSeries2[i3]) {
                this.chart.maxValue = this.chart.dataSeries2[i3];
            }
            if (this.chart.minValue > this.chart.dataSeries2[i3]) {
                this.chart.minValue = this.chart.dataSeries2[i3];
            }
            if (this.chart.maxValue < this.chart.dataSeries3[i3]) {
                this.chart.maxValue = this.chart.dataSeries3[i3];
            }
            if (this.chart.minValue > this.chart.dataSeries3[i3]) {
                this.chart.minValue = this.chart.dataSeries3[i3];
            }
        }
        // A flat window is widened so the scale has height. Min drops by 1 when it is above 1 and
        // otherwise goes to 0, and max rises by 1, e.g. all zeros give 0 to 1 and all 50s give 49
        // to 51.
        if (this.chart.minValue == this.chart.maxValue) {
            if (this.chart.minValue > 1.0d) {
                this.chart.minValue -= 1.0d;
            } else {
                this.chart.minValue = 0.0d;
            }
            SubChart subChart = this.chart;
            subChart.maxValue++;
        }
    }
}
