/*
 * Gives BaseSeries2 each daily record's short balance as a VOLUME-type value and does not read the
 * candle.
 */
package com.quadetec.android.quadetec.ui.technicalanalysis;

import com.quadetec.android.quadetec.data.cache.Candle;
import com.quadetec.android.quadetec.data.fundamentals.DailyRecord;
import com.quadetec.android.quadetec.data.fundamentals.RecordBase;

class VolumeSeries2 extends BaseSeries2 {
    final ConsultancySubChart chart;

    VolumeSeries2(ConsultancySubChart consultancySubChart) {
        super(consultancySubChart);
        this.chart = consultancySubChart;
    }

    @Override
    double getValue(RecordBase recordBase, Candle candle) {
        // Raw daily short balance with no scaling.
        return ((DailyRecord) recordBase).getShortBalance();
    }

    @Override
    SeriesValueType getSeriesType() {
        return SeriesValueType.VOLUME;
    }
}
