/*
 * Supplies a percent-mode series on top of PeriodSeriesBase's period-dependent record lists,
 * scaling each stored fraction by 100. isSkipLast returns false, so on weekly and monthly charts
 * the trailing candle takes only the newest daily record's value, not a sum.
 */
package com.quadetec.android.quadetec.ui.technicalanalysis;

import com.quadetec.android.quadetec.data.cache.Candle;
import com.quadetec.android.quadetec.data.cache.Period;
import com.quadetec.android.quadetec.data.fundamentals.PriceRangeRecord;
import com.quadetec.android.quadetec.data.fundamentals.RecordBase;
import com.quadetec.android.quadetec.data.fundamentals.ThreeMainRecord;

class PercentSeries4 extends PeriodSeriesBase {
    final SubChart chart;

    PercentSeries4(SubChart subChart) {
        super(subChart);
        this.chart = subChart;
    }

    @Override
    SeriesType getMode() {
        return SeriesType.PERCENT;
    }

    @Override
    boolean isSkipLast() {
        return false;
    }

    @Override
    double getValue(RecordBase recordBase, Candle candle) {
        if (this.chart.chartHost.getPeriod() == Period.WEEKLY || this.chart.chartHost.getPeriod() == Period.MONTHLY) {
            // Weekly and monthly values come from ThreeMainRecord.getClose and daily ones from
            // PriceRangeRecord.getSecondValue, e.g. 0.125 shows as 12.5.
            return ((ThreeMainRecord) recordBase).getClose() * 100.0d;
        }
        return ((PriceRangeRecord) recordBase).getSecondValue() * 100.0f;
    }

    @Override
    double getValueAt(RecordBase recordBase, Candle candle, char c, boolean z) {
        if (c == 'D') {
            return ((PriceRangeRecord) recordBase).getSecondValue() * 100.0f;
        }
        // Other selectors return the Double.MIN_VALUE no-value marker.
        return Double.MIN_VALUE;
    }
}
