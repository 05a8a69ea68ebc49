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
    public int getSeriesCount()
    {
        return 1;
    }

    @Override
    public void calculate()
    {
        // The indicator receives the chart's series buffers and fills them itself.
        chart.setIndicator(new WilliamsRIndicator(chart.candles, chart.fragment.getPeriod(),
                chart.series1, chart.series2, chart.series3));
    }

    @Override
    public void draw(Canvas canvas)
    {
        chart.drawSeries(canvas, chart.series1Color, chart.series1);
    }

    @Override
    public void updateValueLabels(int selected)
    {
        if (chart.series1[selected] == Double.MIN_VALUE) {
            chart.valueView1.setText("");
        } else {
            // The displayed value is 100 minus the stored series1 value; the trend compares that
            // value with the previous bar's.
            double wrSignalPrev = 0.0;
            double wrSignal = 0.0;
            // At bar 0 there is no previous bar, so both stay 0.0 and the trend is 0.
            if (selected > 0 && selected < chart.series1.length) {
                wrSignalPrev = 100.0 - chart.series1[selected - 1];
                wrSignal = 100.0 - chart.series1[selected];
            }
            // The difference is truncated toward zero, so changes smaller than 1 count as no
            // trend.
            int trend = (int) (wrSignal - wrSignalPrev);

            ColorPalette.applyTrendColor(trend, chart.valueView1);

            chart.valueView1.setText(chart.formatPrice(100.0 - chart.series1[selected]) +
                                                       PriceFormatter.trendArrow(trend));
        }
    }

    @Override
    public void setLabelTitles()
    {
        chart.labelView1.setText(chart.formatChartTitle("%R", chart.getTaValue(TaIndicator.WR)));
    }

    @Override
    public void computeRange(int start, int end)
    {
        // %R is plotted on a fixed 0..100 scale whatever range is visible.
        chart.maxValue = 100.0;
        chart.minValue = 0.0;
    }
}
