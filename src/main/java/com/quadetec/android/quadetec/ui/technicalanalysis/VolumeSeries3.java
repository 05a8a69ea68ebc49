/*
 * Supplies a volume-mode series over PeriodSeriesBase's record lists. Weekly and monthly charts
 * read three-main week or month volume, and daily charts read PriceRangeRecord.getFirstValue.
 * isSkipLast returns false, so a trailing weekly or monthly candle takes only the newest daily
 * record's first value.
 */
package com.quadetec.android.quadetec.ui.technicalanalysis;

import com.quadetec.android.quadetec.data.cache.Candle;
import com.quadetec.android.quadetec.data.cache.Period;
import com.quadetec.android.quadetec.data.fundamentals.PriceRangeRecord;
import com.quadetec.android.quadetec.data.fundamentals.RecordBase;
import com.quadetec.android.quadetec.data.fundamentals.ThreeMainRecord;

class VolumeSeries3 extends PeriodSeriesBase {
    final SubChart chart;

    VolumeSeries3(SubChart subChart) {
        super(subChart);
        this.chart = subChart;
    }

    @Override
    SeriesType getMode() {
        return SeriesType.VOLUME;
    }

    @Override
    boolean isSkipLast() {
        return false;
    }

    @Override
    double getValue(RecordBase recordBase, Candle candle) {
        if (this.chart.chartHost.getPeriod() == Period.WEEKLY || this.chart.chartHost.getPeriod() == Period.MONTHLY) {
            return ((ThreeMainRecord) recordBase).getVolume();
        }
        return (double) ((PriceRangeRecord) recordBase).getFirstValue();
    }

    @Override
    double getValueAt(RecordBase recordBase, Candle candle, char c, boolean z) {
        if (c == 'D') {
            return (double) ((PriceRangeRecord) recordBase).getFirstValue();
        }
        // Selectors other than 'D' yield the Double.MIN_VALUE no-value marker, which leaves the
        // sample unwritten.
        return Double.MIN_VALUE;
    }
}
