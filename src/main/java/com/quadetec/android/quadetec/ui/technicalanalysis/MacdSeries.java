/*
 * MACD view: MacdIndicator fills the chart's value arrays from the bars, and draw plots the first
 * two as lines around the vertical midline with a histogram of their difference. computeRange must
 * run before draw, because it sets chart.maxValue, which draw divides by to scale the bars.
 * maxValue is the largest absolute value of either line or their difference in the visible window.
 * The labels show both values with trend arrows, plus their difference colored by sign.
 */
package com.quadetec.android.quadetec.ui.technicalanalysis;

import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.widget.TextView;

import com.quadetec.android.quadetec.ui.util.ColorPalette;
import com.quadetec.android.quadetec.ui.util.MacdIndicator;

class MacdSeries
    implements ChartSeries
{

    MacdSeries(ConsultancySubChart consultancysubchart)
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
        MacdIndicator macdindicator = new MacdIndicator(chart.barList, chart.chartFragment.getPeriod(), chart.lineValues1, chart.lineValues2, chart.lineValues3);
        chart.applyTechnicalIndicator(macdindicator);
    }

    @Override
    public void draw(Canvas canvas)
    {
        // Integer division gives the midline row, so a height of 200 gives 199 / 2 = 99.
        float f = (chart.getHeight() - 1) / 2;
        chart.drawLine(canvas, 0xffff00ff, chart.lineValues1, f);
        chart.drawLine(canvas, chart.colorBlue, chart.lineValues2, f);
        // This matches histogramStart in computeRange: with EMA periods 12 and 26 and a MACD
        // period of 9, bars from index 26 + 9 - 2 = 33 get a histogram.
        int i = Math.max(chart.getIndicatorValue(TaIndicator.EMA1), chart.getIndicatorValue(TaIndicator.EMA2));
        int j = i + chart.getIndicatorValue(TaIndicator.MACD) - 2;
        // The rectangle for bar j runs from x = j * k to j * k + l.
        int k = ConsultancyChartFragment.getBarWidth();
        int l = chart.chartFragment.getBarGap();
        // histogram of the difference between both lines, at least one pixel high
        for(; j < chart.barCount; j++)
        {
            int i1 = j * k;
            // With a midline of 99, a difference of 0.5 and maxValue 2, the bar is 24.75 pixels
            // tall.
            float f1 = (float)(f * (chart.lineValues1[j] - chart.lineValues2[j]) / chart.maxValue);
            if(f1 > 0.0F)
            {
                float f3 = f1 < 1.0F ? 1.0F : f1;
                // The gradient spans the bar's width and is set on the shared stroke paint, so the
                // paint keeps the last bar's shader after drawing.
                LinearGradient lineargradient2 = new LinearGradient(i1, f, i1 + l, f, ColorPalette.UP_GRADIENT, null, Shader.TileMode.CLAMP);
                chart.gradient = lineargradient2;
                chart.strokePaint.setShader(chart.gradient);
                canvas.drawRect(i1, f - f3, i1 + l, f, chart.strokePaint);
            } else
            if(f1 < 0.0F)
            {
                // Negative bars start one pixel below the midline and grow downward, also at least
                // one pixel high: -0.3 becomes -1, so the bar covers f + 1 to f + 2. A zero
                // difference draws nothing.
                float f2 = f1;
                if(f2 > -1F)
                    f2 = -1F;
                LinearGradient lineargradient1 = new LinearGradient(i1, f + 1F - f2, i1 + l, f + 1F - f2, ColorPalette.DOWN_GRADIENT, null, Shader.TileMode.CLAMP);
                chart.gradient = lineargradient1;
                chart.strokePaint.setShader(chart.gradient);
                canvas.drawRect(i1, f + 1F, i1 + l, f + 1F - f2, chart.strokePaint);
            }
        }
    }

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

    /**
     * Needs both values present, so 1.25 and 0.75 give "0.50".
     */
    private String formatDifference(double d, double d1)
    {
        String s;
        if(d != Double.MIN_VALUE && d1 != Double.MIN_VALUE)
            s = String.format("%.2f", new Object[] {
                Double.valueOf(d - d1)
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
        ColorPalette.setTrendColor(f, chart.value1);
        ColorPalette.setTrendColor(f1, chart.value2);
        double d = chart.lineValues1[i];
        double d1 = chart.lineValues2[i];
        int j;
        chart.value1.setText(new StringBuilder(String.valueOf(formatValue(d))).append(PriceFormatter.trendArrow(f)).toString());
        chart.value2.setText(new StringBuilder(String.valueOf(formatValue(d1))).append(PriceFormatter.trendArrow(f1)).toString());
        chart.value3.setText(formatDifference(d, d1));
        // The difference is dark orange above zero, gray blue below zero and light yellow when
        // equal.
        if(d > d1)
            j = chart.colorDarkOrange;
        else
        if(d < d1)
            j = chart.colorGrayBlue;
        else
            j = chart.colorLightYellow;
        chart.value3.setTextColor(j);
    }

    @Override
    public void updateTitles()
    {
        int i = chart.getIndicatorValue(TaIndicator.MACD);
        // A MACD period of 9 gives the titles "9D:" and "9M:".
        chart.title1.setText(String.format("%d%s:", new Object[] {
            Integer.valueOf(i), "D"
        }));
        chart.title2.setText(String.format("%d%s:", new Object[] {
            Integer.valueOf(i), "M"
        }));
        chart.title3.setText("D-M:");
    }

    @Override
    public void computeRange(int i, int j)
    {
        int k;
        int l;
        int m;
        // Clamps the window to the bar array before scanning.
        if(i < 0)
            i = 0;
        if(j >= chart.barCount)
            j = -1 + chart.barCount;
        k = chart.getIndicatorValue(TaIndicator.EMA1);
        l = chart.getIndicatorValue(TaIndicator.EMA2);
        m = chart.getIndicatorValue(TaIndicator.MACD);
        int max = StrictMath.max(k, l);
        // first index where the difference histogram is defined
        int histogramStart = max + m - 2;
        // minValue stays 0, and draw here scales the histogram by maxValue alone as a symmetric
        // range around the midline.
        chart.maxValue = 0.0D;
        chart.minValue = 0.0D;
        // Scanning starts at index max - 1, but only indices inside the clamped window count.
        int i1 = max - 1;
        while(i1 < chart.barCount) 
        {
            if(i1 >= i && i1 <= j)
            {
                double d = StrictMath.abs(chart.lineValues1[i1]);
                if(chart.maxValue < d)
                    chart.maxValue = d;
                double d1 = StrictMath.abs(chart.lineValues2[i1]);
                if(chart.maxValue < d1)
                    chart.maxValue = d1;
                // The difference counts only where the histogram is drawn, so earlier indices
                // cannot widen the scale with it.
                if(i1 >= histogramStart)
                {
                    double d2 = StrictMath.abs(chart.lineValues1[i1] - chart.lineValues2[i1]);
                    if(chart.maxValue < d2)
                        chart.maxValue = d2;
                }
            }
            i1++;
        }
    }

    final ConsultancySubChart chart;
}
