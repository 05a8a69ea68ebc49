package com.quadetec.android.quadetec.ui.technicalanalysis;

import android.graphics.Canvas;
import android.widget.TextView;

import com.quadetec.android.quadetec.data.cache.Candle;

/**
 * PSY: percentage of rising closes over the last period candles.
 */
class PsyIndicatorSeries implements ChartSeries {
    final ConsultancySubChart chart;

    PsyIndicatorSeries(ConsultancySubChart consultancySubChart) {
        this.chart = consultancySubChart;
    }

    @Override
    public int getSeriesCount() {
        return 1;
    }

    // 1 if the close rose against the previous candle, else 0
    private int riseAt(int index) {
        // Reads index - 1, so callers must pass index of at least 1.
        return ((Candle) this.chart.candles.get(index)).getClose() > ((Candle) this.chart.candles.get(index + (-1))).getClose() ? 1 : 0;
    }

    @Override
    public void updateValues() {
        int period = ConsultancySubChart.getIndicatorPeriod(this.chart, TaIndicator.PSY);
        this.chart.values = ConsultancySubChart.resetValues(this.chart, this.chart.values);
        if (this.chart.count != 0) {
            int rises = 0;
            // Sliding-window count of rises: add the newest, drop the one that left the window.
            for (int index = 1; index < this.chart.count; index++) {
                rises += riseAt(index);
                // Example with period 3: at index 4 the window holds rises at 2..4, so the rise at
                // 1 is removed.
                if (index > period) {
                    rises -= riseAt(index - period);
                }
                // Values start only once a full window exists; earlier slots keep their reset
                // value.
                if (index >= period) {
                    // Example: 2 rises over period 4 gives 50.
                    this.chart.values[index] = (float) (rises * 100) / period;
                }
            }
        }
    }

    @Override
    public void draw(Canvas canvas) {
        this.chart.drawSeries(canvas, this.chart.color, this.chart.values);
    }

    @Override
    public void showValueAt(int index) {
        int trendDirection = PriceFormatter.trendDirection(this.chart.values, index);
        com.quadetec.android.quadetec.ui.util.ValueColors.apply((double) trendDirection, (TextView) this.chart.valueView);
        this.chart.valueView.setText(String.valueOf(ConsultancySubChart.formatValue(this.chart.values[index])) + PriceFormatter.trendArrow(trendDirection));
    }

    @Override
    public void showTitle() {
        this.chart.titleView.setText(ConsultancySubChart.formatTitle("PSY", ConsultancySubChart.getIndicatorPeriod(this.chart, TaIndicator.PSY)));
    }

    @Override
    public void updateMinMax(int start, int end) {
        // PSY is a percentage, so the top is fixed at 100 whatever the data.
        this.chart.maxValue = 100.0d;
    }
}
