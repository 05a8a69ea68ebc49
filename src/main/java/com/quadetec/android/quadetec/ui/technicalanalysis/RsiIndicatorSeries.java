package com.quadetec.android.quadetec.ui.technicalanalysis;

import android.graphics.Canvas;
import android.widget.TextView;

import com.quadetec.android.quadetec.ui.util.RsiIndicator;

/**
 * Two RSI lines with separate periods, computed together by RsiIndicator into values and values2.
 */
class RsiIndicatorSeries implements ChartSeries {
    final ConsultancySubChart chart;

    RsiIndicatorSeries(ConsultancySubChart consultancySubChart) {
        this.chart = consultancySubChart;
    }

    @Override
    public int getSeriesCount() {
        return 2;
    }

    @Override
    public void updateValues() {
        // values3 is passed as well and may be written by the indicator.
        ConsultancySubChart.applyIndicator(this.chart, new RsiIndicator(this.chart.candles, this.chart.source.getPeriod(), this.chart.values, this.chart.values2, this.chart.values3));
    }

    @Override
    public void draw(Canvas canvas) {
        this.chart.drawSeries(canvas, -65281, this.chart.values);
        this.chart.drawSeries(canvas, this.chart.color2, this.chart.values2);
    }

    @Override
    public void showValueAt(int index) {
        // Each line gets its own trend colour and arrow at the selected index.
        float trendDirection = PriceFormatter.trendDirection(this.chart.values, index);
        float trendDirection2 = PriceFormatter.trendDirection(this.chart.values2, index);
        com.quadetec.android.quadetec.ui.util.ValueColors.apply((double) trendDirection, (TextView) this.chart.valueView);
        com.quadetec.android.quadetec.ui.util.ValueColors.apply((double) trendDirection2, (TextView) this.chart.valueView2);
        this.chart.valueView.setText(String.valueOf(ConsultancySubChart.formatValue(this.chart.values[index])) + PriceFormatter.trendArrow(trendDirection));
        this.chart.valueView2.setText(String.valueOf(ConsultancySubChart.formatValue(this.chart.values2[index])) + PriceFormatter.trendArrow(trendDirection2));
    }

    @Override
    public void showTitle() {
        this.chart.titleView.setText(ConsultancySubChart.formatTitle("RSI", ConsultancySubChart.getIndicatorPeriod(this.chart, TaIndicator.RSI1)));
        this.chart.titleView2.setText(ConsultancySubChart.formatTitle("RSI", ConsultancySubChart.getIndicatorPeriod(this.chart, TaIndicator.RSI2)));
    }

    @Override
    public void updateMinMax(int start, int end) {
        // RSI is bounded, so the axis is fixed to 0..100 rather than scanned.
        this.chart.maxValue = 100.0d;
        this.chart.minValue = 0.0d;
    }
}
