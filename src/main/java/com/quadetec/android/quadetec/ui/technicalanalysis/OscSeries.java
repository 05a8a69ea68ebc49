/*
 * Price oscillator: each close, as a percentage of the close i bars earlier, goes into the first
 * value array, and an i-bar simple average goes into the second. Both are drawn as lines over a
 * min-to-max range taken from the oscillator values in the visible window. That range is widened
 * when it is flat.
 */
package com.quadetec.android.quadetec.ui.technicalanalysis;

import android.graphics.Canvas;
import android.widget.TextView;

import com.quadetec.android.quadetec.data.cache.Candle;
import com.quadetec.android.quadetec.ui.util.ColorPalette;

class OscSeries
    implements ChartSeries
{

    OscSeries(ConsultancySubChart consultancysubchart)
    {
        chart = consultancysubchart;
    }

    @Override
    public int getRowCount()
    {
        return 2;
    }

    @Override
    public void computeValues()
    {
        int i = chart.getIndicatorValue(TaIndicator.OSC);
        chart.lineValues1 = chart.resetArray(chart.lineValues1);
        chart.lineValues2 = chart.resetArray(chart.lineValues2);
        if(chart.barCount > i)
        {
            float f = 0.0F;
            for(int j = i; j < chart.barCount; j++)
            {
                // A close of 110 against 100 i bars earlier gives 110.
                float f1 = (100F * chart.barList.get(j).getClose()) / chart.barList.get(j - i).getClose();
                chart.lineValues1[j] = f1;
                f += f1;
                // moving sum over the last i oscillator values
                if(j >= i + i)
                    f = (float)((double)f - chart.lineValues1[j - i]);
                if(j >= -1 + (i + i))
                    chart.lineValues2[j] = f / i;
            }

        }
    }

    @Override
    public void draw(Canvas canvas)
    {
        // This drawLine overload takes no midline, which fits a range that runs from minValue to
        // maxValue rather than around zero.
        chart.drawLine(canvas, 0xffff00ff, chart.lineValues1);
        chart.drawLine(canvas, chart.colorBlue, chart.lineValues2);
    }

    @Override
    public void updateLabels(int i)
    {
        int j = PriceFormatter.trendDirection(chart.lineValues1, i);
        ColorPalette.setTrendColor(j, chart.value1);
        chart.value1.setText(new StringBuilder(String.valueOf(ConsultancySubChart.formatTwoDecimals(chart.lineValues1[i]))).append(PriceFormatter.trendArrow(j)).toString());
        int k = PriceFormatter.trendDirection(chart.lineValues2, i);
        ColorPalette.setTrendColor(k, chart.value2);
        chart.value2.setText(new StringBuilder(String.valueOf(ConsultancySubChart.formatTwoDecimals(chart.lineValues2[i]))).append(PriceFormatter.trendArrow(k)).toString());
    }

    @Override
    public void updateTitles()
    {
        int i = chart.getIndicatorValue(TaIndicator.OSC);
        chart.title1.setText(ConsultancySubChart.formatPrefixedIndex("OSC", i));
        chart.title2.setText(ConsultancySubChart.formatPrefixedIndex("MA", i));
    }

    @Override
    public void computeRange(int i, int j)
    {
        if(i < 0)
            i = 0;
        if(j >= chart.barCount)
            j = -1 + chart.barCount;
        chart.maxValue = 0.0D;
        // minValue starts at the largest double so the first value replaces it, while maxValue
        // starts at 0, so the top of the range is never below 0.
        chart.minValue = Double.MAX_VALUE;
        for(int k = i; k <= j; k++)
        {
            if(chart.maxValue < chart.lineValues1[k])
                chart.maxValue = chart.lineValues1[k];
            if(chart.minValue > chart.lineValues1[k])
                chart.minValue = chart.lineValues1[k];
        }

        // widen a flat range so the line stays visible
        if(chart.minValue == chart.maxValue)
        {
            // Values all at 100 give a range of 99 to 101, while a flat value of 0.5, which is not
            // above 1, gives 0 to 1.5.
            double d = chart.minValue;
            double d1 = 0.0D;
            if(d > 1.0D)
                d1 = chart.minValue - 1.0D;
            chart.minValue = d1;
            chart.maxValue = 1.0D + chart.maxValue;
        }
    }

    final ConsultancySubChart chart;
}
