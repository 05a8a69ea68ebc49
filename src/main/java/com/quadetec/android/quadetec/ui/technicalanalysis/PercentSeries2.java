/*
 * Gives BaseSeries2 each daily record's short ratio scaled to a percentage, typed as PERCENT.
 */
package com.quadetec.android.quadetec.ui.technicalanalysis;

import com.quadetec.android.quadetec.data.cache.Candle;
import com.quadetec.android.quadetec.data.fundamentals.DailyRecord;
import com.quadetec.android.quadetec.data.fundamentals.RecordBase;

class PercentSeries2 extends BaseSeries2 {
    final ConsultancySubChart chart;

    PercentSeries2(ConsultancySubChart consultancySubChart) {
        super(consultancySubChart);
        this.chart = consultancySubChart;
    }

    @Override
    double getValue(RecordBase recordBase, Candle candle) {
        // A ratio of 0.125 becomes 12.5; the multiplication is done in float before the result
        // widens to double.
        return ((DailyRecord) recordBase).getShortRatio() * 100.0f;
    }

    @Override
    SeriesValueType getSeriesType() {
        return SeriesValueType.PERCENT;
    }
}
