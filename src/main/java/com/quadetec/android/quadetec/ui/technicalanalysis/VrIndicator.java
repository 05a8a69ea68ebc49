/*
 * Draws the VR line in its sub-chart. computeValues fills dataSeries1 using a VrAccumulator over a
 * window whose length is the VR indicator setting. adjustRange sets the vertical bounds from the
 * visible part of that series.
 */
package com.quadetec.android.quadetec.ui.technicalanalysis;

import android.graphics.Canvas;
import android.widget.TextView;
import com.quadetec.android.quadetec.ui.util.ColorPalette;

class VrIndicator implements IndicatorPanel
{
    final SubChart chart;
    
    VrIndicator(final SubChart chart) {
        this.chart = chart;
    }
    
    @Override
    public int getType() {
        return 1;
    }
    
    @Override
    public void computeValues() {
        final int period = this.chart.getIndicatorValue(TaIndicator.VR);
        this.chart.dataSeries1 = this.chart.resetValues(this.chart.dataSeries1);
        // With no more samples than the period, the series stays at its reset values.
        if (this.chart.sampleCount > period) {
            final VrAccumulator vrAccumulator = new VrAccumulator(this);
            // sliding window: add the newest sample, drop the one leaving the period
            for (int index = 1; index < this.chart.sampleCount; ++index) {
                vrAccumulator.accumulate(index, true);
                // Removal starts once index passes the period, keeping exactly period changes in
                // the window. With period 3, index 3 holds changes 1 to 3, and index 4 adds change
                // 4 and drops change 1. Entries before index period keep their reset values.
                if (index > period) {
                    vrAccumulator.accumulate(index - period, false);
                }
                if (index >= period) {
                    this.chart.dataSeries1[index] = vrAccumulator.computeRatio();
                }
            }
        }
    }
    
    @Override
    public void draw(final Canvas canvas) {
        this.chart.drawColoredLineAtBottom(canvas, this.chart.yellowColor, this.chart.dataSeries1);
    }
    
    @Override
    public void updateLabels(final int index) {
        final int trendDirection = PriceFormatter.trendDirection(this.chart.dataSeries1, index);
        ColorPalette.applyTrendColor((double) trendDirection, this.chart.valueView1);
        this.chart.valueView1.setText(SubChart.formatTwoDecimals(this.chart.dataSeries1[index]) + PriceFormatter.trendArrow(trendDirection));
    }
    
    @Override
    public void showTitle() {
        this.chart.titleView1.setText(SubChart.formatPrefixedIndex("VR", this.chart.getIndicatorValue(TaIndicator.VR)));
    }
    
    @Override
    public void adjustRange(int start, int end) {
        if (start < 0) {
            start = 0;
        }
        if (end >= this.chart.sampleCount) {
            end = this.chart.sampleCount - 1;
        }
        // Max starts at 0, so the upper bound never drops below 0, and an empty range leaves min
        // at Double.MAX_VALUE.
        this.chart.maxValue = 0.0;
        this.chart.minValue = Double.MAX_VALUE;
        while (start <= end) {
            if (this.chart.maxValue < this.chart.dataSeries1[start]) {
                this.chart.maxValue = this.chart.dataSeries1[start];
            }
            if (this.chart.minValue > this.chart.dataSeries1[start]) {
                this.chart.minValue = this.chart.dataSeries1[start];
            }
            ++start;
        }
        // A flat range is widened by 1 each way, with the lower bound floored at 0, so values that
        // are all 0.5 give 0 to 1.5.
        if (this.chart.minValue == this.chart.maxValue) {
            this.chart.minValue = ((this.chart.minValue > 1.0) ? (this.chart.minValue - 1.0) : 0.0);
            this.chart.maxValue += 1.0;
        }
    }
}
