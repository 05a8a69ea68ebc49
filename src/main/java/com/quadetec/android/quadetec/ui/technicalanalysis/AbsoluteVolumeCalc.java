/*
 * Supplies the ABSOLUTE_VOLUME value of a candle as its volume minus an amount read from the
 * matching record, for the period-based series logic of its parent class. getValue chooses the
 * record type and field by the chart period. getValueAt works only for the daily period code, and
 * on an unfinished day it also subtracts the realtime quote volume. Both return Double.MIN_VALUE
 * while the chart's drawEnabled flag is set.
 */
package com.quadetec.android.quadetec.ui.technicalanalysis;

import com.quadetec.android.quadetec.data.cache.Candle;
import com.quadetec.android.quadetec.data.cache.Period;
import com.quadetec.android.quadetec.data.fundamentals.DailyRecord;
import com.quadetec.android.quadetec.data.fundamentals.PriceQuote;
import com.quadetec.android.quadetec.data.fundamentals.RecordBase;

class AbsoluteVolumeCalc extends PeriodIndicator
{
    final SubChart chart;
    
    AbsoluteVolumeCalc(final SubChart subChart) {
        super(subChart);
        this.chart = subChart;
    }
    
    @Override
    SeriesType getMode() {
        return SeriesType.ABSOLUTE_VOLUME;
    }
    
    @Override
    double getValue(final RecordBase recordBase, final Candle candle) {
        // Double.MIN_VALUE is the no-value marker, and it is returned unchanged whenever
        // drawEnabled is true.
        double value = Double.MIN_VALUE;
        // Daily-style periods read the offset volume of a DailyRecord, weekly and monthly read
        // prevClose of a PriceQuote, so the record passed must match the chart period or the cast
        // fails.
        if (this.chart.chartHost.getChartPeriod() != Period.WEEKLY && this.chart.chartHost.getChartPeriod() != Period.MONTHLY) {
            if (!this.chart.drawEnabled) {
                value = candle.getVolume() - ((DailyRecord)recordBase).getOffsetVolume();
            }
        }
        else if (!this.chart.drawEnabled) {
            value = candle.getVolume() - ((PriceQuote)recordBase).getPrevClose();
        }
        return value;
    }
    
    @Override
    double getValueAt(final RecordBase recordBase, final Candle candle, final char periodCode, final boolean complete) {
        double value = Double.MIN_VALUE;
        // Any period code other than 'D' yields the Double.MIN_VALUE marker.
        if (periodCode == 'D') {
            // complete separates a finished day, which subtracts only the offset volume, from a
            // day still trading.
            if (complete) {
                if (!this.chart.drawEnabled) {
                    value = candle.getVolume() - ((DailyRecord)recordBase).getOffsetVolume();
                }
            }
            else if (!this.chart.drawEnabled) {
                // an unfinished day also subtracts the realtime volume
                value = candle.getVolume() - this.chart.chartHost.getStock().quoteHolder.getVolume() - ((DailyRecord)recordBase).getOffsetVolume();
            }
        }
        return value;
    }
    
    @Override
    boolean isSkipLast() {
        return true;
    }
}
