/*
 * Computes a single indicator series from the chart's candles over a period read from the chart's
 * ATR setting, then draws it as one yellow line, labels the value at a cursor position, and fits
 * the vertical value range. All state is shared through the owning SubChart: computeValues fills
 * chart.dataSeries1, and draw, updateLabels and adjustRange only read it, so computeValues must
 * run before them whenever the samples or the period change.
 */
package com.quadetec.android.quadetec.ui.technicalanalysis;

import android.graphics.Canvas;
import android.widget.TextView;

import com.quadetec.android.quadetec.ui.util.ColorPalette;

class AtrIndicator implements IndicatorPanel {

    final SubChart chart;
    
    AtrIndicator(SubChart chart) {
        this.chart = chart;
    }

    @Override
    public int getType() {
        return 1;
    }
    
    @Override
    public void computeValues() {
        // get the time span that needs to be displayed
        int timeSpan = chart.getIndicatorValue(TaIndicator.ATR);

        // reset the plot array
        chart.dataSeries1 = chart.resetValues(chart.dataSeries1);

        // compute only if enough samples are given
        if(chart.sampleCount <= timeSpan) {
            // At least timeSpan + 1 samples are needed, so with a period of 14 and exactly 14
            // samples the series stays as reset.
            return;
        }

        // create an average calculator
        AtrCalculator atrCalc = new AtrCalculator(this);

        // now compute the values
        for(int idx = timeSpan; idx < chart.sampleCount; ++idx) {
            // The first timeSpan slots keep their reset values, so with a period of 14 the first
            // computed slot is index 14.
            chart.dataSeries1[idx] = atrCalc.averageTrueRange(idx, timeSpan);
        }
    }

    @Override
    public void draw(final Canvas canvasControl) {
        chart.drawColoredLineAtBottom(canvasControl, chart.yellowColor, chart.dataSeries1);
    }

    @Override
    public void updateLabels(int pos) {
       int trendDirection = PriceFormatter.trendDirection(chart.dataSeries1, pos);
       ColorPalette.applyTrendColor((double)trendDirection, chart.valueView1);
       chart.valueView1.setText(SubChart.formatTwoDecimals(chart.dataSeries1[pos]) +
               PriceFormatter.trendArrow(trendDirection));
    }

    @Override
    public void showTitle() {
        chart.titleView1.setText(SubChart.formatPrefixedIndex("ATR", chart.getIndicatorValue(TaIndicator.ATR)));
    }

    @Override
    public void adjustRange(int start, int end) {
        // check ranges
        if(start < 0) {
            start = 0;
        }
        if(end >= chart.sampleCount) {
            end = chart.sampleCount - 1;
        }

        // init maximum and minimum
        chart.maxValue = -Double.MAX_VALUE;
        // Starting from the opposite extremes lets the first visited value become both maximum and
        // minimum, so negative values also count.
        chart.minValue = Double.MAX_VALUE;

        // in the plotted range
        for(int idx = start; idx <= end; ++idx) {
            // check each indicator for maximum/minimum
            // #1
            if(chart.maxValue < chart.dataSeries1[idx]) {
                chart.maxValue = chart.dataSeries1[idx];
            }
            if(chart.minValue > chart.dataSeries1[idx]) {
                chart.minValue = chart.dataSeries1[idx];
            }
        }

        // if max = min
        if(chart.minValue == chart.maxValue) {
            // separate values by one
            chart.minValue = (chart.minValue > 1) ? chart.minValue - 1 : 0;
            // A flat series is widened so the axis has a span, e.g. all values 0.5 give 0 to 1.5,
            // and all values 3.0 give 2.0 to 4.0.
            chart.maxValue += 1;
        }
    }

}
