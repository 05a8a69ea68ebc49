/*
 * Turns per-period volume figures into a percentage of the candle's volume for the sub-chart. It
 * returns Double.MIN_VALUE as the no-value sentinel whenever drawEnabled is set or the ratio
 * cannot be formed.
 */
package com.quadetec.android.quadetec.ui.technicalanalysis;

import com.quadetec.android.quadetec.data.cache.Candle;
import com.quadetec.android.quadetec.data.cache.Period;
import com.quadetec.android.quadetec.data.fundamentals.DailyRecord;
import com.quadetec.android.quadetec.data.fundamentals.PriceQuote;
import com.quadetec.android.quadetec.data.fundamentals.RecordBase;

class AbsolutePercentIndicator extends PeriodIndicator {
    final SubChart subChart;

    AbsolutePercentIndicator(SubChart subChart) {
        super(subChart);
        this.subChart = subChart;
    }

    @Override
    SeriesType getMode() {
        return SeriesType.ABSOLUTE_PERCENT;
    }

    /**
     * Weekly and monthly periods read getPrevClose() from a PriceQuote, and other periods read
     * getOffsetVolume() from a DailyRecord. Both are divided by the candle volume, so an offset of
     * 250 over a volume of 1000 yields 25.0. A zero volume returns the sentinel rather than
     * dividing.
     */
    @Override
    double getValue(RecordBase record, Candle candle) {
        if (!this.subChart.drawEnabled && candle.getVolume() != 0.0f) {
            return this.subChart.chartHost.getPeriod() == Period.WEEKLY || this.subChart.chartHost.getPeriod() == Period.MONTHLY ? ((PriceQuote) record).getPrevClose() / candle.getVolume() * 100.0d : ((DailyRecord) record).getOffsetVolume() / candle.getVolume() * 100.0f;
        } else {
            return Double.MIN_VALUE;
        }
    }

    /**
     * Only the 'D' date portion produces a value. With status false, a candle volume of 1000 less
     * a quote volume of 400 leaves 600, so an offset of 150 gives 150 / 600 * 100 = 25.0.
     */
    @Override
    double getValueAt(RecordBase record, Candle candle, char datePortion, boolean status) {
        if (this.subChart.drawEnabled || candle.getVolume() == 0.0f || datePortion != 'D') {
            return Double.MIN_VALUE;
        }
        // When status is false, the divisor is the candle volume less the current quote volume.
        if (status) {
            return (double) (((DailyRecord) record).getOffsetVolume() / candle.getVolume() * 100.0f);
        }
        float volume = candle.getVolume() - this.subChart.chartHost.getStock().quoteHolder.getVolume();
        // Catches the subtraction leaving exactly zero, which would otherwise be used as the
        // divisor.
        if (volume == 0) {
            return Double.MIN_VALUE;
        }
        return ((DailyRecord) record).getOffsetVolume() / volume * 100.0f;
    }

    @Override
    boolean isSkipLast() {
        return true;
    }
}
