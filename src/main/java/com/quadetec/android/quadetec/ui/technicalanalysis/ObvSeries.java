/*
 * Rolling on-balance volume: each bar adds its volume when the close rose and subtracts it when
 * the close fell, and the series keeps the sum over the last i such steps. It is drawn as one line
 * around the vertical midline, scaled by the largest absolute value in the visible window. The
 * label shows a unit-scaled volume with a trend arrow.
 */
package com.quadetec.android.quadetec.ui.technicalanalysis;

import android.graphics.Canvas;
import android.widget.TextView;

import com.quadetec.android.quadetec.data.cache.Candle;
import com.quadetec.android.quadetec.data.format.Formatter;
import com.quadetec.android.quadetec.ui.util.ColorPalette;

class ObvSeries
    implements ChartSeries
{

    ObvSeries(ConsultancySubChart consultancysubchart)
    {
        chart = consultancysubchart;
    }

    @Override
    public int getRowCount()
    {
        return 1;
    }

    /**
     * Needs i >= 1: a close rising from 10 to 11 on a volume of 500 gives +500, and an unchanged
     * close gives 0.
     */
    private double obvDelta(int i)
    {
        Candle candle = chart.barList.get(i);
        Candle candle1 = chart.barList.get(i - 1);
        int j = Double.compare(candle.getClose(), candle1.getClose());
        double d;
        if(j > 0)
            d = candle.getVolume();
        else
        if(j < 0)
            d = -candle.getVolume();
        else
            d = 0.0D;
        return d;
    }

    @Override
    public void computeValues()
    {
        int i = chart.getIndicatorValue(TaIndicator.OBV);
        chart.lineValues1 = chart.resetArray(chart.lineValues1);
        if(chart.barCount > i)
        {
            float f = 0.0F;
            // Starts at 1 because each step compares with the previous bar.
            for(int j = 1; j < chart.barCount; j++)
            {
                f += obvDelta(j);
                // With i = 3, steps 1 to 3 are summed and stored at index 3; at index 4 step 1 is
                // removed, leaving steps 2 to 4.
                if(j > i)
                    f = (float)((double)f - obvDelta(j - i));
                // Indices below i keep their reset contents.
                if(j >= i)
                    chart.lineValues1[j] = f;
            }

        }
    }

    @Override
    public void draw(Canvas canvas)
    {
        chart.drawLine(canvas, chart.colorMagenta, chart.lineValues1, (chart.getHeight() - 1) / 2);
    }

    @Override
    public void updateLabels(int i)
    {
        int j = PriceFormatter.trendDirection(chart.lineValues1, i);
        ColorPalette.setTrendColor(j, chart.value1);
        chart.value1.setText(new StringBuilder(String.valueOf(formatVolume(i))).append(PriceFormatter.trendArrow(j)).toString());
    }

    private String formatVolume(int i)
    {
        double d = chart.lineValues1[i];
        String s;
        if(d == Double.MIN_VALUE)
            s = "";
        else
            s = Formatter.formatWithUnitsDoubleScaled(d, 5);
        return s;
    }

    @Override
    public void updateTitles()
    {
        // A period of 5 shows as "OBV05:".
        chart.title1.setText(String.format("OBV%02d:", new Object[] {
            Integer.valueOf(chart.getIndicatorValue(TaIndicator.OBV))
        }));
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
        for(int k = i; k <= j; k++)
        {
            if(chart.maxValue < StrictMath.abs(chart.lineValues1[k]))
                chart.maxValue = StrictMath.abs(chart.lineValues1[k]);
        }

    }

    final ConsultancySubChart chart;
}
