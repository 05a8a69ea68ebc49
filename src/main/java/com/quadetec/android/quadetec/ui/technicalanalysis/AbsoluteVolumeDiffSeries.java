/*
 * Computes one value per bar for the absolute volume series: the candle's volume minus the offset
 * volume of the matching daily record.
 */
package com.quadetec.android.quadetec.ui.technicalanalysis;

import com.quadetec.android.quadetec.data.cache.Candle;
import com.quadetec.android.quadetec.data.fundamentals.DailyRecord;
import com.quadetec.android.quadetec.data.fundamentals.RecordBase;

// Absolute volume series: candle volume less the daily offset volume (the ConsultancySubChart
// counterpart of AbsoluteVolumeCalc).
class AbsoluteVolumeDiffSeries extends BaseSeries2
{
    final ConsultancySubChart chart;

    AbsoluteVolumeDiffSeries(ConsultancySubChart chart)
    {
        super(chart);
        this.chart = chart;
    }

    @Override
    SeriesValueType getSeriesType()
    {
        return SeriesValueType.ABSOLUTE_VOLUME;
    }

    @Override
    double getValue(RecordBase record, Candle candle)
    {
        // When the chart is flagged noData, this returns Double.MIN_VALUE, which the series code
        // treats as "no value". Otherwise the record must be a DailyRecord or the cast throws.
        // Example: volume 5000 and offset 1200 give 3800.
        return chart.noData ? Double.MIN_VALUE : candle.getVolume() - ((DailyRecord) record).getOffsetVolume();
    }
}
