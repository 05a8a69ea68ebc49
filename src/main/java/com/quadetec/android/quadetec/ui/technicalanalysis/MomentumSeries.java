/*
 * Momentum: each bar's close minus the close i bars earlier goes into the first value array, and
 * an i-bar simple average of those values goes into the second. Both are drawn as lines around the
 * vertical midline. The scale is symmetric, set from the largest absolute momentum in the visible
 * window.
 */
package com.quadetec.android.quadetec.ui.technicalanalysis;

import android.graphics.Canvas;
import android.widget.TextView;

import com.quadetec.android.quadetec.data.cache.Candle;
import com.quadetec.android.quadetec.ui.util.ColorPalette;

class MomentumSeries
    implements ChartSeries
{

    MomentumSeries(ConsultancySubChart consultancysubchart)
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
        int i = chart.getIndicatorValue(TaIndicator.MTM);
        // Entries below index i, and below 2i - 1 for the average, are not written, so they keep
        // what resetArray leaves.
        chart.lineValues1 = chart.resetArray(chart.lineValues1);
        chart.lineValues2 = chart.resetArray(chart.lineValues2);
        // If there are no more bars than the period, nothing is computed.
        if(chart.barCount > i)
        {
            float f = 0.0F;
            for(int j = i; j < chart.barCount; j++)
            {
                float f1 = chart.barList.get(j).getClose() - chart.barList.get(j - i).getClose();
                chart.lineValues1[j] = f1;
                f += f1;
                // moving sum over the last i momentum values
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
        float f = (chart.getHeight() - 1) / 2;
        chart.drawLine(canvas, 0xffff00ff, chart.lineValues1, f);
        chart.drawLine(canvas, chart.colorBlue, chart.lineValues2, f);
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
        int i = chart.getIndicatorValue(TaIndicator.MTM);
        // Both titles carry the MTM period, for the momentum and its average.
        chart.title1.setText(ConsultancySubChart.formatPrefixedIndex("MTM", i));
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
        chart.minValue = 0.0D;
        // Only the momentum line feeds the scale; the average is not scanned.
        for(int k = i; k <= j; k++)
            if(chart.maxValue < StrictMath.abs(chart.lineValues1[k]))
                chart.maxValue = StrictMath.abs(chart.lineValues1[k]);

    }

    final ConsultancySubChart chart;
}
