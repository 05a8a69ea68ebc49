/*
 * Plots Williams %R on a fixed 0 to 100 scale. The values come from WilliamsRIndicator, which is
 * given the chart's bars, the current period and all three line arrays. Only lineValues1 is drawn.
 * The label shows 100 minus the stored value, with a trend taken from the change since the
 * previous bar.
 */
package com.quadetec.android.quadetec.ui.technicalanalysis;

import android.graphics.Canvas;

import com.quadetec.android.quadetec.ui.util.ColorPalette;
import com.quadetec.android.quadetec.ui.util.WilliamsRIndicator;

// Williams %R series.
class WilliamsRSeries implements ChartSeries
{
    // ///////////////////////////////////////////////////////

    final ConsultancySubChart chart;

    // ///////////////////////////////////////////////////////

    WilliamsRSeries(ConsultancySubChart chart)
    {
        this.chart = chart;
    }

    @Override
    public int getRowCount()
    {
        return 1;
    }

    @Override
    public void computeValues()
    {
        // The indicator receives all three line arrays and the chart applies it; only the first
        // array is read back here.
        chart.applyTechnicalIndicator(new WilliamsRIndicator(chart.barList, chart.chartFragment.getPeriod(),
                chart.lineValues1, chart.lineValues2, chart.lineValues3));
    }

    @Override
    public void draw(Canvas canvas)
    {
        chart.drawLine(canvas, chart.colorMagenta, chart.lineValues1);
    }

    @Override
    public void updateLabels(int selected)
    {
        // Double.MIN_VALUE marks a bar with no value and clears the label.
        if (chart.lineValues1[selected] == Double.MIN_VALUE) {
            chart.value1.setText("");
        } else {
            double wrSignalPrev = 0.0;
            double wrSignal = 0.0;
            // The first bar has no predecessor, so both values stay 0 and the trend is flat.
            if (selected > 0 && selected < chart.lineValues1.length) {
                wrSignalPrev = 100.0 - chart.lineValues1[selected - 1];
                wrSignal = 100.0 - chart.lineValues1[selected];
            }
            // The cast truncates the change, so a move under 1 counts as flat. Example: stored 30
            // then 20 shows 70 then 80, a trend of 10.
            int trend = (int) (wrSignal - wrSignalPrev);

            ColorPalette.applyTrendColor(trend, chart.value1);

            chart.value1.setText(ConsultancySubChart.formatTwoDecimals(100.0 - chart.lineValues1[selected]) +
                                                       PriceFormatter.trendArrow(trend));
        }
    }

    @Override
    public void updateTitles()
    {
        chart.title1.setText(ConsultancySubChart.formatPrefixedLabel("%R", chart.getIndicatorValue(TaIndicator.WR)));
    }

    @Override
    public void computeRange(int start, int end)
    {
        // The range is fixed at 0 to 100 whatever the visible bars are.
        chart.maxValue = 100.0;
        chart.minValue = 0.0;
    }
}
