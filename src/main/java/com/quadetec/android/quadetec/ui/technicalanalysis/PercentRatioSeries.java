/*
 * Gives BaseSeries2 each daily record's short balance as a percentage of its margin balance, typed
 * as PERCENT.
 */
package com.quadetec.android.quadetec.ui.technicalanalysis;

import com.quadetec.android.quadetec.data.cache.Candle;
import com.quadetec.android.quadetec.data.fundamentals.DailyRecord;
import com.quadetec.android.quadetec.data.fundamentals.RecordBase;

class PercentRatioSeries extends BaseSeries2 {
    final ConsultancySubChart chart;

    PercentRatioSeries(ConsultancySubChart consultancySubChart) {
        super(consultancySubChart);
        this.chart = consultancySubChart;
    }

    @Override
    double getValue(RecordBase recordBase, Candle candle) {
        float total = this.chart.amountMode ? ((DailyRecord) recordBase).getMarginBalance() : ((DailyRecord) recordBase).getMarginBalance();
        // A short balance of 30 against a margin balance of 120 gives 25.0. A zero margin balance
        // returns the Double.MIN_VALUE empty marker instead of dividing.
        return total != 0.0f ? (((DailyRecord) recordBase).getShortBalance() / total) * 100.0f : Double.MIN_VALUE;
    }

    @Override
    SeriesValueType getSeriesType() {
        return SeriesValueType.PERCENT;
    }
}
