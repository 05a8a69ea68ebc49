/*
 * Shows Williams %R in a sub-chart. WilliamsRIndicator computes into the chart's series from its
 * candles and period. The label displays each stored value as 100 minus that value, on a fixed 0
 * to 100 scale.
 */
package com.quadetec.android.quadetec.ui.technicalanalysis;

import android.graphics.Canvas;
import android.widget.TextView;
import com.quadetec.android.quadetec.ui.util.ColorPalette;
import com.quadetec.android.quadetec.ui.util.WilliamsRIndicator;

class WrIndicator implements IndicatorPanel
{
    final SubChart chart;
    
    WrIndicator(final SubChart chart) {
        this.chart = chart;
    }
    
    @Override
    public int getType() {
        return 1;
    }
    
    @Override
    public void computeValues() {
        this.chart.applyChartData(new WilliamsRIndicator(this.chart.chartValues, this.chart.chartHost.getChartPeriod(), this.chart.dataSeries1, this.chart.dataSeries2, this.chart.dataSeries3));
    }
    
    @Override
    public void draw(final Canvas canvas) {
        this.chart.drawColoredLineAtBottom(canvas, this.chart.yellowColor, this.chart.dataSeries1);
    }
    
    @Override
    public void updateLabels(final int index) {
        // The Double.MIN_VALUE marker shows as an empty label.
        if (this.chart.dataSeries1[index] == Double.MIN_VALUE) {
            this.chart.valueView1.setText("");
        }
        else {
            double current;
            double previous;
            // At index 0 both values are 0, so the change is 0. Example: stored 30 then 45 display
            // as 70 then 55, a change of -15.
            if (index > 0 && index < this.chart.dataSeries1.length) {
                previous = 100.0 - this.chart.dataSeries1[index - 1];
                current = 100.0 - this.chart.dataSeries1[index];
            }
            else {
                previous = 0.0;
                current = 0.0;
            }
            // The cast truncates, so a difference smaller than 1 in size gives 0.
            final int change = (int)(current - previous);
            ColorPalette.applyTrendColor((double)change, this.chart.valueView1);
            this.chart.valueView1.setText(SubChart.formatTwoDecimals(100.0 - this.chart.dataSeries1[index]) + PriceFormatter.trendArrow(change));
        }
    }
    
    @Override
    public void showTitle() {
        this.chart.titleView1.setText(SubChart.formatPrefixedIndex("%R", this.chart.getIndicatorValue(TaIndicator.WR)));
    }
    
    @Override
    public void adjustRange(final int start, final int end) {
        // The scale stays fixed whatever range is visible.
        this.chart.maxValue = 100.0;
        this.chart.minValue = 0.0;
    }
}
