/*
 * Computes, for each daily margin row, the offset volume as a percentage of that bar's trading
 * volume, which the base class draws as volume bars.
 */
package com.quadetec.android.quadetec.ui.technicalanalysis;

import com.quadetec.android.quadetec.data.cache.Candle;
import com.quadetec.android.quadetec.data.fundamentals.DailyRecord;
import com.quadetec.android.quadetec.data.fundamentals.RecordBase;

class AbsolutePercentSeries extends BaseSeries2
{

    AbsolutePercentSeries(ConsultancySubChart consultancysubchart)
    {
        super(consultancysubchart);
        chart = consultancysubchart;
    }

    @Override
    SeriesValueType getSeriesType()
    {
        return SeriesValueType.ABSOLUTE_PERCENT;
    }

    @Override
    double getValue(RecordBase recordbase, Candle candle)
    {
        // A zero volume would divide by zero, so it gives the missing-value marker, as hidden
        // absolute values do; otherwise an offset volume of 250 on a volume of 1000 gives 25.
        if(chart.hideAbsoluteValues || candle.getVolume() == 0.0F)
            return Double.MIN_VALUE;
        else
            return ((DailyRecord)recordbase).getOffsetVolume() / candle.getVolume() * 100F;
    }

    final ConsultancySubChart chart;
}
