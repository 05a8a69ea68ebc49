/*
 * Shared behaviour for one-row series whose values sit in the chart's first value array. draw
 * picks a bar or line style from the subclass's value type. updateLabels fills the single title
 * with the bar's date and the value label with a type-specific format and a sign- or trend-based
 * color. Subclasses supply the value type and the data columns.
 */
package com.quadetec.android.quadetec.ui.technicalanalysis;

import android.graphics.Canvas;

import com.quadetec.android.quadetec.data.cache.Candle;
import com.quadetec.android.quadetec.data.cache.Period;
import com.quadetec.android.quadetec.data.format.Formatter;
import com.quadetec.android.quadetec.data.fundamentals.DataTable;
import com.quadetec.android.quadetec.ui.util.ColorPalette;

abstract class BaseSeries implements ChartSeries
{

    BaseSeries(ConsultancySubChart consultancysubchart)
    {
        chart = consultancysubchart;
    }

    /**
     * One row, so updateLabels writes only title1 and value1.
     */
    @Override
    public int getRowCount()
    {
        return 1;
    }

    public boolean isDaily()
    {
        return chart.chartFragment.getPeriod() == Period.DAILY;
    }

    @Override
    public void draw(Canvas canvas)
    {
        // Signed types get bars that can fall below the axis and absolute types get volume bars;
        // every other type, such as VOLUME, RATIO, PERCENT or AMOUNT_VALUE, gets a magenta line.
        switch(getSeriesType())
        {
        case SIGNED_VOLUME:
        case SHARE_OFFSET_VALUE:
        case AMOUNT_OffSET_VALUE:
            chart.drawSignedBars(canvas, chart.lineValues1);
            break;

        case ABSOLUTE_VOLUME:
        case ABSOLUTE_PERCENT:
            chart.drawVolumeBars(canvas, chart.lineValues1);
            break;

        default:
            chart.drawLine(canvas, chart.colorMagenta, chart.lineValues1);
            break;
        }
    }

    @Override
    public void updateLabels(int i)
    {
        // An index outside the value array gives an empty label here rather than an exception.
        chart.value1.setText(formatValue(i));
        // The title shows the date of bar i followed by a colon, so i must be a valid index into
        // chart.barList.
        String s = (new StringBuilder()).append(Formatter.formatDate(chart.barList.get(i).getDate())).append(":").toString();
        chart.title1.setText(s);
        // Unlike formatValue, colorAt does no bounds check, so i must also be inside chart.lineValues1.
        chart.value1.setTextColor(colorAt(i));
    }

    @Override
    public void updateTitles()
    {
    }

    abstract DataTable[] getColumns();

    abstract SeriesValueType getSeriesType();

    private String formatValue(int i)
    {
        if(i < 0 || i >= chart.lineValues1.length)
            return "";
        double d = chart.lineValues1[i];
        // Double.MIN_VALUE marks a missing value
        if(d == Double.MIN_VALUE || Double.isInfinite(d) || Double.isNaN(d))
            return "";
        // Each case appends the formatted number to this empty prefix, so the result is the number
        // alone; types with no case give an empty string.
        String s = "";
        switch(getSeriesType())
        {
        case VOLUME:
        case ABSOLUTE_VOLUME:
            return (new StringBuilder()).append(s).append(Formatter.formatVolume(chart.chartFragment.getCommodity(), d)).toString();

        // The three percent types pass different flag pairs to Formatter.formatPercent: RATIO
        // false/true, PERCENT true/true, ABSOLUTE_PERCENT true/false.
        case RATIO:
            return (new StringBuilder()).append(s).append(Formatter.formatPercent(d, false, true)).toString();

        case PERCENT:
            return (new StringBuilder()).append(s).append(Formatter.formatPercent(d, true, true)).toString();

        case SIGNED_VOLUME:
            return (new StringBuilder()).append(s).append(Formatter.formatVolume(chart.chartFragment.getCommodity(), d)).toString();

        case ABSOLUTE_PERCENT:
            return (new StringBuilder()).append(s).append(Formatter.formatPercent(d, true, false)).toString();

        case AMOUNT_VALUE:
        case AMOUNT_OffSET_VALUE:
            return (new StringBuilder()).append(s).append(PriceFormatter.formatTenThousand(d)).toString();

        // Uses Java's default double text, so 1500 shows as "1500.0".
        case SHARE_OFFSET_VALUE:
            return (new StringBuilder()).append(s).append(d).toString();

        default:
            return s;
        }
    }

    /**
     * A value of 3.2 gives dark orange, -3.2 gives gray blue and 0 gives light yellow.
     */
    private int colorForSign(double d)
    {
        return d > 0.0D ? chart.colorDarkOrange : d < 0.0D ? chart.colorGrayBlue : chart.colorLightYellow;
    }

    /**
     * Maps the trend direction at index i to the palette's up or down color, or to cyan when flat.
     */
    private int colorForTrend(double ad[], int i)
    {
        int j = PriceFormatter.trendDirection(ad, i);
        return j > 0 ? ColorPalette.UP : j < 0 ? ColorPalette.DOWN : chart.colorCyan;
    }

    private int colorAt(int i)
    {
        switch(getSeriesType())
        {
        // Signed volume takes its color from the sign of the value itself, absolute series from
        // the local trend helper, and all others from the chart's own trend coloring.
        case SIGNED_VOLUME:
            return colorForSign(chart.lineValues1[i]);

        case ABSOLUTE_VOLUME:
        case ABSOLUTE_PERCENT:
            return colorForTrend(chart.lineValues1, i);

        default:
            return chart.colorForTrend(chart.lineValues1, i);
        }
    }

    final ConsultancySubChart chart;
}
