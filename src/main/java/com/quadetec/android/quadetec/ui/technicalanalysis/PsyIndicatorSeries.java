/*
 * Computes a PSY line: the percentage of candles, within a window of the configured length, whose
 * close is above the previous close. The result goes into lineValues1, and the range top is fixed
 * at 100.
 */
package com.quadetec.android.quadetec.ui.technicalanalysis;

import android.graphics.Canvas;
import android.widget.TextView;

import com.quadetec.android.quadetec.data.cache.Candle;

class PsyIndicatorSeries implements ChartSeries {
    final ConsultancySubChart chart;

    PsyIndicatorSeries(ConsultancySubChart consultancySubChart) {
        this.chart = consultancySubChart;
    }

    @Override
    public int getRowCount() {
        return 1;
    }

    // 1 if the close rose against the previous candle, else 0
    private int riseAt(int index) {
        return this.chart.barList.get(index).getClose() > this.chart.barList.get(index + (-1)).getClose() ? 1 : 0;
    }

    @Override
    public void computeValues() {
        int period = this.chart.getIndicatorValue(TaIndicator.PSY);
        this.chart.lineValues1 = this.chart.resetArray(this.chart.lineValues1);
        if (this.chart.barCount != 0) {
            int rises = 0;
            // rises is a running count over the window: each step adds the newest candle and drops
            // the one that left. The loop starts at 1 because riseAt reads the candle before
            // index.
            for (int index = 1; index < this.chart.barCount; index++) {
                rises += riseAt(index);
                if (index > period) {
                    rises -= riseAt(index - period);
                }
                // The first value appears at index equal to period, when the window covers candles
                // 1 through period. With period 3 and rises 1, 0, 1 the value is 66.67.
                if (index >= period) {
                    this.chart.lineValues1[index] = (float) (rises * 100) / period;
                }
            }
        }
    }

    @Override
    public void draw(Canvas canvas) {
        this.chart.drawLine(canvas, this.chart.colorMagenta, this.chart.lineValues1);
    }

    @Override
    public void updateLabels(int index) {
        // The line's trend direction at index sets the label colour and picks the arrow added
        // after the value.
        int trendDirection = PriceFormatter.trendDirection(this.chart.lineValues1, index);
        com.quadetec.android.quadetec.ui.util.ColorPalette.setTextColorByValue((double) trendDirection, this.chart.value1);
        this.chart.value1.setText(String.valueOf(ConsultancySubChart.formatTwoDecimals(this.chart.lineValues1[index])) + PriceFormatter.trendArrow(trendDirection));
    }

    @Override
    public void updateTitles() {
        this.chart.title1.setText(ConsultancySubChart.formatPrefixedLabel("PSY", this.chart.getIndicatorValue(TaIndicator.PSY)));
    }

    @Override
    public void computeRange(int start, int end) {
        // Only the top is set, so minValue keeps whatever was last stored in it.
        this.chart.maxValue = 100.0d;
    }
}
