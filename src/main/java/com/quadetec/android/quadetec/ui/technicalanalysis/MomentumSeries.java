package com.quadetec.android.quadetec.ui.technicalanalysis;

import android.graphics.Canvas;
import android.widget.TextView;

import com.quadetec.android.quadetec.data.cache.Candle;
import com.quadetec.android.quadetec.ui.util.ColorPalette;

/**
 * Momentum, close minus close i bars earlier, together with its i-period moving average.
 */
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
        int i = ConsultancySubChart.access$10300(chart, TaIndicator.MTM);
        // Both arrays are reset before filling; bars before index i keep the values that reset
        // leaves.
        chart.values = ConsultancySubChart.access$8800(chart, chart.values);
        chart.values2 = ConsultancySubChart.access$8800(chart, chart.values2);
        // With barCount not greater than i, nothing is computed and the arrays stay as reset.
        if(chart.barCount > i)
        {
            float f = 0.0F;
            for(int j = i; j < chart.barCount; j++)
            {
                // For example, with i=3 and closes 10, 11, 12, 14, values[3] is 14-10=4.
                float f1 = ((Candle)chart.bars.get(j)).getClose() - ((Candle)chart.bars.get(j - i)).getClose();
                chart.values[j] = f1;
                f += f1;
                // moving sum over the last i momentum values
                if(j >= i + i)
                    f = (float)((double)f - chart.values[j - i]);
                // The first average is at 2i-1, the first point where i momentum values exist. The
                // running float sum can drift over long series.
                if(j >= -1 + (i + i))
                    chart.values2[j] = f / i;
            }

        }
    }

    @Override
    public void draw(Canvas canvas)
    {
        // Drawn about the vertical centre because momentum can be negative.
        float f = (chart.getHeight() - 1) / 2;
        ConsultancySubChart.access$9100(chart, canvas, 0xffff00ff, chart.values, f);
        ConsultancySubChart.access$9100(chart, canvas, chart.colorLine2, chart.values2, f);
    }

    @Override
    public void updateLabels(int i)
    {
        int j = PriceFormatter.trendDirection(chart.values, i);
        ColorPalette.setTrendColor(j, (TextView)chart.valueView1);
        chart.valueView1.setText(new StringBuilder(String.valueOf(ConsultancySubChart.access$10000(chart.values[i]))).append(PriceFormatter.trendArrow(j)).toString());
        int k = PriceFormatter.trendDirection(chart.values2, i);
        ColorPalette.setTrendColor(k, (TextView)chart.valueView2);
        chart.valueView2.setText(new StringBuilder(String.valueOf(ConsultancySubChart.access$10000(chart.values2[i]))).append(PriceFormatter.trendArrow(k)).toString());
    }

    @Override
    public void updateTitles()
    {
        int i = ConsultancySubChart.access$10300(chart, TaIndicator.MTM);
        chart.titleView1.setText(ConsultancySubChart.access$10100("MTM", i));
        chart.titleView2.setText(ConsultancySubChart.access$10100("MA", i));
    }

    /**
     * The range is symmetric: minValue stays 0 and maxValue is the largest absolute value within
     * [i, j].
     */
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
            if(chart.maxValue < StrictMath.abs(chart.values[k]))
                chart.maxValue = StrictMath.abs(chart.values[k]);

    }

    final ConsultancySubChart chart;
}
