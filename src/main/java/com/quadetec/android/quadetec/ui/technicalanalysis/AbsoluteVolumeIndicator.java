/*
 * Supplies the raw volume-side figure for each period rather than a ratio. Like the percent
 * variant, it returns the Double.MIN_VALUE sentinel whenever the sub-chart's drawEnabled flag is
 * set.
 */
package com.quadetec.android.quadetec.ui.technicalanalysis;

import com.quadetec.android.quadetec.data.cache.Candle;
import com.quadetec.android.quadetec.data.cache.Period;
import com.quadetec.android.quadetec.data.fundamentals.DailyRecord;
import com.quadetec.android.quadetec.data.fundamentals.PriceQuote;
import com.quadetec.android.quadetec.data.fundamentals.RecordBase;

class AbsoluteVolumeIndicator extends PeriodIndicator {
    final SubChart subChart;

    AbsoluteVolumeIndicator(SubChart subChart) {
        super(subChart);
        this.subChart = subChart;
    }

    @Override
    SeriesType getMode() {
        return SeriesType.ABSOLUTE_VOLUME;
    }

    /**
     * Weekly and monthly periods take getPrevClose() from a PriceQuote record, and all other
     * periods take getOffsetVolume() from a DailyRecord. The record passed in must therefore match
     * the host's current period.
     */
    @Override
    double getValue(RecordBase record, Candle candle) {
        double value;
        if (this.subChart.chartHost.getPeriod() == Period.WEEKLY || this.subChart.chartHost.getPeriod() == Period.MONTHLY) {
            value = !this.subChart.drawEnabled ? ((PriceQuote) record).getPrevClose() : Double.MIN_VALUE;
        } else {
            value = !this.subChart.drawEnabled ? ((DailyRecord) record).getOffsetVolume() : Double.MIN_VALUE;
        }
        return value;
    }

    /**
     * Any date portion other than 'D' yields the sentinel, as does drawing being enabled.
     */
    @Override
    double getValueAt(RecordBase record, Candle candle, char datePortion, boolean status) {
        return (datePortion != 'D' || this.subChart.drawEnabled) ? Double.MIN_VALUE : (double) ((DailyRecord) record).getOffsetVolume();
    }

    @Override
    boolean isSkipLast() {
        return true;
    }
}
