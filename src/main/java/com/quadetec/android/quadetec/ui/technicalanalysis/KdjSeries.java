/*
 * Stochastic K, D and J lines: StochasticIndicator fills the chart's three value arrays from the
 * bar list and period, and the chart applies it. The series draws all three lines on a fixed 0 to
 * 100 scale. Each label shows a two-decimal value with a trend arrow and trend color, and the
 * titles carry the KD period.
 */
package com.quadetec.android.quadetec.ui.technicalanalysis;

import android.graphics.Canvas;
import android.widget.TextView;

import com.quadetec.android.quadetec.ui.util.ColorPalette;
import com.quadetec.android.quadetec.ui.util.StochasticIndicator;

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
        StochasticIndicator stochasticindicator = new StochasticIndicator(chart.barList, chart.chartFragment.getPeriod(), chart.lineValues1, chart.lineValues2, chart.lineValues3, true);
        chart.applyTechnicalIndicator(stochasticindicator);
    }

    @Override
    public void draw(Canvas canvas)
    {
        // K uses a literal ARGB color, while D and J use the chart's blue and magenta.
        chart.drawLine(canvas, 0xffff00ff, chart.lineValues1);
        chart.drawLine(canvas, chart.colorBlue, chart.lineValues2);
        chart.drawLine(canvas, chart.colorMagenta, chart.lineValues3);
    }

    /**
     * With period 9, "K" becomes "9K:".
     */
    private String formatLabel(String s, int i)
    {
        return String.format("%d%s:", new Object[] {
            Integer.valueOf(i), s
        });
    }

    /**
     * 81.456 shows as "81.46", and the missing-value marker shows as nothing.
     */
    private String formatValue(double d)
    {
        String s;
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
        float f = PriceFormatter.trendDirection(chart.lineValues1, i);
        float f1 = PriceFormatter.trendDirection(chart.lineValues2, i);
        float f2 = PriceFormatter.trendDirection(chart.lineValues3, i);
        ColorPalette.setTrendColor(f, chart.value1);
        ColorPalette.setTrendColor(f1, chart.value2);
        ColorPalette.setTrendColor(f2, chart.value3);
        // i must be a valid index into all three value arrays, since nothing here checks bounds.
        chart.value1.setText(new StringBuilder(String.valueOf(formatValue(chart.lineValues1[i]))).append(PriceFormatter.trendArrow(f)).toString());
        chart.value2.setText(new StringBuilder(String.valueOf(formatValue(chart.lineValues2[i]))).append(PriceFormatter.trendArrow(f1)).toString());
        chart.value3.setText(new StringBuilder(String.valueOf(formatValue(chart.lineValues3[i]))).append(PriceFormatter.trendArrow(f2)).toString());
    }

    @Override
    public void updateTitles()
    {
        int i = chart.getIndicatorValue(TaIndicator.KD);
        chart.title1.setText(formatLabel("K", i));
        chart.title2.setText(formatLabel("D", i));
        chart.title3.setText(formatLabel("J", i));
    }

    @Override
    public void computeRange(int i, int j)
    {
        // The scale ignores both the visible window and the values, so the three lines always
        // share the same 0 to 100 axis.
        chart.maxValue = 100D;
        chart.minValue = 0.0D;
    }

    final ConsultancySubChart chart;
}
