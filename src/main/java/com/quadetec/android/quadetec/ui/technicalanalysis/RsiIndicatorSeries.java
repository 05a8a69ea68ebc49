package com.quadetec.android.quadetec.ui.technicalanalysis;

import android.graphics.Canvas;
import android.widget.TextView;

import com.quadetec.android.quadetec.ui.util.RsiIndicator;

class RsiIndicatorSeries implements ChartSeries {
    final ConsultancySubChart chart;

    RsiIndicatorSeries(ConsultancySubChart consultancySubChart) {
        this.chart = consultancySubChart;
    }

    @Override
    public int getRowCount() {
        return 2;
    }

    @Override
    public void computeValues() {
        // The chart's own arrays are passed in, so the results land in the shared fields that draw
        // and updateLabels read.
        this.chart.applyTechnicalIndicator(new RsiIndicator(this.chart.barList, this.chart.chartFragment.getPeriod(), this.chart.lineValues1, this.chart.lineValues2, this.chart.lineValues3));
    }

    @Override
    public void draw(Canvas canvas) {
        this.chart.drawLine(canvas, -65281, this.chart.lineValues1);
        this.chart.drawLine(canvas, this.chart.colorBlue, this.chart.lineValues2);
    }

    @Override
    public void updateLabels(int index) {
        // Each line's trend direction at index sets its label colour and picks the arrow added
        // after its value.
        float trendDirection = PriceFormatter.trendDirection(this.chart.lineValues1, index);
        float trendDirection2 = PriceFormatter.trendDirection(this.chart.lineValues2, index);
        com.quadetec.android.quadetec.ui.util.ColorPalette.setTextColorByValue((double) trendDirection, this.chart.value1);
        com.quadetec.android.quadetec.ui.util.ColorPalette.setTextColorByValue((double) trendDirection2, this.chart.value2);
        this.chart.value1.setText(String.valueOf(ConsultancySubChart.formatTwoDecimals(this.chart.lineValues1[index])) + PriceFormatter.trendArrow(trendDirection));
        this.chart.value2.setText(String.valueOf(ConsultancySubChart.formatTwoDecimals(this.chart.lineValues2[index])) + PriceFormatter.trendArrow(trendDirection2));
    }

    @Override
    public void updateTitles() {
        this.chart.title1.setText(ConsultancySubChart.formatPrefixedLabel("RSI", this.chart.getIndicatorValue(TaIndicator.RSI1)));
        this.chart.title2.setText(ConsultancySubChart.formatPrefixedLabel("RSI", this.chart.getIndicatorValue(TaIndicator.RSI2)));
    }

    @Override
    public void computeRange(int start, int end) {
        // The range is fixed and does not depend on the visible window.
        this.chart.maxValue = 100.0d;
        this.chart.minValue = 0.0d;
    }
}
