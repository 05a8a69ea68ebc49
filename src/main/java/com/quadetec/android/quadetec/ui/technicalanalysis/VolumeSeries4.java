/*
 * Gives PeriodIndicator a volume per record: raw volume for weekly or monthly records and short
 * balance for daily ones. getValueAt yields the latest value only for indicator type 'D'.
 */
package com.quadetec.android.quadetec.ui.technicalanalysis;

import com.quadetec.android.quadetec.data.cache.Candle;
import com.quadetec.android.quadetec.data.cache.Period;
import com.quadetec.android.quadetec.data.fundamentals.DailyRecord;
import com.quadetec.android.quadetec.data.fundamentals.PriceQuote;
import com.quadetec.android.quadetec.data.fundamentals.RecordBase;

class VolumeSeries4 extends PeriodIndicator {
  final SubChart chart;

  VolumeSeries4(SubChart chart) {
    super(chart);
    this.chart = chart;
  }

  @Override
  SeriesType getMode() {
    return SeriesType.VOLUME;
  }

  /**
   * The record's type must match the period, or the cast throws ClassCastException.
   */
  @Override
  double getValue(RecordBase record, Candle bar) {
    return chart.chartHost.getCurrentPeriod() == Period.WEEKLY || chart.chartHost.getCurrentPeriod() == Period.MONTHLY ? ((PriceQuote) record)
        .getVolume() : ((DailyRecord) record).getShortBalance();
  }

  /**
   * Any type other than 'D' returns the empty marker.
   */
  @Override
  double getValueAt(RecordBase lastRecord, Candle lastBar, char indicatorType, boolean ratio) {
    return indicatorType == 'D' ? ((DailyRecord) lastRecord).getShortBalance() : Double.MIN_VALUE;
  }

  @Override
  boolean isSkipLast() {
    return false;
  }
}
