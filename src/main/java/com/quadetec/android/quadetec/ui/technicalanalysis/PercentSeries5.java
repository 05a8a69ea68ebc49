/*
 * Gives PeriodIndicator a percentage value per record. Weekly or monthly records give close × 100,
 * and daily records give short ratio × 100. getValueAt yields a value only for indicator type 'D'.
 */
package com.quadetec.android.quadetec.ui.technicalanalysis;

import com.quadetec.android.quadetec.data.cache.Candle;
import com.quadetec.android.quadetec.data.cache.Period;
import com.quadetec.android.quadetec.data.fundamentals.DailyRecord;
import com.quadetec.android.quadetec.data.fundamentals.PriceQuote;
import com.quadetec.android.quadetec.data.fundamentals.RecordBase;

class PercentSeries5 extends PeriodIndicator {
  final SubChart chart;

  PercentSeries5(SubChart chart) {
    super(chart);
    this.chart = chart;
  }

  @Override
  SeriesType getMode() {
    return SeriesType.PERCENT;
  }

  /**
   * The record's type must match the period, or the cast throws ClassCastException; example: a
   * short ratio of 0.125 gives 12.5.
   */
  @Override
  double getValue(RecordBase record, Candle bar) {
    return chart.chartHost.getCurrentPeriod() == Period.WEEKLY || chart.chartHost.getCurrentPeriod() == Period.MONTHLY ? ((PriceQuote) record)
        .getClose() * 100.0 : ((DailyRecord) record).getShortRatio() * 100.0F;
  }

  @Override
  double getValueAt(RecordBase lastRecord, Candle lastBar, char indicatorType, boolean ratio) {
    // Any type other than 'D' returns the empty marker.
    return indicatorType == 'D' ? ((DailyRecord) lastRecord).getShortRatio() * 100.0F : Double.MIN_VALUE;
  }

  @Override
  boolean isSkipLast() {
    return false;
  }
}
