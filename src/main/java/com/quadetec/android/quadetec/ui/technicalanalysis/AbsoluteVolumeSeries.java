/*
 * Plots the raw offset volume of each daily margin row as volume bars, or the missing-value marker
 * when the chart hides absolute values.
 */
package com.quadetec.android.quadetec.ui.technicalanalysis;

import com.quadetec.android.quadetec.data.cache.Candle;
import com.quadetec.android.quadetec.data.fundamentals.DailyRecord;
import com.quadetec.android.quadetec.data.fundamentals.RecordBase;

class AbsoluteVolumeSeries extends BaseSeries2
{

    AbsoluteVolumeSeries(ConsultancySubChart consultancysubchart)
    {
        super(consultancysubchart);
        chart = consultancysubchart;
    }

    @Override
    SeriesValueType getSeriesType()
    {
        return SeriesValueType.ABSOLUTE_VOLUME;
    }

    @Override
    double getValue(RecordBase recordbase, Candle candle)
    {
        // With no division here, a zero candle volume needs no special case; the record must be a
        // DailyRecord or the cast fails.
        if(chart.hideAbsoluteValues)
            return Double.MIN_VALUE;
        else
            return ((DailyRecord)recordbase).getOffsetVolume();
    }

    final ConsultancySubChart chart;
}
