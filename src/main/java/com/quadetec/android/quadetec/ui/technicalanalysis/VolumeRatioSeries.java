/*
 * Plots the volume ratio over a sliding window of VR bar-to-bar changes, using
 * VolumeRatioAccumulator to keep the totals. Labels show two decimals with a trend arrow. The
 * vertical range comes from the visible values.
 */
package com.quadetec.android.quadetec.ui.technicalanalysis;

import android.graphics.Canvas;

import com.quadetec.android.quadetec.ui.util.ColorPalette;

// Volume ratio series.
class VolumeRatioSeries implements ChartSeries
{
    // ///////////////////////////////////////////////////////

    final ConsultancySubChart chart;

    // ///////////////////////////////////////////////////////

    VolumeRatioSeries(ConsultancySubChart chart)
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
        // The window length comes from the VR indicator setting.
        int period = chart.getIndicatorValue(TaIndicator.VR);
        chart.lineValues1 = chart.resetArray(chart.lineValues1);

        // With no more bars than the window, the line keeps only its reset values.
        if (chart.barCount > period) {
            VolumeRatioAccumulator accumulator = new VolumeRatioAccumulator(this);
            // The loop starts at 1 because each step compares a bar with the one before it.
            for (int i = 1; i < chart.barCount; ++i) {
                accumulator.accumulate(i, true);

                // This keeps exactly period changes in the totals. Example with period 3: i=3
                // covers changes 1..3, and i=4 drops change 1 to cover 2..4.
                if (i > period) {
                    accumulator.accumulate(i - period, false);
                }

                if (i >= period) {
                    // Calculate volume ratio.
                    float vr = accumulator.computeRatio();
                    chart.lineValues1[i] = vr;
                }
            }
        }
    }

    @Override
    public void draw(Canvas canvas)
    {
        chart.drawLine(canvas, chart.colorMagenta, chart.lineValues1);
    }

    @Override
    public void updateLabels(int selected)
    {
        int vrTrend = PriceFormatter.trendDirection(chart.lineValues1, selected);

        ColorPalette.applyTrendColor(vrTrend, chart.value1);
        chart.value1.setText(ConsultancySubChart.formatTwoDecimals(chart.lineValues1[selected]) + PriceFormatter.trendArrow(vrTrend));
    }

    @Override
    public void updateTitles()
    {
        chart.title1.setText(ConsultancySubChart.formatPrefixedLabel("VR", chart.getIndicatorValue(TaIndicator.VR)));
    }

    @Override
    public void computeRange(int start, int end)
    {
        if (start < 0) {
            start = 0;
        }

        if (end >= chart.barCount) {
            end = chart.barCount - 1;
        }

        // Every slot in the visible range takes part, including any that were never written by
        // computeValues.
        chart.maxValue = 0.0;
        chart.minValue = Double.MAX_VALUE;
        for (int i = start; i <= end; ++i) {
            if (chart.maxValue < chart.lineValues1[i]) { chart.maxValue = chart.lineValues1[i]; }
            if (chart.minValue > chart.lineValues1[i]) { chart.minValue = chart.lineValues1[i]; }
        }

        // A flat range is widened so the line has room to draw. Example: 5 becomes 4..6, while 0.5
        // becomes 0..1.5 because the minimum is not allowed below 0.
        if (chart.minValue == chart.maxValue) {
            chart.minValue = (chart.minValue > 1.0)? chart.minValue - 1.0 : 0.0;
            chart.maxValue = chart.maxValue + 1.0;
        }
    }
}
