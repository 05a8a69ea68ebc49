package com.quadetec.android.quadetec.ui.technicalanalysis;

import android.graphics.Canvas;
import android.widget.TextView;

import com.quadetec.android.quadetec.ui.util.ColorPalette;
import com.quadetec.android.quadetec.ui.util.StochasticIndicator;

/**
 * K, D and J lines of the stochastic indicator, drawn on a fixed 0 to 100 scale.
 */
class KdjSeries
    implements ChartSeries
{

    KdjSeries(ConsultancySubChart consultancysubchart)
    {
        chart = consultancysubchart;
    }

    @Override
    public int getRowCount()
    {
        return 3;
    }

    @Override
    public void computeValues()
    {
        // The indicator writes K, D and J into values, values2 and values3; the final true is
        // passed through to StochasticIndicator unchanged.
        StochasticIndicator stochasticindicator = new StochasticIndicator(chart.bars, chart.chartInfo.getPeriod(), chart.values, chart.values2, chart.values3, true);
        ConsultancySubChart.access$10400(chart, stochasticindicator);
    }

    @Override
    public void draw(Canvas canvas)
    {
        // K is drawn in magenta, D in colorLine2 and J in colorLine1, matching the label rows.
        chart.drawLine(canvas, 0xffff00ff, chart.values);
        chart.drawLine(canvas, chart.colorLine2, chart.values2);
        chart.drawLine(canvas, chart.colorLine1, chart.values3);
    }

    private String formatLabel(String s, int i)
    {
        // For example, period 9 and "K" give "9K:".
        return String.format("%d%s:", new Object[] {
            Integer.valueOf(i), s
        });
    }

    private String formatValue(double d)
    {
        String s;
        // Double.MIN_VALUE marks a missing value, which shows as an empty label.
        if(d != Double.MIN_VALUE)
            s = String.format("%.2f", new Object[] {
                Double.valueOf(d)
            });
        else
            s = "";
        return s;
    }

    @Override
    public void updateLabels(int i)
    {
        float f = PriceFormatter.trendDirection(chart.values, i);
        float f1 = PriceFormatter.trendDirection(chart.values2, i);
        float f2 = PriceFormatter.trendDirection(chart.values3, i);
        ColorPalette.setTrendColor(f, (TextView)chart.valueView1);
        ColorPalette.setTrendColor(f1, (TextView)chart.valueView2);
        ColorPalette.setTrendColor(f2, (TextView)chart.valueView3);
        chart.valueView1.setText(new StringBuilder(String.valueOf(formatValue(chart.values[i]))).append(PriceFormatter.trendArrow(f)).toString());
        chart.valueView2.setText(new StringBuilder(String.valueOf(formatValue(chart.values2[i]))).append(PriceFormatter.trendArrow(f1)).toString());
        chart.valueView3.setText(new StringBuilder(String.valueOf(formatValue(chart.values3[i]))).append(PriceFormatter.trendArrow(f2)).toString());
    }

    @Override
    public void updateTitles()
    {
        // All three titles use the KD period.
        int i = ConsultancySubChart.access$10300(chart, TaIndicator.KD);
        chart.titleView1.setText(formatLabel("K", i));
        chart.titleView2.setText(formatLabel("D", i));
        chart.titleView3.setText(formatLabel("J", i));
    }

    @Override
    public void computeRange(int i, int j)
    {
        // The range is fixed rather than fitted to the data, so any J value outside 0 to 100 is
        // drawn past the edges.
        chart.maxValue = 100D;
        chart.minValue = 0.0D;
    }

    final ConsultancySubChart chart;
}
