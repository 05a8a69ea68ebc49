/*
 * Gives BaseSeries2 each daily record's short balance divided by the bar's volume, typed as RATIO.
 */
package com.quadetec.android.quadetec.ui.technicalanalysis;

import com.quadetec.android.quadetec.data.cache.Candle;
import com.quadetec.android.quadetec.data.fundamentals.DailyRecord;
import com.quadetec.android.quadetec.data.fundamentals.RecordBase;

class RatioSeries2 extends BaseSeries2 {
    final ConsultancySubChart chart;

    RatioSeries2(ConsultancySubChart consultancySubChart) {
        super(consultancySubChart);
        this.chart = consultancySubChart;
    }

    @Override
    double getValue(RecordBase recordBase, Candle candle) {
        // A short balance of 500 over a volume of 2000 gives 0.25. In amount mode, or when volume
        // is zero, the empty marker is returned.
        return (this.chart.amountMode || candle.getVolume() == 0.0f) ? Double.MIN_VALUE : ((DailyRecord) recordBase).getShortBalance() / candle.getVolume();
    }

    @Override
    SeriesValueType getSeriesType() {
        return SeriesValueType.RATIO;
    }
}
